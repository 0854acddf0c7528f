/*
 * One drawer menu entry: its type, display name, an optional drawable resource id and whether it
 * is a category entry.
 */
package com.quaralia.express.data.model;

import com.quaralia.express.adapters.DrawerMenuHelper;

public class MenuItem {

    public DrawerMenuHelper.MENU_ITEM menuItemType;
    public String name;
    public int drawableIconId;
    public boolean isCategory;

    /**
     * Delegates to the full constructor with drawableIconId 0.
     */
    public MenuItem (DrawerMenuHelper.MENU_ITEM menuItemType, String name, boolean isCategory) {
        this(menuItemType, name, 0, isCategory);
    }

    public MenuItem (DrawerMenuHelper.MENU_ITEM menuItemType, String name, int drawableIconId, boolean isCategory) {
        this.menuItemType = menuItemType;
        this.name = name;
        this.drawableIconId = drawableIconId;
        this.isCategory = isCategory;
    }
}
