package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

/**
 * Model for the cell_remote_title layout. It uses the same cast-and-forward pattern as
 * RemoteCellModel, so a holder of another type throws ClassCastException.
 */
public class RemoteTitleCellModel extends RemoteTitleModel implements com.airbnb.epoxy.GeneratedModel {
    @Override
    public void onVisibilityChanged(float p0, float p1, int p2, int p3, Object p4) {
        dispatchVisibilityChanged(p0,p1,p2,p3,(RemoteTitleModel.Holder) p4);
    }

    @Override
    public void onVisibilityStateChanged(int p0, Object p1) {
        dispatchVisibilityStateChanged(p0,(RemoteTitleModel.Holder) p1);
    }

    /**
     * unbind(Object) goes through unbindHolder, which only calls super.unbind.
     */
    @Override
    public void unbind(Object p0) {
        unbindHolder((RemoteTitleModel.Holder) p0);
    }

    @Override
    public void onVisibilityChanged(float p0, float p1, int p2, int p3, com.airbnb.epoxy.EpoxyHolder p4) {
        dispatchVisibilityChanged(p0,p1,p2,p3, (RemoteTitleModel.Holder) p4);
    }

    @Override
    public void onVisibilityStateChanged(int p0, com.airbnb.epoxy.EpoxyHolder p1) {
        dispatchVisibilityStateChanged(p0,(RemoteTitleModel.Holder) p1);
    }

    @Override
    protected Holder createNewHolder(ViewParent p0) {
        return new Holder();
    }

    /**
     * Only the position is passed to validateStateHasNotChangedSinceAdded. The holder is ignored.
     */
    public void reportChangeDuringBind(Holder p0, int p1) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",p1);
    }

    public void reportChangeBeforeBind(EpoxyViewHolder p0, Holder p1, int p2) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",p2);
    }

    @Override
    public RemoteTitleCellModel id(long p0) {
        super.id(p0);
        return this;
    }

    /**
     * Returns this so a CharSequence id can be set mid-chain without losing the subclass type.
     */
    public RemoteTitleCellModel id(CharSequence p0) {
        super.id(p0);
        return this;
    }

    /**
     * Calls onMutation() before storing. A null value is allowed and equals another null.
     */
    public RemoteTitleCellModel contents(TypedContents contents){
        onMutation();
        this.contents=contents;
        return this;
    }


    @Override
    public void handlePostBind(Object p0, int p1) {
        reportChangeDuringBind((RemoteTitleModel.Holder) p0,p1);
    }

    public void dispatchVisibilityChanged(float p0, float p1, int p2, int p3, Holder p4) {
        super.onVisibilityChanged(p0,p1,p2,p3,p4);
    }

    public void dispatchVisibilityStateChanged(int p0, Holder p1) {
        super.onVisibilityStateChanged(p0,p1);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder p0, Object p1, int p2) {
        reportChangeBeforeBind(p0,(RemoteTitleModel.Holder) p1,p2);
    }

    public void unbindHolder(Holder p0) {
        super.unbind(p0);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RemoteTitleCellModel)) {
            return false;
        }
        if (!super.equals(o)) return false;
        RemoteTitleCellModel that = (RemoteTitleCellModel) o;
        // contents is the only field compared beyond super. hashCode mixes in the same field, so
        // keep the two matched.
        if ((contents != null ? !contents.equals(that.contents) : that.contents != null))
            return false;
        return true;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController p0) {
        super.addTo(p0);
        addWithDebugValidation(p0);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four always-empty listener slots
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // After four zero steps, super.hashCode() has been scaled by 31^4 = 923521. A null
        // contents adds 0.
        result = 31 * result + (contents != null ? contents.hashCode():0);
        return result;
    }

    @Override
    protected int  getDefaultLayout() {
        return R.layout.cell_remote_title;
    }

    @Override
    public String toString() {
        // contents prints under the label parent.
        return "RemoteTitleModel_{"+"parent="+contents+"}"+super.toString();
    }
}
