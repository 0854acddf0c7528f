/*
 * Epoxy model class for the search cell built on SearchModel. Its setters store settings,
 * contents, structure and the click observer after calling onMutation, and the bind hooks run
 * Epoxy's has-not-changed checks. Visibility and unbind callbacks are cast to SearchModel.Holder
 * and passed to SearchModel's handlers. equals, hashCode and toString cover the same four fields,
 * and the cell inflates R.layout.cell_search.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import reactive.UrlObserver;

import app.settings.AppSettings;

public class SearchModelBuilder extends SearchModel implements GeneratedModel {
    public SearchModelBuilder() {
        super();
    }

    /**
     * Overridden only to return the builder type for chaining.
     */
    @Override
    public SearchModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Setter names do not match the fields: setConfiguration writes settings, setParent writes
     * contents, setClickObserver writes navigator. Each calls onMutation() first so Epoxy can
     * catch changes after the model was added, and returns this.
     */
    public SearchModelBuilder setConfiguration(AppSettings config) {
        onMutation();
        this.settings = config;
        return this;
    }

    public SearchModelBuilder setParent(TypedContents parent) {
        onMutation();
        this.contents = parent;
        return this;
    }

    public SearchModelBuilder setStructure(AppStructure appStructure) {
        onMutation();
        this.appStructure = appStructure;
        return this;
    }

    public SearchModelBuilder setClickObserver(UrlObserver observer) {
        onMutation();
        this.navigator = observer;
        return this;
    }

    @Override
    public void handlePostBind(Object holder, int position) {
        // Both checks report through validateStateHasNotChangedSinceAdded with a fixed message and
        // the position; the holder and view holder are not used.
        throwChangedDuringBind((Holder)holder, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object holder, int position) {
        throwChangedBeforeBind(viewHolder, (Holder)holder, position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object holder) {
        // The Object and EpoxyHolder overloads go to the same helpers, so either path behaves the same.
        bindWithPositions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Holder)holder);
    }

    /**
     * Visibility state changes from either overload reach SearchModel's onVisibilityStateChanged
     * through bindPosition.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, Object holder) {
        bindPosition(visibilityState, (Holder)holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EpoxyHolder holder) {
        bindWithPositions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Holder)holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, EpoxyHolder holder) {
        bindPosition(visibilityState, (Holder)holder);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(Object holder) {
        unbindHolder((Holder)holder);
    }

    /**
     * Calls super.unbind rather than unbind: the unbind(Object) override above forwards here, so
     * calling it from this method would recurse without end.
     */
    public void unbindHolder(Holder holder) {
        super.unbind(holder);
    }

    /**
     * Equal only to another SearchModelBuilder that passes the base check and matches on contents,
     * appStructure, settings and navigator, with two nulls counting as a match; Epoxy's diffing
     * compares models this way to find changed cells.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof SearchModelBuilder)) return false;
        if (!super.equals(o)) return false;

        SearchModel model = (SearchModel) o;

        if (contents != null ? !contents.equals(model.contents) : model.contents != null) {
            return false;
        }

        if (appStructure != null ? !appStructure.equals(model.appStructure) : model.appStructure != null) {
            return false;
        }

        if (settings != null ? !settings.equals(model.settings) : model.settings != null) {
            return false;
        }

        return !(navigator != null ? !navigator.equals(model.navigator) : model.navigator != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always contribute zero
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // The four field terms mirror equals; with all four null the result is super.hashCode()
        // multiplied by 31 eight times, wrapping in int arithmetic.
        result = 31 * result + (contents != null ? contents.hashCode() : 0);
        result = 31 * result + (appStructure != null ? appStructure.hashCode() : 0);
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        result = 31 * result + (navigator != null ? navigator.hashCode() : 0);
        return result;
    }

    /**
     * Prints contents as parent, appStructure as structure, settings as configuration and
     * navigator as urlObserver, then appends the base model's string.
     */
    @Override
    public String toString() {
        return "SearchModel_{" +
                "parent=" + contents +
                ", structure=" + appStructure +
                ", configuration=" + settings +
                ", urlObserver=" + navigator +
                "}" + super.toString();
    }

    /**
     * Reaches SearchModel's handler through super rather than this class's overloads.
     */
    public void bindWithPositions(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    public void bindPosition(int visibilityState, Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    /**
     * Epoxy inflates this layout unless another is set on the model.
     */
    @Override
    protected int getDefaultLayout() { return R.layout.cell_search; }

    public void throwChangedDuringBind(Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void throwChangedBeforeBind(EpoxyViewHolder viewHolder, Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Each new cell view gets its own empty Holder.
     */
    @Override
    protected Holder createNewHolder(ViewParent parent) {
        return new Holder();
    }
}
