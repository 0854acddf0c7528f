/*
 * Feeds the widget's scrolling card list. WidgetApp binds the list to this service, and for each
 * binding intent a WidgetListFactory is created with the widget id and cell width it carries. The
 * factory reads the widget's stored choice once, when built, to pick a page path and content type.
 * Each onDataSetChanged fetches that page in the widget's language and keeps, in page order, the
 * cards of every content block of that type. getViewAt turns each card into views through
 * CardViewBuilder and attaches its link as a fill-in extra for the click template WidgetApp sets.
 */
package com.tellaria.android.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import app.offline.NetworkOfflineSource;
import app.playback.ImageUrlResolver;

import logging.Logger;

import dagger.android.AndroidInjection;

import stream.ItemStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This defines a service that provides a remote
 * view for the widget to show using a scrollable digest of articles
 */

public class WidgetService extends RemoteViewsService {

  ImageUrlResolver urlResolver;
  NetworkOfflineSource pageRepository;

  @Override public void onCreate() {
    try {
      // Fills urlResolver and pageRepository; if injection fails the error is only logged and both
      // stay null.
      AndroidInjection.inject(WidgetService.this);
    } catch (Exception e) {
      Logger.error(e);
    }
    super.onCreate();
  }

  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    // The repository is read when the factory is made, while urlResolver is read from the service
    // each time a card is built.
    return new WidgetListFactory(getApplicationContext(), intent, pageRepository);
  }

  //----------------------------------------------------------------
  // Widget Items factory
  //----------------------------------------------------------------
  class WidgetListFactory implements RemoteViewsFactory {

    private List<Card> cards = new ArrayList<>();
    private Context context;
    private int appWidgetId;
    private int widthCellSize;
    private String widgetChoice;
    private TypedContents.ContentType contentType;
    private NetworkOfflineSource repository;

    WidgetListFactory(Context context, Intent intent, NetworkOfflineSource pageRepository) {
      this.context = context;
      repository = pageRepository;

      // Defaults of 0 and 3 cells apply if the intent lacks these extras.
      appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
      widthCellSize = intent.getIntExtra("widthCellSize", 3);
      widgetChoice = WidgetConfigureActivity.loadWidgetChoice(context, appWidgetId);
      // timeline selects WIRES cards, anything else ARTICLES; the choice is read only here, once
      // per factory.
      contentType = widgetChoice.equals("timeline") ?
              TypedContents.ContentType.WIRES : TypedContents.ContentType.ARTICLES;
      Logger.info("Widget ListWidgetFactory mAppWidgetId : " + appWidgetId);
      Logger.info("Widget ListWidgetFactory configChoice id : " + widgetChoice);
    }

    @Override
    public void onCreate() {
    }

    private String getPagePath() {
      Logger.info("Widget display debug widget choice " + widgetChoice);
      String pagePath;
      if ("timeline".equals(widgetChoice)) {
        pagePath = "/pages/mod-widget-timeline";
      } else {
        pagePath = "/pages/mod-widget-home";
      }
      return pagePath;
    }

    private boolean isContentOfType(TypedContents content) {
      return content.type == contentType;
    }

    private static ItemStream<PageContentItem> extractContentStream(TypedContents typedContents) {
      return ItemStream.from(typedContents.content);
    }

    private void addCard(AtomicInteger i, PageContentItem cardObject) {
      Card card = (Card) cardObject;
      // The counter starts at 0 after cards is cleared and grows by one per card, so each insert
      // appends and page order is kept.
      cards.add(i.get(), card);
      i.getAndIncrement();
    }

    @Override
    public void onDataSetChanged() {
      Logger.info("Widget onDataSetChanged : "+appWidgetId);
      // Cleared first, so a failed fetch leaves the list empty rather than stale.
      cards.clear();
      String languageId = WidgetConfigureActivity.getLanguageId(context);
      Logger.info("Widget onDataSetChanged languageId: "+languageId);
      String pagePath = getPagePath();
      try {
        // Blocks until the page arrives; the list host calls this method off the main thread,
        // where such synchronous work is allowed.
        Page page = (Page) repository.fetchPageForLanguage(pagePath, languageId).blockingGet();
        final AtomicInteger counter = new AtomicInteger();
        //@formatter:off
        ItemStream.from(page.pageContent)
                .filter(pageContent -> isContentOfType(pageContent))
                .flatMap(content -> extractContentStream(content))
                .forEach(cardObject -> addCard(counter, cardObject))
                .dispose();
        //@formatter:on
      } catch (Throwable throwable) {
        Logger.info("Widget Loading page " + pagePath + " not possible");
      }
    }

    @Override
    public void onDestroy() {
      cards.clear();
    }

    @Override
    public int getCount() {
      return cards == null ? 0 : cards.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

      if (position >= cards.size()) {
        return null;
      }

      Card card = cards.get(position);
      RemoteViews cardView = new CardViewBuilder(context, urlResolver, card, contentType,
              widthCellSize).build();

      Bundle extras = new Bundle();// Add the item url as a fill-intent.
      // Merged by the host into the "card_click" template; WidgetApp reads "articleLink" from the
      // merged intent.
      extras.putString("articleLink", card.link.url);
      Intent fillInIntent = new Intent();
      fillInIntent.putExtras(extras);
      cardView.setOnClickFillInIntent(R.id.widget_card, fillInIntent);
      return cardView;
    }

    @Override
    public RemoteViews getLoadingView() {
      return null;
    }

    @Override
    public int getViewTypeCount() {
      // One type suffices because every item of a factory uses the same cell width and so the same
      // layout.
      return 1;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public boolean hasStableIds() {
      return true;
    }
  }
}
