/*
 * Manages the controller's two auto models. Before each build, resetAutoModels checks that neither
 * field was reassigned or given a new id since the last reset. It then installs fresh builders
 * with the fixed ids -1 and -2 and records them for the next check.
 */
package com.tellaria.android.application.contact;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.tellaria.android.application.model.ActionModelBuilder;

public class ContactController_EpoxyHelper extends ControllerHelper {
    private final ContactController controller;
    
    /**
     * The support model installed by the last reset; null before the first reset, which matches
     * the controller's field at that point.
     */
    private EpoxyModel support;
    
    /**
     * The tell-us model installed by the last reset; null before the first reset.
     */
    private EpoxyModel tellUs;

    public ContactController_EpoxyHelper(ContactController controller) {
        this.controller = controller;
    }

    private void saveModelsForNextValidation() {
        support = controller.support;
        tellUs = controller.tellUs;
    }

    private void validateModelsHaveNotChanged() {
        validateSameModel(support, controller.support, "support", -1);
        validateSameModel(tellUs, controller.tellUs, "tellUs", -2);
        // The library also checks that the hash codes of models already added to the controller
        // have not changed.
        validateModelHashCodesHaveNotChanged(controller);
    }

    private void validateSameModel(EpoxyModel savedModel, EpoxyModel currentModel, String description, int id) {
        // Compares references, so even an equal but different builder placed in the field causes
        // the exception.
        if (savedModel != currentModel) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (" + controller.getClass().getSimpleName() + "#" + description + ")");
        }
        // A null model has no id to check, so the check is skipped.
        if (currentModel != null && currentModel.id() != id) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (" + controller.getClass().getSimpleName() + "#" + description + ")");
        }
    }

    @Override
    public void resetAutoModels() {
        validateModelsHaveNotChanged();
        controller.support = new ActionModelBuilder();
        controller.support.id(-1L);
        controller.tellUs = new ActionModelBuilder();
        controller.tellUs.id(-2L);
        // Records the new builders so the next reset can tell whether something else replaced
        // them.
        saveModelsForNextValidation();
    }
}
