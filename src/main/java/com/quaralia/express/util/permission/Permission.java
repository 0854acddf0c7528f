/*
 * Runtime permissions the app requests, each mapped to the Android manifest permission string that
 * getValue returns for checks.
 */
package com.quaralia.express.util.permission;

import android.Manifest;

/**
 * The runtime permissions the app asks for.
 */
public enum Permission {
    WRITE_EXTERNAL_STORAGE_PERMISSION(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String value;

    Permission(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
