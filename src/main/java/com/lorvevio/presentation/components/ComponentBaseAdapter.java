package com.lorvevio.presentation.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of an {@link AnimatedExpandableListView}: subclasses give the children through
 * getChildCountFor and createChildView.
 */
public abstract class ComponentBaseAdapter extends BaseExpandableListAdapter {

    /**
     * Backs getChildrenCount, which is final and only forwards here.
     */
    public abstract int getChildCountFor(int group);

    /**
     * The returned view must not be null: getChildView resets its vertical scale right after.
     */
    public abstract View createChildView(int group, int child, boolean isLast, View convertView, ViewGroup parent);

    @Override
    public final int getChildrenCount(int group) {
        return getChildCountFor(group);
    }

    @Override
    public final View getChildView(int group, int child, boolean isLast, View convertView, ViewGroup parent) {
        View view = createChildView(group, child, isLast, convertView, parent);
        // A row recycled in the middle of a collapse must show at full height again.
        view.setScaleY(1f);
        return view;
    }
}
