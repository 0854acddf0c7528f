/*
 * Builds the language picker list. The constructor sorts the given languages by a fixed preference
 * order, with the current language first, and hands them to Epoxy together with the selected id.
 * buildModels turns each language into an action row. Tapping a row that is not selected stores
 * that language, applies its layout direction and restarts the app.
 */
package com.tellaria.android.application.settings.language;

import android.content.Context;

import com.airbnb.epoxy.Typed2EpoxyController;
import com.quaralia.core.model.AppLanguages;
import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.express.R;
import com.squareup.moshi.Moshi;

import app.playback.LayoutDirectionUtils;

import app.settings.AppSettings;

import app.ui.NavigationHelper;

import com.tellaria.android.application.model.ActionModelBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stream.ItemStream;

public class LanguagesController extends Typed2EpoxyController<String, AppLanguages> {
  public final AppSettings repository;
  public final Moshi moshi;

  public LanguagesController(String selectedLanguageId, AppLanguages languages,
                             AppSettings repository,
                             Moshi moshi) {
    this.repository = repository;
    this.moshi = moshi;
    // When languages is null, no data is set, so the constructor builds no rows.
    if (languages != null) {
      AppLanguages langs = new AppLanguages(sortLanguages(languages.languages));
      setData(selectedLanguageId, langs);
    }
  }

  private int compareLanguage(
      AppLanguage o1,
      AppLanguage o2,
      List<String> languageOrder) {
    // Ids missing from the order get size + 1, which sorts them after every listed id.
    // Collections.sort is stable, so these keep their input order among themselves.
    int index1 = languageOrder.contains(o1.id) ? languageOrder.indexOf(o1.id) : (languageOrder.size() + 1);
    int index2 = languageOrder.contains(o2.id) ? languageOrder.indexOf(o2.id) : (languageOrder.size() + 1);
    return index1 - index2;
  }

  public static List<String> getOrderedLanguages(String selectedLanguage) {
    // A mutable copy is needed because a list from Arrays.asList alone cannot remove or add.
    List<String> _languages = new ArrayList<>(Arrays.asList("en", "fr", "de", "it", "es", "pt", "ru", "tr", "gr", "hu", "pl", "pe", "ar"));
    // a selected language other than English is moved to the front
    if (selectedLanguage != null && !selectedLanguage.equals("en")) {
      // If the selected id is not in the list, remove does nothing and the id is simply added in
      // front. For "fr" the order becomes fr, en, de and so on.
      _languages.remove(selectedLanguage);
      _languages.add(0, selectedLanguage);
    }
    return _languages;
  }

  private void saveLanguage(Context context, AppLanguage language) {
    // This waits for the stored change to finish before the layout direction is applied and the
    // app is restarted.
    repository.observeLanguageChange(context, language).blockingAwait();
    LayoutDirectionUtils.applyLanguageLayoutDirection(context
        .getApplicationContext()
        .getResources(), language);
    NavigationHelper.restartApp(context);
  }

  public List<AppLanguage> sortLanguages(List<AppLanguage> languages) {
    List<String> languageOrder =
        getOrderedLanguages(repository.getLanguageAsync().map(appLanguage -> appLanguage.iso).blockingGet());
    List<AppLanguage> lgs = new ArrayList<>(languages);
    Collections.sort(lgs, (o1, o2) -> compareLanguage(o1, o2, languageOrder));
    return lgs;
  }

  @Override
  protected void buildModels(String selectedLanguageId, AppLanguages languages) {
    ItemStream.fromIterable(languages.languages)
        .map(language -> {
          ActionModelBuilder b = new ActionModelBuilder()
              .setHideChevron(true)
              .setTitle(language.title)
              .id(language.id)
              .setRtl(language.rtl);
          // selectedLanguageId must not be null here. The selected row gets the filled icon and no
          // click listener, so tapping it does nothing.
          if (selectedLanguageId.equals(language.id)) {
            b.setIconRes(R.drawable.ic_circle_selected);
          } else {
            b.setIconRes(R.drawable.ic_circle_unselected).setClickListener(v -> {
              Context ctx = v.getContext();
              saveLanguage(ctx, language);
            });
          }
          return b;
        })
        .forEach(model -> model.addTo(this));
  }
}
