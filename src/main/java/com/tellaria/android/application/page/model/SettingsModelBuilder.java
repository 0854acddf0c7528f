/*
 * Builds an Epoxy cell for the settings screen, inflated from cell_settings, and holds two
 * controllers, the app structure, stored preferences, a tracker, parent content and three
 * UrlObserver instances. Each setter calls onMutation and writes one base-class field:
 * configuration fills preferences, parent fills content, and the two switch setters fill
 * offlineModeConsumer and notificationConsumer. All nine fields enter equals and hashCode after
 * the base model's result. addTo records that state so the bind hooks can detect later changes.
 * Untyped holder callbacks cast to SettingsModel.Holder and forward to typed overloads that defer
 * to the base class.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.tellaria.android.application.page.PageController;
import com.tellaria.android.application.settings.SettingsController;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.settings.AppSettings;
import reactive.UrlObserver;
import tracking.Tracker;

public class SettingsModelBuilder extends SettingsModel
    implements GeneratedModel {

  /**
   * Stored in urlObserver.
   */
  public SettingsModelBuilder urlObserver(UrlObserver consumer) {
    // onMutation precedes the write so Epoxy can flag a change made after the model joined a
    // controller.
    onMutation();
    this.urlObserver = consumer;
    return this;
  }

  /**
   * Epoxy passes an untyped holder here; the cast throws ClassCastException if the holder came
   * from another model type.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (SettingsModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    onVisibilityStateChanged(visibilityState, (SettingsModel.Holder) object);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    handlePostBind((SettingsModel.Holder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    handlePreBind(holder, (SettingsModel.Holder) object, position);
  }

  @Override
  public void unbind(Object object) {
    unbind((SettingsModel.Holder) object);
  }

  /**
   * EpoxyHolder form of the same callback, routed to the same typed overload as the Object form.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, EpoxyHolder object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (SettingsModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder object) {
    onVisibilityStateChanged(visibilityState, (SettingsModel.Holder) object);
  }

  /**
   * Typed overload reached from both untyped visibility callbacks; it only hands the call to the
   * base model.
   */
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, SettingsModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public void onVisibilityStateChanged(int visibilityState, SettingsModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Overridden only to narrow the return type, so chained setters keep returning
   * SettingsModelBuilder.
   */
  @Override
  public SettingsModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Like every setter here, it calls onMutation, writes one field and returns this for chaining.
   */
  public SettingsModelBuilder pageController(PageController pageController) {
    onMutation();
    this.pageController = pageController;
    return this;
  }

  /**
   * The structure also takes part in equality, so a new AppStructure that does not equal the old
   * one yields an unequal model.
   */
  public SettingsModelBuilder structure(AppStructure structure) {
    onMutation();
    this.structure = structure;
    return this;
  }

  /**
   * The argument lands in preferences, the name that equals and hashCode read.
   */
  public SettingsModelBuilder configuration(AppSettings configurationRepository) {
    onMutation();
    this.preferences = configurationRepository;
    return this;
  }

  /**
   * Stored in tracker; it enters equality like the other fields, so the tracker instance used
   * matters when models are compared.
   */
  public SettingsModelBuilder tracker(Tracker tracker) {
    onMutation();
    this.tracker = tracker;
    return this;
  }

  /**
   * Stored in content, the field that the equality and hash checks read.
   */
  public SettingsModelBuilder parent(TypedContents parent) {
    onMutation();
    this.content = parent;
    return this;
  }

  /**
   * Stored in settingsController, the first field that equals checks.
   */
  public SettingsModelBuilder settingsController(SettingsController controller) {
    onMutation();
    this.settingsController = controller;
    return this;
  }

  /**
   * Stored in offlineModeConsumer. It is kept apart from notificationConsumer and urlObserver, but
   * all three share the UrlObserver type, so swapped arguments still compile.
   */
  public SettingsModelBuilder offlineSwitchObserver(UrlObserver observer) {
    onMutation();
    this.offlineModeConsumer = observer;
    return this;
  }

  /**
   * Stored in notificationConsumer, the second of the three observer fields.
   */
  public SettingsModelBuilder notificationSwitchObserver(UrlObserver consumer) {
    onMutation();
    this.notificationConsumer = consumer;
    return this;
  }

  @Override
  public void unbind(SettingsModel.Holder holder) {
    super.unbind(holder);
  }

  /**
   * Before binding, checks that the state still matches what addTo recorded; a setter call after
   * adding trips it.
   */
  public void handlePreBind(final EpoxyViewHolder holder, final SettingsModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The same check after bind, which catches changes made by the bind call itself.
   */
  public void handlePostBind(final SettingsModel.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Nine field checks follow the base comparison, in the same order that hashCode folds them; the
   * first mismatch returns false, and null matches only null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SettingsModelBuilder)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SettingsModelBuilder that = (SettingsModelBuilder) o;
    if (settingsController != null ? !settingsController.equals(that.settingsController) : that.settingsController != null) {
      return false;
    }
    if (pageController != null ? !pageController.equals(that.pageController) : that.pageController != null) {
      return false;
    }
    if (structure != null ? !structure.equals(that.structure) : that.structure != null) {
      return false;
    }
    if (preferences != null ? !preferences.equals(that.preferences) : that.preferences != null) {
      return false;
    }
    if (tracker != null ? !tracker.equals(that.tracker) : that.tracker != null) {
      return false;
    }
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    if (offlineModeConsumer != null ? !offlineModeConsumer.equals(that.offlineModeConsumer) : that.offlineModeConsumer != null) {
      return false;
    }
    if (notificationConsumer != null ? !notificationConsumer.equals(that.notificationConsumer) : that.notificationConsumer != null) {
      return false;
    }
    if (urlObserver != null ? !urlObserver.equals(that.urlObserver) : that.urlObserver != null) {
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
   * Example: with a base hash of 0 and only urlObserver set, every earlier term stays 0, so the
   * result is exactly urlObserver's hash, which is added last with no multiplier after it.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four empty slots, each hashed as 0
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (settingsController != null ? settingsController.hashCode() : 0);
    result = 31 * result + (pageController != null ? pageController.hashCode() : 0);
    result = 31 * result + (structure != null ? structure.hashCode() : 0);
    result = 31 * result + (preferences != null ? preferences.hashCode() : 0);
    result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (offlineModeConsumer != null ? offlineModeConsumer.hashCode() : 0);
    result = 31 * result + (notificationConsumer != null ? notificationConsumer.hashCode() : 0);
    result = 31 * result + (urlObserver != null ? urlObserver.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Keys use the setter names, so configuration prints preferences.
    return "SettingsModel_{" +
        "controller=" + (settingsController) +
        ", pageController=" + (pageController) +
        ", structure=" + (structure) +
        ", configuration=" + (preferences) +
        ", tracker=" + (tracker) +
        ", parent=" + (content) +
        ", offlineSwitchObserver=" + (offlineModeConsumer) +
        ", notificationSwitchObserver=" + (notificationConsumer) +
        ", urlObserver=" + (urlObserver) +
        "}" + super.toString();
  }

  /**
   * Every instance inflates the same layout, whatever the controllers and observers hold.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.cell_settings;
  }

  /**
   * The parent is ignored; each call returns a fresh, empty holder.
   */
  @Override
  protected SettingsModel.Holder createNewHolder(final ViewParent parent) {
    return new SettingsModel.Holder();
  }
}
