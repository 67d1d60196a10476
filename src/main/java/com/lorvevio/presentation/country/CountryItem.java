package com.lorvevio.presentation.country;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

// A country grouping its ranked subgroups.
public final class CountryItem implements Comparable {
    // Resource id for country flag icon.
    public int flagRes;

    // ISO 2 letters country code.
    public String code = "";

    // Country name.
    public String name = "";

    // Total user count of the subgroups in the country.
    public int peopleCount = 0;

    // Subgroups from the country.
    List<RankedItem> members = null;

    public CountryItem() {
        members = new ArrayList<>(5);
    }

    // Descending order of people count, then ascending order of name.
    public int compareByCount(CountryItem another) {
        int diff = 0;

        if (this.peopleCount == another.peopleCount) {
            diff = this.name.compareToIgnoreCase(another.name);
        } else {
            // The negated difference puts larger counts first: 10 against 4 gives -6.
            diff = (this.peopleCount - another.peopleCount) * -1;
        }

        return diff;
    }

    @Override
    public int compareTo(Object another) {
        // Sorted collections treat two items with equal count and the same name, ignoring case, as
        // one.
        return compareByCount((CountryItem)another);
    }

    @Override
    public boolean equals(Object another) {
        if (another instanceof CountryItem) {
            CountryItem that = (CountryItem)another;

            // Items match by name ignoring case; an empty name on either side never matches.
            if (!TextUtils.isEmpty(this.name) &&
                    !TextUtils.isEmpty(that.name)) {
                return this.name.equalsIgnoreCase(that.name);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
