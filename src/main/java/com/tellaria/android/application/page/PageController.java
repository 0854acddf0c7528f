/*
 * Turns a page's list of typed content blocks, together with a load status, a list mode and the
 * page URL, into the ordered Epoxy models a list shows. Each build starts in buildModels. It
 * resets per-build state, adds status cells around the content, and hands each block to
 * toEpoxyModels, which picks a converter by the block's type and may put a title model first.
 * Converters wire the models to shared event subjects, so clicks, player readiness, ads, switches
 * and search results flow back out through the Observable getters to subscribers. Builds also
 * collect the cards and pageable links they meet, which clickedUrls and getLinkedCard read
 * afterwards, so their answers reflect the latest build only.
 */
package com.tellaria.android.application.page;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.tellaria.android.application.page.model.AdModelBuilder;
import com.tellaria.android.application.page.model.AppVersionModelBuilder;
import com.tellaria.android.application.page.model.ArticleBodyModelBuilder;
import com.tellaria.android.application.page.model.ArticleHeaderModelBuilder;
import com.tellaria.android.application.page.model.ArticleModelBuilder;
import com.tellaria.android.application.page.model.CardModelBuilder;
import com.tellaria.android.application.page.model.CarouselModelBuilder;
import com.tellaria.android.application.page.model.CarouselViewVerticalModelBuilder;
import com.tellaria.android.application.page.model.ChipCellModel;
import com.tellaria.android.application.page.model.ContentSeparatorCellModel;
import com.tellaria.android.application.page.model.DataSavingIndicatorCellModel;
import com.tellaria.android.application.page.model.ErrorCellModel;
import com.tellaria.android.application.page.model.GridCellModel;
import com.tellaria.android.application.page.model.LoadingCellModel;
import com.tellaria.android.application.page.model.OfflineIndicatorCellModel;
import com.tellaria.android.application.page.model.OutbrainCellModel;
import com.tellaria.android.application.page.model.PlaylistItemModelBuilder;
import com.tellaria.android.application.page.model.PlaylistItemModel;
import com.tellaria.android.application.page.model.PlaylistPlayerModel;
import com.tellaria.android.application.page.model.PlaylistPlayerModelBuilder;
import com.tellaria.android.application.page.model.ProgramLandingModelBuilder;
import com.tellaria.android.application.page.model.RemoteCellModel;
import com.tellaria.android.application.page.model.RemoteModel;
import com.tellaria.android.application.page.model.SearchModelBuilder;
import com.tellaria.android.application.page.model.SettingsModelBuilder;
import com.tellaria.android.application.page.model.SubMenuModelBuilder;
import com.tellaria.android.application.page.model.TitleModelBuilder;
import com.tellaria.android.application.page.model.VideoCarrouselModelBuilder;
import com.tellaria.android.application.page.model.VideoCarrouselStandaloneModelBuilder;
import com.tellaria.android.application.page.model.ViewMoreCellModel;
import com.tellaria.android.application.page.model.WebViewCellModel;
import com.tellaria.android.application.settings.SettingsController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Typed4EpoxyController;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Article;
import com.quaralia.core.model.page.content.ArticleBody;
import com.quaralia.core.model.page.content.ArticleHeader;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.Chip;
import com.quaralia.core.model.page.content.DfpMpu;
import com.quaralia.core.model.page.content.Html;
import com.quaralia.core.model.page.content.Outbrain;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.SubMenu;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.model.structure.menu.MenuEntry;
import com.quaralia.express.R;

import app.settings.AppSettings;

import logging.Logger;

import app.ui.ShareContent;

import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;

import stream.ItemStream;

import io.reactivex.Observable;

import subjects.EventBus;
import subjects.SubjectFactory;
import subjects.ValueSubject;

import tracking.Tracker;

import ui.ModelCollection;
import ui.SmartBannerButton;

import app.playback.ImageUrlBuilder;
import app.playback.OfflineModeController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The four type arguments are the values given to setData: the content blocks, the load status,
 * the list mode and the page URL. Epoxy passes them to buildModels on each build.
 */
public class PageController extends Typed4EpoxyController<List<TypedContents>, PageController.PageStatus, PageController.ListMode, TypedUrl> {

    /**
     * Counter behind getNextExtraId and the web view labels. It is set back to zero at the start
     * of every build, so the same content yields the same ids on a rebuild and Epoxy can match old
     * and new models.
     */
    private final AtomicInteger extraCount = new AtomicInteger();
    /**
     * Receives link clicks from cards, articles, titles, sub menus, search, settings and other
     * cells. Subscribers read it through clickedUrls, which may fill in related articles first.
     */
    private final ValueSubject<ShareContent> urlSubject = EventBus.create();
    /**
     * Carries retry, switch-online and swipe-refresh requests from the error cells and the public
     * request methods out to events().
     */
    private final ValueSubject<PageEvent> eventSubject = EventBus.create();
    private final ValueSubject playlistItemSelectedSubject = EventBus.create();
    private final ValueSubject playlistPlayerSubject = EventBus.create();
    private final ValueSubject playlistItemSubject = EventBus.create();
    private final ValueSubject remotePlayerSubject = SubjectFactory.create();
    private final ValueSubject remotePlayerPiPClickedSubject = EventBus.create();
    private final ValueSubject adSubject = EventBus.create();
    private final ValueSubject outbrainSubject = EventBus.create();
    private final ValueSubject teadsSubject = EventBus.create();
    private final ValueSubject<SmartBannerButton> smartBannerButtonSubject = EventBus.create();
    private final ValueSubject<String> remoteButtonWatchSubject = EventBus.create();
    private final ValueSubject<RemoteButton> remoteButtonSubject = EventBus.create();
    /**
     * The offline and data saving indicators pass the tapped view through these subjects.
     */
    private final ValueSubject<View> offlineModIndicatorSubject = EventBus.create();
    private final ValueSubject offlineModSwitchSubject = EventBus.create();
    private final ValueSubject notificationSwitchSubject = EventBus.create();
    private final ValueSubject<View> dataSavingModIndicatorSubject = EventBus.create();
    /**
     * Emits whether a completed search page had no blocks, paired with the searched keyword.
     */
    private final ValueSubject<Pair<Boolean, String>> searchResult = EventBus.create();
    /**
     * Filled by toCard during a build and cleared at the start of the next, so getCards and
     * getLinkedCard only describe the models last built.
     */
    private final ArrayList<Card> cards = new ArrayList<>();
    /**
     * Links of cards (except playlist and program landing cards) and of sub menus, in build order;
     * clicked articles without a related list get this list.
     */
    private final ArrayList<TypedUrl> pageableTypesUrl = new ArrayList<>();
    OfflineIndicatorCellModel offlineIndicator;
    DataSavingIndicatorCellModel dataSavingIndicator;
    public TypedUrl originUrl;
    public RemoteButton remoteButton;
    /**
     * Id of a remote button to select on the next build; toRemoteList resolves it into
     * remoteButton and then clears it.
     */
    public String remoteButtonSelected;

    /**
     * The item the playlist player shows. It is set by the first playlist item met while it is
     * null, and buildModels never resets it, so it survives rebuilds.
     */
    public PlaylistItem playlistItemSelected = null;
    private ArrayList<TypedUrl> pageableFeaturedUrl = new ArrayList<>();
    private final AppStructure structure;
    private final ImageUrlBuilder imageUrlBuilder;
    private final AppSettings configurationRepository;
    private final NetworkOfflineSource networkClient;
    private final OfflineContentClient offlineClient;
    private final OfflineModeController offlineModeHelper;
    /**
     * Worked out once in the constructor from the configured language, so a later language change
     * does not update it.
     */
    private Boolean isRtl;

    /**
     * LIGHT turns on data saving in card, carousel and double-card models.
     */
    public enum ListMode {NORMAL, LIGHT}

    public enum PageEvent {REQUEST_RETRY, SWITCH_ONLINE, SWIPE_REFRESH}

    /**
     * In buildModels, NETWORK_LOADING adds the cache loading cell above the content and LOADING
     * adds a loading cell below it. ERROR and UNAVAILABLE_OFFLINE each add their own error cell,
     * and COMPLETE lets a search page report its result.
     */
    public enum PageStatus {LOADING, ERROR, UNAVAILABLE_OFFLINE, NETWORK_LOADING, CACHE_ONLY, COMPLETE}

    public PageStatus status;
    public Style pageStyle;
    private Tracker tracker;
    LoadingCellModel cacheLoading;

    public PageController(
        AppStructure structure,
        ImageUrlBuilder imageUrlBuilder,
        AppSettings configurationRepository,
        Tracker tracker,
        NetworkOfflineSource networkClient,
        OfflineContentClient offlineClient,
        OfflineModeController offlineModeHelper
    ) {
        this.structure = structure;
        this.imageUrlBuilder = imageUrlBuilder;
        this.configurationRepository = configurationRepository;
        this.networkClient = networkClient;
        this.offlineClient = offlineClient;
        this.offlineModeHelper = offlineModeHelper;
        // blockingGet waits on the calling thread for the language. Its ISO code builds a Locale,
        // and isRtl is true when that locale lays text out right to left.
        this.isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(configurationRepository.getLanguageAsync().blockingGet().iso)) == View.LAYOUT_DIRECTION_RTL;
        this.tracker = tracker;
        // With duplicate filtering on, Epoxy drops a model whose id repeats an earlier one in the
        // same build, so extra models draw fresh ids from getNextExtraId.
        setFilterDuplicates(true);
    }

    /**
     * Forwards the tapped data saving indicator view; the offline handler below does the same for
     * its indicator.
     */
    private void disableDataSavingModeClickListener(View view) {
        dataSavingModIndicatorSubject.onNext(view);
    }

    private void disableOfflineModeClickListener(View view) {
        offlineModIndicatorSubject.onNext(view);
    }

    private String getApiVersionNumber() {
        String version = "androidPhoneQuaralia-6.3/";
        // The prefix and slash are stripped, so "androidPhoneQuaralia-6.3/" becomes "6.3".
        version = version.replace("androidPhoneQuaralia-", "").replace("/", "");
        return version;
    }

    /**
     * Template is checked first, then the block type. VIDEO gives the video cell, and BIG or
     * MEDIUM give the big cell. Any other template inside a WIRES block gives the wires cell, so a
     * TEXT card in WIRES gets the wires layout, not the text one. TEXT elsewhere gives the text
     * cell, and the rest get the simple cell.
     */
    private int getCardLayout(Card card, TypedContents content) {
        int current;
        if (card.template == Card.CardTemplate.VIDEO) {
            current = R.layout.cell_card_video;
        } else if (card.template == Card.CardTemplate.BIG || card.template == Card.CardTemplate.MEDIUM) {
            current = R.layout.cell_card_big;
        } else {
            if (content.type == TypedContents.ContentType.WIRES) {
                return R.layout.cell_card_wires;
            } else if (card.template == Card.CardTemplate.TEXT) {
                return R.layout.cell_card_text;
            }
            current = R.layout.cell_card_simple;
        }
        return current;
    }

    // Ids for models created during the current build, prefixed to keep them apart from content ids
    private Long getNextExtraId() {
        // The old counter value is appended as decimal text, and parsing drops the leading zeros.
        // Counter 0 gives 123000, 7 gives 123007 and 12 gives 1230012. The prefix has a fixed
        // length, so different counter values never give the same id.
        return Long.valueOf("00012300" + extraCount.getAndIncrement());
    }

    private void remoteLanguageClicked(View view) {
        // The view's tag holds the bound remote button; an untagged view sends nothing. The tag
        // must be a RemoteButton or the cast throws.
        Object tag = view.getTag();
        if (tag != null) {
            remoteButtonSubject.onNext((RemoteButton) tag);
        }
    }

    private void remoteWatchClicked(View view) {
        // Same pattern, but the tag must be a String, which goes to the watch subject.
        Object tag = view.getTag();
        if (tag != null) {
            remoteButtonWatchSubject.onNext((String) tag);
        }
    }

    private boolean shouldDisplayDataSavingModeIndicator() {
        return configurationRepository.isDataSavingEnabled();
    }

    /**
     * True only when the page URL equals, case-sensitively, the link URL of some menu entry and
     * offline mode is on. A null URL, a null url string or no matching entry gives false.
     */
    private boolean shouldDisplayOfflineModeIndicator(TypedUrl pageUrl) {
        if (pageUrl != null && pageUrl.url != null) {
            Iterator<MenuEntry> iterator = structure.menus.iterator();

            while (iterator.hasNext()) {
                MenuEntry next = iterator.next();
                if (next.link != null && next.link.url != null && pageUrl.url.equals(next.link.url)) {
                    return configurationRepository.isOfflineModeEnabled();
                }
            }
        }

        return false;
    }

    private void smartBannerButtonClicked(View view) {
        Object tag = view.getTag();
        // A non-null tag must be a SmartBannerButton.
        if (tag != null) {
            smartBannerButtonSubject.onNext((SmartBannerButton) tag);
        }
    }

    private EpoxyModel toAdModel(TypedContents content, DfpMpu ad) {
        // Every ad takes a fresh extra id, so the same ad in two blocks still gives two models
        // that duplicate filtering keeps.
        Long id = getNextExtraId();

        return new AdModelBuilder()
            .setMpu(ad)
            .setAdsObserver(adSubject)
            .id(id)
            .setStyle(content.style);
    }

    /**
     * Returns null for anything other than an MPU or Outbrain item. toAdModelList filters to
     * exactly those two types first, so its calls always get a model.
     */
    private EpoxyModel toAdModelDispatch(TypedContents content, PageContentItem mpuOrOutbrain) {
        if (mpuOrOutbrain instanceof DfpMpu) {
            return toAdModel(content, (DfpMpu) mpuOrOutbrain);
        } else if (mpuOrOutbrain instanceof Outbrain) {
            return toOutbrainModel(content, (Outbrain) mpuOrOutbrain);
        } else {
            Logger.log("toAdModelDispatch: unhandled type");
        }
        return null;
    }

    private ItemStream toAdModelList(TypedContents content) {
        // A block whose first item is null yields no ads at all, even if later items are ads. An
        // empty block skips this check and gets an empty stream from the filter.
        if (!content.content.isEmpty() && content.content.get(0) == null) {
            return ItemStream.<EpoxyModel>empty();
        }
        return ItemStream.fromIterable(content.content)
            .filter(mpuOrOutbrain -> mpuOrOutbrain instanceof DfpMpu || mpuOrOutbrain instanceof Outbrain)
            .map(mpuOrOutbrain -> toAdModelDispatch(content, mpuOrOutbrain));
    }

    private ItemStream toArticleBodyList(TypedContents content) {
        // Each ArticleBody item becomes one model and other item types are dropped; the header and
        // article lists below follow the same pattern.
        return ItemStream.fromIterable(content.content)
            .filter(articleBody -> articleBody instanceof ArticleBody)
            .ofType(ArticleBody.class)
            .map(articleBody -> {
                return toArticleBodyModel(articleBody);
            });
    }

    private EpoxyModel toArticleBodyModel(ArticleBody articleBody) {
        // No extra id is set on this model; text receives the body's own id.
        return new ArticleBodyModelBuilder()
            .text(articleBody.id)
            .structure(structure)
            .articleBody(articleBody)
            .configurationRepository(configurationRepository)
            .teadsObserver(teadsSubject)
            .urlObserver(urlSubject);
    }

    private ItemStream toArticleCards(TypedContents content, ListMode mode, AppSettings configurationRepository, Boolean isRtl) {
        return ItemStream.fromIterable(content.content)
            .filter(card -> card instanceof Card)
            .ofType(Card.class)
            .map(card -> toCard(card, content, mode, configurationRepository, isRtl));
    }

    private ItemStream toArticleHeaderList(TypedContents content) {
        return ItemStream.fromIterable(content.content)
            .filter(articleHeader -> articleHeader instanceof ArticleHeader)
            .ofType(ArticleHeader.class)
            .map(articleHeader -> {
                return toArticleHeaderModel(articleHeader);
            });
    }

    private EpoxyModel toArticleHeaderModel(ArticleHeader articleHeader) {
        // Header and article models are keyed by the content's own id string, so their ids stay
        // stable across builds whatever extraCount holds.
        return new ArticleHeaderModelBuilder()
            .setIdString(articleHeader.id)
            .setArticleHeader(articleHeader)
            .setStructure(structure)
            .setConfigurationRepository(configurationRepository)
            .setImageUrlBuilder(imageUrlBuilder);
    }

    private ItemStream toArticleList(TypedContents content) {
        return ItemStream.fromIterable(content.content)
            .filter(article -> article instanceof Article)
            .ofType(Article.class)
            .map(article -> {
                return toArticleModel(article);
            });
    }

    private EpoxyModel toArticleModel(Article article) {
        return new ArticleModelBuilder()
            .setIdString(article.id)
            .setStructure(structure)
            .setConfigurationRepository(configurationRepository)
            .setArticle(article)
            .setUrlObserver(urlSubject);
    }

    private EpoxyModel toCard(Card card, TypedContents content, ListMode mode, AppSettings configurationRepository, Boolean isRtl) {
        // Every card converted here is recorded in cards. Its link joins pageableTypesUrl unless
        // it points to an article video playlist or program video landing page. card.link and its
        // url must be non-null, since the prefix checks read them.
        cards.add(card);

        if (!card.link.url.startsWith("/pages/articlevideoplaylist") && !card.link.url.startsWith("/pages/programvideolanding")) {
            pageableTypesUrl.add(card.link);
        }

        // The block's style wins; the page style is the fallback when the block has none.
        Style cardStyle = content.style != null ? content.style : pageStyle;
        switch (card.template) {
            case DOUBLE:
                // A DOUBLE card with child items shows them in a two-up carousel. Without items,
                // the card itself is the only entry.
                List<Card> doubleCards = card.items;
                if (doubleCards == null) {
                    doubleCards = new ArrayList<>();
                    doubleCards.add(card);
                }
                return new CarouselModelBuilder().setImageUrlBuilder(this.imageUrlBuilder)
                    .id(this.getNextExtraId())
                    .layout(R.layout.cell_featured_double)
                    .setUrlObserver(this.urlSubject)
                    .setConfigurationRepository(configurationRepository)
                    .setOfflineClient(this.offlineClient)
                    .setCellLayout(R.layout.cell_card_carousel)
                    .setDataSavingEnabled(mode == ListMode.LIGHT)
                    .setItems(doubleCards)
                    .setContents(content)
                    .setContentClient(this.networkClient)
                    .setOfflineMode(configurationRepository.isOfflineModeEnabled());
            // A LISTMORE card becomes a view-more row, the same model toListMore builds after
            // carousels.
            case LISTMORE:
                return new ViewMoreCellModel()
                    .setCard(card)
                    .setParent(content)
                    .setStyle(cardStyle)
                    .layout(R.layout.cell_view_more)
                    .setUrlObserver(urlSubject)
                    .setRtl(isRtl)
                    .id(getNextExtraId());
            // Any other template gives a single card cell whose layout comes from getCardLayout.
            default:
                return new CardModelBuilder()
                    .setImageUrlBuilder(imageUrlBuilder)
                    .setUrlObserver(urlSubject)
                    .setParent(content)
                    .setCard(card)
                    .layout(getCardLayout(card, content))
                    .setConfigurationRepository(configurationRepository)
                    .setDataSavingEnabled(mode == ListMode.LIGHT)
                    .setContentClient(networkClient)
                    .setOfflineClient(offlineClient)
                    .setOfflineMode(configurationRepository.isOfflineModeEnabled())
                    .setStyle(cardStyle)
                    .setPageStyle(pageStyle)
                    .id(getNextExtraId());
        }

    }

    private ItemStream toCarousel(TypedContents content, ListMode mode, NetworkOfflineSource networkOfflineClient) {
        // The whole block becomes one carousel model. Its cards reach the carousel through
        // setContents, not through toCard, so they are not added to cards or pageableTypesUrl.
        ItemStream<EpoxyModel> items = ItemStream.<EpoxyModel>just(
            new CarouselModelBuilder()
                .setImageUrlBuilder(imageUrlBuilder)
                .id(getNextExtraId())
                .setUrlObserver(urlSubject)
                .setConfigurationRepository(configurationRepository)
                .setOfflineClient(offlineClient)
                .setCellLayout(R.layout.cell_card_carousel)
                .setDataSavingEnabled(mode == ListMode.LIGHT)
                .setContents(content)
                .setContentClient(networkOfflineClient)
                .setOfflineMode(configurationRepository.isOfflineModeEnabled())
        );


        // Example: items [A, B, M], where M is a LISTMORE card, give the carousel and then a
        // view-more row for M. A block that ends in any other item, or is empty, gives the
        // carousel alone.
        if (!content.content.isEmpty()) {
            PageContentItem lastItem = content.content.get(content.content.size() - 1);
            if (lastItem instanceof Card) {
                Card lastCard = (Card) lastItem;
                if (lastCard.template == Card.CardTemplate.LISTMORE) {
                    items = items.concatWith(toListMore(lastCard, content, this.isRtl));
                }
            }
        }

        return items;
    }

    /**
     * toEpoxyModels picks this for a sliderOrientation of exactly "VERTICAL". Unlike the
     * horizontal carousel, it takes the page style.
     */
    private ItemStream toCarouselViewVertical(TypedContents content, ListMode mode, NetworkOfflineSource networkOfflineClient) {
        return ItemStream.just((EpoxyModel) new CarouselViewVerticalModelBuilder()
            .setImageUrlBuilder(this.imageUrlBuilder)
            .id(this.getNextExtraId())
            .setUrlObserver(this.urlSubject)
            .setConfigurationRepository(this.configurationRepository)
            .setOfflineClient(this.offlineClient)
            .setCellLayout(R.layout.cell_card_most_read)
            .setDataSavingEnabled(mode == ListMode.LIGHT)
            .setContents(content)
            .setContentClient(networkOfflineClient)
            .setStyle(this.pageStyle)
            .setOfflineMode(this.configurationRepository.isOfflineModeEnabled())
        );
    }

    private ItemStream toChipList(final TypedContents content) {
        // Chip models are gathered into a list and wrapped in one ModelCollection. A block
        // therefore yields a single model holding all its chips, or no model when it has no chips.
        return ItemStream.from(ItemStream.fromIterable(content.content)
            .filter(pci -> pci instanceof Chip)
            .ofType(Chip.class)
            .map(chip -> new ChipCellModel()
            .id(getNextExtraId())
            .setChip(chip)
            .setParent(content)
            .setTracker(tracker)
            .setUrlObserver(urlSubject))
            .toList()
            .filter(epoxyModels -> !epoxyModels.isEmpty())
            .map(ModelCollection::new)
            .cast(EpoxyModel.class)
            .toObservable());
    }

    private ItemStream toContentSeparator(TypedContents content) {
        // Random values keep every separator distinct for duplicate filtering
        Random rand = new Random();
        return ItemStream.just((EpoxyModel) new ContentSeparatorCellModel()
            .setParent(content)
            .setPosition(rand.nextLong())
            .setLabel(rand.nextLong() + ""));
    }

    /**
     * Returns an empty stream for a null block. Otherwise the block's type picks the converter,
     * and the title rule at the end decides whether a title model goes first.
     */
    private ItemStream toEpoxyModels(int index, TypedContents content, ListMode mode, NetworkOfflineSource networkClient) {
        ItemStream<EpoxyModel> current;
        // Title text size is 37 unless the block is a sub menu list, which uses 26.
        int defaultTextSize = 37;
        boolean showTitle = true;

        if (content == null) {
            return ItemStream.empty();
        }

        switch (content.type) {
            case VIDEO_CAROUSEL:
                current = toVideoCarousel(content);
                break;
            case PLAYER:
                current = toPlayer(content);
                break;
            case PLAYLIST:
                current = toPlaylistItems(content);
                break;
            case PROGRAM_LANDING:
                current = toProgramLanding(content);
                break;
            case ADS:
                current = toAdModelList(content);
                break;
            case CAROUSEL:
                // The orientation check is case-sensitive; any other value, including null, gives
                // the horizontal carousel.
                if (content.sliderOrientation != null && content.sliderOrientation.equals("VERTICAL")) {
                    current = toCarouselViewVertical(content, mode, networkClient);
                } else {
                    current = toCarousel(content, mode, networkClient);
                }
                break;
            case ARTICLE:
                current = toArticleList(content);
                break;
            case ARTICLE_HEADER:
                current = toArticleHeaderList(content);
                break;
            case ARTICLE_BODY:
                current = toArticleBodyList(content);
                break;
            case CHIPS:
                current = toChipList(content);
                break;
            case GRID:
                current = toGrid(content, mode, networkClient, isRtl);
                break;
            case REMOTE:
                // REMOTE, SEARCH and SETTINGS blocks clear showTitle, so they never get a title
                // model even when they carry a title.
                showTitle = false;
                current = toRemoteList(content);
                break;
            case FEATUREDCARD:
                current = toFeatureCards(content, mode, configurationRepository);
                break;
            case WIRES:
            case VIDEOS:
            case ARTICLES:
                current = toArticleCards(content, mode, configurationRepository, isRtl);
                break;
            case WEBVIEW:
                current = toWebView(content);
                break;
            case SMARTBANNER:
                current = toSmartBanner(content);
                break;
            case SEARCH:
                showTitle = false;
                current = toSearch(content, configurationRepository);
                break;
            case SETTINGS:
                showTitle = false;
                current = toSettings(content, configurationRepository);
                break;
            case SUBMENULIST:
                defaultTextSize = 26;
                current = toSubMenuList(content);
                break;
            case VERSION:
                current = toVersion();
                break;
            case SEPARATOR:
                current = toContentSeparator(content);
                break;
            // Types without a case add no content models, though a title model may still be added
            // below.
            default:
                current = ItemStream.<EpoxyModel>empty();
                break;
        }

        // A title or title image puts a title model first unless the type cleared showTitle.
        // Example: a titled ARTICLES block with two cards gives title, card, card.
        if ((!TextUtils.isEmpty(content.title) || !TextUtils.isEmpty(content.titleImage)) && showTitle) {
            return toTitleModel(content, false, defaultTextSize, isRtl)
                .concatWith(current);
        }
        return current;

    }

    /**
     * SIMPLE cards act as groups: each is replaced by its child items, and one with null items
     * adds nothing. Other templates pass through as they are. Example: [SIMPLE{x, y}, BIG z] gives
     * x, y, z, each going through toCard and so recorded in cards.
     */
    private ItemStream toFeatureCards(TypedContents content, ListMode mode, AppSettings configurationRepository) {
        return ItemStream.fromIterable(content.content)
            .filter(pci -> pci instanceof Card)
            .ofType(Card.class)
            .map(card -> {
                List<Card> cList = new ArrayList<>();
                if (card.template == Card.CardTemplate.SIMPLE) {
                    if (card.items != null) {
                        cList.addAll(card.items);
                    }
                } else {
                    cList.add(card);
                }
                return cList;
            })
            .flatMapIterable(x -> x)
            .map(card -> toCard(card, content, mode, configurationRepository, isRtl));
    }

    private ItemStream toGrid(TypedContents content, ListMode mode, NetworkOfflineSource networkOfflineClient, Boolean isRtl) {
        // One grid model covers the whole block and gets its cards through setContents.
        return ItemStream.just((EpoxyModel) new GridCellModel()
            .setImageUrlBuilder(imageUrlBuilder)
            .id(getNextExtraId())
            .setUrlObserver(urlSubject)
            .setConfigurationRepository(configurationRepository)
            .setOfflineClient(offlineClient)
            .setCellLayout(R.layout.cell_grid_row)
            .setContents(content)
            .setContentClient(networkOfflineClient)
            .setOfflineMode(configurationRepository.isOfflineModeEnabled())
            .setIsRtl(isRtl)
        );
    }

    private ItemStream toListMore(Card card, TypedContents content, Boolean isRtl) {
        // Same style fallback as in toCard.
        final Style cardStyle = content.style != null ? content.style : pageStyle;
        return ItemStream.just((EpoxyModel) new ViewMoreCellModel()
            .setCard(card)
            .setParent(content)
            .setStyle(cardStyle)
            .layout(R.layout.cell_view_more)
            .setUrlObserver(urlSubject)
            .setRtl(isRtl)
            .id(getNextExtraId()));
    }

    private EpoxyModel toOutbrainModel(TypedContents content, Outbrain outbrain) {
        Long id = getNextExtraId();

        return new OutbrainCellModel()
            .setParent(content)
            .setOutbrain(outbrain)
            .setStructure(structure)
            .setOutbrainObserver(outbrainSubject)
            .id(id);
    }

    private ItemStream toPlayer(TypedContents content) {
        // Each PlaylistItem in the block yields one player model, built from playlistItemSelected
        // rather than from the item itself. An item only becomes the selection when none is set
        // yet. Example: block [p, q] with no selection gives two player models, both for p.
        return ItemStream.fromIterable(content.content)
            .filter(pci -> pci instanceof PlaylistItem)
            .ofType(PlaylistItem.class)
            .map(playlistItem -> {
                if (playlistItemSelected == null) {
                    playlistItemSelected = playlistItem;
                }
                return playlistItemSelected;
            })
            .map(playlistItem -> {
                return toPlayerItem(playlistItem, content);
            });
    }

    private EpoxyModel toPlayerItem(PlaylistItem playlistItem, TypedContents content) {
        // Same null fallback as in toPlayer, for callers that pass an item directly.
        if (playlistItemSelected == null) {
            playlistItemSelected = playlistItem;
        }
        return new PlaylistPlayerModelBuilder()
            .id(getNextExtraId())
            .setUrlObserver(urlSubject)
            .setPlayerObserver(playlistPlayerSubject)
            .setPlaylistItem(playlistItem)
            .setStyle(pageStyle)
            .setParent(content)
            .setStructure(structure);
    }

    /**
     * itemSelected is handed to every row so that each row can be compared with the current
     * selection.
     */
    private EpoxyModel toPlaylistItem(PlaylistItem playlistItem, TypedContents content, PlaylistItem itemSelected, AppStructure structure) {

        return new PlaylistItemModelBuilder()
            .id(getNextExtraId())
            .setPlaylistItemSelectedObserver(playlistItemSelectedSubject)
            .setPlaylistItemObserver(playlistItemSubject)
            .setParent(content)
            .setPlaylistItem(playlistItem)
            .setImageUrlBuilder(imageUrlBuilder)
            .setStyle(pageStyle)
            .setPlaylistItemSelected(itemSelected)
            .setStructure(structure);
    }

    private ItemStream toPlaylistItems(TypedContents content) {
        return ItemStream.fromIterable(content.content)
            .filter(pci -> pci instanceof PlaylistItem)
            .ofType(PlaylistItem.class)
            .map(playlistItem -> {
                // Each row receives playlistItemSelected as it stands when the row is mapped.
                return toPlaylistItem(playlistItem, content, playlistItemSelected, structure);
            });
    }

    private ItemStream toProgramLanding(TypedContents content) {
        return ItemStream.just((EpoxyModel) new ProgramLandingModelBuilder()
            .id(getNextExtraId())
            .setContent(content)
            .setImageUrlBuilder(imageUrlBuilder)
            .setStructure(structure)
            .setUrlObserver(urlSubject)
        );
    }

    /**
     * A pending remoteButtonSelected id wins if it matches a button in this block. Otherwise an
     * existing remoteButton is kept. Only when none is set is one matched to the app language by
     * code, ignoring case.
     */
    @SuppressLint("CheckResult")
    private ItemStream toRemoteList(TypedContents content) {
        if (remoteButtonSelected != null) {
            for (PageContentItem pci : content.content) {
                if (pci instanceof RemoteButton && ((RemoteButton) pci).id.equals(remoteButtonSelected)) {
                    remoteButton = (RemoteButton) pci;
                    break;
                }
            }
            // Cleared even when no button matched, so a request is used for one build only.
            remoteButtonSelected = null;
        }

        if (remoteButton == null && !content.content.isEmpty()) {
            // Every item is cast to RemoteButton here, so the block must hold only remote buttons.
            // With several matching codes the last one wins, because the loop keeps going after a
            // match.
            String currentLanguageCode = configurationRepository.getLanguageAsync().blockingGet().iso;
            for (PageContentItem item : content.content) {
                RemoteButton button = (RemoteButton) item;
                if (button.code.equalsIgnoreCase(currentLanguageCode)) {
                    remoteButton = button;
                }
            }
        }

        // The cell gets the resolved remoteButton as its primary button, which may still be null.
        // Its two click listeners send the tapped view's tag to the watch or button subjects.
        return ItemStream.just((EpoxyModel) new RemoteCellModel()
            .id(getNextExtraId())
            .page(content)
            .pageUrl(originUrl)
            .style(pageStyle)
            .tracker(tracker)
            .playerObserver(remotePlayerSubject)
            .pipObserver(remotePlayerPiPClickedSubject)
            .appStructure(structure)
            .sourceRepository(networkClient)
            .configProvider(configurationRepository)
            .primaryButton(remoteButton)
            .onNotAvailableClickListener(v -> remoteWatchClicked(v))
            .onItemClickListener(v -> remoteLanguageClicked(v))
        );

    }

    private ItemStream toSearch(TypedContents content, AppSettings configurationRepository) {
        return ItemStream.just((EpoxyModel) new SearchModelBuilder()
            .setClickObserver(urlSubject)
            .setParent(content)
            .id(getNextExtraId())
            .setStructure(structure)
            .setConfiguration(configurationRepository)
        );
    }

    private ItemStream toSettings(TypedContents content, AppSettings configurationRepository) {
        // A new SettingsController is made on every build. The model also gets this page
        // controller, and its switches report through the offline and notification subjects.
        return ItemStream.just((EpoxyModel) new SettingsModelBuilder()
            .urlObserver(urlSubject)
            .settingsController(new SettingsController())
            .pageController(this)
            .structure(structure)
            .configuration(configurationRepository)
            .tracker(tracker)
            .offlineSwitchObserver(offlineModSwitchSubject)
            .notificationSwitchObserver(notificationSwitchSubject)
            .parent(content)
            .id(getNextExtraId())
        );
    }

    private ItemStream toSmartBanner(TypedContents content) {
        return ItemStream.empty();
    }

    private EpoxyModel toSubMenu(SubMenu subMenu, TypedContents content) {
        // Sub menu links join pageableTypesUrl, so clicked articles see them in their related
        // list.
        pageableTypesUrl.add(subMenu.link);

        return new SubMenuModelBuilder()
            .urlObserver(urlSubject)
            .parent(content)
            .subMenu(subMenu)
            .style(content.style)
            .id(getNextExtraId());
    }

    private ItemStream toSubMenuList(TypedContents content) {
        return ItemStream.fromIterable(content.content)
            .filter(pci -> pci instanceof SubMenu)
            .ofType(SubMenu.class)
            .map(subMenu -> toSubMenu(subMenu, content));
    }

    private ItemStream toTitleModel(TypedContents content, boolean displaySeparator, int defaultTextSize, Boolean isRtl) {
        // The only caller, toEpoxyModels, passes false for displaySeparator.
        TitleModelBuilder titleModel = new TitleModelBuilder()
            .id(getNextExtraId())
            .imageUrlBuilder(imageUrlBuilder)
            .urlObserver(urlSubject)
            .displaySeparator(displaySeparator)
            .textSize(defaultTextSize)
            .isRtl(isRtl)
            .parent(content);

        return ItemStream.just((EpoxyModel) titleModel);
    }

    private ItemStream toVersion() {
        return ItemStream.just((EpoxyModel) new AppVersionModelBuilder()
            .apiVersion(getApiVersionNumber())
            .id(getNextExtraId())
        );
    }

    private ItemStream toVideoCarousel(TypedContents content) {
        // Exactly one item gives the standalone model, which also gets the tracker. Zero or
        // several items give the regular carousel.
        if (content.content.size() == 1) {
            return ItemStream.just((EpoxyModel) new VideoCarrouselStandaloneModelBuilder()
                .id(getNextExtraId())
                .setTracker(tracker)
                .setContents(content)
                .setImageUrlBuilder(imageUrlBuilder)
                .setUrlObserver(urlSubject)
            );
        } else {
            return ItemStream.just((EpoxyModel) new VideoCarrouselModelBuilder()
                .id(getNextExtraId())
                .setContents(content)
                .setImageUrlBuilder(imageUrlBuilder)
                .setUrlObserver(urlSubject)
            );
        }
    }

    private ItemStream toWebView(TypedContents content) {
        // Each web view label uses up a counter value, so models built after it get ids one higher
        // than they would otherwise; no id is set on these models.
        return ItemStream.fromIterable(content.content)
            .filter(item -> item instanceof Html)
            .ofType(Html.class)
            .map(html -> new WebViewCellModel()
                .setLabel("webview_" + extraCount.getAndIncrement())
                .setStructure(structure)
                .setConfigurationRepository(configurationRepository)
                .setUrlObserver(urlSubject)
                .setHtml(html)
            );
    }

    public Observable<ShareContent> clickedUrls() {
        // Each click is passed on. An article link with no related list gets the pageable links
        // from the latest build. Other page types, and links that already have a list, pass
        // through unchanged.
        return urlSubject.map(clickedUrl -> {
            if (clickedUrl.getUrl().pageType == TypedUrl.PageType.ARTICLE && clickedUrl.getRelatedArticles() == null) {
                clickedUrl.setRelatedArticles(pageableTypesUrl);
            }

            return clickedUrl;
        });
    }

    Observable<PageEvent> events() {
        return eventSubject;
    }

    Observable<AdEvent> getAdSubject() {
        return adSubject;
    }

    ArrayList<Card> getCards() {
        return cards;
    }

    /**
     * Returns the first card from the latest build whose link matches, ignoring case. Gives null
     * for a null URL, a null url string or no match.
     */
    Card getLinkedCard(TypedUrl url) {
        if (url != null && url.url != null) {
            Iterator<Card> iterator = cards.iterator();
            while (iterator.hasNext()) {
                Card next = iterator.next();
                if (next.link.url.equalsIgnoreCase(url.url)) {
                    return next;
                }
            }
        }
        return null;
    }

    Observable<Boolean> getNotificationSwitchSubject() {
        return notificationSwitchSubject;
    }

    Observable<View> getOfflineModeIndicatorSubject() {
        return offlineModIndicatorSubject;
    }

    Observable<Boolean> getOfflineModeSwitchSubject() {
        return offlineModSwitchSubject;
    }

    Observable<OutbrainEvent> getOutbrainSubject() {
        return outbrainSubject;
    }

    Observable<RemoteButton> getRemoteButtonSubject() {
        return remoteButtonSubject;
    }

    Observable<String> getRemoteButtonWatchSubject() {
        return remoteButtonWatchSubject;
    }

    Observable<SmartBannerButton> getSmartBannerButtonSubject() {
        return smartBannerButtonSubject;
    }

    Observable<ArticleBodyEvent> getTeadsSubject() {
        return teadsSubject;
    }

    Observable<PlaylistItemModel.Holder> playlistItemClicked() {
        return playlistItemSelectedSubject;
    }

    Observable<PlaylistItemModel.Holder> playlistItemReady() {
        return playlistItemSubject;
    }

    Observable<PlaylistPlayerModel.Holder> playlistPlayerReady() {
        return playlistPlayerSubject;
    }

    Observable<Boolean> remotePlayerPiPClicked() {
        return remotePlayerPiPClickedSubject;
    }

    Observable<RemoteModel.Holder> remotePlayerReady() {
        return remotePlayerSubject;
    }

    /**
     * Lets outside code send the same retry event the error cell sends, or ask for a swipe
     * refresh.
     */
    public void requestRetry() {
        eventSubject.onNext(PageEvent.REQUEST_RETRY);
    }

    public void requestSwipeRefresh() {
        eventSubject.onNext(PageEvent.SWIPE_REFRESH);
    }

    Observable<Pair<Boolean, String>> searchResult() {
        return searchResult;
    }

    @Override
    protected void buildModels(List<TypedContents> models, PageStatus status, ListMode mode, TypedUrl url) {
        // The counter is reset before any model is made, so ids repeat between builds. Cards and
        // links are cleared so that lookups reflect this build only.
        extraCount.set(0);
        cards.clear();
        pageableTypesUrl.clear();
        this.status = status;
        originUrl = url;

        // The indicator cells are fields reused across builds; addIf adds each one only when its
        // condition holds.
        offlineIndicator
            .setPageController(this)
            .setConfigurationRepository(configurationRepository)
            .setStructure(structure)
            .setOnClickListener(v -> disableOfflineModeClickListener(v))
            .addIf(shouldDisplayOfflineModeIndicator(url), this);

        dataSavingIndicator
            .setPageController(this)
            .setConfigurationRepository(configurationRepository)
            .setStructure(structure)
            .setOnClickListener(v -> disableDataSavingModeClickListener(v))
            .addIf(shouldDisplayDataSavingModeIndicator(), this);

        ErrorCellModel errorModelOffline = new ErrorCellModel()
            .id(models.size())
            .setStructure(structure)
            .setStatus(status)
            .setRetryListener(() -> eventSubject.onNext(PageEvent.REQUEST_RETRY));

        if (status == PageStatus.CACHE_ONLY) {
            // result is not used
            offlineClient.offlineHelpPath.equals(url.url);
        }

        errorModelOffline.addIf(false, this);


        // The cache loading row shows only while the status is NETWORK_LOADING, and it sits above
        // the content.
        cacheLoading.addIf(status == PageStatus.NETWORK_LOADING, this);

        // Blocks are converted in list order, and each block's models are added in stream order,
        // so the shown list follows the block list.
        ItemStream
            .range(0, models.size())
            .flatMap(index -> toEpoxyModels(index, models.get(index), mode, networkClient))
            .forEach(epoxyModel -> ((EpoxyModel) epoxyModel).addTo(this));

        // The loading cell and both error cells share the id models.size(). The statuses that add
        // them are distinct, so at most one of them is added per build, and duplicate filtering
        // does not drop it.
        new LoadingCellModel()
            .id(models.size())
            .addIf(status == PageStatus.LOADING, this);


        new ErrorCellModel()
            .id(models.size())
            .setStatus(status)
            .setStructure(structure)
            .setRetryListener(() -> eventSubject.onNext(PageEvent.REQUEST_RETRY))
            .addIf(status == PageStatus.ERROR, this);

        // This error cell's retry asks to switch online instead of retrying the load.
        new ErrorCellModel()
            .id(models.size())
            .setStatus(status)
            .setStructure(structure)
            .setRetryListener(() -> eventSubject.onNext(PageEvent.SWITCH_ONLINE))
            .addIf(status == PageStatus.UNAVAILABLE_OFFLINE, this);

        // Example: "/pages/search?query=news" splits on "query=" into "/pages/search?" and "news",
        // so the keyword is "news". A URL ending in "query=" splits into one part, because
        // trailing empty strings are dropped, and the keyword stays "".
        if (url.url.startsWith("/pages/search?query=") && status == PageStatus.COMPLETE) {
            String keyword = "";
            String[] splitSearchUrl = url.url.split("query=");
            if (splitSearchUrl.length - 1 > 0) {
                keyword = splitSearchUrl[splitSearchUrl.length - 1];
            }
            // The first value is true when the completed page has no blocks at all.
            searchResult.onNext(new Pair<>(models.isEmpty(), keyword));
        }
    }

}
