package com.callalio.app.ui.widget;

/** A tab (title and icons) of the tab layouts; the same as {@link TabEntity}. */
public class TabItem extends TabEntity {

    public TabItem(String title, int selectedIcon, int unselectedIcon) {
        super(title, selectedIcon, unselectedIcon);
    }
}
