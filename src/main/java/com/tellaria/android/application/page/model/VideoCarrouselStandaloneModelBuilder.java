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

/**
 * Builder for VideoCarrouselStandaloneModel. Every holder passed in is cast to Holder, so a holder
 * of any other type fails with ClassCastException.
 */
public class VideoCarrouselStandaloneModelBuilder extends VideoCarrouselStandaloneModel
    implements GeneratedModel {
  @Override
  protected Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  /**
   * Both onVisibilityChanged overloads end in bindSuper, so both entry points bind the same way.
   */
  @Override
  public void onVisibilityChanged(float p0, float p1, int p2, int p3, Object p4) {
    bindSuper(p0, p1, p2, p3, (Holder) p4);

  }

  @Override
  public void onVisibilityStateChanged(int p0, Object p4) {
    visibilityStateChangedSuper(p0, (Holder) p4);

  }

  @Override
  public void handlePostBind(Object p0, int p1) {
    throwChangedDuringBind((Holder) p0, p1);

  }

  @Override
  public void handlePreBind(EpoxyViewHolder p0, Object p1, int p2) {
    throwChangedBetweenAddAndBind(p0, (Holder) p1, p2);

  }

  /**
   * Unbinding goes through unbindSuper, which passes straight to super.unbind.
   */
  @Override
  public void unbind(Object p0) {
    unbindSuper((Holder) p0);

  }

  @Override
  public void onVisibilityChanged(float p0, float p1, int p2, int p3, EpoxyHolder p4) {
    bindSuper(p0, p1, p2, p3, (Holder) p4);

  }

  @Override
  public void onVisibilityStateChanged(int p0, EpoxyHolder p4) {
    visibilityStateChangedSuper(p0, (Holder) p4);

  }

  public void throwChangedDuringBind(Holder p0, int p1) {
validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",p1);

  }

  public void throwChangedBetweenAddAndBind(EpoxyViewHolder p0, Holder p1, int p2) {
validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",p2);

  }

  public void unbindSuper(Holder p0) {
    super.unbind(p0);

  }

  public void bindSuper(float p0, float p1, int p2, int p3, Holder p4) {
    super.onVisibilityChanged(p0, p1, p2, p3, p4);

  }

  public void visibilityStateChangedSuper(int p0, Holder p1) {
    super.onVisibilityStateChanged(p0, p1);

  }

  /**
   * Returns this type so an id call can sit in the middle of a setter chain.
   */
  @Override
  public VideoCarrouselStandaloneModelBuilder id(long id) {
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
    // This uses instanceof rather than a class match, so a subclass instance can compare equal.
    // super.equals must also hold.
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
    // autoPlay has no setter here, yet it still decides equality and hashing.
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
    // This starts from the super hash, and the four zero slots multiply it by 31^4 = 923521; for
    // example, a super hash of 3 becomes 2770563. Overflow wraps silently. Each hashed field is
    // also compared in equals.
    int result = super.hashCode();
    // four slots that always contribute 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (imageResolver != null ? imageResolver.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (clickObserver != null ? clickObserver.hashCode() : 0);
    result = 31 * result + (autoPlay ? 1 : 0);
    result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }
}
