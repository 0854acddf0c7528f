/*
 * Epoxy item that lays out the cards of one TypedContents block in a nested grid and, when a card
 * is shared, gathers related article links before passing the share on. bind builds a child model
 * for each Card and routes card clicks into subjectHolder. Each click then runs createLoadStream,
 * which fetches the page behind the view-more link and appends its unseen article links to
 * seenLinks. Only then is the ShareContent, holding those links, sent to urlObserver. seenLinks is
 * cleared on each bind, nextUrl is set only when a view-more card is built, and disposables is
 * cleared on unbind.
 */
package com.tellaria.android.application.page.model;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.SimpleEpoxyController;
import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import decoration.ItemSpacing;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;

import app.playback.ImageUrlBuilder;

import app.settings.AppSettings;

import app.ui.ShareContent;
import app.ui.UiUtils;

import reactive.UrlObserver;

import viewholder.BaseEpoxyHolder;

/**
 * Shows a TypedContents block as a three-column grid of cards plus a full-width view-more cell.
 * offlineMode and isRtl are Boolean, so they must be non-null wherever they are unboxed.
 */
public abstract class GridModel extends EpoxyModelWithHolder<GridModel.Holder> {
    private static final String TAG = "GridModel";
    Boolean offlineMode;
    Boolean isRtl;
    TypedContents contents;
    ImageUrlBuilder imageUrlBuilder;
    AppSettings configurationRepository;
    OfflineContentClient offlineClient;
    NetworkOfflineSource pageLoader;
    UrlObserver urlObserver;
    /**
     * Layout resource passed to each card model's layout(); the view-more model is not given it.
     */
    int cellLayout;

    /**
     * Carries the ShareContent emitted by card models, and each value starts one related-links
     * load. As a PublishSubject it drops values sent while nothing is subscribed, that is, before
     * bind or after unbind.
     */
    private final Subject<ShareContent> subjectHolder = PublishSubject.create();
    /**
     * Holds the subject subscription plus every load and page fetch; clear() on unbind disposes
     * them all but leaves the container usable for the next bind.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Card links met so far, both those displayed in this grid and those added from a loaded page;
     * contains() on it de-duplicates, and the whole list goes to the shared content.
     */
    private final ArrayList seenLinks = new ArrayList();

    /**
     * URL of the last LISTMORE card built; while it is null, loadPage completes at once without
     * fetching.
     */
    private String nextUrl = null;

    @Override
    public void bind(Holder holder) {
        super.bind(holder);

        // A style that is present and full-theme paints the block's own bg; otherwise the app's
        // default background color is used.
        holder.itemView.setBackgroundColor(contents.style != null && contents.style.isThemeFull() //
                ? contents.style.bg
                : UiUtils.getColor(holder.getContext(), R.color.colorBg));

        bindCards(holder);

        // Each bind adds one subscription that unbind removes, so a reused holder never has two
        // listeners on the subject.
        disposables.add(subjectHolder.subscribe(//
                this::observeModels,//
                this::reportError));
    }

    @Override
    public void unbind(Holder holder) {
        disposables.clear();
        super.unbind(holder);
    }

    private void bindCards(Holder holder) {
        // Cleared first so links from an earlier binding cannot filter out cards of a later loaded
        // page; buildCardModel then refills it in content order.
        seenLinks.clear();
        // fromIterable with no scheduler runs on the calling thread, so blockingGet returns at
        // once with the child models in content order and non-card items dropped.
        List models = Observable.fromIterable(contents.content) //
                .filter(GridModel::isCard) //
                .ofType(Card.class) //
                .map(this::buildCardModel) //
                .toList() //
                .blockingGet();
        holder.controller.setModels(models);
    }

    private void observeModels(ShareContent content) {
        // A new load starts for each share; submitModels runs only if the load completes, and on
        // failure the error is logged and that share is not forwarded.
        disposables.add(createLoadStream() //
                .subscribe(() -> submitModels(content), GridModel::logError));
    }

    private Completable createLoadStream() {
        // Deferred: loadPage runs only once the returned Completable is subscribed.
        return Completable.create(this::loadPage);
    }

    private EpoxyModel buildCardModel(Card card) {
        if (card.template == Card.CardTemplate.LISTMORE) {
            // Store the "View More" link aside and create the corresponding model
            nextUrl = card.link.url;
            return new ViewMoreCellModel() //
                    .setLabel(card.id) //
                    .setUrlObserver(urlObserver) //
                    .setStyle(contents.style) //
                    .setCard(card) //
                    .setRtl(isRtl);
        } else {
            // Remember the displayed link (to check upcoming loaded ones)
            seenLinks.add(card.link);
            // The id joins the block title and card id, for example title "News" and card id 42
            // give "News-42", so cards in different blocks do not clash.
            return new CardModelBuilder() //
                    .setImageUrlBuilder(imageUrlBuilder) //
                    .setIdString(contents.title + "-" + card.id) //
                    .setUrlObserver(value -> subjectHolder.onNext((ShareContent) value)) //
                    .setConfigurationRepository(configurationRepository) //
                    .setOfflineClient(offlineClient) //
                    .layout(cellLayout) //
                    .setCard(card) //
                    .setParent(contents);
        }
    }

    /**
     * Stops early when no view-more card was built or offline mode is on. offlineMode is unboxed
     * here.
     */
    private void loadPage(CompletableEmitter emitter) {
        if (nextUrl == null || offlineMode) {
            emitter.onComplete();
            return;
        }
        // The fetch is added to disposables so unbind cancels it; the emitter completes in
        // emitPageContent or fails with the fetch error.
        disposables.add(pageLoader.getPage(nextUrl) //
                .subscribe(//
                        page -> emitPageContent(emitter, (Page) page), //
                        throwable -> emitter.onError((Throwable) throwable)));
    }

    private void emitPageContent(CompletableEmitter emitter, Page page) {
        // Only ARTICLES blocks are flattened, and a card is appended only if its link is not yet
        // in seenLinks; since the filter runs per item before forEach adds it, grid links [a, b]
        // and page cards [b, c, c] leave seenLinks as [a, b, c].
        Observable.fromIterable(page.pageContent) //
                .filter(GridModel::isArticles) //
                .flatMap(GridModel::contentStream) //
                .filter(GridModel::isCard) //
                .filter(this::isNewCard) //
                .forEach(this::rememberCard);
        // Completes only after forEach has returned, so submitModels sees the full list.
        emitter.onComplete();
    }

    private static boolean isArticles(TypedContents content) {
        return content.type == TypedContents.ContentType.ARTICLES;
    }

    private static ObservableSource<PageContentItem> contentStream(TypedContents content) {
        return Observable.fromIterable(content.content);
    }

    private static boolean isCard(PageContentItem item) {
        return item instanceof Card;
    }

    /**
     * ArrayList.contains compares links with equals, so duplicates are caught by value rather than
     * by identity.
     */
    private boolean isNewCard(PageContentItem item) {
        Card card = (Card) item;
        return !seenLinks.contains(card.link);
    }

    private void rememberCard(PageContentItem item) {
        Card card = (Card) item;
        seenLinks.add(card.link);
    }

    private void submitModels(ShareContent content) {
        // Hands over seenLinks, which at this point holds the grid's displayed links plus the new
        // ones from the loaded page.
        content.setRelatedArticles(seenLinks);
        urlObserver.onNext(content);
    }

    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.grid_recycler_view) RecyclerView recyclerView;

        /**
         * Child controller that owns the nested adapter; bindCards replaces its models on every
         * bind.
         */
        final SimpleEpoxyController controller = new SimpleEpoxyController();

        @Override
        protected void bindView(View view) {
            super.bindView(view);

            // With the span lookup below a ViewMoreModel fills all 3 spans, so cards c1 to c4
            // followed by view-more V lay out as rows [c1 c2 c3], [c4], [V].
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    EpoxyModel<?> epoxyModel = controller.getAdapter().getModelAtPosition(position);
                    if (epoxyModel instanceof ViewMoreModel) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(controller.getAdapter());
            // The 15 dp spacing is converted to pixels once, when the holder's view is set up.
            recyclerView.addItemDecoration(new ItemSpacing(UiUtils.dpToPx(15)));
        }
    }

    /**
     * String.valueOf turns a missing message into the text "null" before it reaches Log.e.
     */
    private static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * Subject errors go to the app logger with the whole throwable, while load errors only reach
     * logcat through logError.
     */
    private void reportError(Throwable throwable) {
        Logger.logException(throwable);
    }
}
