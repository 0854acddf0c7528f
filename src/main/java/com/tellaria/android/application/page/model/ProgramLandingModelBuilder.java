/*
 * Configures an Epoxy list model for a program landing cell, with setters that fill six fields of
 * ProgramLandingModel. addTo registers the model and snapshots its hashCode, which handlePreBind
 * and handlePostBind check again around binding, so all setters must run before addTo. equals and
 * hashCode use the same six fields, hideImages among them.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import app.playback.ImageUrlBuilder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import reactive.UrlObserver;

/**
 * Epoxy model for {@link ProgramLandingModel}; every setter records the mutation before storing the value.
 */
public class ProgramLandingModelBuilder extends ProgramLandingModel
    implements com.airbnb.epoxy.GeneratedModel {

    /**
     * The contents arrive through setContent and are stored as contents; onMutation runs first so
     * that a change after addTo can be refused.
     */
    public ProgramLandingModelBuilder setContent(TypedContents content) {
        onMutation();
        this.contents = content;
        return this;
    }

    /**
     * A new, empty Holder per call; the parent view plays no part.
     */
    @Override
    protected ProgramLandingModel.Holder createNewHolder(ViewParent parent) {
        return new ProgramLandingModel.Holder();
    }

    /**
     * With debug validation on, throws this message if the hashCode has moved since addTo, which
     * means a setter ran while binding. holder is unused.
     */
    public void throwChangedDuringBind(ProgramLandingModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Casts Epoxy's Object holder before the post-bind check; a holder of another type throws
     * ClassCastException.
     */
    @Override
    public void handlePostBind(Object obj, int position) {
        throwChangedDuringBind((ProgramLandingModel.Holder) obj, position);
    }

    /**
     * Same check before bind; a mismatch here means a setter ran between addTo and binding.
     */
    public void throwChangedBeforeBind(EpoxyViewHolder viewHolder,
                                       ProgramLandingModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int position) {
        throwChangedBeforeBind(viewHolder, (ProgramLandingModel.Holder) obj, position);
    }

    @Override
    public ProgramLandingModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    public ProgramLandingModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrlBuilder) {
        onMutation();
        this.urlResolver = imageUrlBuilder;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
        ProgramLandingModel.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ProgramLandingModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    /**
     * Equal only to another ProgramLandingModelBuilder whose superclass state and six fields
     * match, with null matching only null; a mismatch makes Epoxy rebind the cell.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProgramLandingModelBuilder)) return false;
        if (!super.equals(o)) return false;
        ProgramLandingModelBuilder that = (ProgramLandingModelBuilder) o;
        if (contents != null ? !contents.equals(that.contents) : that.contents != null) {
            return false;
        }
        if (urlResolver != null ? !urlResolver.equals(that.urlResolver) : that.urlResolver != null) {
            return false;
        }
        if (style != null ? !style.equals(that.style) : that.style != null) {
            return false;
        }
        if (navigator != null ? !navigator.equals(that.navigator) : that.navigator != null) {
            return false;
        }
        if (appStructure != null ? !appStructure.equals(that.appStructure) : that.appStructure != null) {
            return false;
        }
        if (hideImages != that.hideImages) {
            return false;
        }
        return true;
    }

    /**
     * super.addTo runs first so the model is registered before addWithDebugValidation records the
     * hashCode that later checks compare with.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    public ProgramLandingModelBuilder setStructure(AppStructure structure) {
        onMutation();
        this.appStructure = structure;
        return this;
    }

    @Override
    public void unbind(ProgramLandingModel.Holder holder) {
        super.unbind(holder);
    }

    public ProgramLandingModelBuilder setUrlObserver(UrlObserver urlObserver) {
        onMutation();
        this.navigator = urlObserver;
        return this;
    }

    /**
     * Starts from the superclass hash and multiplies by 31 before each term; the four zero terms
     * only scale, and a null field adds 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (contents != null ? contents.hashCode() : 0);
        result = 31 * result + (urlResolver != null ? urlResolver.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        result = 31 * result + (navigator != null ? navigator.hashCode() : 0);
        result = 31 * result + (appStructure != null ? appStructure.hashCode() : 0);
        // With all else equal, hideImages true yields a hash exactly 1 above false, since this is
        // the last step.
        result = 31 * result + (hideImages ? 1 : 0);
        return result;
    }

    /**
     * Epoxy inflates the landing layout unless another layout was set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.cell_program_landing;
    }

    /**
     * Labels follow the setter names, for example urlResolver prints as imageUrlBuilder; the
     * superclass text follows the brace.
     */
    @Override
    public String toString() {
        return "ProgramLandingModel_{"
                + "content=" + contents
                + ", imageUrlBuilder=" + urlResolver
                + ", style=" + style
                + ", urlObserver=" + navigator
                + ", structure=" + appStructure
                + ", dataSavingEnabled=" + hideImages
                + "}"
                + super.toString();
    }
}
