/*
 * Holds the state for a simple card cell, drawn by default with cell_card_simple, and unlike the
 * article builders it also lets the caller pick another layout through layout. Each setter calls
 * onMutation and writes one field of CardModel: the card and its containing TypedContents,
 * settings, content and offline sources, several display flags and styles, two UrlObservers, an
 * ImageUrlBuilder and the card's position. addTo registers the model and records its state, after
 * which handlePreBind and handlePostBind reject any change to those fields through the hashCode
 * check. equals and hashCode take the same fifteen fields in the same order, which keeps diffing
 * and that check in step.
 */
package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import reactive.UrlObserver;

import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;

import app.playback.ImageUrlBuilder;

import app.settings.AppSettings;

public class CardModelBuilder extends CardModel
    implements com.airbnb.epoxy.GeneratedModel<CardModel.Holder> {

  public CardModelBuilder() {
    super();
  }

  @Override
  protected CardModel.Holder createNewHolder(ViewParent parent) {
    return new CardModel.Holder();
  }

  @Override
  public void handlePostBind(CardModel.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder owner,
      CardModel.Holder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CardModelBuilder id(long id) {
    super.id(id);
    return this;
  }

  public CardModelBuilder setIdString(java.lang.CharSequence idString) {
    super.id(idString);
    return this;
  }

  @Override
  public CardModelBuilder layout(int layoutRes) {
    // Returns this builder so a caller can swap cell_card_simple for another layout in the middle
    // of a chain; a layout set here takes precedence over getDefaultLayout.
    super.layout(layoutRes);
    return this;
  }

  public CardModelBuilder setCard(Card card) {
    onMutation();
    super.card = card;
    return this;
  }

  public CardModelBuilder setParent(TypedContents parent) {
    onMutation();
    // parent is the TypedContents that holds this card, and it takes part in equals, so the same
    // card under a different parent counts as a different model.
    super.parent = parent;
    return this;
  }

  public CardModelBuilder setConfigurationRepository(
      AppSettings configurationRepository) {
    onMutation();
    super.configurationRepository = configurationRepository;
    return this;
  }

  public CardModelBuilder setContentClient(NetworkOfflineSource contentClient) {
    onMutation();
    super.contentClient = contentClient;
    return this;
  }

  public CardModelBuilder setOfflineClient(OfflineContentClient offlineClient) {
    onMutation();
    super.offlineClient = offlineClient;
    return this;
  }

  public CardModelBuilder setOfflineMode(Boolean isOfflineMode) {
    onMutation();
    // A Boolean, not a boolean, so null is allowed: null hashes as 0, while Boolean.FALSE hashes
    // as 1237 and TRUE as 1231, so null and false count as different states.
    super.offlineMode = isOfflineMode;
    return this;
  }

  public CardModelBuilder setHideSeparator(Boolean hideSeparator) {
    onMutation();
    // Boxed like offlineMode, so null and false are unequal for both equals and hashCode.
    super.hideSeparator = hideSeparator;
    return this;
  }

  public CardModelBuilder setStyle(Style style) {
    onMutation();
    super.style = style;
    return this;
  }

  public CardModelBuilder setPageStyle(Style pageStyle) {
    onMutation();
    super.pageStyle = pageStyle;
    return this;
  }

  public CardModelBuilder setDataSavingEnabled(boolean dataSavingEnabled) {
    onMutation();
    // A primitive, so it is false until set and can never hold null.
    super.dataSavingEnabled = dataSavingEnabled;
    return this;
  }

  public CardModelBuilder setUrlObserver(UrlObserver urlObserver) {
    onMutation();
    super.urlObserver = urlObserver;
    return this;
  }

  public CardModelBuilder setImageUrlBuilder(ImageUrlBuilder imageUrlBuilder) {
    onMutation();
    super.imageUrlBuilder = imageUrlBuilder;
    return this;
  }

  public CardModelBuilder setPosition(int position) {
    onMutation();
    // Position is part of equals and hashCode, so a card moved to another index becomes a changed
    // model and is bound again even when the card itself is the same.
    super.position = position;
    return this;
  }

  public CardModelBuilder setDeleteUrlRequired(UrlObserver deleteUrlRequired) {
    onMutation();
    // A second UrlObserver, kept apart from urlObserver, and both enter equals, so swapping one
    // for the other changes the model.
    super.deleteUrlRequired = deleteUrlRequired;
    return this;
  }

  public CardModelBuilder setDeleteLayoutEnabled(boolean deleteLayoutEnabled) {
    onMutation();
    super.deleteLayoutEnabled = deleteLayoutEnabled;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CardModelBuilder)) return false;
    if (!super.equals(o)) return false;
    CardModelBuilder that = (CardModelBuilder) o;
    if (card != null ? !card.equals(that.card) : that.card != null) return false;
    if (parent != null ? !parent.equals(that.parent) : that.parent != null) return false;
    if (configurationRepository != null ? !configurationRepository.equals(that.configurationRepository) : that.configurationRepository != null) return false;
    if (contentClient != null ? !contentClient.equals(that.contentClient) : that.contentClient != null) return false;
    if (offlineClient != null ? !offlineClient.equals(that.offlineClient) : that.offlineClient != null) return false;
    if (offlineMode != null ? !offlineMode.equals(that.offlineMode) : that.offlineMode != null) return false;
    if (hideSeparator != null ? !hideSeparator.equals(that.hideSeparator) : that.hideSeparator != null) return false;
    if (style != null ? !style.equals(that.style) : that.style != null) return false;
    if (pageStyle != null ? !pageStyle.equals(that.pageStyle) : that.pageStyle != null) return false;
    // Primitives are compared with !=, while the boxed flags above need the null-safe form.
    if (dataSavingEnabled != that.dataSavingEnabled) return false;
    if (urlObserver != null ? !urlObserver.equals(that.urlObserver) : that.urlObserver != null) return false;
    if (imageUrlBuilder != null ? !imageUrlBuilder.equals(that.imageUrlBuilder) : that.imageUrlBuilder != null) return false;
    if (position != that.position) return false;
    if (deleteUrlRequired != null ? !deleteUrlRequired.equals(that.deleteUrlRequired) : that.deleteUrlRequired != null) return false;
    if (deleteLayoutEnabled != that.deleteLayoutEnabled) return false;
    return true;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int hashCode() {
    // Booleans add 1 or 0, and position adds its raw value. Worked example: with every object
    // field null, both primitive flags false and position 2, the result is h * 31^19 + 2 * 961.
    // That is 1922 above the value for position 0, since two more steps follow position, and it
    // wraps on overflow.
    int result = super.hashCode();
    // constant zero terms that keep the hash layout
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (card != null ? card.hashCode() : 0);
    result = 31 * result + (parent != null ? parent.hashCode() : 0);
    result = 31 * result + (configurationRepository != null ? configurationRepository.hashCode() : 0);
    result = 31 * result + (contentClient != null ? contentClient.hashCode() : 0);
    result = 31 * result + (offlineClient != null ? offlineClient.hashCode() : 0);
    result = 31 * result + (offlineMode != null ? offlineMode.hashCode() : 0);
    result = 31 * result + (hideSeparator != null ? hideSeparator.hashCode() : 0);
    result = 31 * result + (style != null ? style.hashCode() : 0);
    result = 31 * result + (pageStyle != null ? pageStyle.hashCode() : 0);
    result = 31 * result + (dataSavingEnabled ? 1 : 0);
    result = 31 * result + (urlObserver != null ? urlObserver.hashCode() : 0);
    result = 31 * result + (imageUrlBuilder != null ? imageUrlBuilder.hashCode() : 0);
    result = 31 * result + position;
    result = 31 * result + (deleteUrlRequired != null ? deleteUrlRequired.hashCode() : 0);
    result = 31 * result + (deleteLayoutEnabled ? 1 : 0);
    return result;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CardModel.Holder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CardModel.Holder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public String toString() {
    // Every field prints under its own name here, and the boxed flags print as null when unset.
    return "CardModel_{"
        + "card=" + card
        + ", parent=" + parent
        + ", configurationRepository=" + configurationRepository
        + ", contentClient=" + contentClient
        + ", offlineClient=" + offlineClient
        + ", offlineMode=" + offlineMode
        + ", hideSeparator=" + hideSeparator
        + ", style=" + style
        + ", pageStyle=" + pageStyle
        + ", dataSavingEnabled=" + dataSavingEnabled
        + ", urlObserver=" + urlObserver
        + ", imageUrlBuilder=" + imageUrlBuilder
        + ", position=" + position
        + ", deleteUrlRequired=" + deleteUrlRequired
        + ", deleteLayoutEnabled=" + deleteLayoutEnabled
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(CardModel.Holder object) {
    super.unbind(object);
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when no layout has been set through layout(int).
    return R.layout.cell_card_simple;
  }
}
