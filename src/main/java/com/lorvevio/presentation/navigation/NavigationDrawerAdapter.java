/*
 * Adapts a list of NavigationItem entries to drawer rows, each showing the item's icon and title
 * in two text views. Rows are inflated once and reused through a NavigationViewHolder kept in the
 * view tag. The list passed in is stored as given and read on every call.
 */
package com.lorvevio.presentation.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvevio.R;

import java.util.List;

public class NavigationDrawerAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<NavigationItem> items = null;

    public NavigationDrawerAdapter(Context context, List<NavigationItem> items) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_item_navigation_drawer_1, parent, false);

            holder = new NavigationViewHolder();
            holder.icon = (TextView)convertView.findViewById(R.id.icon);
            holder.title = (TextView)convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (NavigationViewHolder)convertView.getTag();
        }

        NavigationItem item = items.get(position);
        // The icon is set as text, not as an image.
        holder.icon.setText(item.getIcon());
        holder.title.setText(item.getTitle());

        return convertView;
    }
}
