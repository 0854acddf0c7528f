/*
 * Single-method callback for objects that react to a page refresh.
 */
package com.tellaria.android.application.page;

public interface PageRefreshListener {
    void onRefresh();
}
