/*
 * Configures an Epoxy list model for a remote button cell. Setters store the button, its parent
 * contents, a click listener and a selected flag in fields of RemoteButtonModel, and setLang sets
 * the model id. After addTo snapshots the hashCode, handlePreBind and handlePostBind recheck it
 * around binding, so setters belong before addTo. equals and hashCode span five fields, label
 * included.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

/**
 * Epoxy model for {@link RemoteButtonModel}; every setter records the mutation before storing the value.
 */
public class RemoteButtonModelBuilder extends RemoteButtonModel
    implements com.airbnb.epoxy.GeneratedModel {

    /**
     * The listener takes part in equals and hashCode, so passing a new listener object on each
     * build makes the model differ from the last one and triggers a rebind.
     */
    public RemoteButtonModelBuilder setButtonClickListener(
        View.OnClickListener buttonClickListener) {
        onMutation();
        this.clickListener = buttonClickListener;
        return this;
    }

    /**
     * Returns a fresh, empty Holder; parent is not used.
     */
    @Override
    protected RemoteButtonModel.Holder createNewHolder(ViewParent parent) {
        return new RemoteButtonModel.Holder();
    }

    /**
     * Post-bind check: under debug validation, a hashCode that differs from the addTo snapshot
     * throws this message.
     */
    public void throwChangedDuringBind(RemoteButtonModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Pre-bind check with the same comparison; it points at setters called after addTo. Both
     * holder arguments go unread.
     */
    public void throwChangedBeforeBind(EpoxyViewHolder viewHolder,
                                       RemoteButtonModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public RemoteButtonModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    // Sets the model id from a key.
    public RemoteButtonModelBuilder setLang(CharSequence lang) {
        // Epoxy's id(CharSequence) hashes the text to a 64-bit id, so equal text gives equal ids.
        super.id(lang);
        return this;
    }

    /**
     * A changed flag alters equals and hashCode, so the cell is rebound to show the new selection
     * state.
     */
    public RemoteButtonModelBuilder setSelected(boolean isSelected) {
        onMutation();
        this.selected = isSelected;
        return this;
    }

    @Override
    public void handlePostBind(Object obj, int position) {
        throwChangedDuringBind((RemoteButtonModel.Holder) obj, position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
        RemoteButtonModel.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int position) {
        throwChangedBeforeBind(viewHolder, (RemoteButtonModel.Holder) obj, position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, RemoteButtonModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    public RemoteButtonModelBuilder setParent(TypedContents parent) {
        onMutation();
        this.contents = parent;
        return this;
    }

    public RemoteButtonModelBuilder setRemoteButton(RemoteButton remoteButton) {
        onMutation();
        this.button = remoteButton;
        return this;
    }

    @Override
    public void unbind(RemoteButtonModel.Holder holder) {
        super.unbind(holder);
    }

    /**
     * Equal only to another RemoteButtonModelBuilder with matching superclass state and five
     * matching fields, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RemoteButtonModelBuilder)) return false;
        if (!super.equals(o)) return false;
        RemoteButtonModelBuilder that = (RemoteButtonModelBuilder) o;
        if (button != null ? !button.equals(that.button) : that.button != null) {
            return false;
        }
        if (contents != null ? !contents.equals(that.contents) : that.contents != null) {
            return false;
        }
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
            return false;
        }
        if (selected != that.selected) {
            return false;
        }
        if (label != null ? !label.equals(that.label) : that.label != null) {
            return false;
        }
        return true;
    }

    /**
     * Registers through super.addTo first, then addWithDebugValidation snapshots the hashCode that
     * the bind checks compare against.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    /**
     * Scales the superclass hash by 31^4 through the zero terms, then mixes in the five fields of
     * equals, each after a multiply by 31.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (button != null ? button.hashCode() : 0);
        result = 31 * result + (contents != null ? contents.hashCode() : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    /**
     * Epoxy inflates the remote button layout unless another layout is set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.cell_remote_button;
    }

    /**
     * Fields print under setter names: clickListener as buttonClickListener, selected as
     * isSelected and label as lang.
     */
    @Override
    public String toString() {
        return "RemoteButtonModel_{"
                + "remoteButton=" + button
                + ", parent=" + contents
                + ", buttonClickListener=" + clickListener
                + ", isSelected=" + selected
                + ", lang=" + label
                + "}"
                + super.toString();
    }
}
