/*
 * Builds an Epoxy cell for an article body, inflated from cell_article_body. Each setter calls
 * onMutation and stores one value in a base-class field, often under another name: articleBody
 * fills body, urlObserver fills navigator and teadsObserver fills teadsDispatcher. Those stored
 * values drive equals, hashCode and toString, while text only sets the model id. addTo registers
 * the model and records its state, and the bind hooks check that state, so all setters belong
 * before addTo. Untyped holder callbacks cast to ArticleBodyModel.Holder and forward to typed
 * overloads that defer to the base class.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.quaralia.core.model.page.content.ArticleBody;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.settings.AppSettings;
import reactive.UrlObserver;

/**
 * Epoxy model for an article body cell. structure, body, settings and both observers decide equality.
 */
public class ArticleBodyModelBuilder extends ArticleBodyModel
    implements GeneratedModel {

  /**
   * Epoxy passes an untyped holder here; the cast throws ClassCastException if the holder came
   * from another model type.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ArticleBodyModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    onVisibilityStateChanged(visibilityState, (ArticleBodyModel.Holder) object);
  }

  @Override
  public void handlePostBind(Object object, int position) {
    handlePostBind((ArticleBodyModel.Holder) object, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    handlePreBind(holder, (ArticleBodyModel.Holder) object, position);
  }

  @Override
  public void unbind(Object object) {
    unbind((ArticleBodyModel.Holder) object);
  }

  /**
   * EpoxyHolder form of the same callback, routed to the same typed overload as the Object form.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, EpoxyHolder object) {
    onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ArticleBodyModel.Holder) object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EpoxyHolder object) {
    onVisibilityStateChanged(visibilityState, (ArticleBodyModel.Holder) object);
  }

  /**
   * Typed overload reached from both untyped visibility callbacks; it only hands the call to the
   * base model.
   */
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ArticleBodyModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public void onVisibilityStateChanged(int visibilityState, ArticleBodyModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Overridden only to narrow the return type, so a chain of setters keeps the builder type.
   */
  @Override
  public ArticleBodyModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Sets the model id from the character sequence rather than storing any text, so two models
   * given equal text get the same id; it calls super.id directly and makes no onMutation call.
   */
  public ArticleBodyModelBuilder text(CharSequence text) {
    super.id(text);
    return this;
  }

  /**
   * onMutation precedes the write so Epoxy can flag a change made after the model was added to a
   * controller.
   */
  public ArticleBodyModelBuilder structure(AppStructure structure) {
    onMutation();
    this.structure = structure;
    return this;
  }

  /**
   * Stored in body, the name that equals, hashCode and toString read.
   */
  public ArticleBodyModelBuilder articleBody(ArticleBody body) {
    onMutation();
    this.body = body;
    return this;
  }

  public ArticleBodyModelBuilder configurationRepository(
      AppSettings configurationRepository) {
    onMutation();
    // Stored in settings, which toString prints as configurationRepository.
    this.settings = configurationRepository;
    return this;
  }

  /**
   * Stored in navigator. If UrlObserver keeps Object's identity equals, a new observer instance
   * per rebuild makes otherwise identical models unequal.
   */
  public ArticleBodyModelBuilder urlObserver(UrlObserver consumer) {
    onMutation();
    this.navigator = consumer;
    return this;
  }

  /**
   * Stored in teadsDispatcher, apart from navigator, so the two observers are compared and hashed
   * independently even though they share a type.
   */
  public ArticleBodyModelBuilder teadsObserver(UrlObserver consumer) {
    onMutation();
    this.teadsDispatcher = consumer;
    return this;
  }

  public void unbind(ArticleBodyModel.Holder holder) {
    super.unbind(holder);
  }

  /**
   * Before binding, checks that the state still matches what addTo recorded; a setter call after
   * adding trips it.
   */
  public void handlePreBind(final EpoxyViewHolder holder, final ArticleBodyModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The same check after bind, which catches changes made by the bind call itself.
   */
  public void handlePostBind(final ArticleBodyModel.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Field checks run only after the base comparison passes, and the first mismatch returns false;
   * each uses the field's own equals, with null matching only null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ArticleBodyModelBuilder)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ArticleBodyModelBuilder that = (ArticleBodyModelBuilder) o;
    if (structure != null ? !structure.equals(that.structure) : that.structure != null) {
      return false;
    }
    if (body != null ? !body.equals(that.body) : that.body != null) {
      return false;
    }
    if (settings != null ? !settings.equals(that.settings) : that.settings != null) {
      return false;
    }
    if (navigator != null ? !navigator.equals(that.navigator) : that.navigator != null) {
      return false;
    }
    if (teadsDispatcher != null ? !teadsDispatcher.equals(that.teadsDispatcher) : that.teadsDispatcher != null) {
      return false;
    }
    return true;
  }

  /**
   * The base add must come first; addWithDebugValidation then records the state that the bind
   * hooks compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Example: with a base hash of 0 and only body set, with hash 5, the result is 5 after body and
   * becomes 155, then 4805, then 148955 as settings, navigator and teadsDispatcher each add 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    // four empty slots, each hashed as 0
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (structure != null ? structure.hashCode() : 0);
    result = 31 * result + (body != null ? body.hashCode() : 0);
    result = 31 * result + (settings != null ? settings.hashCode() : 0);
    result = 31 * result + (navigator != null ? navigator.hashCode() : 0);
    result = 31 * result + (teadsDispatcher != null ? teadsDispatcher.hashCode() : 0);
    return result;
  }

  /**
   * Keys use the setter names rather than the field names, and null fields print as null.
   */
  @Override
  public String toString() {
    return "ArticleBodyModel_{" +
        "structure=" + (structure) +
        ", articleBody=" + (body) +
        ", configurationRepository=" + (settings) +
        ", urlObserver=" + (navigator) +
        ", teadsObserver=" + (teadsDispatcher) +
        "}" + super.toString();
  }

  /**
   * Every instance inflates the same layout, whatever body it holds.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.cell_article_body;
  }

  /**
   * The parent is ignored; each call returns a fresh, empty holder.
   */
  @Override
  protected ArticleBodyModel.Holder createNewHolder(final ViewParent parent) {
    return new ArticleBodyModel.Holder();
  }
}
