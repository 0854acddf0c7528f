/*
 * Epoxy model for the cell_grid row, carrying nine attributes stored in GridModel fields: an image
 * URL builder, typed contents, a network/offline source, an offline flag, app settings, an offline
 * content client, a URL observer, a right-to-left flag and a cell layout id. Setters are chained
 * before addTo. After that, handlePreBind and handlePostBind recheck the hash recorded at add
 * time, so none of the attributes may change once the model is in a controller. equals and
 * hashCode walk the same nine fields in the same order, and Epoxy relies on them when diffing
 * rows.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import app.playback.ImageUrlBuilder;

import app.settings.AppSettings;

import app.offline.NetworkOfflineSource;

import app.offline.OfflineContentClient;

import reactive.UrlObserver;

public class GridCellModel extends GridModel implements GeneratedModel<GridModel.Holder> {

    /**
     * The visibility and unbind callbacks only pass through to GridModel with the typed Holder.
     */
    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final GridModel.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void onVisibilityStateChanged(final int visibilityState, final GridModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void unbind(final GridModel.Holder holder) {
        super.unbind(holder);
    }

    @Override
    protected GridModel.Holder createNewHolder(final ViewParent parent) {
        // Returns a new empty Holder on each call; parent is not used.
        return new GridModel.Holder();
    }
    
    @Override
    public void handlePostBind(final GridModel.Holder holder, final int position) {
        // Epoxy's debug validation throws if the hash changed since addTo, which means a setter
        // ran inside the bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    
    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final GridModel.Holder holder, final int position) {
        // The same check before binding catches edits made after the model was added but before it
        // was shown.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    
    public GridCellModel setCellLayout(final int cellLayout) {
        // Every setter calls onMutation before writing, so once the model is added Epoxy's
        // validation can reject the change.
        this.onMutation();
        super.cellLayout = cellLayout;
        return this;
    }
    
    public GridCellModel setConfigurationRepository(final AppSettings configurationRepository) {
        this.onMutation();
        super.configurationRepository = configurationRepository;
        return this;
    }
    
    public GridCellModel setContentClient(final NetworkOfflineSource pageLoader) {
        // Despite the setter's name, this writes pageLoader, and toString labels that field
        // contentClient.
        this.onMutation();
        super.pageLoader = pageLoader;
        return this;
    }
    
    public GridCellModel setContents(final TypedContents contents) {
        this.onMutation();
        super.contents = contents;
        return this;
    }
    
    public GridCellModel setImageUrlBuilder(final ImageUrlBuilder imageUrlBuilder) {
        this.onMutation();
        super.imageUrlBuilder = imageUrlBuilder;
        return this;
    }
    
    /**
     * Stores into isRtl.
     */
    public GridCellModel setIsRtl(final Boolean isRtl) {
        this.onMutation();
        super.isRtl = isRtl;
        return this;
    }
    
    public GridCellModel setOfflineClient(final OfflineContentClient offlineClient) {
        this.onMutation();
        super.offlineClient = offlineClient;
        return this;
    }
    
    /**
     * Stores into offlineMode. In equals, null is a value distinct from false.
     */
    public GridCellModel setOfflineMode(final Boolean offlineMode) {
        this.onMutation();
        super.offlineMode = offlineMode;
        return this;
    }
    
    public GridCellModel setUrlObserver(final UrlObserver urlObserver) {
        this.onMutation();
        super.urlObserver = urlObserver;
        return this;
    }
    
    @Override
    public boolean equals(final Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof GridCellModel)) {
            return false;
        }
        if(!super.equals(other)) {
            return false;
        }
        final GridCellModel gridModel = (GridCellModel)other;

        final ImageUrlBuilder imageUrlBuilder = super.imageUrlBuilder;
        // Each reference attribute is compared null-safely: both null match, exactly one null
        // fails, and otherwise that field's equals decides.
        if((imageUrlBuilder != null) ? !imageUrlBuilder.equals(gridModel.imageUrlBuilder) : (gridModel.imageUrlBuilder != null)) {
            return false;
        }
        if((super.contents != null) ? !super.contents.equals(gridModel.contents) : (gridModel.contents != null)) {
            return false;
        }
        if((super.pageLoader != null) ? !super.pageLoader.equals(gridModel.pageLoader) : (gridModel.pageLoader != null)) {
            return false;
        }
        // Boolean.equals compares values, so two separate wrappers holding true still match.
        if((super.offlineMode != null) ? !super.offlineMode.equals(gridModel.offlineMode) : (gridModel.offlineMode != null)) {
            return false;
        }
        if((super.configurationRepository != null) ? !super.configurationRepository.equals(gridModel.configurationRepository) : (gridModel.configurationRepository != null)) {
            return false;
        }
        if((super.offlineClient != null) ? !super.offlineClient.equals(gridModel.offlineClient) : (gridModel.offlineClient != null)) {
            return false;
        }
        // Unless UrlObserver overrides equals, this is reference identity, so a new observer
        // instance on each build changes the model.
        if((super.urlObserver != null) ? !super.urlObserver.equals(gridModel.urlObserver) : (gridModel.urlObserver != null)) {
            return false;
        }
        if((super.isRtl != null) ? !super.isRtl.equals(gridModel.isRtl) : (gridModel.isRtl != null)) {
            return false;
        }
        // cellLayout is a primitive and is compared by value, so two models with layout 0 are equal
        // on this field.
        return super.cellLayout == gridModel.cellLayout;
    }

    @Override
    public void addTo(final EpoxyController controller) {
        // addTo registers the model; addWithDebugValidation then records the hash that the pre-
        // and post-bind checks compare with.
        super.addTo(controller);
        super.addWithDebugValidation(controller);
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        final int n = 31;
        // four always-empty slots come before the attribute hashes
        result = result * n * n * n * n;
        // Example: with every reference field null, the base hash h ends as h × 31^13 +
        // cellLayout, since each of the nine fields multiplies by 31 once after the 31^4 step. A
        // cellLayout of 2 therefore gives h × 31^13 + 2, wrapped to int.
        result = result * n + ((super.imageUrlBuilder != null) ? super.imageUrlBuilder.hashCode() : 0);
        result = result * n + ((super.contents != null) ? super.contents.hashCode() : 0);
        // The remaining reference hashes are collected into locals here, with null counted as 0,
        // and combined in a single expression at the end.
        int pageLoader;
        if(super.pageLoader != null) {
            pageLoader = super.pageLoader.hashCode();
        }
        else {
            pageLoader = 0;
        }
        int offlineMode;
        if(super.offlineMode != null) {
            // Boolean hashes are 1231 for true and 1237 for false, so null (0), false and true
            // each make a different contribution.
            offlineMode = super.offlineMode.hashCode();
        }
        else {
            offlineMode = 0;
        }
        int configurationRepository;
        if(super.configurationRepository != null) {
            configurationRepository = super.configurationRepository.hashCode();
        }
        else {
            configurationRepository = 0;
        }
        int offlineClient;
        if(super.offlineClient != null) {
            offlineClient = super.offlineClient.hashCode();
        }
        else {
            offlineClient = 0;
        }
        int urlObserver;
        if(super.urlObserver != null) {
            urlObserver = super.urlObserver.hashCode();
        }
        else {
            urlObserver = 0;
        }
        int isRtl = 0;
        if(super.isRtl != null) {
            isRtl = super.isRtl.hashCode();
        }
        // The field order matches equals. cellLayout is added with no null check and contributes
        // its raw value, so a layout of 2 adds 2 in the last step.
        return (((((((result * n + pageLoader) * n + offlineMode) * n + configurationRepository) * n + offlineClient) * n + urlObserver) * n + isRtl) * n + super.cellLayout);
    }

    @Override
    protected int getDefaultLayout() {
        // This is the layout inflated for the model. It is separate from the cellLayout attribute,
        // which this class only stores and compares.
        return R.layout.cell_grid;
    }
    
    @Override
    public String toString() {
        // Prints all nine attributes, with pageLoader shown under the label contentClient, then
        // appends the base toString.
        return "GridModel_{imageUrlBuilder=" + super.imageUrlBuilder + ", contents=" + super.contents + ", contentClient=" + super.pageLoader + ", offlineMode=" + super.offlineMode + ", configurationRepository=" + super.configurationRepository + ", offlineClient=" + super.offlineClient + ", urlObserver=" + super.urlObserver + ", isRtl=" + super.isRtl + ", cellLayout=" + super.cellLayout + "}" + super.toString();
    }

    @Override
    public GridCellModel id(final long id) {
        // Overrides id only to return GridCellModel so it can be chained.
        super.id(id);
        return this;
    }

}
