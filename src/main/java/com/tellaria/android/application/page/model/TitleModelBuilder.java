/*
 * Builds an Epoxy cell for a card header, inflated from cell_card_header. Setters call onMutation
 * and store parent content, a click observer, an image URL builder, a nullable right-to-left flag,
 * a separator flag and a text size in base-class fields. All six values enter equals, hashCode and
 * toString after the base model's result. addTo records the model's state and the bind hooks check
 * against that record, so every setter must run before the model is added. Untyped holder
 * callbacks cast to TitleModel.Holder and forward to typed overloads that defer to the base class.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import app.playback.ImageUrlBuilder;
import reactive.UrlObserver;

/**
 * Epoxy model for a card header. It mixes object fields with the primitives showSeparator and
 * textSize.
 */
public class TitleModelBuilder extends TitleModel
    implements GeneratedModel {

  /**
   * Epoxy passes an untyped holder here; the cast throws ClassCastException if the holder came
   * from another model type.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (TitleModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    onVisibilityStateChanged(visibilityState, (TitleModel.Holder) object);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    handlePostBind((TitleModel.Holder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    handlePreBind(holder, (TitleModel.Holder) object, position);
  }

  @Override
  public void unbind(Object object) {
    unbind((TitleModel.Holder) object);
  }

  /**
   * EpoxyHolder form of the same callback, routed to the same typed overload as the Object form.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, EpoxyHolder object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (TitleModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder object) {
    onVisibilityStateChanged(visibilityState, (TitleModel.Holder) object);
  }

  /**
   * Typed overload reached from both untyped visibility callbacks; it only hands the call to the
   * base model.
   */
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, TitleModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public void onVisibilityStateChanged(int visibilityState, TitleModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Overridden only to narrow the return type, so a chain of setters keeps the builder type.
   */
  @Override
  public TitleModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Stored in content after onMutation; null is accepted and matches only null.
   */
  public TitleModelBuilder parent(TypedContents parent) {
    onMutation();
    this.content = parent;
    return this;
  }

  /**
   * Stored in clickConsumer; toString shows it under the urlObserver key.
   */
  public TitleModelBuilder urlObserver(UrlObserver consumer) {
    onMutation();
    this.clickConsumer = consumer;
    return this;
  }

  /**
   * Stored in imageResolver and compared by its own equals, like the other object fields.
   */
  public TitleModelBuilder imageUrlBuilder(ImageUrlBuilder imageResolver) {
    onMutation();
    this.imageResolver = imageResolver;
    return this;
  }

  public TitleModelBuilder isRtl(Boolean isRtl) {
    onMutation();
    // Stored in isRtl as a Boolean, so null is a third value. null equals only null and
    // hashes as 0, while true hashes as 1231 and false as 1237.
    this.isRtl = isRtl;
    return this;
  }

  /**
   * Writes showSeparator, which equals compares with != and which the hash adds as 1 or 0, not as
   * Boolean's 1231 or 1237.
   */
  public TitleModelBuilder displaySeparator(boolean displaySeparator) {
    onMutation();
    this.showSeparator = displaySeparator;
    return this;
  }

  public TitleModelBuilder textSize(int textSize) {
    onMutation();
    // Stored in textSize as an int. It is compared with != and added to the hash unchanged, so
    // 16 adds 16.
    this.textSize = textSize;
    return this;
  }

  public void unbind(TitleModel.Holder holder) {
    super.unbind(holder);
  }

  /**
   * Before binding, checks that the state still matches what addTo recorded; a setter call after
   * adding trips it.
   */
  public void handlePreBind(final EpoxyViewHolder holder, final TitleModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The same check after bind, which catches changes made by the bind call itself.
   */
  public void handlePostBind(final TitleModel.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The object fields are compared first with null-aware equals, then the two primitives with !=;
   * the first mismatch returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TitleModelBuilder)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TitleModelBuilder that = (TitleModelBuilder) o;
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    if (clickConsumer != null ? !clickConsumer.equals(that.clickConsumer) : that.clickConsumer != null) {
      return false;
    }
    if (imageResolver != null ? !imageResolver.equals(that.imageResolver) : that.imageResolver != null) {
      return false;
    }
    if (isRtl != null ? !isRtl.equals(that.isRtl) : that.isRtl != null) {
      return false;
    }
    if (showSeparator != that.showSeparator) {
      return false;
    }
    if (textSize != that.textSize) {
      return false;
    }
    return true;
  }

  /**
   * The base add comes first; addWithDebugValidation then records the state that the bind hooks
   * compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Example: with a base hash of 0, all object fields and isRtl null, the separator shown and
   * textSize 16, the result is 1 after showSeparator and 31 plus 16, which is 47, after textSize.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four empty slots, each hashed as 0
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (clickConsumer != null ? clickConsumer.hashCode() : 0);
    result = 31 * result + (imageResolver != null ? imageResolver.hashCode() : 0);
    result = 31 * result + (isRtl != null ? isRtl.hashCode() : 0);
    result = 31 * result + (showSeparator ? 1 : 0);
    result = 31 * result + textSize;
    return result;
  }

  /**
   * Keys follow the setter names, so showSeparator prints as displaySeparator, and a null isRtl
   * prints as null.
   */
  @Override
  public String toString() {
    return "TitleModel_{" +
        "parent=" + (content) +
        ", urlObserver=" + (clickConsumer) +
        ", imageUrlBuilder=" + (imageResolver) +
        ", isRtl=" + (isRtl) +
        ", displaySeparator=" + (showSeparator) +
        ", textSize=" + (textSize) +
        "}" + super.toString();
  }

  /**
   * Every instance inflates the same layout, whatever text size or separator it carries.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.cell_card_header;
  }

  /**
   * The parent is ignored; each call returns a fresh, empty holder.
   */
  @Override
  protected TitleModel.Holder createNewHolder(final ViewParent parent) {
    return new TitleModel.Holder();
  }
}
