/*
 * Manages the controller's nine model fields. On each reset it first checks that every field still
 * holds the same instance and id it set last time. It then replaces each field with a new model
 * carrying a fixed negative id from -1 to -9, and snapshots the new instances for the next check.
 * The fixed ids let each row be matched across rebuilds.
 */
package com.tellaria.android.application.settings;

import com.tellaria.android.application.model.ActionModelBuilder;
import com.tellaria.android.application.settings.dataSaving.DataSavingSwitchModel;
import com.tellaria.android.application.settings.notification.NotificationSwitchModel;
import com.tellaria.android.application.settings.offlineMod.OfflineModSwitchModel;
import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;

public class SettingsController_EpoxyHelper extends ControllerHelper {
  private final SettingsController controller;

  /**
   * These snapshots stay null until the first reset, which is why the first validation passes with
   * nulls on both sides.
   */
  private EpoxyModel offlineMod;

  private EpoxyModel dataSaving;

  private EpoxyModel darkTheme;

  private EpoxyModel textSize;

  private EpoxyModel bookmarks;

  private EpoxyModel notifications;

  private EpoxyModel language;

  private EpoxyModel videoAutoplay;

  private EpoxyModel customApi;

  public SettingsController_EpoxyHelper(SettingsController controller) {
    this.controller = controller;
  }

  private void saveModelsForNextValidation() {
    offlineMod = controller.offlineMod;
    dataSaving = controller.dataSaving;
    darkTheme = controller.darkTheme;
    textSize = controller.textSize;
    bookmarks = controller.bookmarks;
    notifications = controller.notifications;
    language = controller.language;
    videoAutoplay = controller.videoAutoplay;
    customApi = controller.customApi;
  }

  private void validateModelsHaveNotChanged() {
    // The ids passed here must equal the ones assigned in resetAutoModels, field by field. For
    // example, bookmarks uses -5 in both places.
    validateSameModel(offlineMod, controller.offlineMod, "offlineMod", -1);
    validateSameModel(dataSaving, controller.dataSaving, "dataSaving", -2);
    validateSameModel(darkTheme, controller.darkTheme, "darkTheme", -3);
    validateSameModel(textSize, controller.textSize, "textSize", -4);
    validateSameModel(bookmarks, controller.bookmarks, "bookmarks", -5);
    validateSameModel(notifications, controller.notifications, "notifications", -6);
    validateSameModel(language, controller.language, "language", -7);
    validateSameModel(videoAutoplay, controller.videoAutoplay, "videoAutoplay", -8);
    validateSameModel(customApi, controller.customApi, "customApi", -9);
    validateModelHashCodesHaveNotChanged(controller);
  }

  private void validateSameModel(EpoxyModel previousModel, EpoxyModel newModel,
      String viewFieldName, int adapterId) {

    // This is a reference comparison. Any reassignment of the field between resets fails, even to
    // an equal model.
    if (previousModel != newModel) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned."
          + " The controller manages these fields for you. " + "(" + controller.getClass().getSimpleName() + "#" + viewFieldName + ")");
    }

    // A null model skips the id check. Otherwise a model whose id was changed, such as dataSaving
    // no longer being -2, throws.
    if (newModel != null && newModel.id() != adapterId) {
      throw new IllegalStateException(
          "Fields annotated with AutoModel cannot have their id changed manually. "
              + "The controller manages the ids of these models for you. " + "(" + controller.getClass().getSimpleName() + "#" + viewFieldName + ")");
    }
  }

  @Override
  public void resetAutoModels() {
    // Validation must run before the fields are overwritten, because it compares the controller's
    // current fields with the last snapshot.
    validateModelsHaveNotChanged();

    controller.offlineMod = new OfflineModSwitchModel();
    controller.offlineMod.id(-1L);

    controller.dataSaving = new DataSavingSwitchModel();
    controller.dataSaving.id(-2L);

    controller.darkTheme = new ActionModelBuilder();
    controller.darkTheme.id(-3L);

    controller.textSize = new ActionModelBuilder();
    controller.textSize.id(-4L);

    controller.bookmarks = new ActionModelBuilder();
    controller.bookmarks.id(-5L);

    controller.notifications = new NotificationSwitchModel();
    controller.notifications.id(-6L);

    controller.language = new ActionModelBuilder();
    controller.language.id(-7L);

    controller.videoAutoplay = new ActionModelBuilder();
    controller.videoAutoplay.id(-8L);

    controller.customApi = new ActionModelBuilder();
    controller.customApi.id(-9L);

    // The snapshot is taken after every field is reassigned, so the next validation compares
    // against exactly these instances.
    saveModelsForNextValidation();
  }
}
