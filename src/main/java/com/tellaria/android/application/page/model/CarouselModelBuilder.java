/*
 * Builds the model for one carousel cell in an Epoxy list, on top of the fields CarouselModel
 * declares. Callers chain id and the setters, each calling onMutation before it stores a value,
 * then addTo puts the model in an EpoxyController and records its add-time state. equals and
 * hashCode cover the ten fields that have setters plus isRtl, so the pre-bind and post-bind hooks
 * can tell when any of them changed after addTo and throw with a message naming the stage.
 * Visibility and unbind calls are forwarded unchanged to CarouselModel.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;
import app.playback.ImageUrlBuilder;
import app.settings.AppSettings;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import java.util.List;

import reactive.UrlObserver;

public class CarouselModelBuilder extends CarouselModel
    implements GeneratedModel {
  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // Every call returns a new Holder, so views never share holder state through this method.
    return new Holder();
  }

  /**
   * Runs after binding, so a hash that differs from the add-time one means the bind itself changed
   * the model. The cast makes any holder that is not a Holder fail with ClassCastException before
   * the check runs.
   */
  @Override
  public void handlePostBind(Object object, int position) {
    throwChangedDuringBind((Holder) object, position);

  }

  /**
   * Runs before binding, so a mismatch here points to a change made between addTo and bind.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, Object object, int position) {
    throwChangedBetweenAddAndBind(viewHolder, (Holder) object, position);

  }

  public void throwChangedDuringBind(Holder holder, int position) {
// Epoxy compares the current hashCode() with the one stored when the model was added and throws
// with this message and position on a mismatch, so the check sees exactly the fields that hashCode
// folds in.
validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);

  }

  public void throwChangedBetweenAddAndBind(EpoxyViewHolder viewHolder, Holder holder, int position) {
validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);

  }

  public void bindSuper(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
    // Forwards the visible fractions and pixel sizes unchanged to CarouselModel's
    // onVisibilityChanged with the typed Holder.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);

  }

  public void visibilityStateChangedSuper(int visibilityState, Holder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);

  }

  @Override
  public CarouselModelBuilder id(long id) {
    // Returns this so that id can open a setter chain without losing the builder type.
    super.id(id);
    return this;
  }

  /**
   * Each setter calls onMutation() before assigning, while the old value is still in place. No setter
   * rejects null, and equals treats a null field as equal only to another null.
   */
  public CarouselModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrl) {
    onMutation();
    this.imageUrlBuilder=imageUrl;

    return this;
  }

  public CarouselModelBuilder setContents(TypedContents contents) {
    onMutation();
    this.contents=contents;

    return this;
  }

  public CarouselModelBuilder setItems(List items) {
    onMutation();
    this.cards=items;

    return this;
  }

  public CarouselModelBuilder setContentClient(NetworkOfflineSource contentClient) {
    onMutation();
    this.pageRepository=contentClient;

    return this;
  }

  public CarouselModelBuilder setOfflineMode(Boolean offlineMode) {
    onMutation();
    this.offlineMode=offlineMode;

    return this;
  }

  public CarouselModelBuilder setConfigurationRepository(AppSettings configurationRepository) {
    onMutation();
    this.configurationRepository=configurationRepository;

    return this;
  }

  public CarouselModelBuilder setOfflineClient(OfflineContentClient offlineClient) {
    onMutation();
    this.offlineClient=offlineClient;

    return this;
  }

  public CarouselModelBuilder setUrlObserver(UrlObserver urlObserver) {
    onMutation();
    this.relay=urlObserver;

    return this;
  }

  /**
   * An int, so equals compares it by value and hashCode adds it as the raw number.
   */
  public CarouselModelBuilder setCellLayout(int cellLayout) {
    onMutation();
    this.cellLayout=cellLayout;

    return this;
  }

  public CarouselModelBuilder setDataSavingEnabled(boolean isDataSaving) {
    onMutation();
    this.dataSavingEnabled=isDataSaving;

    return this;
  }

  /**
   * Unlike the other setters, this one skips onMutation() and hands the value to super.layout. The
   * layout does not appear in equals, hashCode or toString here.
   */
  @Override
  public CarouselModelBuilder layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy inflates this layout when no other layout has been set on the model.
    return R.layout.cell_carousel;
  }

  @Override
  public String toString() {
    // The labels follow the setter names: items prints cards, contentClient prints pageRepository
    // and urlObserver prints relay.
    return "CarouselModel_{" +
        "imageUrlBuilder=" + imageUrlBuilder +
        ", contents=" + contents +
        ", items=" + cards +
        ", contentClient=" + pageRepository +
        ", offlineMode=" + offlineMode +
        ", configurationRepository=" + configurationRepository +
        ", offlineClient=" + offlineClient +
        ", urlObserver=" + relay +
        ", cellLayout=" + cellLayout +
        ", dataSavingEnabled=" + dataSavingEnabled +
        ", isRtl=" + isRtl +
        "}" + super.toString();
  }

  @Override
  public void unbind(Holder holder) {
    super.unbind(holder);

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CarouselModelBuilder)) return false;
    // The base model's equality is checked first, so a difference there ends the comparison before
    // any field here is read.
    if (!super.equals(o)) return false;
    CarouselModelBuilder that = (CarouselModelBuilder) o;
    if (imageUrlBuilder != null ? !imageUrlBuilder.equals(that.imageUrlBuilder) : that.imageUrlBuilder != null) {
      return false;
    }
    if (contents != null ? !contents.equals(that.contents) : that.contents != null) {
      return false;
    }
    // cards goes through List.equals, so two distinct lists holding equal elements in the same
    // order match, while the same elements in another order do not.
    if (cards != null ? !cards.equals(that.cards) : that.cards != null) {
      return false;
    }
    if (pageRepository != null ? !pageRepository.equals(that.pageRepository) : that.pageRepository != null) {
      return false;
    }
    if (offlineMode != null ? !offlineMode.equals(that.offlineMode) : that.offlineMode != null) {
      return false;
    }
    if (configurationRepository != null ? !configurationRepository.equals(that.configurationRepository) : that.configurationRepository != null) {
      return false;
    }
    if (offlineClient != null ? !offlineClient.equals(that.offlineClient) : that.offlineClient != null) {
      return false;
    }
    if (relay != null ? !relay.equals(that.relay) : that.relay != null) {
      return false;
    }
    if (cellLayout != that.cellLayout) {
      return false;
    }
    if (dataSavingEnabled != that.dataSavingEnabled) {
      return false;
    }
    // isRtl has no setter in this class, but it still takes part here and in hashCode, so changing
    // it after addTo also trips the bind-time checks.
    if (isRtl != that.isRtl) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the base hash and folds in each value as result = 31 * result + value, in the
    // same field order that equals uses.
    int result = super.hashCode();
    // four slots that always contribute 0
    result = 31 * result + 0;
    // With super.hashCode() = 1, the four zero slots leave result at 31^4 = 923521; later steps
    // may overflow, which int arithmetic wraps.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (imageUrlBuilder != null ? imageUrlBuilder.hashCode() : 0);
    result = 31 * result + (contents != null ? contents.hashCode() : 0);
    result = 31 * result + (cards != null ? cards.hashCode() : 0);
    result = 31 * result + (pageRepository != null ? pageRepository.hashCode() : 0);
    result = 31 * result + (offlineMode != null ? offlineMode.hashCode() : 0);
    result = 31 * result + (configurationRepository != null ? configurationRepository.hashCode() : 0);
    result = 31 * result + (offlineClient != null ? offlineClient.hashCode() : 0);
    result = 31 * result + (relay != null ? relay.hashCode() : 0);
    result = 31 * result + cellLayout;
    result = 31 * result + (dataSavingEnabled ? 1 : 0);
    // isRtl is folded in last, so two models that differ only in isRtl have hashes exactly 1
    // apart.
    result = 31 * result + (isRtl ? 1 : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, and stores the add-time state that handlePreBind and handlePostBind
    // later compare against.
    addWithDebugValidation(controller);
  }
}
