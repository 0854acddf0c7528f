/*
 * Holds the wordings of the selected edition in nested section classes with public string fields.
 * One instance is kept in a static field as the main wordings and read through ding(). setAsMain
 * installs an instance and writes it to private preferences as Gson JSON. checkWording reads that
 * JSON back when the static field is empty, as it is in a new process. Callers must therefore run
 * setAsMain or checkWording before ding() returns anything other than null.
 */
package com.quaralia.express.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The wordings of the selected edition, read as Wor.ding().section.key. The main wordings are
 * kept in preferences so that a screen started after a process restart still has them.
 */
public class Wor implements Serializable {

    /**
     * Preference file and key under which the main wordings are stored as JSON.
     */
    private static final String PREFS = "wordings";
    private static final String KEY = "main";
    /**
     * Static, so it is shared by the whole process and left out of the Gson JSON written by
     * setAsMain.
     */
    private static Wor main;

    public About about;
    public AllViewsConcept allviewsconcept;
    public ArticleSection article;
    public Autoplay autoplay;
    public Button button;
    public Error error;
    public General general;
    public Geobloc geobloc;
    public LanguageSection language;
    public Push push;
    public Quizz quizz;
    public Rateme rateme;
    public Settings settings;
    public Share share;
    public Smartwatch smartwatch;
    public Themes themes;
    public Tutorial tutorial;

    /**
     * Returns null until setAsMain has run, or until checkWording has found stored JSON.
     */
    public static Wor ding() {
        return main;
    }

    public static boolean hasDing() {
        return main != null;
    }

    /**
     * Restores the main wordings from preferences when this process has none yet.
     */
    public static void checkWording(Context context) {
        // Existing main wordings are never replaced here, and with nothing stored the field stays
        // null.
        if (main == null) {
            String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
            if (json != null) main = new Gson().fromJson(json, Wor.class);
        }
    }

    /**
     * The general section is used as the marker that the wordings were filled in.
     */
    public boolean isLoaded() {
        return general != null;
    }

    public void setAsMain(Context context) {
        // The new wordings are usable at once; the stored copy is written afterwards.
        main = this;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, new Gson().toJson(this));
        // apply writes to storage in the background, so a process that dies immediately may not
        // keep the new copy.
        editor.apply();
    }

    public static class About implements Serializable { public String text, title; }
    public static class AllViewsConcept implements Serializable { public String content, title; }
    public static class ArticleSection implements Serializable { public String chooseEdition; }
    public static class Autoplay implements Serializable {
        /**
         * The JSON key "3g" is not a valid Java identifier, so it is mapped to this field by name.
         */
        @SerializedName("3g")
        public String _3g;
        public String description, title, wifi;
    }
    public static class Button implements Serializable { public String cancel, confirm; }
    public static class Error implements Serializable { public String internalerror, noconnection, retry, timeout; }
    public static class General implements Serializable {
        public String allProgs, breakingnews, headlines, latestProgs, latestProgsIntro, map, quicklinks, quizz, timeline, today, yesterday;
    }
    public static class Geobloc implements Serializable { public String description; }
    public static class LanguageSection implements Serializable { public String description, title; }
    public static class Push implements Serializable { public String description, enablelabel, title; }
    public static class Quizz implements Serializable { public String error, restart, valid; }
    public static class Rateme implements Serializable {
        public String enjoyingapp, feedbackcontent, givefeedback, later, never, ok, rateonstore;
    }
    public static class Settings implements Serializable {
        public String fontSizeBig, fontSizeMedium, fontSizeSmall, startscreen, startscreenDescription, startscreenDetail, textsize, title;
    }
    public static class Share implements Serializable { public String header, headerArobase, headerHastag, title; }
    public static class Smartwatch implements Serializable {
        public String help_gearscontentgalaxyapps, help_gearstitle, help_introcontent, help_introtitle, help_sonysw2content, help_sonysw2title;
    }
    public static class Themes implements Serializable { public String news; }
    public static class Tutorial implements Serializable { public String bContinue, bSkip; }
}
