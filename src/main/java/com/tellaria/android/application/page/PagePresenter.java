/*
 * Loads a paged list of content for one page URL into a PageController and publishes header, ads,
 * interstitial, tracking, share and page-id values through subjects. The constructor first reads
 * the page through pageService.readPageAsync. A result, an error and an empty completion all lead
 * to displayPage, which subscribes the fetch pipeline and requests currentUrl. Each URL emitted on
 * urlRelay is fetched from the offline or network source, then passes through the ads, tracking,
 * pagination and header handlers, and scan accumulates it into pageContent, which onContentLoaded
 * hands to the controller. currentUrl holds the next page to fetch and becomes null when paging
 * ends. Retry events, data-saving changes and rating changes each call reloadPage.
 */
package com.tellaria.android.application.page;

import android.net.Uri;

import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;
import app.offline.OfflineSource;
import app.settings.AppSettings;

import com.quaralia.core.model.LiveStream;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.Ads;
import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.content.ArticleHeader;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.page.header.Image;
import com.quaralia.core.model.page.header.ImageData;
import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.model.page.header.Player;
import com.quaralia.core.model.page.header.PlayerData;
import com.quaralia.core.model.page.header.VideoFallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import disposables.Disposables;

import logging.Logger;

import insider.InsiderManager;

import subjects.EventBus;
import subjects.SubjectFactory;
import subjects.ValueSubject;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PagePresenter implements PagePresenterContract {

    private final OfflineContentClient cacheService;
    /**
     * Gets the pages shown by displayPage. Only onLoadError reads it back, as the CACHE_ONLY
     * fallback.
     */
    private final List<TypedContents> cachedContent;
    private final PageController pageController;
    /**
     * Subscription to pageStream. While it is non-null and not disposed, subscribeContent does not
     * subscribe again.
     */
    private Disposable pageDisposable;
    /**
     * Seed of scan. appendPageContent mutates and returns this same list, so it grows with each
     * page, and refresh, reloadPage and the selection handlers redraw from it.
     */
    private final List<TypedContents> pageContent;
    private final NetworkOfflineSource pageService;
    private final Observable pageStream;
    private final EventBus<TypedUrl> urlRelay = EventBus.create();
    private final ValueSubject<PageHeader> headerRelay = SubjectFactory.create();
    private final ValueSubject<Boolean> shareRelay = SubjectFactory.create();
    private final ValueSubject<Tracking> trackingRelay = SubjectFactory.create();
    private final ValueSubject<String> pageIdRelay = SubjectFactory.create();
    private final ValueSubject<Ads> adsRelay = SubjectFactory.create();
    private final ValueSubject<Ads> interstitialRelay = SubjectFactory.create();
    private final Disposables disposables = new Disposables();
    private final TypedUrl initialUrl;
    private final AppSettings userSettings;

    /**
     * Lets tracking be published only for the first page that has tracking.
     */
    private Boolean firstLoad = true;
    /**
     * Keeps adsRelay to a single emission; a page carrying an interstitial does not clear it.
     */
    private Boolean adsPending = true;
    private Boolean normalMode;

    /**
     * Next URL to request. requestNextPage does nothing while it is null.
     */
    private TypedUrl currentUrl;

    public PagePresenter(final TypedUrl url, final NetworkOfflineSource pageService, final PageController pageController,
                         final OfflineContentClient cacheService, final AppSettings userSettings) {
        this.pageContent = new ArrayList<>();
        this.cachedContent = new ArrayList<>();
        this.initialUrl = url;
        this.pageService = pageService;
        this.cacheService = cacheService;
        this.pageController = pageController;
        this.userSettings = userSettings;
        this.currentUrl = url;
        // Only setNormalMode changes normalMode later; a data-saving change reloads the page but
        // leaves this value as it is.
        this.normalMode = !userSettings.isDataSavingEnabled();

        // The order matters: updatePagination sets currentUrl before scan emits, and
        // onContentLoaded reads currentUrl to choose LOADING or COMPLETE. A failed fetch ends this
        // stream with an error, which reaches onLoadError.
        pageStream = urlRelay.hide()
                        .flatMapSingle(t -> fetchPage(t))
                        .doOnNext(t -> handleAds(t))
                        .doOnNext(t -> onPageLoaded(t))
                        .doOnNext(t -> updatePagination(t))
                        .doOnNext(t -> updateHeader(t))
                        .scan(pageContent, (contents, page) -> appendPageContent(contents, page));

        disposables.add(pageController.events()
                .filter(t -> isRetryRequest(t))
                .subscribe(t -> onRetry(t), t -> logError(t)));

        // Success shows the page, while an error and an empty completion both call
        // displayPage(null). All three paths therefore subscribe the pipeline and request the
        // first URL.
        disposables.add(pageService.readPageAsync(currentUrl.url)
                .subscribe(t -> displayPage((Page) t), t -> onDisplayError((Throwable) t), () -> onEmptyPage()));

        // Each emission on these two subjects reloads the current content.
        disposables.add(userSettings.getDataSavingSubject()
                .subscribe(t -> onLightModeChanged((Boolean) t), t -> logError((Throwable) t)));

        disposables.add(userSettings.getRatingSubject()
                .subscribe(t -> onRatingChanged((Boolean) t), t -> logError((Throwable) t)));

        // Segments are fetched only outside manual list mode and only when an id is available;
        // that id replaces the {customerId} placeholder in the path.
        if (!userSettings.isManualListMode() && InsiderManager.getInsiderId() != null) {
            disposables.add(pageService.fetchUserSegments("https://www.news-site.example/api/user/profiles/{customerId}/segments/".replace("{customerId}", InsiderManager.getInsiderId()))
                    .subscribe(t -> updateSegments((List) t), t -> logError((Throwable) t)));
        }
    }

    /**
     * Mutates l in place and returns it, so scan keeps the same list object across pages. For
     * example, a page with 3 sections followed by one with 2 gives 5 entries, and each page whose
     * id is page-menu adds one more VERSION entry at the end.
     */
    private List<TypedContents> appendPageContent(final List<TypedContents> l, final Page p) {
        l.addAll(p.pageContent);

        // The menu page ends with an app version entry
        if (p.id.equals("page-menu")) {
            l.add(new TypedContents(TypedContents.ContentType.VERSION, null, null,
                    null, null, null, false, null, null, null, null));
        }

        return l;
    }

    /**
     * An interstitial increments the saved session number on every page that has one, but goes to
     * interstitialRelay only while isFirstTimeShowAd is true, and that flag is then cleared. In
     * every other case adsRelay emits once: either the first ads seen, or an empty Ads when a page
     * has none. For example, page 1 without ads emits Ads(null, null, null), and page 2 with ads
     * emits nothing.
     */
    private void handleAds(final Page page) {
        if (page.ads != null) {
            if (page.ads.interstitial != null) {
                userSettings.updateSavedSessionNumber();
                if (userSettings.isFirstTimeShowAd()) {
                    interstitialRelay.onNext(page.ads);
                    userSettings.setFirstTimeShowAd(false);
                }
            } else if (adsPending) {
                adsRelay.onNext(page.ads);
                adsPending = false;
            }
        }
        if (page.ads == null && adsPending) {
            adsRelay.onNext(new Ads(null, null, null));
            adsPending = false;
        }
    }

    /**
     * A null page and the search page both show an empty LOADING list. For livetv the stored page
     * is shown as COMPLETE, and for every other page as NETWORK_LOADING while the fetch runs.
     */
    private void displayPage(final Page page) {
        if (page == null || page.id.equalsIgnoreCase("page-search")) {
            Logger.debug("debugLive - displayCachedPage is null");

            pageController.setData(Collections.<TypedContents>emptyList(), PageController.PageStatus.LOADING, getViewMode(), initialUrl);
        } else {
            // Kept for onLoadError; the controller receives page.pageContent directly, not this
            // list.
            appendPageContent(cachedContent, page);

            pageController.setData(
                    page.pageContent,
                    currentUrl.url.equals("/pages/livetv") ? PageController.PageStatus.COMPLETE : PageController.PageStatus.NETWORK_LOADING,
                    getViewMode(),
                    initialUrl);
        }

        subscribeContent();
        requestNextPage();
    }

    /**
     * Fills a missing tracking.insider only on the article video playlist page, and only when that
     * page has at least two sections. The first item of the first section identifies the playing
     * PlaylistItem, and an entry in the second section with the same id (ignoring case) supplies
     * the insider value. The loop never breaks, so the last match wins. This mutates the page's
     * tracking object before onPageLoaded publishes it.
     */
    private static void trackInsider(final Page page) {
        if (page.tracking != null && page.tracking.insider == null) {
            if (!page.id.equalsIgnoreCase("page-articlevideoplaylist")) {
                return;
            }

            if (page.pageContent.size() < 2) {
                return;
            }

            final TypedContents first = page.pageContent.get(0);
            final PageContentItem pci = !first.content.isEmpty() ? first.content.get(0) : null;

            final String pid = pci instanceof PlaylistItem ? ((PlaylistItem) pci).id : null;

            if (pid != null) {
                final List<PageContentItem> s = page.pageContent.get(1).content;

                for (PageContentItem c : s) {
                    if (c instanceof PlaylistItem && ((PlaylistItem)c).id.equalsIgnoreCase(pid)) {
                        page.tracking.insider = ((PlaylistItem) c).tracking.insider;
                    }
                }
            }
        }
    }

    /**
     * Reads the setting on each call, so every setData uses the current data-saving state.
     */
    private PageController.ListMode getViewMode() {
        return userSettings.isDataSavingEnabled() ? PageController.ListMode.LIGHT : PageController.ListMode.NORMAL;
    }

    /**
     * Checked on every fetch, so switching offline mode on or off affects the next page request.
     */
    private OfflineSource getPageService() {
        return userSettings.isOfflineModeEnabled() ? cacheService : pageService;
    }

    /**
     * True when any PLAYLIST section holds fewer than 5 items; for example, 4 items gives true and
     * stops paging in updatePagination.
     */
    private boolean hasShortPlaylist(final Page page) {
        for (TypedContents item : page.pageContent) {
            if (item.type == TypedContents.ContentType.PLAYLIST && item.content.size() < 5) {
                return true;
            }
        }

        return false;
    }

    private static String getPrimaryUrl(final LiveStream liveStream) {
        return liveStream.primary;
    }

    private static boolean isRetryRequest(final PageController.PageEvent pageEventType) {
        return pageEventType == PageController.PageEvent.REQUEST_RETRY;
    }

    private void onRetry(final PageController.PageEvent pageEventType) {
        reloadPage();
    }

    private void onLightModeChanged(final Boolean bool) {
        reloadPage();
    }

    private void onRatingChanged(final Boolean bool) {
        reloadPage();
    }

    /**
     * Drops empty lists, including the empty seed that scan emits first. Search-query pages pass
     * even when empty, so onContentLoaded still runs for them.
     */
    private boolean hasContent(final List<TypedContents> pageContent) {
        return !pageContent.isEmpty() || initialUrl.url.startsWith("/pages/search?query=");
    }

    private Single<Page> fetchPage(TypedUrl url) {
        return getPageService().getPage(url.url);
    }

    /**
     * Shows LOADING while a next page is pending and COMPLETE once currentUrl is null. The session
     * check runs only while more pages remain.
     */
    private void onContentLoaded(final List<TypedContents> content) {
        pageController.setData(
                content,
                (currentUrl != null) ? PageController.PageStatus.LOADING : PageController.PageStatus.COMPLETE,
                getViewMode(),
                initialUrl);

        if (currentUrl != null) {
            userSettings.checkSessionIncrement();
        }
    }

    private void onDisplayError(final Throwable throwable) {
        Logger.error(throwable);
        displayPage(null);
    }

    private void onEmptyPage() {
        displayPage(null);
    }

    /**
     * In offline mode the livetv, homevideo and menu pages show UNAVAILABLE_OFFLINE with whatever
     * has accumulated. Otherwise, if nothing has accumulated but displayPage kept a copy, that
     * copy is shown as CACHE_ONLY. Failing both, the accumulated list is shown with
     * UNAVAILABLE_OFFLINE or ERROR depending on offline mode. The error has already ended the
     * pageStream subscription.
     */
    private void onLoadError(final Throwable throwable) {
        Logger.error(throwable);
        if (userSettings.isOfflineModeEnabled() && (initialUrl.url.equals("/pages/livetv")
                || initialUrl.url.equals("/pages/homevideo") || initialUrl.url.equals("/pages/menu"))) {

            pageController.setData(pageContent, PageController.PageStatus.UNAVAILABLE_OFFLINE, getViewMode(), initialUrl);
        } else {
            if (pageContent.isEmpty() && !cachedContent.isEmpty()) {
                pageController.setData(cachedContent, PageController.PageStatus.CACHE_ONLY, getViewMode(), initialUrl);
            } else {
                PageController.PageStatus status = userSettings.isOfflineModeEnabled() ? PageController.PageStatus.UNAVAILABLE_OFFLINE : PageController.PageStatus.ERROR;
                pageController.setData(pageContent, status, getViewMode(), initialUrl);
            }
        }
    }

    private void logError(final Throwable throwable) {
        Logger.error(throwable);
    }

    /**
     * Redraws the current content as LOADING, or as COMPLETE once pagination has ended, and
     * requests currentUrl. Once pagination has ended (currentUrl null), nothing is fetched.
     */
    private void reloadPage() {
        pageController.setData(pageContent, (currentUrl != null) ? PageController.PageStatus.LOADING : PageController.PageStatus.COMPLETE, getViewMode(), initialUrl);
        subscribeContent();
        requestNextPage();
    }

    /**
     * Keeps one live subscription at a time, and makes a new one after an error or dispose.
     * Resubscribing restarts scan with the same pageContent seed, which scan emits first, so a
     * non-empty current list is delivered again. Controller updates run on the Android main
     * thread.
     */
    private void subscribeContent() {
        if (pageDisposable == null || pageDisposable.isDisposed()) {
            pageDisposable = pageStream
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(t -> hasContent((List<TypedContents>) t))
                    .subscribe(t -> onContentLoaded((List<TypedContents>) t), t -> onLoadError((Throwable) t));
        }
    }

    /**
     * The page id is published for every page, and tracking only once.
     */
    private void onPageLoaded(Page page) {
        pageIdRelay.onNext(page.id);
        if (firstLoad && page.tracking != null) {
            trackInsider(page);
            trackingRelay.onNext(page.tracking);
            firstLoad = false;
        }
    }

    /**
     * Pages that have a previous link leave the header alone. For an ARTICLE_HEADER first section,
     * the header image comes from the article header. For a PLAYER first section with items, the
     * header gets a player for the first item's video (with a fallback when one exists), share
     * data from the matching second-section entry, and that item's image. Any other first section
     * leaves the header unchanged before it is published.
     */
    private void updateHeader(Page page) {
        if (page != null) {
            if (page.pagination != null && page.pagination.previous != null) {
                Logger.debug("debugLive - lfarid - no updateHeader Page because we are on second page");
                return;
            }
        }

        Logger.debug("debugLive - lfarid - updateHeader Page, id: " + page.id + " " + page.pagination + " this = " + this);

        if (page.pageHeader != null) {
            pageController.pageStyle = page.pageHeader.style;
        }

        // Republishes the share state on every first page, even when the header is null.
        shareRelay.onNext(normalMode);
        if (page.pageHeader != null) {
            List<TypedContents> c = page.pageContent;

            if (c != null && !c.isEmpty()) {
                final TypedContents content = page.pageContent.get(0);
                switch(content.type) {
                    case ARTICLE_HEADER:
                        final ArticleHeader ah = (ArticleHeader) content.content.get(0);

                        page.pageHeader.image = new Image(new ImageData(new TypedUrl(null, ah.image.url, ah.image.caption, null, null, null, null)));
                        break;
                    case PLAYER:
                        if (!content.content.isEmpty()) {
                            final PlaylistItem item = (PlaylistItem) content.content.get(0);
                            if (item.video != null) {
                                // Turns the fallback's type enum into its name string for the
                                // VideoFallback constructor.
                                final VideoFallback fallback = item.video.videoFallback != null ? new VideoFallback(item.video.videoFallback.url,
                                        item.video.videoFallback.type.name()) : null;
                                page.pageHeader.player = new Player(new PlayerData(new TypedUrl(item.video.url, item.video.url,
                                        null, item.video.type, TypedUrl.PageType.PLAYLIST, null, fallback)));
                            }

                            if (page.pageContent.size() > 1) {
                                final List<PageContentItem> s = page.pageContent.get(1).content;

                                // The first matching playlist entry provides the share data
                                for (Object o : s) {
                                    if (((PlaylistItem) o).id.equalsIgnoreCase(item.id)) {
                                        page.pageHeader.share = ((PlaylistItem) o).features.share;
                                        break;
                                    }
                                }
                            }

                            page.pageHeader.image = new Image(new ImageData(new TypedUrl(null, item.image.url, item.image.caption, TypedUrl.LinkType.OTHER, null, null, null)));
                        }
                        break;
                }
            }

            Logger.debug("debugLive - lfarid - updateHeader onNext:  " + page.pageHeader + " this = " + this);
            headerRelay.onNext(page.pageHeader);
        }
    }

    private void updateSegments(List s) {
        userSettings.setItems(s);
    }

    /**
     * A next link combined with a PLAYLIST section of fewer than 5 items ends paging. Otherwise
     * currentUrl becomes the next link, and a page with exactly two sections whose second holds
     * one item requests that link immediately. The immediate branch can run only when that second
     * section is not a PLAYLIST, because a one-item playlist would already have stopped paging.
     */
    private void updatePagination(Page page) {
        if (page.pagination != null && page.pagination.next != null) {
            if (hasShortPlaylist(page)) {
                currentUrl = null;
            } else {
                currentUrl = page.pagination.next;
                // A list that is too short asks for the next page right away
                if (page.pageContent.size() == 2 && page.pageContent.get(1).content.size() == 1) {
                    requestNextPage();
                }
            }
        } else {
            currentUrl = null;
        }
    }

    @Override
    public PageController getController() {
        return pageController;
    }

    @Override
    public void dispose() {
        // Ends the constructor's subscriptions and then the page stream.
        disposables.dispose();
        if (pageDisposable != null) {
            pageDisposable.dispose();
        }
    }

    @Override
    public Observable<Ads> getInterstitialRelay() {
        return interstitialRelay;
    }

    @Override
    public Observable<Tracking> getTrackingRelay() {
        return trackingRelay;
    }

    @Override
    public Maybe<Uri> getFallbackUri(final PageHeader pageHeader) {
        // Returns empty unless the whole player, data, video, fallback and url chain is present.
        if (pageHeader.player == null || pageHeader.player.data == null || pageHeader.player.data.video == null ||
                pageHeader.player.data.video.videoFallback == null || pageHeader.player.data.video.videoFallback.url == null) {
            return Maybe.empty();
        }

        Logger.debug("setHeader PageFragment loadVideoUri fallback -> " + pageHeader.player.data.video.videoFallback.url);
        return Maybe.just(pageHeader.player.data.video.videoFallback.url).map(Uri::parse);
    }

    @Override
    public Observable<Boolean> getShareRelay() {
        return shareRelay;
    }

    @Override
    public void requestNextPage() {
        // Does nothing once paging has ended. An emitted URL is fetched only through the
        // pageStream subscription.
        if (currentUrl != null) {
            urlRelay.onNext(currentUrl);
        }
    }

    @Override
    public Observable<PageHeader> getHeaderRelay() {
        return headerRelay;
    }

    @Override
    public Observable<String> getPageIdRelay() {
        return pageIdRelay;
    }

    @Override
    public void onPlaylistItemSelected(PlaylistItem playlistItem) {
        // Stores the selection on the controller, redraws the list as COMPLETE and publishes the
        // item's tracking.
        pageController.playlistItemSelected = playlistItem;
        pageController.setData(pageContent, PageController.PageStatus.COMPLETE, getViewMode(), initialUrl);
        trackingRelay.onNext(playlistItem.tracking);
    }

    @Override
    public void onRemoteButtonSelected(String remoteButton) {
        getController().remoteButtonSelected = remoteButton;
        getController().setData(pageContent, PageController.PageStatus.COMPLETE, getViewMode(), initialUrl);
    }

    /**
     * Tries the sources in order: the player's video URL, then the live TV link resolved to its
     * primary stream through the current page service, then the player's fallback URL, and finally
     * empty.
     */
    @Override
    public Maybe<Uri> getVideoUri(final PageHeader pageHeader) {
        // Player or Playlist
        if (pageHeader.player != null && pageHeader.player.data != null && pageHeader.player.data.video != null && pageHeader.player.data.video.url != null) {
            return Maybe.just(pageHeader.player.data.video.url).map(Uri::parse);
        }

        if (pageHeader.tv != null && pageHeader.tv.enabled && pageHeader.tv.link != null) {
            return ((Single<LiveStream>) getPageService()
                    .getLiveStream(pageHeader.tv.link.url))
                    .map(PagePresenter::getPrimaryUrl)
                    .map(Uri::parse).toMaybe();
        }

        if (pageHeader.player != null && pageHeader.player.data != null && pageHeader.player.data.video != null &&
                pageHeader.player.data.video.videoFallback != null && pageHeader.player.data.video.videoFallback.url != null) {
            return Maybe.just(pageHeader.player.data.video.videoFallback.url).map(Uri::parse);
        }

        return Maybe.empty();
    }

    @Override
    public Observable<Ads> getAdsRelay() {
        return adsRelay;
    }

    @Override
    public void onRemoteButtonChanged(RemoteButton remoteButton) {
        getController().remoteButton = remoteButton;
        getController().setData(pageContent, PageController.PageStatus.COMPLETE, getViewMode(), initialUrl);
    }

    @Override
    public void setNormalMode(Boolean normal) {
        // Also republishes on shareRelay so that observers receive the new mode at once.
        normalMode = normal;
        shareRelay.onNext(normalMode);
    }

    @Override
    public void refresh() {
        // Redraws the accumulated list as COMPLETE without fetching, even when further pages
        // remain.
        getController().setData(pageContent, PageController.PageStatus.COMPLETE, getViewMode(), initialUrl);
    }
}
