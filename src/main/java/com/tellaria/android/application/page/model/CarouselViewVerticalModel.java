/*
 * Shows a vertical list of card models, built from a section's contents or from a given card list.
 * Card models report straight to relay. Building each one adds its link to seenLinks and takes the
 * next position. bind subscribes to eventStream. Each event it carries starts a Completable. When
 * nextUrl is set and offline mode is off, that Completable fetches the page at contents.link and
 * adds new links from its ARTICLES sections. The event then goes to relay with seenLinks as its
 * related articles. unbind disposes the subscription and any pending loads.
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
import com.quaralia.core.model.page.content.Style;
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

public abstract class CarouselViewVerticalModel extends EpoxyModelWithHolder<CarouselViewVerticalModel.Holder> {
	private static final String TAG = CarouselViewVerticalModel.class.getSimpleName();

	private final Disposables disposables = new Disposables();

	private int position;
	/**
	 * Related links for forwarded events, filled while models are built and from a fetched page.
	 * Each bind clears it.
	 */
	private final ArrayList<TypedUrl> seenLinks = new ArrayList<>();

	/**
	 * Set only by bindCards from contents.link. While it is null, a fetch is skipped.
	 */
	private String nextUrl = null;

	private Completable createPageObservable() {

		return Completable.create(s -> fetchPage(s));
	}

	TypedContents contents;

	List<Card> cards;

	Style style;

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
	 * Lays out the list vertically from the top, with spacing between items, and feeds it through
	 * the controller's adapter.
	 */
	static class Holder extends BaseEpoxyHolder {
		@BindView(R.id.carousel_recycler_view)
		RecyclerView recyclerView;
		final SimpleEpoxyController controller = new SimpleEpoxyController();

		@Override
		protected void bindView(View itemView) {
			super.bindView(itemView);
			recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL,
					false));
			recyclerView.addItemDecoration(new ItemSpacing(0, true, true));
			recyclerView.setAdapter(controller.getAdapter());
			recyclerView.scrollToPosition(0);
		}

		public void scrollToStart() {
			recyclerView.scrollToPosition(0);
		}
	}

	/**
	 * Also false for items that are not Cards, so bindContents keeps only Cards that are not
	 * SLIDERMORE.
	 */
	private static boolean isNotSliderMore(PageContentItem pageContent) {
		return pageContent instanceof Card && ((Card) pageContent).template != Card.CardTemplate.SLIDERMORE;
	}

	/**
	 * Matches by enum name, so card.template must not be null.
	 */
	private static boolean isSliderMore(Card card) {
		return card.template.name().equalsIgnoreCase(Card.CardTemplate.SLIDERMORE.name());
	}

	private void bindContents(Holder holder) {
		seenLinks.clear();

		List<EpoxyModel<?>> models = ItemStream.of(contents.content)
				.filter(CarouselViewVerticalModel::isNotSliderMore)
				.ofType(Card.class)
				.map(this::buildCardModel)
				.toListBuilder()
				.build();
		holder.controller.setModels(models);
	}

	/**
	 * Unlike bindContents, this keeps only SLIDERMORE cards. seenLinks is cleared before building,
	 * so the links just added are kept.
	 */
	private void bindCards(Holder holder) {
		seenLinks.clear();
		List<EpoxyModel<?>> models = ItemStream.of(cards)
				.filter(CarouselViewVerticalModel::isSliderMore)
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

		// The section's bg is used only for a full-theme style. Otherwise the app background color
		// is used.
		holder.itemView.setBackgroundColor(contents.style != null && contents.style.isThemeFull() ?
				contents.style.bg :
				UiUtils.getColor(holder.getContext(), R.color.colorBg));

		// Resetting the position here makes the first card of each bind hide its separator.
		position = 1;
		if (cards == null) bindContents(holder);
		else {
			bindCards(holder);

		}
		// Brings a recycled list back to its first item.
		holder.scrollToStart();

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

	private void loadPageContents(CompletableEmitter completableEmitter, Page page) {
		ItemStream.of(page.pageContent)
				.filter(CarouselViewVerticalModel::isArticles)
				.flatMap(CarouselViewVerticalModel::streamContents)
				.filter(item -> item instanceof Card)
				.filter(this::isNewLink)
				.forEach(this::addLink);
		completableEmitter.onComplete();
	}

	private void fetchPage(CompletableEmitter completableEmitter) {
		// offlineMode is unboxed and must be non-null. Without a next URL, or in offline mode, the event
		// goes out with the current links.
		if (nextUrl != null && !offlineMode) {
			// The load is held in disposables, so unbind cancels it.
			disposables.add(pageRepository.getPage(contents.link.url)
					.subscribe(page -> loadPageContents(completableEmitter, (Page) page),
							throwable -> completableEmitter.onError((Throwable) throwable)));
		} else {
			completableEmitter.onComplete();
		}
	}

	/**
	 * Attaches seenLinks as they are when the load ends, then forwards the event whether or not
	 * the load succeeded.
	 */
	private void applyLinks(ShareContent content) {
		content.setRelatedArticles(seenLinks);
		relay.onNext(content);
	}

	private static void logError(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
	}

	private void reportError(Throwable throwable) {
		Logger.log(throwable);
	}

	/**
	 * On a load error the event is logged, and forwarded with the links gathered so far.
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
	 * Every card becomes a card model whatever its template. Its id joins the section title and
	 * the card id, such as "News-42". It takes the current position, then advances it.
	 */
	private com.airbnb.epoxy.EpoxyModel<?> buildCardModel(Card card) {
			seenLinks.add(card.link);
			// only the first card hides its separator
			return new CardModelBuilder()
					.setImageUrlBuilder(imageUrlBuilder)
					.setIdString(contents.title + "-" + card.id)
					.setUrlObserver(relay)
					.setConfigurationRepository(configurationRepository)
					.setOfflineClient(offlineClient)
					.setStyle(contents.style)
					.layout(cellLayout)
					.setDataSavingEnabled(dataSavingEnabled)
					.setCard(card)
					.setHideSeparator(position == 1)
					.setPosition(position++)
					.setParent(contents);
	}

	private final ValueSubject<ShareContent> eventStream = EventBus.create();
}
