/*
 * Configures an Epoxy cell from thirteen fields held by RemoteModel, set through chained setters
 * that each call onMutation first. addTo adds the model to the controller and then calls
 * addWithDebugValidation. The pre-bind and post-bind hooks later call
 * validateStateHasNotChangedSinceAdded with the adapter position, so a change made after adding
 * raises an error. equals and hashCode cover the same thirteen fields on top of the superclass
 * result, and Epoxy compares models by these. The untyped visibility and unbind callbacks cast the
 * holder and forward to typed methods that defer to the superclass.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.offline.OfflineSource;
import app.settings.AppSettings;
import reactive.UrlObserver;
import tracking.Tracker;

/**
 * Model for the cell_remote layout. The Object- and EpoxyHolder-typed overrides below cast the holder to
 * RemoteModel.Holder and pass it to typed methods, so a holder of any other type throws
 * ClassCastException.
 */
public class RemoteCellModel extends RemoteModel implements com.airbnb.epoxy.GeneratedModel {
    /**
     * Both the Object and EpoxyHolder overloads of the visibility callback end in
     * dispatchVisibilityChanged, so a change to visibility handling belongs there or in the
     * superclass.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        dispatchVisibilityChanged(percentVisibleHeight,percentVisibleWidth,visibleHeight,visibleWidth,(RemoteModel.Holder) object);
    }

    /**
     * Both overloads route visibility state the same way, through dispatchVisibilityStateChanged.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        dispatchVisibilityStateChanged(visibilityState,(RemoteModel.Holder) object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, com.airbnb.epoxy.EpoxyHolder holder) {
        dispatchVisibilityChanged(percentVisibleHeight,percentVisibleWidth,visibleHeight,visibleWidth,(RemoteModel.Holder) holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, com.airbnb.epoxy.EpoxyHolder holder) {
        dispatchVisibilityStateChanged(visibilityState,(RemoteModel.Holder) holder);
    }

    /**
     * Runs after Epoxy binds the holder. The check compares the model's current state with the
     * state recorded at addTo.
     */
    @Override
    public void handlePostBind(Object object, int position) {
        reportChangeDuringBind((RemoteModel.Holder) object,position);
    }

    /**
     * Runs before binding and catches state changes made between addTo and bind, such as a field
     * written directly without its setter.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object object, int position) {
        reportChangeBeforeBind(viewHolder,(RemoteModel.Holder) object,position);
    }

    /**
     * Two models are equal only when both are RemoteCellModel, the superclass state matches and
     * each of the thirteen fields matches, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (!(o instanceof RemoteCellModel)) {
            return false;
        }
        if (!super.equals(o)) return false;
        RemoteCellModel that = (RemoteCellModel) o;
        {
            if ((appStructure != null ? !appStructure.equals(that.appStructure) : that.appStructure != null))
                return false;
            if ((sourceRepository != null ? !sourceRepository.equals(that.sourceRepository) : that.sourceRepository != null))
                return false;
            if ((analytics != null ? !analytics.equals(that.analytics) : that.analytics != null))
                return false;
            if ((configProvider != null ? !configProvider.equals(that.configProvider) : that.configProvider != null))
                return false;
            if ((page != null ? !page.equals(that.page) : that.page != null)) return false;
            if ((typedUrl != null ? !typedUrl.equals(that.typedUrl) : that.typedUrl != null))
                return false;
            if ((style != null ? !style.equals(that.style) : that.style != null)) return false;
            if ((onItemClickListener != null ? !onItemClickListener.equals(that.onItemClickListener) : that.onItemClickListener != null))
                return false;
            if ((onNotAvailableClickListener != null ? !onNotAvailableClickListener.equals(that.onNotAvailableClickListener) : that.onNotAvailableClickListener != null))
                return false;
            // position is a primitive int, so it is compared with != rather than equals.
            if ((position != that.position)) return false;
            if ((primaryButton != null ? !primaryButton.equals(that.primaryButton) : that.primaryButton != null))
                return false;
            if ((playerObserver != null ? !playerObserver.equals(that.playerObserver) : that.playerObserver != null))
                return false;
            if ((pipObserver != null ? !pipObserver.equals(that.pipObserver) : that.pipObserver != null)) return false;
            return true;
        }
    }

    /**
     * The order matters: super.addTo puts the model in the controller first, then
     * addWithDebugValidation records its state so the later bind checks have a baseline.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Epoxy calls this when the view is recycled, and the work happens in release.
     */
    @Override
    public void unbind(Object object) {
        release((RemoteModel.Holder) object);
    }

    /**
     * unbind(Object) reaches this after the cast. It adds nothing beyond super.release.
     */
    @Override
    public void release(RemoteModel.Holder holder) {
        super.release(holder);
    }

    /**
     * Each setter calls onMutation() before storing and returns this for chaining. A null value is accepted
     * and equals another null.
     */
    public RemoteCellModel appStructure(AppStructure appStructure){
        onMutation();
        this.appStructure=appStructure;
        return this;
    }

    /**
     * Each step multiplies the running result by 31 and adds one field's hash, with null counting
     * as 0. With every field null and position 0, the result is super.hashCode() times 31 to the
     * 17th power, wrapping on int overflow. It must change whenever equals would, because the bind
     * checks compare it with the value taken at addTo.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        {
            // four always-empty listener slots
            result = 31 * result + 0;
            result = 31 * result + 0;
            result = 31 * result + 0;
            result = 31 * result + 0;
            result = 31 * result + (appStructure != null ? appStructure.hashCode():0);
            result = 31 * result + (sourceRepository != null ? sourceRepository.hashCode():0);
            result = 31 * result + (analytics != null ? analytics.hashCode():0);
            result = 31 * result + (configProvider != null ? configProvider.hashCode():0);
            result = 31 * result + (page != null ? page.hashCode():0);
            result = 31 * result + (typedUrl != null ? typedUrl.hashCode():0);
            result = 31 * result + (style != null ? style.hashCode():0);
            result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode():0);
            result = 31 * result + (onNotAvailableClickListener != null ? onNotAvailableClickListener.hashCode():0);
            // position adds its raw int value, so positions 2 and 3 give results one apart at this
            // step.
            result = 31 * result + position;
            result = 31 * result + (primaryButton != null ? primaryButton.hashCode():0);
            result = 31 * result + (playerObserver != null ? playerObserver.hashCode():0);
            result = 31 * result + (pipObserver != null ? pipObserver.hashCode():0);
        }
        return result;
    }

    public RemoteCellModel onItemClickListener(View.OnClickListener onClickListener){
        onMutation();
        this.onItemClickListener=onClickListener;
        return this;
    }

    public RemoteCellModel primaryButton(RemoteButton button){
        onMutation();
        this.primaryButton=button;
        return this;
    }

    public RemoteCellModel onNotAvailableClickListener(View.OnClickListener onClickListener){
        onMutation();
        this.onNotAvailableClickListener=onClickListener;
        return this;
    }

    /**
     * Epoxy inflates this layout for the model unless another layout is set on it.
     */
    @Override
    protected int  getDefaultLayout() {
        return R.layout.cell_remote;
    }

    public RemoteCellModel configProvider(AppSettings appSettings){
        onMutation();
        this.configProvider=appSettings;
        return this;
    }

    public RemoteCellModel sourceRepository(OfflineSource offlineSource){
        onMutation();
        this.sourceRepository=offlineSource;
        return this;
    }

    public RemoteCellModel page(TypedContents contents){
        onMutation();
        this.page=contents;
        return this;
    }

    /**
     * Creates a new, empty holder for each created view; the parent is not used here.
     */
    @Override
    protected RemoteModel.Holder createNewHolder(ViewParent parent) {
        return new RemoteModel.Holder();
    }

    /**
     * Only the position is passed to validateStateHasNotChangedSinceAdded. The holder argument is
     * ignored here and in reportChangeBeforeBind.
     */
    public void reportChangeDuringBind(RemoteModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);
    }

    /**
     * Performs the same check as reportChangeDuringBind, with a message that names the interval
     * between add and bind.
     */
    public void reportChangeBeforeBind(EpoxyViewHolder viewHolder, RemoteModel.Holder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);
    }

    /**
     * Overridden only to return RemoteCellModel, so id can sit in a setter chain.
     */
    @Override
    public RemoteCellModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Typed end point of both onVisibilityChanged overloads; it passes the event unchanged to the
     * superclass.
     */
    public void dispatchVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RemoteModel.Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight,percentVisibleWidth,visibleHeight,visibleWidth,holder);
    }

    /**
     * Typed end point of both state overloads; it defers to the superclass.
     */
    public void dispatchVisibilityStateChanged(int visibilityState, RemoteModel.Holder holder) {
        super.onVisibilityStateChanged(visibilityState,holder);
    }

    /**
     * The output labels follow other names than the fields, for example analytics prints as
     * tracker and position as cellLayout, so search logs by those labels.
     */
    @Override
    public String toString() {
        return "RemoteModel_{"+"appStructure="+appStructure+", contentClient="+sourceRepository+", tracker="+analytics+", configurationRepository="+configProvider+", contents="+page+", pageUrl="+typedUrl+", style="+style+", buttonClickListener="+onItemClickListener+", buttonWatchClickListener="+onNotAvailableClickListener+", cellLayout="+position+", buttonSelected="+primaryButton+", playerObserver="+playerObserver+", pipObserver="+pipObserver+"}"+super.toString();
    }

    /**
     * Stores into typedUrl; the setter name and the field name differ.
     */
    public RemoteCellModel pageUrl(TypedUrl typedUrl){
        onMutation();
        this.typedUrl=typedUrl;
        return this;
    }
    public RemoteCellModel pipObserver(UrlObserver observer){
        onMutation();
        this.pipObserver=observer;
        return this;
    }
    public RemoteCellModel playerObserver(UrlObserver observer){
        onMutation();
        this.playerObserver=observer;
        return this;
    }

    public RemoteCellModel style(Style style){
        onMutation();
        this.style=style;
        return this;
    }

    /**
     * Stores into analytics, not into a field named tracker.
     */
    public RemoteCellModel tracker(Tracker tracker){
        onMutation();
        this.analytics=tracker;
        return this;
    }

}
