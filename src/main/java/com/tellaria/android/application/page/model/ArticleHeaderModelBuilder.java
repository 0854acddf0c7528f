/*
 * Holds the state for the article header cell, which is drawn with cell_article_header. Callers
 * chain the setters, and each one calls onMutation before it writes a field of ArticleHeaderModel.
 * The model then goes to a controller through addTo, which records its state. After that,
 * handlePreBind and handlePostBind use validateStateHasNotChangedSinceAdded to check that hashCode
 * still matches, so every setter call belongs before addTo. The visibility and unbind callbacks
 * pass straight through to the parent class.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.ArticleHeader;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.playback.ImageUrlBuilder;

import app.settings.AppSettings;

/**
 * Epoxy model for an article's header cell. equals and hashCode cover header, settings, imageResolver
 * and structure. Epoxy diffs on these and checks that none changes after the model is added, so
 * any new field belongs in both.
 */
public class ArticleHeaderModelBuilder extends ArticleHeaderModel
    implements com.airbnb.epoxy.GeneratedModel<ArticleHeaderModel.Holder> {

  public ArticleHeaderModelBuilder() {
    super();
  }

  @Override
  protected ArticleHeaderModel.Holder createNewHolder(ViewParent parent) {
    // The parent view is not used, and each call returns a fresh, empty holder.
    return new ArticleHeaderModel.Holder();
  }

  @Override
  public void handlePostBind(ArticleHeaderModel.Holder holder, int position) {
    // Runs after the bind, so a field changed inside ArticleHeaderModel's bind changes hashCode
    // and fails here with this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder owner,
      ArticleHeaderModel.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ArticleHeaderModelBuilder id(long id) {
    // Returns this builder type rather than the parent type, so id can sit anywhere in a setter
    // chain; unlike the setters, it does not call onMutation here.
    super.id(id);
    return this;
  }

  public ArticleHeaderModelBuilder setIdString(java.lang.CharSequence idString) {
    super.id(idString);
    return this;
  }

  public ArticleHeaderModelBuilder setArticleHeader(ArticleHeader articleHeader) {
    // onMutation runs before the write, so a change to a model that is already added to a
    // controller can be flagged instead of passing silently.
    onMutation();
    super.header = articleHeader;
    return this;
  }

  public ArticleHeaderModelBuilder setConfigurationRepository(
      AppSettings appSettings) {
    onMutation();
    // The AppSettings value lands in the settings field, and toString labels it
    // configurationRepository.
    super.settings = appSettings;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ArticleHeaderModelBuilder)) return false;
    // super.equals compares the state kept by the parent classes before the four fields below are
    // checked.
    if (!super.equals(o)) return false;
    ArticleHeaderModelBuilder that = (ArticleHeaderModelBuilder) o;
    // Each field test is null-safe: two nulls match, a null never matches a non-null, and
    // otherwise the field's own equals decides.
    if (header != null ? !header.equals(that.header) : that.header != null) return false;
    if (settings != null ? !settings.equals(that.settings) : that.settings != null) return false;
    if (imageResolver != null ? !imageResolver.equals(that.imageResolver) : that.imageResolver != null) return false;
    if (structure != null ? !structure.equals(that.structure) : that.structure != null) return false;
    return true;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // Comes after super.addTo and records the state that the checks at bind time compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ArticleHeaderModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public int hashCode() {
    // Worked example: with h = super.hashCode() and all four fields null, the four zero terms and
    // four null terms give h * 31^8, wrapping in int arithmetic. A non-null header with hash H
    // adds H * 31^3, because three more steps follow it.
    int result = super.hashCode();
    // constant zero terms that keep the hash layout
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (header != null ? header.hashCode() : 0);
    result = 31 * result + (settings != null ? settings.hashCode() : 0);
    result = 31 * result + (imageResolver != null ? imageResolver.hashCode() : 0);
    result = 31 * result + (structure != null ? structure.hashCode() : 0);
    return result;
  }

  public ArticleHeaderModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrlBuilder) {
    onMutation();
    super.imageResolver = imageUrlBuilder;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ArticleHeaderModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  protected int getDefaultLayout() {
    // The layout Epoxy inflates for this model when no other layout has been set.
    return R.layout.cell_article_header;
  }

  public ArticleHeaderModelBuilder setStructure(AppStructure structure) {
    onMutation();
    super.structure = structure;
    return this;
  }

  @Override
  public void unbind(ArticleHeaderModel.Holder object) {
    super.unbind(object);
  }

  @Override
  public String toString() {
    // The labels differ from the field names: header prints as articleHeader, settings as
    // configurationRepository and imageResolver as imageUrlBuilder, and the parent's text follows
    // the closing brace.
    return "ArticleHeaderModel_{"
        + "articleHeader=" + header
        + ", configurationRepository=" + settings
        + ", imageUrlBuilder=" + imageResolver
        + ", structure=" + structure
        + "}"
        + super.toString();
  }
}
