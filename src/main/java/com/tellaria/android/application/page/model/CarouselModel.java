/*
 * Shows a horizontal carousel of card models, built from a section's contents or from a given card
 * list, and forwards share events with related article links attached. bind chooses the card
 * source and subscribes to eventStream, which the card models report to. Building each card model
 * adds its link to seenLinks and takes the next position. Each event starts a Completable that may
 * fetch the page at nextUrl and add new links from its ARTICLES sections. Afterwards the event
 * goes to relay. seenLinks, nextUrl and position are shared state that each bind resets.
 */
package com.tellaria.android.application.page.model;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.SimpleEpoxyController;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;
import app.playback.ImageUrlBuilder;
import app.settings.AppSettings;
import app.ui.ShareContent;
import app.ui.UiUtils;

import disposables.Disposables;
import logging.Logger;
import viewholder.BaseEpoxyHolder;
import decoration.ItemSpacing;
import subjects.EventBus;
import subjects.ValueSubject;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import stream.ItemStream;
import reactive.ItemStreamBuilder;
import reactive.UrlObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class CarouselModel extends EpoxyModelWithHolder<CarouselModel.Holder> {
	private static final String TAG = CarouselModel.class.getSimpleName();

	/**
	 * Holds the eventStream subscription and every page load started from it. unbind clears them,
	 * so none of them outlive the binding.
	 */
	private final Disposables disposables = new Disposables();

	/**
	 * Position handed to each regular card model. Each bind resets it, so the first card gets 1.
	 */
	private int position;
	/**
	 * Links attached as related articles to each forwarded event. Only loadPageContents checks for
	 * duplicates. buildCardModel adds links without checking.
	 */
	private final ArrayList<TypedUrl> seenLinks = new ArrayList<>();

	/**
	 * Page fetched for more links, taken from a SLIDERMORE card or from contents.link. While it is
	 * null, no page is fetched.
	 */
	private String nextUrl = null;

	private Completable createPageObservable() {

		return Completable.create(s -> fetchPage(s));
	}

	TypedContents contents;

	List<Card> cards;

	ImageUrlBuilder imageUrlBuilder;

	boolean dataSavingEnabled;

	int cellLayout;

	boolean isRtl;

	UrlObserver relay;

	Boolean offlineMode;

	OfflineContentClient offlineClient;

	NetworkOfflineSource pageRepository;

	AppSettings configurationRepository;

	/**
	 * Owns the RecyclerView and the controller whose adapter feeds it. The list is laid out
	 * horizontally, not reversed, with spacing between items.
	 */
	static class Holder extends BaseEpoxyHolder {
		@BindView(R.id.carousel_recycler_view)
		RecyclerView recyclerView;
		final SimpleEpoxyController controller = new SimpleEpoxyController();

		@Override
		protected void bindView(View itemView) {
			super.bindView(itemView);
			recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL,
					false));
			recyclerView.addItemDecoration(new ItemSpacing(0, true, true));
			recyclerView.setAdapter(controller.getAdapter());
			recyclerView.scrollToPosition(0);
		}

		public void scrollToStart() {
			recyclerView.scrollToPosition(0);
		}
	}

	private static boolean isNotListMore(PageContentItem pageContent) {
		return pageContent instanceof Card && ((Card) pageContent).template != Card.CardTemplate.LISTMORE;
	}

	/**
	 * Keeps only Card items whose template is not LISTMORE. SLIDERMORE cards remain and become
	 * view-more cells.
	 */
	private void bindContents(Holder holder) {
		seenLinks.clear();

		List<EpoxyModel<?>> models = ItemStream.of(contents.content)
				.filter(CarouselModel::isNotListMore)
				.ofType(Card.class)
				.map(this::buildCardModel)
				.toListBuilder()
				.build();
		holder.controller.setModels(models);
	}

	/**
	 * cards replaces contents.content. seenLinks is cleared before the models are built, so
	 * buildCardModel refills it for this bind.
	 */
	private void bindCards(Holder holder) {
		seenLinks.clear();
		List<EpoxyModel<?>> models = ItemStream.of(cards)
				.map(this::buildCardModel)
				.toListBuilder()
				.build();
		holder.controller.setModels(models);
		if (contents.link != null) {
			nextUrl = contents.link.url;
		}

	}

	@Override
	public void bind(Holder holder) {
		super.bind(holder);

		// The section's bg is used only when its style is full-theme. Otherwise the app's default
		// background color is used.
		holder.itemView.setBackgroundColor(contents.style != null && contents.style.isThemeFull() ?
				contents.style.bg :
				UiUtils.getColor(holder.getContext(), R.color.colorBg));

		position = 1;
		if (cards == null) bindContents(holder);
		else {
			bindCards(holder);

		}
		// A recycled holder may keep an old scroll offset, so the list is reset to its first item.
		holder.scrollToStart();

		// Errors on the event stream itself are only passed to Logger.
		disposables.add(eventStream.subscribe(this::subscribeLoad, this::reportError));
	}

	private static boolean isArticles(TypedContents contents) {
		return contents.type == TypedContents.ContentType.ARTICLES;
	}

	private static ItemStreamBuilder<PageContentItem> streamContents(TypedContents contents) {
		return ItemStream.of(contents.content);
	}

	private boolean isNewLink(PageContentItem content) {
		return !seenLinks.contains(((Card) content).link);
	}

	private void addLink(PageContentItem content) {
		seenLinks.add(((Card) content).link);
	}

	/**
	 * Adds the links of cards in ARTICLES sections that are not already in seenLinks, then
	 * completes. Other items there are skipped.
	 */
	private void loadPageContents(CompletableEmitter completableEmitter, Page page) {
		ItemStream.of(page.pageContent)
				.filter(CarouselModel::isArticles)
				.flatMap(CarouselModel::streamContents)
				.filter(item -> item instanceof Card)
				.filter(this::isNewLink)
				.forEach(this::addLink);
		completableEmitter.onComplete();
	}

	private void fetchPage(CompletableEmitter completableEmitter) {
		// offlineMode is unboxed here, so it must be set. Completing at once still forwards the event
		// with the links gathered so far.
		if (nextUrl != null && !offlineMode) {
			// The page load is kept in disposables, so unbind cancels it.
			disposables.add(pageRepository.getPage(nextUrl)
					.subscribe(page -> loadPageContents(completableEmitter, (Page) page),
							throwable -> completableEmitter.onError((Throwable) throwable)));
		} else {
			completableEmitter.onComplete();
		}
	}

	/**
	 * Reads seenLinks when the load finishes or fails, then pushes the event to relay either way.
	 */
	private void applyLinks(ShareContent content) {
		content.setRelatedArticles(seenLinks);
		relay.onNext(content);
	}

	/**
	 * String.valueOf turns a null message into the text "null" before it is logged.
	 */
	private static void logError(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
	}

	private void reportError(Throwable throwable) {
		Logger.log(throwable);
	}

	/**
	 * A failed page load is logged, and the event is forwarded with the links gathered so far.
	 */
	private void subscribeLoad(ShareContent content) {
		disposables.add(createPageObservable()
				.subscribe(() -> applyLinks(content), throwable -> {
					logError(throwable);
					applyLinks(content);
				}));
	}

	@Override
	public void unbind(Holder holder) {
		disposables.clear();
		super.unbind(holder);
	}

	/**
	 * A SLIDERMORE card sets nextUrl and becomes a view-more cell that reports to relay, with no
	 * link or position added. Every other card adds its link and gets an id of title, dash, card
	 * id, such as "News-42". It takes the current position, then advances it.
	 */
	private com.airbnb.epoxy.EpoxyModel<?> buildCardModel(Card card) {

		switch (card.template) {
			case SLIDERMORE:
				nextUrl = card.link.url;
				return new ViewMoreCellModel()
						.setLabel(card.id)
						.setUrlObserver(relay)
						.setInsideSlider(true)
						.setParent(contents)
						.setStyle(contents.style)
						.setRtl(isRtl)
						.setCard(card);

			default:
				seenLinks.add(card.link);

                return new CardModelBuilder()
                        .setImageUrlBuilder(imageUrlBuilder)
                        .setIdString(contents.title + "-" + card.id)
                        .setUrlObserver(eventStream)
                        .setConfigurationRepository(configurationRepository)
                        .setOfflineClient(offlineClient)
                        .setStyle(contents.style)
                        .layout(cellLayout)
                        .setDataSavingEnabled(dataSavingEnabled)
                        .setCard(card)
                        .setPosition(position++)
                        .setParent(contents);
		}
	}

	private final ValueSubject<ShareContent> eventStream = EventBus.create();
}
