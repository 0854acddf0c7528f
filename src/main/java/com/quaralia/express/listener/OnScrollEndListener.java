/*
 * A one-method interface whose method takes no arguments and returns nothing.
 */
package com.quaralia.express.listener;

public interface OnScrollEndListener {
    void onScrollEnd();
}
