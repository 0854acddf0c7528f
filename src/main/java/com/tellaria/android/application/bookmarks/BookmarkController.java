/*
 * Builds the bookmark list: an optional loading cell while the network is loading, then one simple
 * card model per bookmark. Each card model gets the click subject, the delete-selection subject
 * and the current delete-layout flag. As models are built, their links are collected in order;
 * clickedUrls uses that list as the related articles for clicks that lack one. The activity
 * subscribes to clickedUrls and deletedUrls and reads getCards.
 */
package com.tellaria.android.application.bookmarks;

import com.tellaria.android.application.page.PageController;
import com.tellaria.android.application.page.model.CardModelBuilder;
import com.tellaria.android.application.page.model.LoadingCellModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Typed3EpoxyController;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import subjects.EventBus;
import subjects.ValueSubject;
import app.playback.ImageUrlBuilder;
import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;
import app.settings.AppSettings;
import stream.ItemStream;
import app.ui.ShareContent;
import app.util.Pair;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BookmarkController extends Typed3EpoxyController<List<Card>, PageController.PageStatus, PageController.ListMode> {
  private final ImageUrlBuilder imageUrlBuilder;
  private final AppSettings configurationRepository;
  private final NetworkOfflineSource networkClient;
  private final OfflineContentClient offlineClient;
  /**
   * Card models push clicks here; clickedUrls exposes them after filling in related articles.
   */
  private final ValueSubject<ShareContent> urlSubject = EventBus.create();
  /**
   * Card models push (url, selected) pairs here when the user marks or unmarks a card in delete
   * mode.
   */
  private final ValueSubject<Pair<TypedUrl, Boolean>> deletedUrlSubject = EventBus.create();
  /**
   * Copy of the last build's input list, returned by getCards.
   */
  private ArrayList<Card> cards = new ArrayList<>();
  /**
   * Cleared at the start of each build and refilled in card order, so it matches the cards
   * currently shown.
   */
  private ArrayList<TypedUrl> pageableTypesUrl = new ArrayList<>();
  private ArrayList<Boolean> deletedUrl = new ArrayList<>();
  /**
   * Never reset, so card ids keep growing across builds instead of repeating.
   */
  private final AtomicInteger extraCount = new AtomicInteger();
  private boolean deleteLayoutEnabled = false;

  /**
   * Set before each build by the companion helper with fixed id -1.
   */
  LoadingCellModel cacheLoading;

  public PageController.PageStatus status;

  public BookmarkController(
          ImageUrlBuilder imageUrlBuilder,
          AppSettings configurationRepository,
          NetworkOfflineSource networkClient,
          OfflineContentClient offlineClient
          ) {
    this.imageUrlBuilder = imageUrlBuilder;
    this.configurationRepository = configurationRepository;
    this.networkClient = networkClient;
    this.offlineClient = offlineClient;
  }

  private Long getNextExtraId() {
    // The counter's digits are appended after a fixed prefix and parsed as decimal; for example, 0
    // gives 123000, 7 gives 123007 and 12 gives 1230012. Because the counter never repeats, each
    // card gets an id not used before.
    return Long.valueOf("00012300" + extraCount.getAndIncrement());
  }

  private EpoxyModel toArticleCard(Card card, TypedContents contents, PageController.ListMode listMode) {

    // Adding here, as each model is made, keeps the related list in the same order as the cards.
    pageableTypesUrl.add(card.link);

    CardModelBuilder model =
            new CardModelBuilder()
                    .setImageUrlBuilder(imageUrlBuilder)
                    .setUrlObserver(urlSubject)
                    .setDeleteUrlRequired(deletedUrlSubject)
                    .setParent(contents)
                    .setCard(card)
                    .setConfigurationRepository(configurationRepository)
                    .setOfflineClient(offlineClient)
                    .setDataSavingEnabled(listMode == PageController.ListMode.LIGHT)
                    .layout(R.layout.cell_card_simple)
                    .setDeleteLayoutEnabled(deleteLayoutEnabled);

    return model.id(getNextExtraId());
  }

  private ItemStream toArticleCards(List<Card> cards, PageController.ListMode listMode) {
    TypedContents parent = TypedContents.builder().type(TypedContents.ContentType.ARTICLES).build();
    // The instanceof filter keeps every non-null element and drops nulls; all cards share one
    // ARTICLES parent.
    return ItemStream.fromIterable(cards)
            .filter(card -> card instanceof Card)
            .cast(Card.class)
            .map(card -> toArticleCard(card, parent, listMode));
  }

  public Observable<ShareContent> clickedUrls() {
    return urlSubject.map(
            shareContent -> {
              // Only article clicks without their own related list get the list of links from the
              // current build.
              if (shareContent.getUrl().pageType == TypedUrl.PageType.ARTICLE) {
                if (shareContent.getRelatedArticles() == null) {
                  shareContent.setRelatedArticles(pageableTypesUrl);
                }
              }
              return shareContent;
            });
  }

  public Observable<Pair<TypedUrl, Boolean>> deletedUrls() {
    return deletedUrlSubject;
  }

  public ArrayList<Card> getCards() {
    return cards;
  }

  public void setDeleteLayoutEnabled(boolean deleteLayoutEnabled) {
    // Takes effect on the next build; the activity calls showBookmarks right after this.
    this.deleteLayoutEnabled = deleteLayoutEnabled;
  }

  @Override
  protected void buildModels(List<Card> cards, PageController.PageStatus status, PageController.ListMode listMode) {
    // Every input card is switched to the simple template, which changes the caller's card
    // objects.
    for(Card card: cards) {
      card.template = Card.CardTemplate.SIMPLE;
    }

    this.cards.clear();
    this.cards.addAll(cards);

    pageableTypesUrl.clear();
    this.status = status;

    // The loading cell is added before the cards, so it appears at the top only while the status
    // is NETWORK_LOADING.
    cacheLoading.addIf(status == PageController.PageStatus.NETWORK_LOADING, this);
    // range(0, 1) emits one index, so the card stream is built exactly once per build.
    ItemStream.range(0, 1)
            .flatMap(
                    (index) -> {
                      return toArticleCards(cards, listMode);
                    })
            .forEach(r -> ((EpoxyModel) r).addTo(this));
  }
}
