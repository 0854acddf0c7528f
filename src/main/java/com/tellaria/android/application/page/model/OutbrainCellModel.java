/*
 * Epoxy model for the cell_outbrain row, holding a parent TypedContents, an Outbrain value, an
 * AppStructure and a UrlObserver in OutbrainModel fields. setParent writes the contents field and
 * setOutbrainObserver writes modelSink. Each setter calls onMutation first so that edits after
 * addTo can be caught. addTo records the hash, and handlePreBind and handlePostBind recompare it,
 * while equals and hashCode combine the same four fields in the same order for Epoxy's diffing.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.Outbrain;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import reactive.UrlObserver;

public class OutbrainCellModel extends OutbrainModel implements GeneratedModel<OutbrainModel.Holder> {

    /**
     * Pass-through callbacks typed to OutbrainModel.Holder.
     */
    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final OutbrainModel.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }
    
    @Override
    public void onVisibilityStateChanged(final int visibilityState, final OutbrainModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void unbind(final OutbrainModel.Holder holder) {
        super.unbind(holder);
    }

    @Override
    protected OutbrainModel.Holder createNewHolder(final ViewParent parent) {
        // Returns a new empty Holder on each call; parent is not used.
        return new OutbrainModel.Holder();
    }
    
    @Override
    public void handlePostBind(final OutbrainModel.Holder holder, final int position) {
        // Throws through debug validation if a setter ran during the bind and changed the hash.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final OutbrainModel.Holder holder, final int position) {
        // Catches changes made between addTo and binding by comparing against the add-time hash.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    
    @Override
    public boolean equals(final Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof OutbrainCellModel)) {
            return false;
        }
        if(!super.equals(other)) {
            return false;
        }
        // The cast goes to the base type because the compared fields are declared in
        // OutbrainModel.
        final OutbrainModel outbrainModel = (OutbrainCellModel)other;
        if((super.contents != null) ? !super.contents.equals(outbrainModel.contents) : (outbrainModel.contents != null)) {
            return false;
        }
        if((super.outbrain != null) ? !super.outbrain.equals(outbrainModel.outbrain) : (outbrainModel.outbrain != null)) {
            return false;
        }
        if((super.appStructure != null) ? !super.appStructure.equals(outbrainModel.appStructure) : (outbrainModel.appStructure != null)) {
            return false;
        }
        final UrlObserver modelSink = super.modelSink;
        final UrlObserver modelSink2 = outbrainModel.modelSink;

        // Unless UrlObserver overrides equals, this is reference identity, so a new observer on
        // each build makes the model differ.
        return (modelSink != null) ? modelSink.equals(modelSink2) : (modelSink2 == null);
    }
    
    @Override
    public void addTo(final EpoxyController controller) {
        super.addTo(controller);
        // Records the hash that the pre- and post-bind checks compare against.
        super.addWithDebugValidation(controller);
    }
    
    @Override
    public OutbrainCellModel id(final long id) {
        // Overrides id only to return OutbrainCellModel for chaining.
        super.id(id);
        return this;
    }
    
    @Override
    public int hashCode() {
        // four always-empty slots come before the attribute hashes
        final int result = super.hashCode() * 31 * 31 * 31 * 31;
        final int n = 31;
        // Combines contents and then outbrain onto the scaled base hash, with each null adding 0.
        final int hashCode = (result * n + ((super.contents != null) ? super.contents.hashCode() : 0)) * n + ((super.outbrain != null) ? super.outbrain.hashCode() : 0);
        final int appStructure = (super.appStructure != null) ? super.appStructure.hashCode() : 0;
        // n2 already applies the final multiply by 31, so only modelSink's hash is added after it.
        // Example: with all four fields null, a base hash h becomes h × 31^8.
        final int n2 = (hashCode * n + appStructure) * n;
        int hashCode2;
        if(super.modelSink != null) {
            hashCode2 = super.modelSink.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return n2 + hashCode2;
    }
    
    public OutbrainCellModel setOutbrain(final Outbrain outbrain) {
        // onMutation runs before the write so that edits after adding can be rejected.
        this.onMutation();
        super.outbrain = outbrain;
        return this;
    }
    
    public OutbrainCellModel setOutbrainObserver(final UrlObserver modelSink) {
        // Stores into modelSink, which toString prints as outbrainObserver.
        this.onMutation();
        super.modelSink = modelSink;
        return this;
    }
    
    public OutbrainCellModel setParent(final TypedContents contents) {
        // Stores into contents, which toString prints as parent.
        this.onMutation();
        super.contents = contents;
        return this;
    }
    
    @Override
    protected int getDefaultLayout() {
        // The layout Epoxy inflates for this model when no other layout is set.
        return R.layout.cell_outbrain;
    }
    
    public OutbrainCellModel setStructure(final AppStructure structure) {
        this.onMutation();
        super.appStructure = structure;
        return this;
    }
    
    @Override
    public String toString() {
        // Lists the four attributes under the setter-style labels, then appends the base toString.
        return "OutbrainModel_{parent=" + super.contents + ", outbrain=" + super.outbrain + ", structure=" + super.appStructure + ", outbrainObserver=" + super.modelSink + "}" + super.toString();
    }

}
