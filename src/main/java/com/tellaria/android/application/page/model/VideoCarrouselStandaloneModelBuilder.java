/*
 * Builds the model for a standalone video carousel cell on top of VideoCarrouselStandaloneModel,
 * holding an image URL builder in imageResolver, the contents, a UrlObserver in clickObserver and
 * a Tracker. The Object and EpoxyHolder forms of each visibility callback cast to Holder and reach
 * the superclass through the bindSuper and visibilityStateChangedSuper helpers, and unbind goes
 * through unbindSuper. addTo registers the model and records its add-time state. equals and
 * hashCode cover the four stored fields plus autoPlay, so changing any of them after addTo makes
 * the pre-bind or post-bind check throw.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import app.playback.ImageUrlBuilder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import tracking.Tracker;

import reactive.UrlObserver;

public class VideoCarrouselStandaloneModelBuilder extends VideoCarrouselStandaloneModel
    implements GeneratedModel {
  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // Each call returns a new Holder, so views never share holder state through this method.
    return new Holder();
  }

  /**
   * Both onVisibilityChanged overloads end in bindSuper, so both entry points bind the same way.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
    bindSuper(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Holder) object);

  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    // Casts to Holder and hands the state code to the superclass through
    // visibilityStateChangedSuper; any other holder type throws ClassCastException.
    visibilityStateChangedSuper(visibilityState, (Holder) object);

  }

  @Override
  public void handlePostBind(Object object, int position) {
    // Runs after binding, so a hash mismatch here means the bind call itself changed the model.
    throwChangedDuringBind((Holder) object, position);

  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, Object object, int position) {
    // Runs before binding, so a mismatch points to a change made between addTo and bind.
    throwChangedBetweenAddAndBind(viewHolder, (Holder) object, position);

  }

  /**
   * Unbinding goes through unbindSuper, which passes straight to super.unbind.
   */
  @Override
  public void unbind(Object object) {
    unbindSuper((Holder) object);

  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EpoxyHolder holder) {
    bindSuper(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Holder) holder);

  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder holder) {
    // Same path as the Object overload, so both callback forms reach the superclass with the same
    // Holder.
    visibilityStateChangedSuper(visibilityState, (Holder) holder);

  }

  public void throwChangedDuringBind(Holder holder, int position) {
// Epoxy compares hashCode() with the value stored at add time and throws with this message and
// position when they differ.
validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);

  }

  public void throwChangedBetweenAddAndBind(EpoxyViewHolder viewHolder, Holder holder, int position) {
validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);

  }

  public void unbindSuper(Holder holder) {
    super.unbind(holder);

  }

  public void bindSuper(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
    // Despite its name, this calls VideoCarrouselStandaloneModel's onVisibilityChanged with the
    // values unchanged.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);

  }

  public void visibilityStateChangedSuper(int visibilityState, Holder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);

  }

  @Override
  public VideoCarrouselStandaloneModelBuilder id(long id) {
    // Returns this so that id can start a setter chain without losing the builder type.
    super.id(id);
    return this;
  }

  /**
   * Each setter calls onMutation() before assigning, while the old value is still in place. This one stores
   * the ImageUrlBuilder in imageResolver. No setter rejects null.
   */
  public VideoCarrouselStandaloneModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrl) {
    onMutation();
    this.imageResolver=imageUrl;

    return this;
  }

  public VideoCarrouselStandaloneModelBuilder setContents(TypedContents content) {
    onMutation();
    this.content=content;

    return this;
  }

  public VideoCarrouselStandaloneModelBuilder setUrlObserver(UrlObserver urlObserver) {
    onMutation();
    // Stored in clickObserver, the field that equals, hashCode and toString read.
    this.clickObserver=urlObserver;

    return this;
  }

  /**
   * The tracker is stored as given, so the tracker's own equals and hashCode decide
   * whether two models match.
   */
  public VideoCarrouselStandaloneModelBuilder setTracker(Tracker tracker) {
    onMutation();
    this.tracker=tracker;

    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy inflates this layout when no other layout has been set on the model.
    return R.layout.cell_video_carrousel_standalone;
  }

  @Override
  public String toString() {
    // The labels follow the setter names: imageUrlBuilder prints imageResolver and urlObserver
    // prints clickObserver.
    return "VideoCarrouselStandaloneModel_{" +
        "imageUrlBuilder=" + imageResolver +
        ", contents=" + content +
        ", urlObserver=" + clickObserver +
        ", dataSavingEnabled=" + autoPlay +
        ", tracker=" + tracker +
        "}" + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VideoCarrouselStandaloneModelBuilder)) return false;
    if (!super.equals(o)) return false;
    VideoCarrouselStandaloneModelBuilder that = (VideoCarrouselStandaloneModelBuilder) o;
    if (imageResolver != null ? !imageResolver.equals(that.imageResolver) : that.imageResolver != null) {
      return false;
    }
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    if (clickObserver != null ? !clickObserver.equals(that.clickObserver) : that.clickObserver != null) {
      return false;
    }
    // autoPlay has no setter in this class but still decides equality, as it does in hashCode.
    if (autoPlay != that.autoPlay) {
      return false;
    }
    if (tracker != null ? !tracker.equals(that.tracker) : that.tracker != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each value in as result = 31 * result + value, starting from the base model's hash.
    int result = super.hashCode();
    // four slots that always contribute 0
    result = 31 * result + 0;
    // With super.hashCode() = 1, the four zero slots bring result to 31^4 = 923521.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (imageResolver != null ? imageResolver.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (clickObserver != null ? clickObserver.hashCode() : 0);
    result = 31 * result + (autoPlay ? 1 : 0);
    // tracker comes after autoPlay, so two models that differ only in autoPlay, with equal
    // trackers, have hashes 31 apart.
    result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the add-time state after super.addTo, giving handlePreBind and handlePostBind their
    // baseline.
    addWithDebugValidation(controller);
  }
}
