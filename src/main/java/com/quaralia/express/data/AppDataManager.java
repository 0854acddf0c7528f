/*
 * A process-wide singleton over the app's shared preferences, which it reaches through
 * AppSettings. Languages and the selected language are parsed from Gson JSON on first read and
 * cached in fields. Their setters update the field and the preference together, so later reads see
 * the new value without parsing again. The start screen, text size, autoplay and push flags are
 * read from preferences on every call, with a default when the key is absent. Verticals, themes
 * and read ids live only in memory.
 */
package com.quaralia.express.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.model.ThemeItem;
import com.quaralia.express.model.VerticalItem;
import com.quaralia.express.sdk.model.Language;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's data and user choices: the API base url, the editions (languages) and the selected
 * one, verticals and themes, the start screen and the reading settings. Choices are kept in
 * the app's preferences.
 */
public class AppDataManager {

    /** Alpha of the cells of articles already read. */
    public static final float READ_ALPHA = 0.5f;

    /** The screen the app starts on and goes back to. */
    public enum BackTarget {
        overview_all_programs, overview_news, overview_european_affairs, overview_lifestyle,
        overview_knowledge, overview_latest_programs, overview_top_stories, overview_timeline
    }

    public enum TextSize {small, medium, big}

    private static final AppDataManager instance = new AppDataManager();

    /**
     * Fallback for getBaseUrl only; a BASE_URL preference, when present, wins over it.
     */
    private String baseUrl;
    private List<Language> languages;
    private Language selectedLanguage;
    private final List<VerticalItem> verticals = new ArrayList<>();
    private final List<ThemeItem> themes = new ArrayList<>();
    private final Set<String> readIds = new HashSet<>();

    public static AppDataManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppSettings.getInstance().getPreferences();
    }

    public String getBaseUrl() {
        return prefs().getString("BASE_URL", baseUrl);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<Language> getLanguages() {
        // While nothing is stored the field stays null, so each call reads the preference again.
        if (languages == null) {
            String json = prefs().getString("LANGUAGES", null);
            if (json != null) languages = new Gson().fromJson(json, Language.typeList);
        }
        return languages;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
        // A null list stores null, which removes the key, so a new process reads no languages.
        prefs().edit().putString("LANGUAGES", languages == null ? null : new Gson().toJson(languages)).apply();
    }

    public List<Language> getEditions() {
        return getLanguages();
    }

    public Language getSelectedLanguage() {
        if (selectedLanguage == null) {
            String json = prefs().getString("SELECTED_LANGUAGE", null);
            if (json != null) selectedLanguage = new Gson().fromJson(json, Language.class);
        }
        return selectedLanguage;
    }

    public void setSelectedLanguage(Language language) {
        this.selectedLanguage = language;
        // As with languages, null removes the stored choice and leaves the cache null.
        prefs().edit().putString("SELECTED_LANGUAGE", language == null ? null : new Gson().toJson(language)).apply();
    }

    public Language getCurrentLanguage() {
        return getSelectedLanguage();
    }

    public Language getLanguage() {
        return getSelectedLanguage();
    }

    public Language getEdition() {
        return getSelectedLanguage();
    }

    public List<VerticalItem> getVerticals() {
        // Returns the live list itself, so a caller filling or clearing it changes what every
        // other caller sees.
        return verticals;
    }

    public List<ThemeItem> getThemes() {
        return themes;
    }

    public boolean isRead(String id) {
        return readIds.contains(id);
    }

    public BackTarget getBackTarget() {
        // The stored text must be a BackTarget constant name, as StartScreenDialog writes it with
        // name(); valueOf throws IllegalArgumentException for any other text, and the timeline
        // overview is used when the key is absent.
        return BackTarget.valueOf(prefs().getString("START_SCREEN", BackTarget.overview_timeline.name()));
    }

    public BackTarget getStartScreen() {
        return getBackTarget();
    }

    public TextSize getTextSize() {
        // Stored as the constant's name by setTextSize; medium when unset.
        return TextSize.valueOf(prefs().getString("TEXT_SIZE", TextSize.medium.name()));
    }

    public void setTextSize(TextSize textSize) {
        prefs().edit().putString("TEXT_SIZE", textSize.name()).apply();
    }

    /**
     * The defaults differ: autoplay is off on mobile data and on over Wi-Fi until the user sets
     * them.
     */
    public boolean isAutoplayMobile() {
        return prefs().getBoolean("AUTOPLAY_MOBILE", false);
    }

    public void setAutoplayMobile(boolean autoplay) {
        prefs().edit().putBoolean("AUTOPLAY_MOBILE", autoplay).apply();
    }

    public boolean isAutoplayWifi() {
        return prefs().getBoolean("AUTOPLAY_WIFI", true);
    }

    public void setAutoplayWifi(boolean autoplay) {
        prefs().edit().putBoolean("AUTOPLAY_WIFI", autoplay).apply();
    }

    public boolean isPushEnabled() {
        return prefs().getBoolean("PUSH_ENABLED", true);
    }

    public void setPushEnabled(boolean enabled) {
        prefs().edit().putBoolean("PUSH_ENABLED", enabled).apply();
    }

    /**
     * Keeps the latest news, as JSON, for the watches to read.
     */
    public void saveNewsJson(String json) {
        // apply writes to disk in the background, but reads through these preferences see the new
        // value at once.
        prefs().edit().putString("PREF_LATEST_NEWS", json).apply();
    }
}
