package com.quaralia.express.activity.base;

/**
 * The type of the screens outside the menu sections.
 */
public enum ActivityType {
    QUIZ, OTHER;

    public enum ActivityTypeValue {MAP}
}
