/*
 * A WebView whose constructor passes its context through withDefaultConfiguration. On API 21 and
 * 22 that method substitutes a context built from an empty Configuration; on all other levels it
 * returns the context unchanged.
 */
package com.tellaria.android.application.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        // The argument is evaluated before the WebView constructor runs, so the base class only
        // ever sees the wrapped context.
        super(withDefaultConfiguration(context), attrs);
    }

    // On Lollipop, wraps the context so the WebView is created with a default configuration
    public static Context withDefaultConfiguration(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
