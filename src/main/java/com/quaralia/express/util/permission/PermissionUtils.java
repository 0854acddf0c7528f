/*
 * Tells whether the app currently holds a permission, asking through ContextCompat so the check
 * also runs on platform levels without runtime permissions.
 */
package com.quaralia.express.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
