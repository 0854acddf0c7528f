/*
 * Static setters that fill the fragment's package-private apiService and apiSettings fields,
 * assigning whatever instances are passed in.
 */
package com.tellaria.android.application.settings.customapi;

import app.offline.StructureCache;
import app.settings.AppSettings;

public abstract class CustomApiFragmentInjector {
    
    public static void injectApiService(CustomApiFragment fragment,
                                        StructureCache apiService) {
        fragment.apiService = apiService;
    }
    
    public static void injectApiSettings(CustomApiFragment fragment, AppSettings settings) {
        fragment.apiSettings = settings;
    }
    
}
