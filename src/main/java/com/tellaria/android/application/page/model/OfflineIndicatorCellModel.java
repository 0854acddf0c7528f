/*
 * Epoxy model for the offline-mode indicator row. It is built by chaining setters for a
 * PageController, an AppStructure, AppSettings and a click listener, then added to a controller
 * with addTo. Each setter calls onMutation first, and handlePreBind and handlePostBind compare the
 * current hash with the one recorded on add, so the four values must stay fixed once the model is
 * added. The equality and hash logic layer these fields over the base model's own state.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewParent;

import com.tellaria.android.application.page.PageController;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.settings.AppSettings;

/**
 * Model for the cell_offline_mode_indicator row. pageController, appStructure, settings and
 * deactivateListener all drive equality, so replacing any of them triggers a rebind.
 */
public class OfflineIndicatorCellModel extends OfflineIndicator implements GeneratedModel<OfflineIndicator.Holder> {

    /**
     * Pass-through callbacks typed to OfflineIndicator.Holder.
     */
    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final OfflineIndicator.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }
    
    @Override
    public void onVisibilityStateChanged(final int visibilityState, final OfflineIndicator.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }
    
    @Override
    public void unbind(final OfflineIndicator.Holder holder) {
        super.unbind(holder);
    }
    
    /**
     * Stores into settings.
     */
    public OfflineIndicatorCellModel setConfigurationRepository(final AppSettings settings) {
        // Calling onMutation before the write lets Epoxy's validation reject edits once the model
        // has been added.
        this.onMutation();
        super.settings = settings;
        return this;
    }
    
    @Override
    protected OfflineIndicator.Holder createNewHolder(final ViewParent parent) {
        // parent is ignored, and a new empty Holder is returned on each call.
        return new OfflineIndicator.Holder();
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final OfflineIndicator.Holder holder, final int position) {
        // Throws through debug validation if the hash differs from the add-time value, that is, if
        // a setter ran after addTo.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final OfflineIndicator.Holder holder, final int position) {
        // The same check after binding catches a setter called while the view was being bound.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    
    public OfflineIndicatorCellModel setPageController(final PageController pagecontroller) {
        this.onMutation();
        super.pageController = pagecontroller;
        return this;
    }
    
    public OfflineIndicatorCellModel setStructure(final AppStructure structure) {
        this.onMutation();
        super.appStructure = structure;
        return this;
    }
    
    @Override
    public boolean equals(final Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof OfflineIndicatorCellModel)) {
            return false;
        }
        if(!super.equals(other)) {
            return false;
        }
        // The object is cast to the base type because the compared fields live in
        // OfflineIndicator; the instanceof check above already limits matches to this subclass.
        final OfflineIndicator offlineIndicator = (OfflineIndicatorCellModel)other;
        // Null-safe comparison: both null match, exactly one null fails, and otherwise the field's
        // equals decides.
        if((super.pageController != null) ? !super.pageController.equals(offlineIndicator.pageController) : (offlineIndicator.pageController != null)) {
            return false;
        }
        if((super.appStructure != null) ? !super.appStructure.equals(offlineIndicator.appStructure) : (offlineIndicator.appStructure != null)) {
            return false;
        }
        if((super.settings != null) ? !super.settings.equals(offlineIndicator.settings) : (offlineIndicator.settings != null)) {
            return false;
        }
        final View.OnClickListener deactivateListener = super.deactivateListener;
        final View.OnClickListener deactivateListener2 = offlineIndicator.deactivateListener;

        // Unless the listener class overrides equals, this compares identity, so creating a new
        // listener object on each build makes the models unequal.
        return (deactivateListener != null) ? deactivateListener.equals(deactivateListener2) : (deactivateListener2 == null);
    }

    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        // Records the hash that the pre- and post-bind checks compare against.
        super.addWithDebugValidation(controller);
    }
    
    public OfflineIndicatorCellModel setOnClickListener(final View.OnClickListener deactivateListener) {
        // onMutation runs before the write so a listener swap after adding can be rejected.
        this.onMutation();
        super.deactivateListener = deactivateListener;
        return this;
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        final int n = 31;
        // four always-empty slots come before the attribute hashes
        result = result * n * n * n * n;
        // hashCode holds the running hash after pageController and appStructure. From here on,
        // result is reused as scratch space for the settings and listener hashes, not as the
        // running total.
        final int hashCode = (result * n + ((super.pageController != null) ? super.pageController.hashCode() : 0)) * n + ((super.appStructure != null) ? super.appStructure.hashCode() : 0);
        if(super.settings != null) {
            result = super.settings.hashCode();
        }
        else {
            result = 0;
        }
        // The combine order is pageController, appStructure, settings, deactivateListener. The
        // field set must stay the same as in equals.
        int result2 = hashCode * n + result;
        if(super.deactivateListener != null) {
            result = super.deactivateListener.hashCode();
        }
        else {
            result = 0;
        }
        return result2 * n + result;
    }

    @Override
    protected int getDefaultLayout() {
        // The layout Epoxy inflates for this model when no other layout is set.
        return R.layout.cell_offline_mode_indicator;
    }
    
    @Override
    public String toString() {
        // The labels follow the setter names (pagecontroller, configurationRepository,
        // onClickListener) rather than the field names, and the base toString is appended.
        return "OfflineIndicator_{pagecontroller=" + super.pageController + ", structure=" + super.appStructure + ", configurationRepository=" + super.settings + ", onClickListener=" + super.deactivateListener + "}" + super.toString();
    }
    
    @Override
    public OfflineIndicatorCellModel id(final long id) {
        // Overrides id only to return OfflineIndicatorCellModel so it can be chained.
        super.id(id);
        return this;
    }

}
