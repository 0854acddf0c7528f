/** Stand-in for the old comScore analytics SDK's static API (not served by any registry): it takes the settings and sends no event. */
package com.comscore.analytics;

import android.content.Context;

import com.comscore.utils.TransmissionMode;

import java.util.HashMap;

public class comScore {

    public static void setAppContext(Context context) {
    }

    public static void setPublisherSecret(String publisherSecret) {
    }

    public static void setAppName(String appName) {
    }

    public static void setCustomerC2(String customerC2) {
    }

    public static void setAutoStartEnabled(boolean enabled) {
    }

    public static void setPixelURL(String pixelUrl) {
    }

    public static void setLabels(HashMap<String, String> labels) {
    }

    public static void allowLiveTransmission(TransmissionMode mode) {
    }

    public static void allowOfflineTransmission(TransmissionMode mode) {
    }

    public static void setKeepAliveEnabled(boolean enabled) {
    }

    public static void start(HashMap<String, String> labels) {
    }

    public static void view(HashMap<String, String> labels) {
    }

    public static void hidden(HashMap<String, String> labels) {
    }
}
