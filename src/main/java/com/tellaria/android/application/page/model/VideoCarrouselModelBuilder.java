/*
 * Builds the model for a video carousel cell on top of VideoCarrouselModel, storing an image URL
 * builder in imageResolver, the contents in content and a UrlObserver in clickConsumer. The Object
 * and EpoxyHolder forms of each visibility callback cast to Holder and reach VideoCarrouselModel
 * through the bindSuper and visibilityStateChangedSuper helpers, and unbind likewise goes through
 * unbindSuper. addTo registers the model and records its add-time state. equals and hashCode cover
 * the three stored fields plus autoPlay, and the pre-bind and post-bind checks compare that hash
 * to detect changes after addTo.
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

import reactive.UrlObserver;

public class VideoCarrouselModelBuilder extends VideoCarrouselModel
    implements GeneratedModel {
  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // Each call returns a new Holder, so views never share holder state through this method.
    return new Holder();
  }

  /**
   * Both onVisibilityChanged overloads end in bindSuper, so the Object and EpoxyHolder entry points bind the same way.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
    bindSuper(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (Holder) object);

  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    // Casts to Holder and hands the state code to VideoCarrouselModel through
    // visibilityStateChangedSuper; a holder of another type throws ClassCastException.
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
    // Same path as the Object overload, so both callback forms reach VideoCarrouselModel with the
    // same Holder.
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
    // Despite its name, this calls VideoCarrouselModel's onVisibilityChanged with the values
    // unchanged.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);

  }

  public void visibilityStateChangedSuper(int visibilityState, Holder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);

  }

  @Override
  public VideoCarrouselModelBuilder id(long id) {
    // Returns this so that id can start a setter chain without losing the builder type.
    super.id(id);
    return this;
  }

  /**
   * Each setter calls onMutation() before assigning, while the old value is still in place. No setter
   * rejects null, and equals treats a null field as equal only to another null.
   */
  public VideoCarrouselModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrl) {
    onMutation();
    // Stored in imageResolver, the field that equals, hashCode and toString read.
    this.imageResolver=imageUrl;

    return this;
  }

  public VideoCarrouselModelBuilder setContents(TypedContents content) {
    onMutation();
    this.content=content;

    return this;
  }

  public VideoCarrouselModelBuilder setUrlObserver(UrlObserver urlObserver) {
    onMutation();
    // Stored in clickConsumer, so the observer's own equals decides whether two models match.
    this.clickConsumer=urlObserver;

    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy inflates this layout when no other layout has been set on the model.
    return R.layout.cell_video_carousel;
  }

  @Override
  public String toString() {
    return "VideoCarrouselModel_{" +
        "imageUrlBuilder=" + imageResolver +
        ", contents=" + content +
        ", urlObserver=" + clickConsumer +
        ", dataSavingEnabled=" + autoPlay +
        "}" + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VideoCarrouselModelBuilder)) return false;
    if (!super.equals(o)) return false;
    VideoCarrouselModelBuilder that = (VideoCarrouselModelBuilder) o;
    if (imageResolver != null ? !imageResolver.equals(that.imageResolver) : that.imageResolver != null) {
      return false;
    }
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    if (clickConsumer != null ? !clickConsumer.equals(that.clickConsumer) : that.clickConsumer != null) {
      return false;
    }
    // autoPlay has no setter in this class, yet it takes part in both equality and the hash.
    if (autoPlay != that.autoPlay) {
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
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (imageResolver != null ? imageResolver.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (clickConsumer != null ? clickConsumer.hashCode() : 0);
    // autoPlay comes last, so two models that differ only in autoPlay have hashes exactly 1 apart.
    result = 31 * result + (autoPlay ? 1 : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the add-time state after super.addTo, giving the bind hooks their baseline.
    addWithDebugValidation(controller);
  }
}
