/*
 * Manages the controller's auto-created notification model. Before each build, resetAutoModels
 * checks that the field was not swapped or given a new id, installs a fresh
 * NotificationSwitchModel with id -1, and keeps it for the next check.
 */
package com.tellaria.android.application.notification;

import com.tellaria.android.application.settings.notification.NotificationSwitchModel;
import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;

public class NotificationController_EpoxyHelper extends ControllerHelper {
  private final NotificationController controller;

  private EpoxyModel notification;

  public NotificationController_EpoxyHelper(NotificationController controller) {
    this.controller = controller;
  }

  @Override
  public void resetAutoModels() {
    // Validation runs before the new model is made, so it compares the field with the one saved by
    // the previous reset; on the first call both are null and the check passes.
    validateModelsHaveNotChanged();
    controller.notification = new NotificationSwitchModel();
    controller.notification.id(-1);
    saveModelsForNextValidation();
  }

  private void saveModelsForNextValidation() {
    notification = controller.notification;
  }

  private void validateModelsHaveNotChanged() {
    validateSameModel(notification, controller.notification, "notification", -1);
    validateModelHashCodesHaveNotChanged(controller);
  }

  private void validateSameModel(EpoxyModel fieldModel,
      EpoxyModel controllerModel, String modelName, int expectedId) {
    if (fieldModel != controllerModel) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (" + 
      controller.getClass().getSimpleName() + "#" + modelName + ")");
    }
    if (controllerModel != null && controllerModel.id() != expectedId) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (" + 
      controller.getClass().getSimpleName() + "#" + modelName + ")");
    }
  }
}
