package com.quaralia.express.activity.base;

/**
 * What a screen with the drawer menu is. Screens tell it under one of three names: the menu
 * section it belongs to, its screen type, or its activity type; getKind gives whichever the
 * screen tells.
 */
public interface ActivityKind {

    enum MenuItem {OVERVIEW, PROGRAMMES, SETTINGS, ABOUT_EURO, ALL_VIEWS, RADIO, OTHER}

    default MenuItem getMenuSection() {
        return MenuItem.OTHER;
    }

    default MenuItem getScreenType() {
        return getMenuSection();
    }

    default Object getActivityType() {
        return getScreenType();
    }

    default Object getKind() {
        return getActivityType();
    }

    void toggleDrawer();
}
