/*
 * Builds the about list from app structure and settings. It adds two action rows, about and
 * privacy policy, each opening a link from the static configuration in the browser helper. Both
 * rows share one RTL flag derived from the current language.
 */
package com.tellaria.android.application.about;

import android.content.Context;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.tellaria.android.application.model.ActionModelBuilder;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.i18n.UiStringKey;
import app.settings.AppSettings;
import app.ui.NavigationHelper;

import java.util.Locale;
import java.util.Map;

public class AboutController extends Typed2EpoxyController<AppStructure, AppSettings> {
  /**
   * The three builders are replaced before every build by the companion helper, which assigns them
   * fixed ids.
   */
  ActionModelBuilder privacyPolicy;

  ActionModelBuilder aboutApp;

  ActionModelBuilder aboutAf;

  private void openAboutTellaRia(Context context, AppStructure structure) {
    NavigationHelper.openUrl(context, structure.config.staticConfiguration.aboutTellaRiaLink);
  }

  private void openPrivacyPage(Context context, AppStructure structure) {
    NavigationHelper.openUrl(context, structure.config.staticConfiguration.privacyPolicyLink);
  }

  @Override
  protected void buildModels(
      AppStructure structure, AppSettings configurationRepository) {
    Map<UiStringKey, String> wordings = structure.wordings;
    // blockingGet waits on the calling thread until the language is available, so the build cannot
    // go on without it.
    String languageIso = configurationRepository.getLanguageAsync().blockingGet().iso;
    // The language iso code is mapped to its script direction; for example "ar" gives RTL and "en"
    // gives LTR.
    int direction =
        TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(languageIso));
    boolean isRTL = direction == View.LAYOUT_DIRECTION_RTL;

    // Rows appear in the order they are added, so the about entry comes before the privacy policy.
    aboutAf
        .setTitle(wordings.get(UiStringKey.ABOUTAPP_ABOUTAFRICANEWS))
        .setIconRes(R.drawable.ic_navigation_about)
        .setClickListener(view -> openAboutTellaRia(view.getContext(), structure))
        .setRtl(isRTL)
        .addTo(this);

    privacyPolicy
        .setTitle(wordings.get(UiStringKey.ABOUTAPP_PRIVACYPOLICY))
        .setIconRes(R.drawable.ic_lock)
        .setClickListener(view -> openPrivacyPage(view.getContext(), structure))
        .setRtl(isRTL)
        .addTo(this);
  }
}
