/*
 * Builds an Epoxy cell for a sub-menu card, inflated from cell_card_submenu. Setters call
 * onMutation and store the sub-menu, the parent content, a style and a click observer in
 * base-class fields, and the observer lands in clickConsumer. equals, hashCode and toString also
 * include position, which no setter here writes. addTo records the model's state and the bind
 * hooks check against that record, so values must be set before the model is added. Untyped holder
 * callbacks cast to SubMenuModel.Holder and forward to typed overloads that defer to the base
 * class.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.SubMenu;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import reactive.UrlObserver;

public class SubMenuModelBuilder extends SubMenuModel
    implements GeneratedModel {

  /**
   * Epoxy passes an untyped holder here; the cast throws ClassCastException if the holder came
   * from another model type.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (SubMenuModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    onVisibilityStateChanged(visibilityState, (SubMenuModel.Holder) object);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    handlePostBind((SubMenuModel.Holder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    handlePreBind(holder, (SubMenuModel.Holder) object, position);
  }

  @Override
  public void unbind(Object object) {
    unbind((SubMenuModel.Holder) object);
  }

  /**
   * EpoxyHolder form of the same callback, routed to the same typed overload as the Object form.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, EpoxyHolder object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (SubMenuModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder object) {
    onVisibilityStateChanged(visibilityState, (SubMenuModel.Holder) object);
  }

  /**
   * Typed overload reached from both untyped visibility callbacks; it only hands the call to the
   * base model.
   */
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, SubMenuModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public void onVisibilityStateChanged(int visibilityState, SubMenuModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Overridden only to narrow the return type, so a chain of setters keeps the builder type.
   */
  @Override
  public SubMenuModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Stored in subMenu after onMutation; null is accepted and matches only null in equals.
   */
  public SubMenuModelBuilder subMenu(SubMenu subtMenu) {
    onMutation();
    this.subMenu = subtMenu;
    return this;
  }

  /**
   * Stored in content, the field that equality and the hash read.
   */
  public SubMenuModelBuilder parent(TypedContents parent) {
    onMutation();
    this.content = parent;
    return this;
  }

  /**
   * Style takes part in equality, so a style that does not equal the old one makes the model
   * unequal even if nothing else changed.
   */
  public SubMenuModelBuilder style(Style style) {
    onMutation();
    this.style = style;
    return this;
  }

  /**
   * Named urlObserver but stored in clickConsumer; toString still prints it under the urlObserver
   * key.
   */
  public SubMenuModelBuilder urlObserver(UrlObserver consumer) {
    onMutation();
    this.clickConsumer = consumer;
    return this;
  }

  public void unbind(SubMenuModel.Holder holder) {
    super.unbind(holder);
  }

  /**
   * Before binding, checks that the state still matches what addTo recorded; a setter call after
   * adding trips it.
   */
  public void handlePreBind(final EpoxyViewHolder holder, final SubMenuModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The same check after bind, which catches changes made by the bind call itself.
   */
  public void handlePostBind(final SubMenuModel.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The four object fields are checked with null-aware equals, then position, so two models that
   * differ only in position are unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SubMenuModelBuilder)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SubMenuModelBuilder that = (SubMenuModelBuilder) o;
    if (subMenu != null ? !subMenu.equals(that.subMenu) : that.subMenu != null) {
      return false;
    }
    if (content != null ? !content.equals(that.content) : that.content != null) {
      return false;
    }
    if (style != null ? !style.equals(that.style) : that.style != null) {
      return false;
    }
    if (clickConsumer != null ? !clickConsumer.equals(that.clickConsumer) : that.clickConsumer != null) {
      return false;
    }
    // position is a primitive int, so plain != is enough and no null case exists.
    if (position != that.position) {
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
   * Example: with a base hash of 0, all object fields null and position 3, every term before
   * position is 0, so the result is 3.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four empty slots, each hashed as 0
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (subMenu != null ? subMenu.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (style != null ? style.hashCode() : 0);
    result = 31 * result + (clickConsumer != null ? clickConsumer.hashCode() : 0);
    result = 31 * result + position;
    return result;
  }

  /**
   * The key is submenu in lower case, unlike both the setter and the field name subMenu.
   */
  @Override
  public String toString() {
    return "SubMenuModel_{" +
        "submenu=" + (subMenu) +
        ", parent=" + (content) +
        ", style=" + (style) +
        ", urlObserver=" + (clickConsumer) +
        ", position=" + (position) +
        "}" + super.toString();
  }

  /**
   * Every instance inflates the same layout, whatever sub-menu it holds.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.cell_card_submenu;
  }

  /**
   * The parent is ignored; each call returns a fresh, empty holder.
   */
  @Override
  protected SubMenuModel.Holder createNewHolder(final ViewParent parent) {
    return new SubMenuModel.Holder();
  }
}
