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

import navigation.UrlObserver;

/**
 * Builder for CarouselViewVerticalModel. Every holder passed in is cast to Holder, so a holder of
 * any other type fails with ClassCastException. There is no span size setter here.
 */
public class CarouselViewVerticalModelBuilder extends CarouselViewVerticalModel
    implements GeneratedModel {
  @Override
  protected Holder L(ViewParent parent) {
    return new Holder();
  }

  /**
   * B and P both end in bindSuper, so both entry points bind the same way.
   */
  @Override
  public void B(float p0, float p1, int p2, int p3, Object p4) {
    bindSuper(p0, p1, p2, p3, (Holder) p4);

  }

  @Override
  public void C(int p0, Object p4) {
    visibilityStateChangedSuper(p0, (Holder) p4);

  }

  @Override
  public void a(Object p0, int p1) {
    throwChangedDuringBind((Holder) p0, p1);

  }

  @Override
  public void b(EpoxyViewHolder p0, Object p1, int p2) {
    throwChangedBetweenAddAndBind(p0, (Holder) p1, p2);

  }

  /**
   * Unbinding goes through the unbindHolder override, which passes straight to super.unbindHolder.
   */
  @Override
  public void G(Object p0) {
    unbindHolder((Holder) p0);

  }

  @Override
  public void P(float p0, float p1, int p2, int p3, EpoxyHolder p4) {
    bindSuper(p0, p1, p2, p3, (Holder) p4);

  }

  @Override
  public void Q(int p0, EpoxyHolder p4) {
    visibilityStateChangedSuper(p0, (Holder) p4);

  }

  public void throwChangedDuringBind(Holder p0, int p1) {
H("The model was changed during the bind call.",p1);

  }

  public void throwChangedBetweenAddAndBind(EpoxyViewHolder p0, Holder p1, int p2) {
H("The model was changed between being added to the controller and being bound.",p2);

  }

  public void bindSuper(float p0, float p1, int p2, int p3, Holder p4) {
    super.P(p0, p1, p2, p3, p4);

  }

  public void visibilityStateChangedSuper(int p0, Holder p1) {
    super.Q(p0, p1);

  }

  /**
   * Returns this type so an id call keeps the chain on this builder.
   */
  @Override
  public CarouselViewVerticalModelBuilder s(long id) {
    super.s(id);
    return this;
  }

  /**
   * Each setter calls y() before assigning, while the old value is still in place. No setter
   * rejects null, and equals treats a null field as equal only to another null.
   */
  public CarouselViewVerticalModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrl) {
    y();
    this.imageUrlBuilder=imageUrl;

    return this;
  }

  public CarouselViewVerticalModelBuilder setContents(TypedContents contents) {
    y();
    this.contents=contents;

    return this;
  }

  /**
   * style is compared after every other field and mixed into the hash last.
   */
  public CarouselViewVerticalModelBuilder setStyle(Style style) {
    y();
    this.style=style;

    return this;
  }

  public CarouselViewVerticalModelBuilder setContentClient(NetworkOfflineSource contentClient) {
    y();
    this.contentClient=contentClient;

    return this;
  }

  /**
   * This takes a boxed Boolean, so null can be stored. equals then treats null, TRUE and FALSE as
   * three distinct values.
   */
  public CarouselViewVerticalModelBuilder setOfflineMode(Boolean offlineMode) {
    y();
    this.offlineMode=offlineMode;

    return this;
  }

  public CarouselViewVerticalModelBuilder setConfigurationRepository(
      AppSettings configurationRepository) {
    y();
    this.configurationRepository=configurationRepository;

    return this;
  }

  public CarouselViewVerticalModelBuilder setOfflineClient(OfflineContentClient offlineClient) {
    y();
    this.offlineClient=offlineClient;

    return this;
  }

  public CarouselViewVerticalModelBuilder setUrlObserver(UrlObserver urlObserver) {
    y();
    this.urlObserver=urlObserver;

    return this;
  }

  /**
   * cellLayout is a plain int: it is compared with != and added to the hash as its own value.
   */
  public CarouselViewVerticalModelBuilder setCellLayout(int cellLayout) {
    y();
    this.cellLayout=cellLayout;

    return this;
  }

  public CarouselViewVerticalModelBuilder setDataSavingEnabled(boolean isDataSaving) {
    y();
    this.dataSavingEnabled=isDataSaving;

    return this;
  }

  @Override
  protected int l() {
    return R.layout.cell_carousel_vertical;
  }

  @Override
  public String toString() {
    // items is printed, compared and hashed even though this builder has no setItems. Its value is
    // whatever the superclass field holds.
    return "CarouselViewVerticalModel_{" +
        "imageUrlBuilder=" + imageUrlBuilder +
        ", contents=" + contents +
        ", items=" + items +
        ", contentClient=" + contentClient +
        ", offlineMode=" + offlineMode +
        ", configurationRepository=" + configurationRepository +
        ", offlineClient=" + offlineClient +
        ", urlObserver=" + urlObserver +
        ", cellLayout=" + cellLayout +
        ", dataSavingEnabled=" + dataSavingEnabled +
        ", isRtl=" + isRtl +
        ", style=" + style +
        "}" + super.toString();
  }

  @Override
  public void unbindHolder(Holder p0) {
    super.unbindHolder(p0);

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // This uses instanceof rather than a class match, so a subclass instance can compare equal.
    // super.equals must also hold.
    if (!(o instanceof CarouselViewVerticalModelBuilder)) return false;
    if (!super.equals(o)) return false;
    CarouselViewVerticalModelBuilder that = (CarouselViewVerticalModelBuilder) o;
    if (imageUrlBuilder != null ? !imageUrlBuilder.equals(that.imageUrlBuilder) : that.imageUrlBuilder != null) {
      return false;
    }
    if (contents != null ? !contents.equals(that.contents) : that.contents != null) {
      return false;
    }
    if (items != null ? !items.equals(that.items) : that.items != null) {
      return false;
    }
    if (contentClient != null ? !contentClient.equals(that.contentClient) : that.contentClient != null) {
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
    if (urlObserver != null ? !urlObserver.equals(that.urlObserver) : that.urlObserver != null) {
      return false;
    }
    if (cellLayout != that.cellLayout) {
      return false;
    }
    if (dataSavingEnabled != that.dataSavingEnabled) {
      return false;
    }
    // isRtl has no setter here but still decides equality and hashing.
    if (isRtl != that.isRtl) {
      return false;
    }
    if (style != null ? !style.equals(that.style) : that.style != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // This starts from the super hash, and the four zero slots multiply it by 31^4 = 923521; for
    // example, a super hash of 2 becomes 1847042. Overflow wraps silently. Because each step
    // multiplies by 31, reordering the lines changes the hash but not equality.
    int result = super.hashCode();
    // four slots that always contribute 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (imageUrlBuilder != null ? imageUrlBuilder.hashCode() : 0);
    result = 31 * result + (contents != null ? contents.hashCode() : 0);
    result = 31 * result + (items != null ? items.hashCode() : 0);
    result = 31 * result + (contentClient != null ? contentClient.hashCode() : 0);
    result = 31 * result + (offlineMode != null ? offlineMode.hashCode() : 0);
    result = 31 * result + (configurationRepository != null ? configurationRepository.hashCode() : 0);
    result = 31 * result + (offlineClient != null ? offlineClient.hashCode() : 0);
    result = 31 * result + (urlObserver != null ? urlObserver.hashCode() : 0);
    result = 31 * result + cellLayout;
    result = 31 * result + (dataSavingEnabled ? 1 : 0);
    result = 31 * result + (isRtl ? 1 : 0);
    result = 31 * result + (style != null ? style.hashCode() : 0);
    return result;
  }

  @Override
  public void f(EpoxyController controller) {
    super.f(controller);
    g(controller);
  }
}
