/*
 * Sends audience measurement to comScore. Page views go out through comScore.view and events
 * through comScore.hidden, each as a label map. The name label is built from the package, the
 * language code and the section, joined by dots. An instance keeps the context for those names and
 * the current stream id, which the stream start and stop events carry as their value. If no stream
 * has been set, that value is left out.
 */
package com.quaralia.express.application;

import android.content.Context;

import com.comscore.analytics.comScore;
import com.quaralia.express.data.AppDataManager;

import java.util.HashMap;

/**
 * Audience measurement of the app: page views, events and live stream tracking, sent through
 * comScore with the app's labels.
 */
public class StatsParams {

    private final Context context;
    private String currentStream;

    public StatsParams(Context context) {
        this.context = context;
    }

    public static HashMap<String, String> createLabels() {
        return new HashMap<>();
    }

    public static String buildName(String section, Context context) {
        // For example, section home with language fr in package a.b gives a.b.fr.home.
        return context.getPackageName() + "." + getLanguage(context) + "." + section;
    }

    public static String getLanguage(Context context) {
        com.quaralia.express.sdk.model.Language language = AppDataManager.getInstance().getSelectedLanguage();
        // If no language is selected, the code falls back to en.
        return language == null ? "en" : language.getCode();
    }

    public void trackPage(String name) {
        HashMap<String, String> labels = createLabels();
        labels.put("name", buildName(name, context));
        comScore.view(labels);
    }

    public void trackPage(String name, String category, String subCategory) {
        // The three parts become one dotted section: category news, subCategory world and name top
        // give news.world.top before the prefix is added.
        trackPage(category + "." + subCategory + "." + name);
    }

    public void track(String event) {
        track(event, null);
    }

    public void track(String event, String value) {
        HashMap<String, String> labels = createLabels();
        labels.put("name", buildName(event, context));
        if (value != null) labels.put("value", value);
        comScore.hidden(labels);
    }

    public void setCurrentStream(String stream) {
        currentStream = stream;
    }

    public void startStreamTracking() {
        track("stream-start", currentStream);
    }

    public void stopStreamTracking() {
        track("stream-stop", currentStream);
    }

    public void onAllProgramsShown() {
        trackPage("all-programs");
    }

    public void onLatestProgramsShown() {
        trackPage("latest-programs");
    }
}
