package com.lorvevio.presentation.navigation;

/**
 * One drawer entry: a MaterialDesignIcons glyph, a title string id and the tag of what it opens.
 */
public class NavigationItem {
    private String icon;
    /**
     * A string resource id, not text. Resolve it with getString before showing it.
     */
    private int title;
    private String tag;

    public NavigationItem(String icon, int title, String tag) {
        this.icon = icon;
        this.title = title;
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
