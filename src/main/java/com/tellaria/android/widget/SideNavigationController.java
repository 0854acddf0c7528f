package com.tellaria.android.widget;

/**
 * Declares no members; the binding below uses it only as its target type.
 */
public abstract class SideNavigationController {
}
