/*
 * Configures an Epoxy title cell from one field, contents, set through a chained setter that calls
 * onMutation before storing. addTo adds the model and then records its state for
 * validateStateHasNotChangedSinceAdded, which the pre-bind and post-bind hooks call with the
 * adapter position. equals and hashCode cover contents on top of the superclass result. The
 * untyped callbacks cast the holder to RemoteTitleModel.Holder, so any other holder type throws
 * ClassCastException.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

public class RemoteTitleCellModel extends RemoteTitleModel implements com.airbnb.epoxy.GeneratedModel {
    /**
     * Both visibility overloads, Object and EpoxyHolder, end in dispatchVisibilityChanged, which
     * hands the event to the superclass with the typed holder.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        dispatchVisibilityChanged(percentVisibleHeight,percentVisibleWidth,visibleHeight,visibleWidth,(RemoteTitleModel.Holder) object);
    }

    /**
     * Visibility state follows the same routing.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        dispatchVisibilityStateChanged(visibilityState,(RemoteTitleModel.Holder) object);
    }

    /**
     * unbind(Object) goes through unbindHolder, which only calls super.unbind.
     */
    @Override
    public void unbind(Object object) {
        unbindHolder((RemoteTitleModel.Holder) object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, com.airbnb.epoxy.EpoxyHolder holder) {
        dispatchVisibilityChanged(percentVisibleHeight,percentVisibleWidth,visibleHeight,visibleWidth, (RemoteTitleModel.Holder) holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, com.airbnb.epoxy.EpoxyHolder holder) {
        dispatchVisibilityStateChanged(visibilityState,(RemoteTitleModel.Holder) holder);
    }

    /**
     * Holder resolves to RemoteTitleModel.Holder; each view gets a new empty one, and the parent
     * is unused.
     */
    @Override
    protected Holder createNewHolder(ViewParent parent) {
        return new Holder();
    }

    /**
     * Only the position is passed to validateStateHasNotChangedSinceAdded. The holder is ignored.
     */
    public void reportChangeDuringBind(Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);
    }

    /**
     * Called from handlePreBind, with a message that names the interval between addTo and bind.
     */
    public void reportChangeBeforeBind(EpoxyViewHolder viewHolder, Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);
    }

    /**
     * Both id overloads return RemoteTitleCellModel, so they can start a setter chain.
     */
    @Override
    public RemoteTitleCellModel id(long id) {
        super.id(id);
        return this;
    }

    public RemoteTitleCellModel id(CharSequence key) {
        super.id(key);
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


    /**
     * After bind, a state different from the one recorded at addTo raises an error.
     */
    @Override
    public void handlePostBind(Object object, int position) {
        reportChangeDuringBind((RemoteTitleModel.Holder) object,position);
    }

    public void dispatchVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight,percentVisibleWidth,visibleHeight,visibleWidth,holder);
    }

    public void dispatchVisibilityStateChanged(int visibilityState, Holder holder) {
        super.onVisibilityStateChanged(visibilityState,holder);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object object, int position) {
        reportChangeBeforeBind(viewHolder,(RemoteTitleModel.Holder) object,position);
    }

    public void unbindHolder(Holder holder) {
        super.unbind(holder);
    }

    /**
     * Equal only to another RemoteTitleCellModel whose superclass state and contents match; two
     * null contents count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RemoteTitleCellModel)) {
            return false;
        }
        if (!super.equals(o)) return false;
        RemoteTitleCellModel that = (RemoteTitleCellModel) o;
        if ((contents != null ? !contents.equals(that.contents) : that.contents != null))
            return false;
        return true;
    }

    /**
     * super.addTo must come first so the model is in the controller before addWithDebugValidation
     * records its state.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * With contents null, the result is super.hashCode() times 31 to the fifth power; a non-null
     * contents adds its hash at the last step.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // four always-empty listener slots
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (contents != null ? contents.hashCode():0);
        return result;
    }

    /**
     * Epoxy inflates this layout unless another one is set on the model.
     */
    @Override
    protected int  getDefaultLayout() {
        return R.layout.cell_remote_title;
    }

    /**
     * The label parent prints the contents field.
     */
    @Override
    public String toString() {
        return "RemoteTitleModel_{"+"parent="+contents+"}"+super.toString();
    }
}
