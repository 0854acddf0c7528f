/*
 * Downloads the pages listed in the offline configuration: each page is fetched through
 * NetworkOfflineSource, saved to OfflineStore, and has its images downloaded. It also follows the
 * links of up to maxItems content blocks one level deep, saving each linked page with only its
 * header image. Errors from the individual steps are passed to recordError, which stores them in
 * the shared failures list and completes, so one failing page or image does not stop the rest. A
 * final validation step, run after every download, fails with all recorded failures.
 */
package app.offline;

import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.page.content.ArticleHeader;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.page.header.Image;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.model.structure.configuration.OfflinePage;

import app.text.template.TemplateSizer;
import app.text.template.ThumbnailSize;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.cache.OfflineStore;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.exceptions.CompositeException;

/**
 * Downloads the configured offline pages, their linked pages and their images into OfflineStore,
 * and serves reads back from that store. getLiveStream and getPlaylistStream are rejected.
 */
public class OfflineContentClient implements OfflineSource {

    // Properties

    private OfflineStore store;
    /**
     * Caps three counts: content blocks followed per page, links taken per block, and content
     * images downloaded per page.
     */
    private int maxItems = 20;
    private AppStructure structure;
    private TemplateSizer imageUrls;
    /**
     * Written by recordError during downloads and read by validateDownload at the end; it is
     * shared by every download started on this instance.
     */
    private ArrayList failures = new ArrayList();
    private NetworkOfflineSource network;
    /**
     * Matched by exact string equality against configured link urls in fetchHelpPage.
     */
    public String offlineHelpPath = "/pages/offlinehelp";

    // Constructor

    public OfflineContentClient(OfflineStore store, NetworkOfflineSource network, AppStructure structure, TemplateSizer imageUrls) {
        this.store = store;
        this.network = network;
        this.structure = structure;
        this.imageUrls = imageUrls;


    }

    // Download building

    public Completable downloadAllPages() {
        // Cleared when the method is called, not when the Completable is subscribed.
        failures.clear();
        List<OfflinePage> pages = structure.config.offlineConfiguration.pages;
        // The start time is also taken at call time, so the logged duration includes any delay
        // before subscription.
        long start = System.currentTimeMillis();

        // Pages download concurrently. Each downloadPage turns its errors into recorded failures,
        // so andThen reaches the validation step even when pages fail.
        return Observable.fromIterable(pages)
                .map(page -> offlinePageUrl(page))
                .flatMapCompletable(url -> downloadPage(url))
                .andThen(validationStep(start));
    }



    public Completable fetchHelpPage() {
        failures.clear();
        List<OfflinePage> pages = structure.config.offlineConfiguration.pages;
        long start = System.currentTimeMillis();

        // Only the configured entry equal to offlineHelpPath is downloaded, with its contents and
        // images as for any other page.
        return Observable.fromIterable(pages)
                .map(page -> offlinePageLinkUrl(page))
                .filter(url -> isOfflineHelpPage(url))
                .flatMapCompletable(url -> downloadPage(url))
                .andThen(validationStep(start));
    }

    private Completable downloadPage(String url) {
        Logger.log("OFFLINEMODE downloadPage " + url);

        // network.getPage also saves the page into NetworkOfflineSource's PageCache before it is
        // saved here.
        Single singleNetwork = network.getPage(url);
        return singleNetwork.flatMapCompletable(page -> buildPageDownload(url, (Page) page))
                .onErrorResumeNext(throwable -> recordError(throwable));
    }

    private Completable savePage(String url, Page page) {
        Single singleStore = store.savePage(url, page);
        // The value returned by the store is discarded; only success or a recorded failure
        // matters.
        return singleStore
                .toCompletable()
                .onErrorResumeNext(throwable -> recordError(throwable));
    }

    private Completable downloadImages(Page page, boolean isOfflineHelp) {
        List<Completable> singles = new ArrayList<Completable>();
        List<String> imageSet  = new ArrayList<String>();

        // For the help page, content images are skipped and only the header image is fetched.
        if (!isOfflineHelp) {
            Iterator<TypedContents> iterator = page.pageContent.iterator();
            while (iterator.hasNext()) {
                TypedContents contents = iterator.next();
                Iterator<PageContentItem> contentItemIterator = contents.content.iterator();
                while (contentItemIterator.hasNext()) {
                    PageContentItem item = contentItemIterator.next();
                    String imageUrl =  imageUrlFor(item);
                    if (imageUrl != null) {
                        // The url is added before the cap check, so with maxItems 20 the 21st
                        // image makes the size 21 and is skipped. Duplicate urls are counted and
                        // downloaded again.
                        imageSet.add(imageUrl);
                        // only the first maxItems images are downloaded
                        if (imageSet.size() > maxItems) continue;
                        Single<byte[]> singleBytes = network.fetchImage(imageUrl);
                        Completable single = singleBytes
                                .flatMapCompletable(bytes -> saveImage(imageUrl, bytes))
                                .onErrorResumeNext(throwable -> recordError(throwable));
                        singles.add(single);
                    }
                }
            }
        }

        Image header = page.pageHeader.image;
        // The header image is saved in doOnSuccess through a separate subscription, so the merged
        // Completable does not wait for that write.
        if (header != null && header.data.image.url != null) {
            String backImageUrl = imageUrls.fillDefaultSize(header.data.image.url);
            Single<byte[]> backBytes = network.fetchImage(backImageUrl);
            Completable single = backBytes
                    .doOnSuccess(bytes -> saveImageQuietly(backImageUrl, bytes))
                    .toCompletable()
                    .onErrorResumeNext(throwable -> recordError(throwable));
            singles.add(single);
        }
        // All downloads are subscribed at once; an empty list completes immediately.
        return Completable.merge(singles);
    }


    /**
     * Used for linked pages: no downloadContents, so links are followed only one level deep.
     */
    private CompletableSource buildPageDownloadWithoutContents(String url, Page page) {
        return Completable.merge(
                Arrays.asList(
                        savePage(url, page),
                        downloadImages(page, true)
                )
        );
    }

    /**
     * Saving, following links and fetching images run concurrently.
     */
    private CompletableSource buildPageDownload(String url, Page page) {
        return Completable.merge(
                Arrays.asList(
                        savePage(url, page),
                        downloadContents(page),
                        downloadImages(page, false)
                )
        );
    }

    private CompletableSource saveImage(String url, byte[] bytes) {
        return store.saveImage(url, bytes).onErrorResumeNext(throwable -> recordError(throwable));
    }

    private void saveImageQuietly(String url, byte[] bytes) {
        // The save is started and not awaited; its error is still recorded, but the download may
        // finish and be validated before it ends.
        store.saveImage(url, bytes).onErrorResumeNext(throwable -> recordError(throwable)).subscribe();
    }


    private Completable downloadContents(Page page) {
        // With maxItems 20, at most 20 blocks each give at most 20 links, so up to 400 linked
        // pages per page.
        return Observable.fromIterable(limitList(page.pageContent))
                .map(contents -> linksFor((TypedContents) contents))
                .flatMapCompletable(urls -> downloadPages((List) urls))
                .doOnError(throwable -> Logger.logError(throwable));
    }




    @Override
    public Single getLiveStream(String url) {
        // Streams are not stored, so the Single always fails.
        return Single.create(e -> rejectUnsupported(e));
    }

    @Override
    public Single getPage(String url) {
        // Reads synchronously on subscription; any throwable, including a missing page, becomes an
        // error.
        return Single.create(e -> loadPageFromStore(url, e));
    }

    @Override
    public Single getPlaylistStream(String url) {
        return Single.create(e -> rejectUnsupported(e));
    }

    public boolean isStored(String url) {
        return store.isStored(url);
    }

    public Completable clearStore() {
        return store.clear();
    }

    private Completable fetchPage(String urlFull) {
        // A linked page is stored under its link url exactly as found in the card or content.
        Single<Page> single = network.getPage(urlFull);
        return single.flatMapCompletable(page -> buildPageDownloadWithoutContents(urlFull, page)).onErrorResumeNext(throwable -> recordError(throwable));
    }



    private Completable downloadPages(List<String> urls) {
        return Observable.fromIterable(urls).flatMapCompletable(url -> fetchPage(url)).doOnError(throwable -> Logger.logError(throwable));
    }

    // Errors

    private Completable recordError(Throwable throwable) {
        Logger.logError(throwable);
        // Rejected image downloads are logged but not counted, so they do not fail the validation.
        if (throwable instanceof OfflineDownloadException) {
            return Completable.complete();
        }
        failures.add(throwable);
        return Completable.complete();
    }

    private void rejectUnsupported(SingleEmitter emitter) {
        emitter.onError(new UnsupportedOperationException("Not supported on from offline client"));
    }


    private Completable validationStep(long start) {
        // Creation defers the check of failures until subscription, after andThen has seen every
        // download complete.
        return Completable.create(e -> validateDownload(start, e));
    }

    // completes only when no failures were recorded, and fails with them otherwise
    private void validateDownload(long start, CompletableEmitter e) {
        if (failures.isEmpty()) {
            long end = System.currentTimeMillis();
            Logger.log("OFFLINEMODE  validateOfflineDownload time " + (end - start));
            e.onComplete();
        }
        else {
            long end = System.currentTimeMillis();
            Logger.log("OFFLINEMODE  validateOfflineDownload FAILED time " + (end - start));
            e.onError(new CompositeException(failures));
        }
    }

    private List limitList(List page) {
        // The shorter list is a view over the original, not a copy.
        return page.size() > maxItems ? page.subList(0, maxItems) : page;
    }

    private List linksFor( TypedContents contents) {
        List list = new ArrayList();
        // Article and wire blocks give one link per item, each cast to Card; webview and article
        // blocks give their single link if present. Other types give none.
        switch (contents.type) {
            case ARTICLES:
            case WIRES:
                Iterator contentIterator = contents.content.iterator();
                while (contentIterator.hasNext()) {
                    PageContentItem item = (PageContentItem) contentIterator.next();
                    list.add(((Card) item).link.url);
                }
                break;
            case WEBVIEW:
            case ARTICLE:
                if (contents.link != null) list.add(contents.link.url);
                break;
        }
        return (list.size() > maxItems) ? list.subList(0, maxItems) : list;
    }

    private String imageUrlFor(PageContentItem item) {
        if (item instanceof ArticleHeader) {
            ArticleHeader header = (ArticleHeader) item;
            // A header image uses the default size; a card image is sized by template: POSTER
            // gives PORTRAIT, BIG gives BIG, any other gives LANDSCAPE.
            if (header.image != null) return imageUrls.fillDefaultSize(header.image.url);
            return null;
        }
        else if (item instanceof Card) {
            Card card = (Card) item;
            if (card.image != null && card.image.url != null) {
                return (card.template == Card.CardTemplate.POSTER) ?
                        imageUrls.fillSize(card.image.url, ThumbnailSize.PORTRAIT) :
                        (card.template == Card.CardTemplate.BIG) ?
                                imageUrls.fillSize(card.image.url, ThumbnailSize.BIG) :
                                imageUrls.fillSize(card.image.url, ThumbnailSize.LANDSCAPE);
            }
        }
        return null;
    }


    // OfflinePage


    private static String offlinePageLinkUrl(OfflinePage page) {
        return page.link.url;
    }

    private static String offlinePageUrl(OfflinePage page) {
        return page.link.url;
    }


    private boolean isOfflineHelpPage(String url) {
        return url.equals(offlineHelpPath);
    }




    // loadPage

    private void loadPageFromStore(String url, SingleEmitter emitter) {
        try {
            emitter.onSuccess(store.loadPage(url));
        }
        catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }


}
