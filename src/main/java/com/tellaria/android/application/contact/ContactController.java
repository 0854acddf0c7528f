/*
 * Builds the contact screen's two rows, support and tell-us, each of which opens an email composer
 * when tapped. buildModels gets the app structure and settings from setData, keeps the settings
 * for the click handlers, works out layout direction from the configured language, and fills the
 * two auto-created models. The support mail passes the app version name and appends device info to
 * its body text. The tell-us mail passes the app name string resource and uses only its wording.
 */
package com.tellaria.android.application.contact;

import android.content.Context;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.tellaria.android.application.model.ActionModelBuilder;
import com.quaralia.core.model.structure.AppStructure;

import app.i18n.UiStringKey;
import app.settings.AppSettings;
import app.ui.NavigationHelper;

import java.util.Locale;
import java.util.Map;

public class ContactController extends Typed2EpoxyController<AppStructure, AppSettings> {

    /**
     * The helper creates this builder with id -1 before each build. Assigning this field yourself
     * makes the helper's next check throw.
     */
    ActionModelBuilder support;

    /**
     * The helper creates this builder with id -2 before each build. Assigning this field yourself
     * makes the helper's next check throw.
     */
    ActionModelBuilder tellUs;

    /**
     * Set on each buildModels call, so click handlers, which run later, use the settings from the
     * most recent build.
     */
    AppSettings configurationRepository;

    private void openSupportMail(Context context, AppStructure appStructure) {

        String appName = configurationRepository.getAppVersionName(context);

        String commonNotesContent = appStructure.getWording(UiStringKey.ABOUTAPP_APPSUPPORT_CONTENT);
        // The body is the support wording followed directly by the device info string, with no
        // separator added.
        commonNotesContent = commonNotesContent + configurationRepository.getDeviceInfo(context);

        NavigationHelper.sendEmail(
                context,
                appStructure.config.staticConfiguration.appSupport,
                appName,
                commonNotesContent);
    }

    private void openTellUsMail(Context context, AppStructure appStructure) {

        String appName = context.getString(com.quaralia.express.R.string.app_name);
        String commonNotesContent = appStructure.getWording(UiStringKey.TELLUS_CONTENT);

        NavigationHelper.sendEmail(
                context,
                appStructure.config.staticConfiguration.tellUs,
                appName,
                commonNotesContent);
    }

    @Override
    protected void buildModels(AppStructure appStructure, AppSettings configurationRepository) {

        Map<UiStringKey, String> wordings = appStructure.wordings;

        this.configurationRepository = configurationRepository;

        // blockingGet() waits on the calling thread until the language is available. A
        // right-to-left locale such as "ar" yields LAYOUT_DIRECTION_RTL, so both rows are built
        // RTL.
        boolean isRTLMode = TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(configurationRepository.getLanguageAsync().blockingGet().iso)) == View.LAYOUT_DIRECTION_RTL;

        // The click listener captures this build's appStructure, so a tap uses the recipient and
        // wording that were current when the rows were built.
        support
                .setTitle(wordings.get(UiStringKey.ABOUTAPP_APPSUPPORT))
                .setIconRes(com.quaralia.express.R.drawable.ic_mail)
                .setClickListener(v -> openSupportMail(v.getContext(), appStructure))
                .setRtl(isRTLMode)
                .addTo(this);

        tellUs
                .setTitle(wordings.get(UiStringKey.ABOUTAPP_TELLUS))
                .setIconRes(com.quaralia.express.R.drawable.ic_chat)
                .setClickListener(v -> openTellUsMail(v.getContext(), appStructure))
                .setRtl(isRTLMode)
                .addTo(this);

    }
}
