/*
 * Builds and checks an Epoxy list cell that shows an API version string, inflated from
 * cell_app_version. The apiVersion setter calls onMutation before it stores the value, and equals
 * and hashCode fold that value into the base model's result. addTo registers the model with a
 * controller and records its state. The pre- and post-bind hooks then check that state against the
 * record, so the setter must run before addTo and not during binding. Untyped Object and
 * EpoxyHolder callbacks cast to AppVersionModel.Holder and forward to typed overloads that defer
 * to the base class.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.express.R;

public class AppVersionModelBuilder extends AppVersionModel
    implements GeneratedModel {

  /**
   * Epoxy passes an untyped holder here; the cast throws ClassCastException if the holder belongs
   * to another model type.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (AppVersionModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    onVisibilityStateChanged(visibilityState, (AppVersionModel.Holder) object);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    handlePostBind((AppVersionModel.Holder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    handlePreBind(holder, (AppVersionModel.Holder) object, position);
  }

  @Override
  public void unbind(Object object) {
    unbind((AppVersionModel.Holder) object);
  }

  /**
   * EpoxyHolder form of the same callback, routed to the same typed overload as the Object form.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, EpoxyHolder object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (AppVersionModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder object) {
    onVisibilityStateChanged(visibilityState, (AppVersionModel.Holder) object);
  }

  /**
   * Typed overload reached from both untyped visibility callbacks; it only hands the call to the
   * base model.
   */
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, AppVersionModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public void onVisibilityStateChanged(int visibilityState, AppVersionModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Overridden only to narrow the return type, so a chain of setters keeps the builder type.
   */
  @Override
  public AppVersionModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  /**
   * onMutation runs before the write so Epoxy can reject a change made after the model joined a
   * controller; null is accepted and equals only null.
   */
  public AppVersionModelBuilder apiVersion(String apiVersion) {
    onMutation();
    this.apiVersion = apiVersion;
    return this;
  }

  public void unbind(AppVersionModel.Holder holder) {
    super.unbind(holder);
  }

  /**
   * Before binding, checks that the model's state still matches what addTo recorded; a setter call
   * between adding and binding trips it.
   */
  public void handlePreBind(final EpoxyViewHolder holder, final AppVersionModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The same check after bind, which catches changes made by the bind call itself.
   */
  public void handlePostBind(final AppVersionModel.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Two builders are equal only if the base model agrees and apiVersion matches by String.equals,
   * where null matches only null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AppVersionModelBuilder)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AppVersionModelBuilder that = (AppVersionModelBuilder) o;
    if (apiVersion != null ? !apiVersion.equals(that.apiVersion) : that.apiVersion != null) {
      return false;
    }
    return true;
  }

  /**
   * The base add comes first; addWithDebugValidation then records this model's state so the bind
   * hooks have something to compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Example: a base hash of 1 becomes 923521 after the four empty slots and 28629151 once a null
   * apiVersion adds 0; the products wrap on overflow like any int arithmetic.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four empty slots, each hashed as 0
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (apiVersion != null ? apiVersion.hashCode() : 0);
    return result;
  }

  /**
   * A null apiVersion prints as null, and the base model's own string follows the closing brace.
   */
  @Override
  public String toString() {
    return "AppVersionModel_{" +
        "apiVersion=" + (apiVersion) +
        "}" + super.toString();
  }

  /**
   * Every instance inflates the same layout, so the layout never depends on the stored version.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.cell_app_version;
  }

  /**
   * The parent is ignored; each call returns a fresh, empty holder.
   */
  @Override
  protected AppVersionModel.Holder createNewHolder(final ViewParent parent) {
    return new AppVersionModel.Holder();
  }
}
