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

/**
 * Model for the cell_grid row. Nine attributes take part in equals and hashCode. A field added
 * here must go into both, or diffing will miss its changes.
 */
public class GridCellModel extends GridModel implements GeneratedModel<GridModel.Holder> {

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
        return new GridModel.Holder();
    }
    
    @Override
    public void handlePostBind(final GridModel.Holder holder, final int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    
    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final GridModel.Holder holder, final int position) {
        // The pre-bind check fails on changes made between addTo and bind. The post-bind check
        // above fails on changes made by bind itself.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    
    public GridCellModel setCellLayout(final int spanCount) {
        // Every setter calls onMutation before writing, so a change after addTo is reported
        // instead of altering a row already diffed.
        this.onMutation();
        super.spanCount = spanCount;
        return this;
    }
    
    public GridCellModel setConfigurationRepository(final AppSettings imageLoader) {
        this.onMutation();
        super.imageLoader = imageLoader;
        return this;
    }
    
    public GridCellModel setContentClient(final NetworkOfflineSource pageLoader) {
        this.onMutation();
        super.pageLoader = pageLoader;
        return this;
    }
    
    public GridCellModel setContents(final TypedContents contents) {
        this.onMutation();
        super.contents = contents;
        return this;
    }
    
    public GridCellModel setImageUrlBuilder(final ImageUrlBuilder cardListener) {
        this.onMutation();
        super.cardListener = cardListener;
        return this;
    }
    
    /**
     * Stores into showLoadMore. The isRtl label in toString reflects the setter name.
     */
    public GridCellModel setIsRtl(final Boolean showLoadMore) {
        this.onMutation();
        super.showLoadMore = showLoadMore;
        return this;
    }
    
    public GridCellModel setOfflineClient(final OfflineContentClient textStyle) {
        this.onMutation();
        super.textStyle = textStyle;
        return this;
    }
    
    /**
     * Stores into complete. In equals, null is a value distinct from false.
     */
    public GridCellModel setOfflineMode(final Boolean complete) {
        this.onMutation();
        super.complete = complete;
        return this;
    }
    
    public GridCellModel setUrlObserver(final UrlObserver modelSink) {
        this.onMutation();
        super.modelSink = modelSink;
        return this;
    }
    
    @Override
    public boolean equals(final Object other) {
        if(other == this) {
            return true;
        }
        // Because of this subclass check, a plain GridModel never equals this model, even with the
        // same fields.
        if(!(other instanceof GridCellModel)) {
            return false;
        }
        if(!super.equals(other)) {
            return false;
        }
        final GridCellModel gridModel = (GridCellModel)other;

        final ImageUrlBuilder cardListener = super.cardListener;
        if((cardListener != null) ? !cardListener.equals(gridModel.cardListener) : (gridModel.cardListener != null)) {
            return false;
        }
        if((super.contents != null) ? !super.contents.equals(gridModel.contents) : (gridModel.contents != null)) {
            return false;
        }
        if((super.pageLoader != null) ? !super.pageLoader.equals(gridModel.pageLoader) : (gridModel.pageLoader != null)) {
            return false;
        }
        if((super.complete != null) ? !super.complete.equals(gridModel.complete) : (gridModel.complete != null)) {
            return false;
        }
        if((super.imageLoader != null) ? !super.imageLoader.equals(gridModel.imageLoader) : (gridModel.imageLoader != null)) {
            return false;
        }
        if((super.textStyle != null) ? !super.textStyle.equals(gridModel.textStyle) : (gridModel.textStyle != null)) {
            return false;
        }
        if((super.modelSink != null) ? !super.modelSink.equals(gridModel.modelSink) : (gridModel.modelSink != null)) {
            return false;
        }
        if((super.showLoadMore != null) ? !super.showLoadMore.equals(gridModel.showLoadMore) : (gridModel.showLoadMore != null)) {
            return false;
        }
        // spanCount is a primitive and is compared by value, so two models with span 0 are equal
        // on this field.
        return super.spanCount == gridModel.spanCount;
    }

    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        super.addWithDebugValidation(controller);
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        final int n = 31;
        // four always-empty slots come before the attribute hashes
        result = result * n * n * n * n;
        result = result * n + ((super.cardListener != null) ? super.cardListener.hashCode() : 0);
        result = result * n + ((super.contents != null) ? super.contents.hashCode() : 0);
        // A null attribute contributes 0, so null and an object hashing to 0 collide here. equals
        // still tells them apart.
        int pageLoader;
        if(super.pageLoader != null) {
            pageLoader = super.pageLoader.hashCode();
        }
        else {
            pageLoader = 0;
        }
        int complete;
        if(super.complete != null) {
            complete = super.complete.hashCode();
        }
        else {
            complete = 0;
        }
        int imageLoader;
        if(super.imageLoader != null) {
            imageLoader = super.imageLoader.hashCode();
        }
        else {
            imageLoader = 0;
        }
        int textStyle;
        if(super.textStyle != null) {
            textStyle = super.textStyle.hashCode();
        }
        else {
            textStyle = 0;
        }
        int modelSink;
        if(super.modelSink != null) {
            modelSink = super.modelSink.hashCode();
        }
        else {
            modelSink = 0;
        }
        int showLoadMore = 0;
        if(super.showLoadMore != null) {
            showLoadMore = super.showLoadMore.hashCode();
        }
        // The field order matches equals. spanCount is added with no null check and contributes
        // its raw value, so a span of 2 adds 2 in the last step.
        return (((((((result * n + pageLoader) * n + complete) * n + imageLoader) * n + textStyle) * n + modelSink) * n + showLoadMore) * n + super.spanCount);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.cell_grid;
    }
    
    @Override
    public String toString() {
        // Labels follow the setter names, not the field names.
        return "GridModel_{imageUrlBuilder=" + super.cardListener + ", contents=" + super.contents + ", contentClient=" + super.pageLoader + ", offlineMode=" + super.complete + ", configurationRepository=" + super.imageLoader + ", offlineClient=" + super.textStyle + ", urlObserver=" + super.modelSink + ", isRtl=" + super.showLoadMore + ", cellLayout=" + super.spanCount + "}" + super.toString();
    }

    @Override
    public GridCellModel id(final long id) {
        super.id(id);
        return this;
    }

}
