/*
 * Epoxy controller for AppStructure data, created by RateModule.createController. buildModels
 * reads structure.wordings, so a null structure throws NullPointerException.
 */
package com.tellaria.android.application.rate;

import com.airbnb.epoxy.TypedEpoxyController;
import com.quaralia.core.model.structure.AppStructure;

import app.i18n.UiStringKey;

import java.util.Map;

public class RateController extends TypedEpoxyController<AppStructure> {

  @Override
  protected void buildModels(AppStructure structure) {
      Map<UiStringKey, String> wordings = structure.wordings;
  }

}
