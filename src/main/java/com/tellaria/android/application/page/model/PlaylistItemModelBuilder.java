/*
 * Configures an Epoxy list model for a playlist entry card. Chained setters write the item, its
 * parent, style, two observers, the selected item, an image URL builder and the app structure into
 * fields inherited from PlaylistItemModel. All setting must happen before addTo, which records the
 * model's hashCode, and handlePreBind and handlePostBind compare against that record around
 * binding. equals and hashCode span the same fields, so they feed both Epoxy's diffing and that
 * check.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import app.playback.ImageUrlBuilder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import reactive.UrlObserver;

/**
 * Epoxy model for {@link PlaylistItemModel}; every setter records the mutation before storing the value.
 */
public class PlaylistItemModelBuilder extends PlaylistItemModel
    implements com.airbnb.epoxy.GeneratedModel {

    /**
     * Returns an empty Holder for each new view; the parent view is not consulted.
     */
    @Override
    protected PlaylistItemModel.Holder createNewHolder(ViewParent parent) {
        return new PlaylistItemModel.Holder();
    }

    /**
     * Called from handlePostBind. With debug validation on, it throws this message if the hashCode
     * no longer matches the one taken in addTo, which means a setter ran during bind.
     */
    public void throwChangedDuringBind(PlaylistItemModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * The same check runs before binding. It catches setters called after addTo but before the
     * view is bound. viewHolder and holder are not used.
     */
    public void throwChangedBeforeBind(EpoxyViewHolder viewHolder,
                                       PlaylistItemModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Epoxy passes the holder as Object, so it is cast here; a holder of another model type would
     * throw ClassCastException.
     */
    @Override
    public void handlePostBind(Object obj, int position) {
        throwChangedDuringBind((PlaylistItemModel.Holder) obj, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int position) {
        throwChangedBeforeBind(viewHolder, (PlaylistItemModel.Holder) obj, position);
    }

    /**
     * Overridden only so id returns this builder and can start a setter chain.
     */
    @Override
    public PlaylistItemModelBuilder id(long id) {
        super.id(id);
        return this;
    }

    /**
     * onMutation comes before the write so that Epoxy can refuse changes to a model that is
     * already added to a controller.
     */
    public PlaylistItemModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrlBuilder) {
        onMutation();
        this.urlResolver = imageUrlBuilder;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
        PlaylistItemModel.Holder holder) {
        // Forwards to the superclass with the Holder type fixed.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PlaylistItemModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    public PlaylistItemModelBuilder setParent(TypedContents parent) {
        onMutation();
        this.contents = parent;
        return this;
    }

    public PlaylistItemModelBuilder setPlaylistItem(PlaylistItem item) {
        onMutation();
        this.item = item;
        return this;
    }

    /**
     * Equal only to another PlaylistItemModelBuilder whose superclass state and all nine fields
     * below match, with null matching only null. Epoxy's diffing relies on this to decide whether
     * a model with an unchanged id is rebound.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlaylistItemModelBuilder)) return false;
        if (!super.equals(o)) return false;
        PlaylistItemModelBuilder that = (PlaylistItemModelBuilder) o;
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
        if (hideImages != that.hideImages) {
            return false;
        }
        if (urlResolver != null ? !urlResolver.equals(that.urlResolver) : that.urlResolver != null) {
            return false;
        }
        if (playingItem != null ? !playingItem.equals(that.playingItem) : that.playingItem != null) {
            return false;
        }
        if (appStructure != null ? !appStructure.equals(that.appStructure) : that.appStructure != null) {
            return false;
        }
        return true;
    }

    /**
     * Order matters: super.addTo places the model in the controller, then addWithDebugValidation
     * records the hashCode that the bind checks compare with.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController holder) {
        super.addTo(holder);
        addWithDebugValidation(holder);
    }

    public PlaylistItemModelBuilder setPlaylistItemObserver(UrlObserver playlistItemObserver) {
        onMutation();
        this.tracker = playlistItemObserver;
        return this;
    }

    /**
     * A different selected item changes equals and hashCode, so Epoxy rebinds the cell.
     */
    public PlaylistItemModelBuilder setPlaylistItemSelected(PlaylistItem playlistItemSelected) {
        onMutation();
        this.playingItem = playlistItemSelected;
        return this;
    }

    /**
     * Kept as navigator, while setPlaylistItemObserver keeps its observer as tracker.
     */
    public PlaylistItemModelBuilder setPlaylistItemSelectedObserver(UrlObserver playlistItemSelectedObserver) {
        onMutation();
        this.navigator = playlistItemSelectedObserver;
        return this;
    }

    /**
     * Each step multiplies by 31 and adds a term. The four zero terms only scale, so a superclass
     * hash h reaches h·31^4 before the first field, and a null field adds 0.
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
        // true adds 1, false adds 0.
        result = 31 * result + (hideImages ? 1 : 0);
        result = 31 * result + (urlResolver != null ? urlResolver.hashCode() : 0);
        result = 31 * result + (playingItem != null ? playingItem.hashCode() : 0);
        result = 31 * result + (appStructure != null ? appStructure.hashCode() : 0);
        return result;
    }

    public PlaylistItemModelBuilder setStructure(AppStructure structure) {
        onMutation();
        this.appStructure = structure;
        return this;
    }

    public PlaylistItemModelBuilder setStyle(Style style) {
        onMutation();
        this.style = style;
        return this;
    }

    @Override
    public void unbind(PlaylistItemModel.Holder holder) {
        super.unbind(holder);
    }

    /**
     * Epoxy inflates this layout when no other layout has been set on the model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.cell_card_simple;
    }

    /**
     * Labels follow setter names, so tracker prints as playlistItemObserver and urlResolver as
     * imageUrlBuilder.
     */
    @Override
    public String toString() {
        return "PlaylistItemModel_{"
                + "playlistItem=" + item
                + ", parent=" + contents
                + ", style=" + style
                + ", playlistItemSelectedObserver=" + navigator
                + ", playlistItemObserver=" + tracker
                + ", dataSavingEnabled=" + hideImages
                + ", imageUrlBuilder=" + urlResolver
                + ", playlistItemSelected=" + playingItem
                + ", structure=" + appStructure
                + "}"
                + super.toString();
    }
}
