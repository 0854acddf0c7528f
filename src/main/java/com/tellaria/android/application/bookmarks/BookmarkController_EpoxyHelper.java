/*
 * Manages the controller's single loading-cell auto-model across builds. Each reset first checks
 * that the controller neither replaced the field nor changed its id since the last reset. It then
 * installs a new loading cell with id -1 and remembers it for the next check.
 */
package com.tellaria.android.application.bookmarks;

import com.tellaria.android.application.page.model.LoadingCellModel;
import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;

public class BookmarkController_EpoxyHelper extends ControllerHelper {
  private final BookmarkController controller;

  private EpoxyModel cacheLoading;

  public BookmarkController_EpoxyHelper(BookmarkController controller) {
    this.controller = controller;
  }

  @Override
  public void resetAutoModels() {
    // Checking before replacing catches an assignment made by controller code since the previous
    // reset.
    validateModelsHaveNotChanged();

    controller.cacheLoading = new LoadingCellModel();
    // The id -1 matches the expectedId given to validateSameModel below.
    controller.cacheLoading.id(-1L);

    saveModelsForNextValidation();
  }

  private void saveModelsForNextValidation() {
    cacheLoading = controller.cacheLoading;
  }

  private void validateModelsHaveNotChanged() {
    validateSameModel(cacheLoading, controller.cacheLoading, "cacheLoading", -1);
    validateModelHashCodesHaveNotChanged(controller);
  }

  private void validateSameModel(
      EpoxyModel fieldModel, EpoxyModel controllerModel, String fieldName, int expectedId) {
    // Compared by identity; on the first reset both are null, so this passes and the id check is
    // skipped.
    if (fieldModel != controllerModel) {
      throw new IllegalStateException(
          "Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. ("
              + controller.getClass().getSimpleName()
              + "#"
              + fieldName
              + ")");
    }
    // Example: a loading cell whose id was changed to 4 does not match the expected -1, so this
    // throws.
    if (controllerModel != null && controllerModel.id() != expectedId) {
      throw new IllegalStateException(
          "Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. ("
              + controller.getClass().getSimpleName()
              + "#"
              + fieldName
              + ")");
    }
  }
}
