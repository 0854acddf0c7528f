/*
 * Static entry point that forwards structure and settings to ContactActivity.bindData, a
 * package-private method that code outside the class reaches through this helper.
 */
package com.tellaria.android.application.contact;

import com.quaralia.core.model.structure.AppStructure;

import app.settings.AppSettings;

public abstract class ContactActivityHelper {

    public static void bindContent(ContactActivity contactActivity, AppStructure appStructure, AppSettings configurationRepository) {
        contactActivity.bindData(appStructure, configurationRepository);
    }
}
