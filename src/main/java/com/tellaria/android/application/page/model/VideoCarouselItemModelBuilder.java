/*
 * Holds the state for one video carousel item cell, drawn by default with cell_video_carousel_item
 * and built around a PlaylistItem. The setters call onMutation and store into
 * VideoCarouselItemModel fields whose names differ from the setter names: setUrlObserver fills
 * clickConsumer, setImageUrlBuilder fills imageResolver, setTracker fills analytics and
 * setStandalone fills trackingEnabled. addTo registers the model and records its state, so
 * handlePreBind and handlePostBind can reject changes made after that point. equals compares five
 * fields, and hashCode hashes the same five plus one fixed term.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.express.R;

import reactive.UrlObserver;

import app.playback.ImageUrlBuilder;

import tracking.Tracker;

public class VideoCarouselItemModelBuilder extends VideoCarouselItemModel
    implements com.airbnb.epoxy.GeneratedModel<VideoCarouselItemModel.Holder> {

  public VideoCarouselItemModelBuilder() {
    super();
  }

  @Override
  protected VideoCarouselItemModel.Holder createNewHolder(ViewParent parent) {
    return new VideoCarouselItemModel.Holder();
  }

  @Override
  public void handlePostBind(VideoCarouselItemModel.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder owner, VideoCarouselItemModel.Holder holder,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public VideoCarouselItemModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  public VideoCarouselItemModelBuilder setIdString(java.lang.CharSequence idString) {
    super.id(idString);
    return this;
  }

  public VideoCarouselItemModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrlBuilder) {
    onMutation();
    super.imageResolver = imageUrlBuilder;
    return this;
  }

  public VideoCarouselItemModelBuilder setStandalone(Boolean isStandalone) {
    onMutation();
    // The argument is stored as trackingEnabled and printed as isStandalone. Being a Boolean it
    // may be null, which hashes as 0 and matches only another null.
    super.trackingEnabled = isStandalone;
    return this;
  }

  public VideoCarouselItemModelBuilder setItem(PlaylistItem item) {
    onMutation();
    // equals compares the item with PlaylistItem's own equals, so a new but equal item leaves the
    // model unchanged for the diff.
    super.item = item;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, VideoCarouselItemModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof VideoCarouselItemModelBuilder)) return false;
    if (!super.equals(o)) return false;
    VideoCarouselItemModelBuilder that = (VideoCarouselItemModelBuilder) o;
    if (item != null ? !item.equals(that.item) : that.item != null) return false;
    // clickConsumer, imageResolver and analytics all take part in equality, so different instances
    // of them on each build make the models differ unless their own equals says they match.
    if (clickConsumer != null ? !clickConsumer.equals(that.clickConsumer) : that.clickConsumer != null) return false;
    if (imageResolver != null ? !imageResolver.equals(that.imageResolver) : that.imageResolver != null) return false;
    if (analytics != null ? !analytics.equals(that.analytics) : that.analytics != null) return false;
    if (trackingEnabled != null ? !trackingEnabled.equals(that.trackingEnabled) : that.trackingEnabled != null) return false;
    return true;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, VideoCarouselItemModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public VideoCarouselItemModelBuilder setTracker(Tracker tracker) {
    onMutation();
    // Stored in analytics, and part of equals and hashCode like the other collaborators.
    super.analytics = tracker;
    return this;
  }

  @Override
  public void unbind(VideoCarouselItemModel.Holder object) {
    super.unbind(object);
  }

  @Override
  public int hashCode() {
    // Worked example: with h = super.hashCode() and every field null, the ten steps give h *
    // 31^10. A non-null item with hash i adds i * 31^5, since five more terms follow it, with int
    // overflow wrapping.
    int result = super.hashCode();
    // constant zero terms that keep the hash layout
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (clickConsumer != null ? clickConsumer.hashCode() : 0);
    result = 31 * result + (imageResolver != null ? imageResolver.hashCode() : 0);
    result = 31 * result + 0; // listener, always null
    result = 31 * result + (analytics != null ? analytics.hashCode() : 0);
    result = 31 * result + (trackingEnabled != null ? trackingEnabled.hashCode() : 0);
    return result;
  }

  public VideoCarouselItemModelBuilder setUrlObserver(UrlObserver urlObserver) {
    onMutation();
    // The observer is kept in clickConsumer and printed as urlObserver.
    super.clickConsumer = urlObserver;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.cell_video_carousel_item;
  }

  @Override
  public String toString() {
    // listener is written as the literal null, and the other labels follow the setter names rather
    // than the field names.
    return "VideoCarouselItemModel_{"
        + "item=" + item
        + ", urlObserver=" + clickConsumer
        + ", imageUrlBuilder=" + imageResolver
        + ", listener=" + null
        + ", tracker=" + analytics
        + ", isStandalone=" + trackingEnabled
        + "}"
        + super.toString();
  }
}
