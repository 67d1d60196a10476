package com.lorvevio.presentation.country;

// A subgroup ranked by its user count.
public final class RankedItem implements Comparable {
    // Subgroup id.
    public Long id = 0L;

    // Subgroup name.
    public String name = "";

    // Number of users in the subgroup.
    public int rank = 0;

    // Descending order of rank, then ascending order of name.
    public int compareByRank(RankedItem another) {
        int diff = 0;

        if (this.rank == another.rank) {
            // Equal ranks fall back to name order, ignoring case.
            diff = this.name.compareToIgnoreCase(another.name);
        } else {
            // The negated difference gives descending rank: rank 7 against rank 3 gives -4, so 7
            // sorts first.
            diff = (this.rank - another.rank) * -1;
        }

        return diff;
    }

    @Override
    public int compareTo(Object another) {
        return compareByRank((RankedItem)another);
    }
}
