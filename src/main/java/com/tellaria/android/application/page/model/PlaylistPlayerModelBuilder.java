/*
 * Configures an Epoxy list model for the playlist player cell. Its setters write the item, parent,
 * style, app structure and two observers into fields of PlaylistPlayerModel. Setting must finish
 * before addTo registers the model and records its hashCode, because handlePreBind and
 * handlePostBind recheck that value around binding. equals and hashCode cover eight fields, among
 * them the int position and boolean isFirst.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import reactive.UrlObserver;

/**
 * Epoxy model for {@link PlaylistPlayerModel}; every setter records the mutation before storing the value.
 */
public class PlaylistPlayerModelBuilder extends PlaylistPlayerModel
    implements com.airbnb.epoxy.GeneratedModel {

    /**
     * Each call yields a new, empty Holder; the ViewParent argument is ignored.
     */
    @Override
    protected PlaylistPlayerModel.Holder createNewHolder(ViewParent parent) {
        return new PlaylistPlayerModel.Holder();
    }

    /**
     * Post-bind check: with debug validation on, a hashCode that differs from the one recorded in
     * addTo throws this message. The holder is unused.
     */
    public void throwChangedDuringBind(PlaylistPlayerModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void throwChangedBeforeBind(EpoxyViewHolder viewHolder,
                                       PlaylistPlayerModel.Holder holder, int position) {
        // Before bind, this fails under validation if the model changed after addTo. The
        // viewHolder and holder arguments are ignored.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Returns this builder instead of the base model type so chaining continues after id.
     */
    @Override
    public PlaylistPlayerModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
        PlaylistPlayerModel.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    /**
     * The Object holder is cast to PlaylistPlayerModel.Holder before the post-bind check; any
     * other holder type throws ClassCastException.
     */
    @Override
    public void handlePostBind(Object obj, int position) {
        throwChangedDuringBind((PlaylistPlayerModel.Holder) obj, position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PlaylistPlayerModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int position) {
        throwChangedBeforeBind(viewHolder, (PlaylistPlayerModel.Holder) obj, position);
    }

    /**
     * onMutation runs before the field is written so that Epoxy can reject the change once the
     * model sits in a controller.
     */
    public PlaylistPlayerModelBuilder setParent(TypedContents parent) {
        onMutation();
        this.contents = parent;
        return this;
    }

    /**
     * The player observer goes into tracker; setUrlObserver fills navigator instead.
     */
    public PlaylistPlayerModelBuilder setPlayerObserver(UrlObserver playerObserver) {
        onMutation();
        this.tracker = playerObserver;
        return this;
    }

    public PlaylistPlayerModelBuilder setPlaylistItem(PlaylistItem item) {
        onMutation();
        this.item = item;
        return this;
    }

    public PlaylistPlayerModelBuilder setStructure(AppStructure structure) {
        onMutation();
        this.appStructure = structure;
        return this;
    }

    /**
     * Matches only another PlaylistPlayerModelBuilder with equal superclass state and equal values
     * for all eight fields below. Epoxy's diffing uses this to tell whether a kept model needs
     * rebinding.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlaylistPlayerModelBuilder)) return false;
        if (!super.equals(o)) return false;
        PlaylistPlayerModelBuilder that = (PlaylistPlayerModelBuilder) o;
        if (item != null ? !item.equals(that.item) : that.item != null) {
            return false;
        }
        if (contents != null ? !contents.equals(that.contents) : that.contents != null) {
            return false;
        }
        if (style != null ? !style.equals(that.style) : that.style != null) {
            return false;
        }
        if (navigator != null ? !navigator.equals(that.navigator) : that.navigator != null) {
            return false;
        }
        if (tracker != null ? !tracker.equals(that.tracker) : that.tracker != null) {
            return false;
        }
        if (position != that.position) {
            return false;
        }
        if (isFirst != that.isFirst) {
            return false;
        }
        if (appStructure != null ? !appStructure.equals(that.appStructure) : that.appStructure != null) {
            return false;
        }
        return true;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        // super.addTo must come first so the model is in the controller before
        // addWithDebugValidation takes the hashCode snapshot.
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    public PlaylistPlayerModelBuilder setStyle(Style style) {
        onMutation();
        this.style = style;
        return this;
    }

    @Override
    public void unbind(PlaylistPlayerModel.Holder holder) {
        super.unbind(holder);
    }

    public PlaylistPlayerModelBuilder setUrlObserver(UrlObserver urlObserver) {
        onMutation();
        this.navigator = urlObserver;
        return this;
    }

    /**
     * Polynomial hash over the same eight fields as equals. It starts from the superclass hash and
     * scales by 31 at every step, including the four zero terms.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (contents != null ? contents.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        result = 31 * result + (navigator != null ? navigator.hashCode() : 0);
        result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
        // position is added as its raw int. With everything else equal, positions 3 and 4 end up
        // 961 apart, since each of the two later steps multiplies the difference by 31.
        result = 31 * result + position;
        result = 31 * result + (isFirst ? 1 : 0);
        result = 31 * result + (appStructure != null ? appStructure.hashCode() : 0);
        return result;
    }

    /**
     * Epoxy inflates this player layout unless another layout was set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.cell_playlist_player;
    }

    /**
     * Fields print under setter-style labels: navigator as urlObserver and tracker as
     * playerObserver, with the superclass text after the brace.
     */
    @Override
    public String toString() {
        return "PlaylistPlayerModel_{"
                + "playlistItem=" + item
                + ", parent=" + contents
                + ", style=" + style
                + ", urlObserver=" + navigator
                + ", playerObserver=" + tracker
                + ", position=" + position
                + ", dataSavingEnabled=" + isFirst
                + ", structure=" + appStructure
                + "}"
                + super.toString();
    }
}
