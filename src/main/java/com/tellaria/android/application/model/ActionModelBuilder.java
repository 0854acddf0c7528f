/*
 * Concrete ActionModel that Epoxy can create and bind. Chained setters fill the row fields, and
 * createNewHolder and getDefaultLayout supply the holder and the cell_action layout. Each callback
 * typed with Object or EpoxyHolder casts to ActionModel.Holder and forwards to one named method
 * that calls the parent. Each setter calls onMutation before writing, and the pre- and post-bind
 * hooks call validateStateHasNotChangedSinceAdded, so a model changed after it was added to a
 * controller can be detected. equals and hashCode cover the same fields.
 */
package com.tellaria.android.application.model;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.express.R;

public class ActionModelBuilder extends ActionModel implements GeneratedModel {
  /**
   * Both onVisibilityChanged overloads land in onVisibilityChangedWithDimensions, so overriding
   * that one method covers either call path; the state-change and unbind callbacks follow the same
   * pattern.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object holder) {
    onVisibilityChangedWithDimensions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ActionModel.Holder) holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object holder) {
    onVisibilityStateChangedForHolder(visibilityState, (ActionModel.Holder) holder);
  }

  @Override
  public void unbind(Object holder) {
    unbindHolder((ActionModel.Holder) holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EpoxyHolder epoxyHolder) {
    onVisibilityChangedWithDimensions(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ActionModel.Holder) epoxyHolder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder epoxyHolder) {
    onVisibilityStateChangedForHolder(visibilityState, (ActionModel.Holder) epoxyHolder);
  }

  /**
   * Every setter calls onMutation() before writing its field. Keep that call first in any setter
   * added later.
   */
  public ActionModelBuilder setIconRes(int iconRes) {
    onMutation();
    this.iconRes = iconRes;

    return this;
  }

  public ActionModelBuilder setTitle(String title) {
    onMutation();
    this.title = title;

    return this;
  }

  public ActionModelBuilder setInfo(String info) {
    onMutation();
    this.info = info;

    return this;
  }

  /**
   * Setting -1 returns the row to showing no extra count; any other value, including 0, is shown
   * when info is null.
   */
  public ActionModelBuilder setExtra(int extra) {
    onMutation();
    this.extra = extra;

    return this;
  }

  public ActionModelBuilder setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;

    return this;
  }

  public ActionModelBuilder setHideChevron(boolean hideChevron) {
    onMutation();
    this.hideChevron = hideChevron;

    return this;
  }

  public ActionModelBuilder setRtl(boolean isRtl) {
    onMutation();
    this.isRtl = isRtl;

    return this;
  }

  /**
   * A new, empty Holder for each row view; its view fields stay null until it is bound to a
   * cell_action view.
   */
  @Override
  protected Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  /**
   * Overridden only to narrow the return type, so id can sit in the same setter chain; the
   * CharSequence form does the same.
   */
  @Override
  public ActionModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  public ActionModelBuilder id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.cell_action;
  }

  /**
   * The model is added first; addWithDebugValidation then runs with the same controller, for the
   * checks the bind hooks rely on.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public void unbindHolder(ActionModel.Holder holder) {
    super.unbind(holder);
  }

  public void onVisibilityChangedWithDimensions(float percentVisibleHeight,
      float percentVisibleWidth, int visibleHeight, int visibleWidth,
      ActionModel.Holder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  public void onVisibilityStateChangedForHolder(int visibilityState,
      ActionModel.Holder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Both change hooks report through validateStateHasNotChangedSinceAdded with the position. The
   * message tells which phase saw the change.
   */
  public void onModelChangedBeforeBind(EpoxyViewHolder viewHolder, ActionModel.Holder holder,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public void onModelChangedDuringBind(ActionModel.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * handlePreBind runs before binding and handlePostBind after it; each only casts the holder and
   * passes the position on to its change hook.
   */
  @Override
  public void handlePostBind(Object holder, int position) {
    onModelChangedDuringBind((ActionModel.Holder) holder, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, Object holder, int position) {
    onModelChangedBeforeBind(viewHolder, (ActionModel.Holder) holder, position);
  }

  /**
   * Strings and the click listener compare with equals, with null matching only null; ints and
   * booleans compare by value. A listener created anew on each build, such as a fresh lambda,
   * makes two models unequal even when every text matches.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ActionModelBuilder)) return false;
    if (!super.equals(o)) return false;
    ActionModelBuilder that = (ActionModelBuilder) o;
    if ((title != null ? !title.equals(that.title) : that.title != null)) return false;
    if ((info != null ? !info.equals(that.info) : that.info != null)) return false;
    if (extra != that.extra) return false;
    if (iconRes != that.iconRes) return false;
    if ((clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)) return false;
    if (hideChevron != that.hideChevron) return false;
    if (isRtl != that.isRtl) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals so that equal models hash alike. A null counts 0, true counts 1, and ints are
    // added directly, e.g. extra -1 adds -1 after the multiply by 31.
    int result = super.hashCode();
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (info != null ? info.hashCode() : 0);
    result = 31 * result + extra;
    result = 31 * result + iconRes;
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    result = 31 * result + (hideChevron ? 1 : 0);
    result = 31 * result + (isRtl ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ActionModel_{" +
        "title=" + title +
        ", info=" + info +
        ", extra=" + extra +
        ", icon=" + iconRes +
        ", clickListener=" + clickListener +
        ", hideChevron=" + hideChevron +
        ", isRtl=" + isRtl +
        "}" + super.toString();
  }
}
