/*
 * Epoxy controller helper that manages three auto-created models on the page controller: loading,
 * data-saving indicator and offline indicator. Each reset first checks that the controller still
 * holds the exact instances saved at the previous reset, with unchanged ids. It then creates fresh
 * models with ids -1, -2 and -3 and saves them for the next check.
 */
package com.tellaria.android.application.page;

import com.tellaria.android.application.page.model.DataSavingIndicatorCellModel;
import com.tellaria.android.application.page.model.LoadingCellModel;
import com.tellaria.android.application.page.model.OfflineIndicatorCellModel;
import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;

public class PageController_EpoxyHelper
    extends ControllerHelper<PageController> {
  private EpoxyModel<?> cacheLoading;

  private EpoxyModel<?> dataSavingIndicator;

  private EpoxyModel<?> offlineIndicator;

  private final PageController controller;

  public PageController_EpoxyHelper(PageController controller) {
    this.controller = controller;
  }

  /**
   * Saves the currently built models so that for the next model build we
   * can check if they were changed.
   */
  private void saveModelsForNextValidation() {
    cacheLoading = controller.cacheLoading;
    dataSavingIndicator = controller.dataSavingIndicator;
    offlineIndicator = controller.offlineIndicator;
  }

  /**
   * Checks that AutoModels were not set directly, and that the ids for them have not changed.
   */
  private void validateModelsHaveNotChanged() {
    validateSameModel(cacheLoading, controller.cacheLoading, "cacheLoading", -1);
    validateSameModel(dataSavingIndicator, controller.dataSavingIndicator, "dataSavingIndicator", -2);
    validateSameModel(offlineIndicator, controller.offlineIndicator, "offlineIndicator", -3);
    // This extra check, inherited from ControllerHelper, also catches changes to the controller's
    // models between builds.
    validateModelHashCodesHaveNotChanged(controller);
  }

  /**
   * Compares by reference, so any reassignment of the controller field fails. On the first reset
   * the saved values are null, so the check passes only while the controller field is also null,
   * and the id check is then skipped.
   */
  private void validateSameModel(EpoxyModel<?> previousModel,
      EpoxyModel<?> currentModel, String description,
      int index) {
    if (previousModel != currentModel) {
      throw new java.lang.IllegalStateException("Fields annotated with AutoModel cannot be directly assigned."
          + " The controller manages these fields for you. ("
          + controller.getClass().getSimpleName() + "#"
          + description + ")");
    }

    if (currentModel != null) {
      if (currentModel.id() != index) {
        throw new java.lang.IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually."
            + " The controller manages the ids of these models for you. ("
            + controller.getClass().getSimpleName() + "#"
            + description + ")");
      }
    }
  }

  @Override
  public void resetAutoModels() {
    validateModelsHaveNotChanged();

    controller.cacheLoading = new LoadingCellModel();
    controller.cacheLoading.id(-1);
    controller.dataSavingIndicator = new DataSavingIndicatorCellModel();
    controller.dataSavingIndicator.id(-2);
    controller.offlineIndicator = new OfflineIndicatorCellModel();
    controller.offlineIndicator.id(-3);

    // Must follow the assignments so that these new instances become the expected ones at the next
    // validation.
    saveModelsForNextValidation();
  }
}
