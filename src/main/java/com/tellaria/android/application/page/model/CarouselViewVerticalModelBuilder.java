/*
 * Builds the model for a vertical carousel cell on top of CarouselViewVerticalModel, using the
 * cell_carousel_vertical layout by default. Callers chain id and the setters, each calling
 * onMutation before it stores a value, then addTo registers the model with an EpoxyController and
 * records its add-time state. Unlike the horizontal builder this one takes a Style and has no
 * items setter, yet cards still counts, together with isRtl and style, in equals and hashCode.
 * Those two methods are what the pre-bind and post-bind checks rely on to detect changes made
 * after addTo. Visibility and unbind calls are forwarded to CarouselViewVerticalModel.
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
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import java.util.List;

import reactive.UrlObserver;

public class CarouselViewVerticalModelBuilder extends CarouselViewVerticalModel
    implements GeneratedModel {
  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // Each call returns a new Holder, so views never share holder state through this method.
    return new Holder();
  }

  @Override
  public void handlePostBind(Object object, int position) {
    // Runs after binding: a hash that differs from the add-time one means the bind changed the
    // model. A holder that is not a Holder fails at the cast.
    throwChangedDuringBind((Holder) object, position);

  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, Object object, int position) {
    // Runs before binding, so a mismatch here means the model changed between addTo and bind.
    throwChangedBetweenAddAndBind(viewHolder, (Holder) object, position);

  }

  public void throwChangedDuringBind(Holder holder, int position) {
// Epoxy compares the current hashCode() with the value stored at add time and throws with this
// message and position when they differ.
validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",position);

  }

  public void throwChangedBetweenAddAndBind(EpoxyViewHolder viewHolder, Holder holder, int position) {
validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",position);

  }

  public void bindSuper(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
    // Passes the visible fractions and pixel sizes unchanged to CarouselViewVerticalModel's
    // onVisibilityChanged with the typed Holder.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);

  }

  public void visibilityStateChangedSuper(int visibilityState, Holder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);

  }

  @Override
  public CarouselViewVerticalModelBuilder id(long id) {
    // Returns this so that id can start a setter chain without losing the builder type.
    super.id(id);
    return this;
  }

  /**
   * Each setter calls onMutation() before assigning, while the old value is still in place. No setter
   * rejects null, and equals treats a null field as equal only to another null.
   */
  public CarouselViewVerticalModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrl) {
    onMutation();
    this.imageUrlBuilder=imageUrl;

    return this;
  }

  public CarouselViewVerticalModelBuilder setContents(TypedContents contents) {
    onMutation();
    this.contents=contents;

    return this;
  }

  /**
   * style goes into equals, hashCode and toString, so replacing it after addTo makes the bind-time
   * checks throw.
   */
  public CarouselViewVerticalModelBuilder setStyle(Style style) {
    onMutation();
    this.style=style;

    return this;
  }

  public CarouselViewVerticalModelBuilder setContentClient(NetworkOfflineSource contentClient) {
    onMutation();
    this.pageRepository=contentClient;

    return this;
  }

  public CarouselViewVerticalModelBuilder setOfflineMode(Boolean offlineMode) {
    onMutation();
    this.offlineMode=offlineMode;

    return this;
  }

  public CarouselViewVerticalModelBuilder setConfigurationRepository(
      AppSettings configurationRepository) {
    onMutation();
    this.configurationRepository=configurationRepository;

    return this;
  }

  public CarouselViewVerticalModelBuilder setOfflineClient(OfflineContentClient offlineClient) {
    onMutation();
    this.offlineClient=offlineClient;

    return this;
  }

  public CarouselViewVerticalModelBuilder setUrlObserver(UrlObserver urlObserver) {
    onMutation();
    this.relay=urlObserver;

    return this;
  }

  public CarouselViewVerticalModelBuilder setCellLayout(int cellLayout) {
    onMutation();
    this.cellLayout=cellLayout;

    return this;
  }

  public CarouselViewVerticalModelBuilder setDataSavingEnabled(boolean isDataSaving) {
    onMutation();
    this.dataSavingEnabled=isDataSaving;

    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy inflates this layout when no other layout has been set on the model.
    return R.layout.cell_carousel_vertical;
  }

  @Override
  public String toString() {
    // items prints cards, which has no setter in this class; contentClient prints pageRepository
    // and urlObserver prints relay.
    return "CarouselViewVerticalModel_{" +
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
        ", style=" + style +
        "}" + super.toString();
  }

  @Override
  public void unbind(Holder holder) {
    super.unbind(holder);

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CarouselViewVerticalModelBuilder)) return false;
    // The base model's equality runs first, and any difference there ends the comparison.
    if (!super.equals(o)) return false;
    CarouselViewVerticalModelBuilder that = (CarouselViewVerticalModelBuilder) o;
    if (imageUrlBuilder != null ? !imageUrlBuilder.equals(that.imageUrlBuilder) : that.imageUrlBuilder != null) {
      return false;
    }
    if (contents != null ? !contents.equals(that.contents) : that.contents != null) {
      return false;
    }
    // cards has no setter here but is still compared through List.equals, so its value is whatever
    // CarouselViewVerticalModel leaves in it.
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
    if (isRtl != that.isRtl) {
      return false;
    }
    // style is compared last, after isRtl, in the same position it takes in hashCode.
    if (style != null ? !style.equals(that.style) : that.style != null) {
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
    result = 31 * result + (isRtl ? 1 : 0);
    // style is folded in after isRtl, so two models that differ only in isRtl, with equal styles,
    // have hashes 31 apart rather than 1.
    result = 31 * result + (style != null ? style.hashCode() : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The add-time state is recorded after super.addTo, giving handlePreBind and handlePostBind
    // their baseline.
    addWithDebugValidation(controller);
  }
}
