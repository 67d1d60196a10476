/*
 * Groups subgroup records by country for an expandable list. Each Subgroup becomes a RankedItem
 * child under the CountryItem for its country ISO code, and that CountryItem's peopleCount sums
 * its children's user counts. Countries are matched through CountryItem.equals, which compares
 * display names ignoring case, so a new CountryItem is built for every record and dropped when an
 * equal one already exists. After each load both levels are re-sorted: children by user count,
 * highest first, then by name, and countries the same way by total count. Group and child views
 * are inflated once and rebound through holders kept in the view tags.
 */
package com.lorvevio.presentation.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevio.R;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.presentation.components.ComponentBaseAdapter;
import com.lorvevio.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stays null until setCountries or addCountry runs, so the count and lookup methods expect one of
 * them to have been called first.
 */
public class SubGroupsAdapter extends ComponentBaseAdapter {
    // Context used for resources.
    private Context context = null;

    // Subgroups grouped by country.
    private List<CountryItem> groups = null;

    // Layout inflater for creating group or child view.
    private LayoutInflater inflater = null;

    public SubGroupsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Converts a subgroup to its country group.
    private CountryItem toCountryGroup(Subgroup group) {
        CountryItem item = new CountryItem();

        item.code = group.getCountryISO().toUpperCase();
        // The name is the platform's display name for the code in the default locale, and groups
        // are matched on this name.
        item.name = (new Locale("", group.getCountryISO().toUpperCase())).getDisplayCountry(Locale.getDefault());

        int id = ResourceUtils.getDrawableId(context, "flag_" + group.getCountryISO().toLowerCase());

        if (id > 0) {
            item.flagRes = id;
        }

        return item;
    }

    /**
     * Example: FR records with 10 and 5 users and a DE record with 20 give DE (20) before FR (15),
     * and FR's children are ordered 10 then 5; equal counts fall back to case-insensitive name
     * order.
     */
    private void sortGroups(List<CountryItem> groups) {
        // Sort the children of each group.
        for (CountryItem group : groups) {
            Collections.sort(group.members);
        }

        // Sort the groups.
        Collections.sort(groups);
    }

    // Converts a subgroup to a RankedItem.
    private RankedItem toRankedItem(Subgroup group) {
        RankedItem item = new RankedItem();

        item.id = group.getId();
        item.name = group.getName();
        item.rank = group.getUserCount();

        return item;
    }

    @Override
    public int getChildCountFor(int index) {
        return (groups.get(index)).members.size();
    }

    @Override
    public View createChildView(int grpIdx, int childIdx, boolean isLast, View view, ViewGroup root) {
        final RankedItem person = getChildAt(grpIdx, childIdx);
        ChildViewHolder holder = null;

        if (view == null) {
            holder = new ChildViewHolder(this);
            view = inflater.inflate(R.layout.list_item_subgroup_child_company, root, false);

            holder.image = (ImageView)view.findViewById(R.id.company_sub_child_image);
            holder.name = (TextView)view.findViewById(R.id.company_sub_child_label_name);
            holder.count = (TextView)view.findViewById(R.id.company_sub_child_label_count);

            view.setTag(holder);
        } else {
            holder = (ChildViewHolder)view.getTag();
        }

        holder.name.setText(person.name);
        // The user count is shown as a plain decimal number.
        holder.count.setText(String.valueOf(person.rank));

        return view;
    }

    public RankedItem getChildAt(int grpIdx, int childIdx) {
        return (groups.get(grpIdx)).members.get(childIdx);
    }

    /**
     * Adds one record and re-sorts the whole list, so an index handed out earlier may point at a
     * different group afterward; a null record is ignored.
     */
    public void addCountry(Subgroup country) {
        if (country != null) {
            // Create list for the first time.
            if (groups == null) {
                groups = new ArrayList<CountryItem>();
            }

            CountryItem cc = toCountryGroup(country);
            RankedItem person = toRankedItem(country);

            // contains and indexOf both go through CountryItem.equals, so a second record for the
            // same country adds its child and user count to the existing group and adds no new
            // group.
            if (!groups.contains(cc)) {
                cc.members.add(person);
                cc.peopleCount = person.rank;
                groups.add(cc);
            } else {
                CountryItem cc1 = groups.get(groups.indexOf(cc));

                cc1.members.add(person);
                cc1.peopleCount += person.rank;
            }

            sortGroups(groups);
        }
    }

    /**
     * Replaces the whole list instead of appending to it; a null list leaves the current groups
     * untouched, while an empty list clears them.
     */
    public void setCountries(List<Subgroup> countries) {
        if (countries != null) {
            groups = new ArrayList<>();

            for (Subgroup country : countries) {
                CountryItem cc = toCountryGroup(country);
                RankedItem person = toRankedItem(country);

                if (!groups.contains(cc)) {
                    cc.members.add(person);
                    cc.peopleCount = person.rank;
                    groups.add(cc);
                } else {
                    CountryItem cc1 = groups.get(groups.indexOf(cc));

                    cc1.members.add(person);
                    cc1.peopleCount += person.rank;
                }
            }

            sortGroups(groups);
        }
    }

    public CountryItem getGroupAt(int index) {
        return groups.get(index);
    }

    @Override
    public Object getChild(int pos, int index) {
        return getChildAt(pos, index);
    }

    @Override
    public long getChildId(int pos, int index) {
        // Child ids are the subgroup ids, so they follow a child when sorting moves it.
        return getChildAt(pos, index).id;
    }

    @Override
    public Object getGroup(int pos) {
        return getGroupAt(pos);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int index) {
        // The group id comes from the country code, so it stays with the group when a sort moves it.
        return getGroupAt(index).code.hashCode();
    }

    @Override
    public View getGroupView(int pos, boolean isExpanded, View view, ViewGroup root) {
        CountryItem c = getGroupAt(pos);
        GroupViewHolder holder = null;

        if (view == null) {
            holder = new GroupViewHolder(this);
            view = inflater.inflate(R.layout.list_item_subgroup_parent_country, root, false);

            holder.flag = (ImageView)view.findViewById(R.id.company_sub_image_country_flag);
            holder.name = (TextView)view.findViewById(R.id.company_sub_label_country_name);
            holder.peopleCount = (TextView)view.findViewById(R.id.company_sub_label_country_people_count);

            view.setTag(holder);
        } else {
            holder = (GroupViewHolder)view.getTag();
        }

        holder.flag.setImageResource(c.flagRes);
        holder.name.setText(c.name);
        // The plural form is chosen from peopleCount, and the same number fills the format
        // argument.
        holder.peopleCount.setText(context.getResources().getQuantityString(R.plurals.company_sub_country_count,
                c.peopleCount, Integer.valueOf(c.peopleCount)));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int pos, int index) {
        return true;
    }
}
