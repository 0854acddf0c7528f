/*
 * Epoxy model for the cell_loading row with no attributes of its own: it has no setters, so its
 * identity comes only from the LoadingModel base state. It forwards visibility and unbind
 * callbacks, supplies a fresh Holder, and runs the add-time hash checks before and after each
 * bind.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.express.R;

public class LoadingCellModel extends LoadingModel implements GeneratedModel<LoadingModel.Holder> {

    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final LoadingModel.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }
    
    @Override
    public void onVisibilityStateChanged(final int visibilityState, final LoadingModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }
    
    @Override
    public void unbind(final LoadingModel.Holder holder) {
        super.unbind(holder);
    }
    
    @Override
    protected LoadingModel.Holder createNewHolder(final ViewParent parent) {
        return new LoadingModel.Holder();
    }
    
    @Override
    public void handlePostBind(final LoadingModel.Holder holder, final int position) {
        // Because this class adds no state, a failure here can only come from a change to the base
        // model's state.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    
    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final LoadingModel.Holder holder, final int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    
    @Override
    public boolean equals(final Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof LoadingCellModel)) {
            return false;
        }
        if(!super.equals(o)) {
            return false;
        }
        // There are no extra fields to compare, so after the type check the base equals decides on
        // its own.
        return true;
    }
    
    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        // Records the hash at add time for the pre- and post-bind checks.
        super.addWithDebugValidation(controller);
    }
    
    /**
     * Example: a base hash of 1 gives 923521 (31^4), and larger values wrap on int overflow.
     */
    @Override
    public int hashCode() {
        // four always-empty slots follow the base hash
        return super.hashCode() * 31 * 31 * 31 * 31;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.cell_loading;
    }
    
    @Override
    public String toString() {
        return "LoadingModel_{}" + super.toString();
    }
    
    @Override
    public LoadingCellModel id(final long id) {
        super.id(id);
        return this;
    }

}
