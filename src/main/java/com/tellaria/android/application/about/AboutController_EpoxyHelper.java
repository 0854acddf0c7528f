/*
 * Manages the controller's three auto-model fields across builds. Before each build it checks that
 * the controller code has neither replaced these fields nor changed their ids. It then installs
 * new builders with fixed ids and remembers them, so the next call can compare against them.
 */
package com.tellaria.android.application.about;

import com.tellaria.android.application.model.ActionModelBuilder;
import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;

public class AboutController_EpoxyHelper extends ControllerHelper {
  /**
   * Each of the three remembered models below holds the instance installed at the previous reset.
   */
  private final AboutController controller;

  private EpoxyModel privacyPolicy;
  private EpoxyModel aboutApp;
  private EpoxyModel aboutAf;

  public AboutController_EpoxyHelper(AboutController controller) {
    this.controller = controller;
  }

  @Override
  public void resetAutoModels() {
    // Validation runs before the fields are replaced, so it catches any assignment made since the
    // last reset.
    validateModelsHaveNotChanged();

    // The fixed negative ids -1, -2 and -3 are distinct and are the same values validateSameModel
    // expects for each field.
    controller.privacyPolicy = new ActionModelBuilder();
    controller.privacyPolicy.id(-1L);
    controller.aboutApp = new ActionModelBuilder();
    controller.aboutApp.id(-2L);
    controller.aboutAf = new ActionModelBuilder();
    controller.aboutAf.id(-3L);

    // Storing the new instances here is what the next validation compares the controller fields
    // against.
    saveModelsForNextValidation();
  }

  private void saveModelsForNextValidation() {
    privacyPolicy = controller.privacyPolicy;
    aboutApp = controller.aboutApp;
    aboutAf = controller.aboutAf;
  }

  private void validateModelsHaveNotChanged() {
    validateSameModel(privacyPolicy, controller.privacyPolicy, "privacyPolicy", -1);
    validateSameModel(aboutApp, controller.aboutApp, "aboutApp", -2);
    validateSameModel(aboutAf, controller.aboutAf, "aboutAf", -3);
    validateModelHashCodesHaveNotChanged(controller);
  }

  /**
   * Identity is compared, not equality; on the first reset both sides are null, so the check
   * passes and the id check is skipped.
   */
  private void validateSameModel(
      EpoxyModel fieldModel, EpoxyModel controllerModel, String fieldName, int expectedId) {
    if (fieldModel != controllerModel) {
      throw new IllegalStateException(
          "Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. ("
              + controller.getClass().getSimpleName()
              + "#"
              + fieldName
              + ")");
    }
    // Example: if controller code had set aboutAf's id to 5, it would not match the expected -3
    // and this throws.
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
