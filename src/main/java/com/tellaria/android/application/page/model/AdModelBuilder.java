/*
 * Epoxy model class for an ad cell built on AdModel. Its setters store the mpu, observer and style
 * after calling onMutation, and Epoxy's bind hooks run the has-not-changed checks. The visibility
 * and unbind callbacks are cast to AdModel.Holder and handed to AdModel. equals and hashCode cover
 * the same three fields so Epoxy's diffing can tell when the ad cell needs rebinding, and the cell
 * inflates R.layout.cell_ad.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.DfpMpu;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.express.R;

import reactive.UrlObserver;

public class AdModelBuilder extends AdModel implements GeneratedModel {
    public AdModelBuilder() {
        super();
    }

    /**
     * Each setter calls onMutation() before writing its field, so Epoxy can flag changes made
     * after the model was added to a controller, and returns this for chaining; setAdsObserver
     * writes the dispatcher field.
     */
    public AdModelBuilder setAdsObserver(UrlObserver observer) {
        onMutation();
        this.dispatcher = observer;
        return this;
    }

    /**
     * Overridden only to return the builder type, keeping id(...) usable in a setter chain.
     */
    @Override
    public AdModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    public AdModelBuilder setMpu(DfpMpu mpu) {
        onMutation();
        this.mpu = mpu;
        return this;
    }

    public AdModelBuilder setStyle(Style style) {
        onMutation();
        this.style = style;
        return this;
    }

    @Override
    public void handlePostBind(Object holder, int position) {
        throwChangedDuringBind((Holder)holder, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object holder, int position) {
        throwChangedBeforeBind(viewHolder, (Holder)holder, position);
    }

    /**
     * Epoxy passes the holder as Object or EpoxyHolder; both overloads cast it to Holder and go
     * through bindWithPositions.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object holder) {
        bindWithPositions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Holder)holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object holder) {
        // Both visibility overloads go through changeVisibility, which only forwards to AdModel.
        changeVisibility(visibilityState, (Holder)holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EpoxyHolder holder) {
        bindWithPositions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Holder)holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, EpoxyHolder holder) {
        changeVisibility(visibilityState, (Holder)holder);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(Object holder) {
        // Forwards to unbindHolder, which in turn only calls AdModel's version.
        unbindHolder((Holder)holder);
    }

    /**
     * Equal only to another AdModelBuilder that passes the base comparison and has matching mpu,
     * dispatcher and style; two nulls count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof AdModelBuilder)) return false;
        if (!super.equals(o)) return false;

        // The instanceof check above already matched the subclass, so viewing it as AdModel cannot
        // fail.
        AdModel model = (AdModel) o;

        if (mpu != null ? !mpu.equals(model.mpu) : model.mpu != null) {
            return false;
        }
        if (dispatcher != null ? !dispatcher.equals(model.dispatcher) : model.dispatcher != null) {
            return false;
        }
        return !(style != null ? !style.equals(model.style) : model.style != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four slots that always contribute zero
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        // These three terms follow the fields equals compares, so equal models hash alike; with
        // all three null the result is super.hashCode() times 31 to the seventh power, wrapping in
        // int arithmetic.
        result = 31 * result + (mpu != null ? mpu.hashCode() : 0);
        result = 31 * result + (dispatcher != null ? dispatcher.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        return result;
    }

    /**
     * Labels differ from field names: dispatcher prints as adsObserver and style as parentStyle,
     * and the base model's own string follows the closing brace.
     */
    @Override
    public String toString() {
        return "AdModel_{" +
                "mpu=" + mpu +
                ", adsObserver=" + dispatcher +
                ", parentStyle=" + style +
                "}" + super.toString();
    }

    /**
     * Calls through super so AdModel's handler receives the metrics rather than this class's
     * overloads.
     */
    public void bindWithPositions(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    /**
     * Epoxy inflates this layout for the model unless a different one is set.
     */
    @Override
    protected int getDefaultLayout() { return R.layout.cell_ad; }

    public void throwChangedDuringBind(Holder holder, int position) {
        // Both checks report through validateStateHasNotChangedSinceAdded with a fixed message and
        // the position; the holder and view holder are not used.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void throwChangedBeforeBind(EpoxyViewHolder viewHolder, Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    protected Holder createNewHolder(ViewParent parent) {
        return new Holder();
    }

    @Override
    public void changeVisibility(int visibilityState, Holder holder) {
        super.changeVisibility(visibilityState, holder);
    }

    @Override
    public void unbindHolder(Holder holder) {
        super.unbindHolder(holder);
    }
}
