package com.callalio.app.ui.widget;

/** A tab (title and icons) of the tab layouts; the same as {@link TabEntity}. */
public class SimpleTabEntity extends TabEntity {

    public SimpleTabEntity(String title, int selectedIcon, int unselectedIcon) {
        super(title, selectedIcon, unselectedIcon);
    }
}
