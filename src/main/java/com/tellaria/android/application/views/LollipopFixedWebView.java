package com.tellaria.android.application.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        // The call to super must be the first statement, so the context is swapped through a
        // static call in its argument.
        super(withDefaultConfiguration(context), attrs);
    }

    // Wraps the context so the WebView is created with a default configuration
    public static Context withDefaultConfiguration(Context context) {
        return context.createConfigurationContext(new Configuration());
    }
}
