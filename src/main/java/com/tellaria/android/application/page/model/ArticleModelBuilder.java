/*
 * Holds the state for a full article cell drawn with cell_article: structure, article, settings
 * and a UrlObserver kept in navigator. Each setter calls onMutation and then writes a field of
 * ArticleModel. addTo registers the model and records its state, and handlePreBind and
 * handlePostBind compare hashCode against that record before and after the bind. equals and
 * hashCode cover the same four fields, so a field added to one must go into the other, or the
 * diffing and the checks drift apart.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.Article;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import reactive.UrlObserver;

import app.settings.AppSettings;

public class ArticleModelBuilder extends ArticleModel
    implements com.airbnb.epoxy.GeneratedModel<ArticleModel.Holder> {

  public ArticleModelBuilder() {
    super();
  }

  @Override
  protected ArticleModel.Holder createNewHolder(ViewParent parent) {
    return new ArticleModel.Holder();
  }

  @Override
  public void handlePostBind(ArticleModel.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder owner,
      ArticleModel.Holder holder, int position) {
    // Catches a setter called between addTo and bind, while the check in handlePostBind catches a
    // change made inside the bind itself.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ArticleModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  public ArticleModelBuilder setIdString(java.lang.CharSequence idString) {
    // Hands the text to the parent's id(CharSequence) overload, and like id(long) it skips
    // onMutation.
    super.id(idString);
    return this;
  }

  public ArticleModelBuilder setArticle(Article article) {
    onMutation();
    // Only the reference is stored, and equals later relies on Article's own equals, so the diff
    // sees a change only when that equality says the articles differ.
    super.article = article;
    return this;
  }

  public ArticleModelBuilder setConfigurationRepository(
      AppSettings appSettings) {
    onMutation();
    // Stored in settings, and toString prints it as configurationRepository.
    super.settings = appSettings;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ArticleModelBuilder)) return false;
    if (!super.equals(o)) return false;
    ArticleModelBuilder that = (ArticleModelBuilder) o;
    // Fields are compared in the same order that hashCode hashes them, and a mismatch on any one
    // makes the models unequal, so Epoxy binds the cell again.
    if (structure != null ? !structure.equals(that.structure) : that.structure != null) return false;
    if (article != null ? !article.equals(that.article) : that.article != null) return false;
    if (settings != null ? !settings.equals(that.settings) : that.settings != null) return false;
    if (navigator != null ? !navigator.equals(that.navigator) : that.navigator != null) return false;
    return true;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ArticleModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ArticleModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ArticleModelBuilder setStructure(AppStructure structure) {
    onMutation();
    super.structure = structure;
    return this;
  }

  @Override
  public int hashCode() {
    // Worked example: from h = super.hashCode(), the four zero terms give h * 923521 (31^4). With
    // only structure non-null, hash s, the result ends as h * 31^8 + s * 31^3, wrapping on int
    // overflow.
    int result = super.hashCode();
    // constant zero terms that keep the hash layout
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (structure != null ? structure.hashCode() : 0);
    result = 31 * result + (article != null ? article.hashCode() : 0);
    result = 31 * result + (settings != null ? settings.hashCode() : 0);
    result = 31 * result + (navigator != null ? navigator.hashCode() : 0);
    return result;
  }

  @Override
  public void unbind(ArticleModel.Holder object) {
    super.unbind(object);
  }

  public ArticleModelBuilder setUrlObserver(UrlObserver urlObserver) {
    onMutation();
    // The observer is kept in navigator and printed as urlObserver. Because it is part of equals,
    // a new observer instance on each build makes otherwise identical models unequal unless
    // UrlObserver's equals treats the instances as matching.
    super.navigator = urlObserver;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // The layout inflated for the article cell when no other layout is set on the model.
    return R.layout.cell_article;
  }

  @Override
  public String toString() {
    return "ArticleModel_{"
        + "structure=" + structure
        + ", article=" + article
        + ", configurationRepository=" + settings
        + ", urlObserver=" + navigator
        + "}"
        + super.toString();
  }
}
