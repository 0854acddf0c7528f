/*
 * Epoxy model for the cell_error row, holding a retry Runnable, an AppStructure and a
 * PageController.PageStatus in fields it inherits from ErrorModel. A controller chains the setters
 * and then calls addTo. From that point the model must stay fixed, because handlePreBind and
 * handlePostBind compare its current hashCode with the value Epoxy recorded when it was added.
 * equals and hashCode cover the same three attributes on top of the base state, and Epoxy uses
 * them to decide whether a row needs rebinding.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.tellaria.android.application.page.PageController;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

public class ErrorCellModel extends ErrorModel implements GeneratedModel<ErrorModel.Holder> {

    /**
     * The visibility callbacks and unbind only forward to ErrorModel, typed to its Holder.
     */
    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final ErrorModel.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void onVisibilityStateChanged(final int visibilityState, final ErrorModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void unbind(final ErrorModel.Holder holder) {
        super.unbind(holder);
    }

    @Override
    protected ErrorModel.Holder createNewHolder(final ViewParent parent) {
        // Returns a new empty Holder on each call; parent is not used.
        return new ErrorModel.Holder();
    }
    
    @Override
    public void handlePostBind(final ErrorModel.Holder holder, final int position) {
        // Epoxy's debug validation throws here if the hash differs from the one taken in addTo,
        // which means a setter ran during the bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    
    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final ErrorModel.Holder holder, final int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public ErrorCellModel setRetryListener(final Runnable retryAction) {
        // onMutation runs before the write so that Epoxy's validation can reject a change to a
        // model that has already been added.
        this.onMutation();
        super.retryAction = retryAction;
        return this;
    }
    
    public ErrorCellModel setStatus(final PageController.PageStatus pageMode) {
        this.onMutation();
        super.pageMode = pageMode;
        return this;
    }
    
    @Override
    public boolean equals(final Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof ErrorCellModel)) {
            return false;
        }
        if(!super.equals(other)) {
            return false;
        }
        final ErrorCellModel errorModel = (ErrorCellModel)other;

        final Runnable retryAction = super.retryAction;
        // Null-safe: two null actions match, and exactly one null fails. Unless the Runnable
        // overrides equals, this is a reference identity check, so passing a new lambda on each
        // build makes the model unequal and forces a rebind.
        if((retryAction != null) ? !retryAction.equals(errorModel.retryAction) : (errorModel.retryAction != null)) {
            return false;
        }
        if((super.appStructure != null) ? !super.appStructure.equals(errorModel.appStructure) : (errorModel.appStructure != null)) {
            return false;
        }
        return (super.pageMode != null) ? super.pageMode.equals(errorModel.pageMode) : (errorModel.pageMode == null);
    }

    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        // addTo registers the model; addWithDebugValidation then records the hash that the pre-
        // and post-bind checks compare against.
        super.addWithDebugValidation(controller);
    }
    
    public ErrorCellModel setStructure(final AppStructure structure) {
        this.onMutation();
        super.appStructure = structure;
        return this;
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        final int n = 31;
        // four always-empty slots come before the attribute hashes
        result = result * n * n * n * n;
        // Example: with all three fields null, the result is the base hash times 31^7 (31^4 above,
        // then 31 once per field), and int overflow simply wraps.
        result = result * n + ((super.retryAction != null) ? super.retryAction.hashCode() : 0);
        result = result * n + ((super.appStructure != null) ? super.appStructure.hashCode() : 0);
        return result * n + ((super.pageMode != null) ? super.pageMode.hashCode() : 0);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.cell_error;
    }
    
    @Override
    public String toString() {
        // Prints the three attributes and then appends the base model's own toString.
        return "ErrorModel_{retryListener=" + super.retryAction + ", structure=" + super.appStructure + ", status=" + super.pageMode + "}" + super.toString();
    }

    @Override
    public ErrorCellModel id(final long id) {
        super.id(id);
        return this;
    }

}
