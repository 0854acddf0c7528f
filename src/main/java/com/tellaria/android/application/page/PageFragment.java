/*
 * Drives one content page screen. It reads a page link from its arguments, subscribes to the page
 * state's relays and the controller's subjects, and turns their emissions into header media,
 * playlist playback, search, ads, consent-gated notification settings and screen tracking.
 * onCreate joins the tracking, ads, header and in-read ad streams with visibilitySubject, so they
 * only act once the page has been reported visible; onResume adds the click, header-binding,
 * playlist, remote, offline, Outbrain and search streams. The VideoPlayer in player is replaced
 * whenever the header or the selected playlist item brings a new video, and launchingPlayer,
 * pipActive and resumeFromPip decide whether header rebinding, pausing and autoplay happen.
 * Banner, sticky and in-read ad objects are kept in fields and torn down in onDestroyView together
 * with the receiver, subscriptions and player.
 */
package com.tellaria.android.application.page;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyVisibilityTracker;
import com.tellaria.android.TellaRiaApplication;
import com.tellaria.android.NotificationService;
import com.tellaria.android.application.BaseActivity;
import com.tellaria.android.application.home.HomeActivity;
import com.tellaria.android.application.live.LiveActivity;
import com.tellaria.android.application.page.model.AdLoadListener;
import com.tellaria.android.application.page.model.AdModel;
import com.tellaria.android.application.page.model.ArticleBodyModel;
import com.tellaria.android.application.page.model.OutbrainModel;
import com.tellaria.android.application.page.model.PlaylistItemModel;
import com.tellaria.android.application.page.model.PlaylistPlayerModel;
import com.tellaria.android.application.page.model.RemoteModel;
import com.tellaria.android.application.sub.SubActivity;
import com.tellaria.android.application.views.ExoplayerView;
import com.tellaria.android.widget.youtubeplayer.PlayerHeaderController;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.listeners.AdIncidentInfo;
import com.appharbr.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.core.model.page.Ads;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.content.ArticleBody;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.Outbrain;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.model.page.header.Player;
import com.quaralia.core.model.page.header.PlayerData;
import com.quaralia.core.model.page.header.VideoFallback;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import tracking.Tracker;

import app.consent.ConsentListener;

import app.deeplink.DeepLinkResult;
import app.deeplink.DeepLinkUtils;

import dialog.LinkChoiceDialog;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import navigation.PageTarget;

import app.offline.OfflineContentClient;

import org.parceler.Parcels;

import outbrain.OutbrainAds;

import app.playback.CompoundDrawableTinter;
import app.playback.ImageUrlBuilder;
import app.playback.OfflineModeController;
import app.playback.OfflineSwitchListener;
import app.playback.PlaybackSource;

import player.VideoPlayer;
import player.VodPlayer;

import app.settings.AppSettings;

import onboarding.RemindType;

import tracking.PlayerEvent;
import tracking.TrackingController;

import tv.teads.sdk.AdOpportunityTrackerView;
import tv.teads.sdk.AdPlacementSettings;
import tv.teads.sdk.AdRatio;
import tv.teads.sdk.AdRequestSettings;
import tv.teads.sdk.InReadAdListener;
import tv.teads.sdk.InReadAdPlacement;
import tv.teads.sdk.TeadsSDK;
import tv.teads.sdk.renderer.InReadAdView;
import tv.teads.webviewhelper.SyncAdWebView;
import tv.teads.webviewhelper.baseView.ObservableWebView;

import app.ui.BaseFragment;
import app.ui.ShareContent;
import app.ui.HeaderActions;
import app.ui.HtmlUtils;
import app.ui.NavigationHelper;
import app.ui.UiUtils;

import app.i18n.UiStringKey;

import disposables.Disposables;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.TextViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own page-refresh, video-player, offline-switch, in-read web-view helper and consent
 * listener, so the player, the offline controller, the in-read helper and ConsentListener all call
 * back into the methods below rather than into separate objects.
 */
public class PageFragment extends BaseFragment<PagePresenterContract>
        implements PageRefreshListener, VideoPlayer.Listener, OfflineSwitchListener, SyncAdWebView.Listener, ConsentListener.ConsentCallback {

    /**
     * This class reads these collaborators but never assigns them; onCreate already needs
     * userPreferences, offlineClient and appStructure, so they must be set before it runs.
     */
    AppStructure appStructure;

    AppSettings userPreferences;

    ImageUrlBuilder imageUrlResolver;

    OfflineContentClient offlineClient;

    Tracker analytics;

    TellaRiaApplication application;

    Moshi moshi;

    @BindView(R.id.page_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.header_media_image)
    ImageView headerMediaImage;

    @BindView(R.id.header_media)
    View headerMedia;

    @BindView(R.id.header_data_saving)
    View headerDataSaving;

    @BindView(R.id.header_data_saving_text)
    TextView headerDataSavingText;

    @BindView(R.id.header_data_saving_show_media)
    View showMediaButton;

    @BindView(R.id.header_media_action_play)
    View headerMediaActionPlay;

    @BindView(R.id.header_media_caption_image)
    ImageView headerMediaCaptionImage;

    @BindView(R.id.header_media_caption)
    TextView headerMediaCaption;

    @BindView(R.id.header_video)
    ExoplayerView headerVideo;

    @BindView(R.id.header_controls)
    View headerControls;

    @BindView(R.id.header_media_loading)
    ProgressBar headerLoading;

    @BindView(R.id.header)
    View header;

    @BindView(R.id.page_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.header_players)
    View headerPlayers;

    @BindView(R.id.header_youtube_player)
    View headerYoutubePlayer;

    @BindView(R.id.header_controls_live)
    TextView liveIndicator;

    @BindView(R.id.header_search)
    View searchHeader;

    @BindView(R.id.card_search_edit)
    EditText editSearch;

    @BindView(R.id.card_search_text)
    TextView mockSearch;

    @BindView(R.id.search_empty_layout)
    View searchEmptyLayout;

    @BindView(R.id.search_empty_textview)
    TextView searchEmptyText;

    @BindView(R.id.search_empty_imageView)
    ImageView searchEmptyImage;

    @BindView(R.id.search_term_empty_textview)
    TextView searchTermEmptyText;

    /**
     * Page-visibility signal shared by many streams. Within this class only TRUE is pushed, from
     * onResume when the user-visible hint is set and from setUserVisibleHint(true). Because it is
     * a BehaviorSubject, streams that subscribe later still receive the last value. Hiding is
     * handled by pausePlayback, not by a FALSE emission.
     */
    public BehaviorSubject<Boolean> visibilitySubject = BehaviorSubject.create();

    private RecyclerView.AdapterDataObserver adapterObserver;
    private BroadcastReceiver actionReceiver;

    /**
     * Header video player currently bound, or null when the header has no playable media.
     * bindPageHeader replaces it on a new video, and reloadVideo replaces it when switching
     * between YouTube and VOD playlist items.
     */
    private VideoPlayer player;
    private TrackingController playbackTracker;
    private BaseActivity activity;

    /**
     * Mirrors the latest visibilitySubject value and is only set by that subject's subscriber in
     * onCreate. bindPageHeader requires it together with canAutoPlayVideo before it autoplays a
     * non-playlist video.
     */
    private Boolean canAutoPlay = Boolean.FALSE;
    private Boolean trackingEnabled = Boolean.TRUE;
    /**
     * When true, bindPageHeader plays the header player at once from the fallback URI instead of
     * the regular video URI, and then resets the flag.
     */
    private boolean resumeFromPip = false;

    private final Disposables disposables = new Disposables();
    /**
     * Live-start tracking subscription created in onPlaybackStarted. It is held separately so the
     * next playback start or playlist change can drop it from disposables first.
     */
    private Disposable pendingSubscription;
    private OfflineModeController offlineModeController;

    /**
     * Banner views keyed by ad model id. A banner survives its list row being recycled and is
     * resumed and re-attached instead of reloaded. An entry is removed on a DESTROY event, and all
     * entries are destroyed in onDestroyView.
     */
    private final HashMap<Long, AdManagerAdView> adViews = new HashMap<>();
    private AdManagerAdView stickyAdView;
    /**
     * Outbrain model ids whose widget has already been initialised. A second BIND or visibility
     * event for the same id only logs a reuse.
     */
    private final HashMap<Long, Boolean> outbrainWidgets = new HashMap<>();

    /**
     * Playlist item holders in the order they first became ready. onPlaybackCompleted uses this
     * order to pick the next item, and a holder already present is not added again.
     */
    private List playlistItems = new ArrayList<PlaylistItemModel.Holder>();
    private PlaylistItemModel.Holder selectedPlaylistItem;
    private PlaylistPlayerModel.Holder playlistPlayerHolder;
    /**
     * Set while the full player is being opened from startVideoPlayback, and cleared by the
     * PIP_CLOSED broadcast. While it is set, pausePlayback leaves the header player running,
     * bindPageHeader skips rebinding, autoplay is refused, and onPlayerReturned plays the playlist
     * video.
     */
    private boolean launchingPlayer = false;
    /**
     * Search field mode. When true, the right-hand icon is the magnifier and tapping it submits
     * the query. When false, it is the close icon and tapping it clears the text.
     */
    private boolean searchActive;
    private RemoteModel.Holder remoteHolder;
    /**
     * Latest picture-in-picture setting from userPreferences. When true, remote players are not
     * resumed and video starts are sent to the running live activity as a source change.
     */
    private boolean pipActive = false;

    ConsentListener didomiListener;

    /**
     * In-read ad state for the article web view. All of it is set together in onTeadsEvent and
     * read back from the helper callbacks in onHelperReady and from the web view's layout
     * listener.
     */
    private SyncAdWebView teadsHelper = null;
    private InReadAdPlacement inReadAdPlacement = null;
    private ObservableWebView articleWebView = null;
    /**
     * Measured web view height at the last script injection or slot refresh. A different height on
     * a later layout makes the helper recompute the ad slot.
     */
    private int articleWebViewHeight = 0;

    /**
     * Deferred source of the article body from the latest visible in-read event; onHelperReady
     * reads it with blockingFirst.
     */
    private Observable teadsArticleBody = null;

    public SubActivity.SwipeLockListener subActivityListener;
    /**
     * Tab positions read from the arguments in onCreate, -1 when absent, and passed into every
     * PageTarget built for the hosting activity. A sub-tab index of 0 or more also enables swipe
     * refresh.
     */
    private int subTabIndex = -1;
    private int tabIndex = -1;

    private OrientationEventListener orientationListener;

    /**
     * Registered in a field initializer because activity-result launchers have to be registered
     * before the fragment is created. The result goes to onPermissionResult, which enables
     * notifications on a grant and opens notification settings when the prompt can no longer show.
     */
    private final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> onPermissionResult(isGranted));

    /**
     * Returns the tracking_enabled argument. It defaults to true when there are no arguments or no
     * such key, so pages built by newInstance or newInstanceWithSubTab always track.
     */
    private boolean isTrackingEnabled() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return true;
        }

        return arguments.getBoolean("tracking_enabled", true);
    }

    /**
     * Reads back the link wrapped by the factory methods, so arguments must have been set through
     * one of them.
     */
    TypedUrl getPageLink() {
        Bundle arguments = getArguments();
        return (TypedUrl) Parcels.unwrap(arguments.getParcelable("page_link"));
    }

    /**
     * Builds a page with only a link; the tab and sub-tab indexes then read as -1 and tracking
     * defaults to enabled.
     */
    public static PageFragment newInstance(TypedUrl url) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putParcelable("page_link", Parcels.wrap(url));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the tracking flag and the bottom tab position, which are read back in isTrackingEnabled
     * and onCreate.
     */
    public static PageFragment newInstanceWithTracking(TypedUrl url, boolean trackingEnabled, int tabIndex) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putParcelable("page_link", Parcels.wrap(url));
        args.putBoolean("tracking_enabled", trackingEnabled);
        args.putInt("tab_index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a sub-tab position; any value of 0 or more makes shouldRefresh enable swipe refresh.
     */
    public static PageFragment newInstanceWithSubTab(TypedUrl url, int subTabIndex) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putParcelable("page_link", Parcels.wrap(url));
        args.putInt("sub_tab_index", subTabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        reloadPage();
    }

    /**
     * Swipe gestures are forwarded to the controller instead of reloading directly.
     * handleControllerEvent reloads the page when the controller emits SWIPE_REFRESH.
     */
    private void onSwipeRefresh() {
        state.getController().requestSwipeRefresh();
    }

    /**
     * How the page reloads depends on the host. A home activity rebuilds its pagers and any
     * exception from that is logged. A sub activity shows its page fragment again. Any other host
     * only sets enabledFlag on the preferences. Nothing happens once the fragment has no activity.
     */
    public void reloadPage() {
        if (getActivity() == null) return;
        if (getActivity() instanceof HomeActivity) {
            try {
                ((HomeActivity) getActivity()).refreshPagers();
            } catch (Exception e) {
                Timber.e(e);
            }
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showPageFragment();
        } else {
            userPreferences.enabledFlag = true;
        }
    }

    public void selectRemoteButton(String buttonId) {
        state.onRemoteButtonSelected(buttonId);
    }

    /* Callbacks */

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // activity stays null when the host is not a BaseActivity. The fullscreen, keep-screen-on
        // and interstitial paths dereference it, so they need a BaseActivity host.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // getArguments is read without a null check here, which holds for fragments built through
        // the factory methods.
        subTabIndex = getArguments().getInt("sub_tab_index", -1);
        tabIndex = getArguments().getInt("tab_index", -1);

        // Interstitials are observed on the main thread because showInterstitialAd shows the ad on
        // the activity as soon as it loads.
        disposables.add(
                state.getInterstitialRelay().compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showInterstitialAd, this::handleError)
        );

        // The offline controller is handed this fragment's disposables. It reports switches back
        // through onOfflineEnabled and onOfflineDisabled, and both of those reload the page.
        offlineModeController = new OfflineModeController(userPreferences, offlineClient, appStructure);
        offlineModeController.setListener(this);
        offlineModeController.setActivity(getActivity());
        offlineModeController.setDisposables(disposables);

        // combineLatest waits until both the tracking relay and visibilitySubject have emitted,
        // then re-runs handleTrackingPair on every new value of either. A page is therefore
        // tracked once it is visible and again on later visibility or tracking changes.
        disposables.add(
                Observable.combineLatest(state.getTrackingRelay(), visibilitySubject, Pair::create)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleTrackingPair, this::handleError)
        );

        // zip, unlike the combineLatest streams around it, pairs the n-th ads value with the n-th
        // visibility value. Each visibility emission is used by at most one sticky-ad load, and a
        // new ads value waits for a fresh visibility emission.
        disposables.add(
                Observable.zip(state.getAdsRelay(), visibilitySubject, Pair::create)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showStickyBottomAd, this::handleError)
        );

        // Each header or visibility change re-evaluates autoplay in handleVideoAutoPlay.
        disposables.add(
                Observable.combineLatest(state.getHeaderRelay(), visibilitySubject, Pair::create)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleVideoAutoPlay, this::handleError)
        );

        // In-read ad events also wait for visibility, and onTeadsEvent ignores them unless visible
        // is true.
        disposables.add(
                Observable.combineLatest(state.getController().getTeadsSubject(), visibilitySubject, Pair::create)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onTeadsEvent, this::handleError)
        );

        disposables.add(((Observable<Boolean>) userPreferences.getPipSubject()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(enabled -> setPipMode(enabled), this::handleError));

        this.disposables.add(visibilitySubject.subscribe(enabled -> setCanAutoPlay(enabled), this::handleError));
    }

    private void setCanAutoPlay(Boolean enabled) {
        this.canAutoPlay = enabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        ButterKnife.bind(this, view);

        liveIndicator.setText(appStructure.getWording(UiStringKey.LIVE_ONAIR));
        showMediaButton.setOnClickListener(this::onShowMediaClicked);

        TypedUrl link = getPageLink();
        Timber.d("debugLive - onCreate " + link.toString());
        boolean homePage = shouldRefresh(link);
        swipeRefreshLayout.setEnabled(homePage);
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

        // Only the home live tv page gets 23 extra pixels of bottom padding and a list that cannot
        // scroll.
        boolean isLiveTabHome = link.url.equals("/pages/livetv");
        if (isLiveTabHome && getActivity() instanceof HomeActivity) {
            recyclerView.setPadding(recyclerView.getPaddingStart(), recyclerView.getPaddingTop(), recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom() + 23);
        }

        final ScrollControlLayoutManager layoutManager = new ScrollControlLayoutManager(getContext());
        layoutManager.setScrollEnabled(!isLiveTabHome);

        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter adapter = state.getController().getAdapter();

        recyclerView.addOnScrollListener(new PlaylistScrollListener());
        // Only insertions at position 0 matter here: when new items arrive at the top, the list
        // jumps back to the start. Failures while scrolling are logged.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0) {
                    try {
                        layoutManager.scrollToPosition(0);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);

        EpoxyVisibilityTracker visibilityTracker = new EpoxyVisibilityTracker();
        visibilityTracker.attach(recyclerView);
        recyclerView.setAdapter(adapter);

        disposables.add(
                state.getController().getAdSubject()
                        .compose(bindToLifecycle())
                        .subscribe(this::onAdAction, this::handleError)
        );

        // One receiver serves three local broadcasts. APP_ON_FOREGROUND reloads only summary
        // pages. PIP_CLOSED clears launchingPlayer, so header binding and pausing resume.
        // PIP_COMPLETED advances the playlist the same way onPlaybackCompleted does.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String currentAction = intent.getAction();
                    if (currentAction.equalsIgnoreCase("APP_ON_FOREGROUND")) {
                        TypedUrl link2 = getPageLink();
                        if (TypedUrl.PageType.SUMMARY.equals(link2.pageType)) {
                            try {
                                reloadPage();
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                    } else if (currentAction.equalsIgnoreCase("PIP_CLOSED")) {
                        setLaunchingPlayer(false);
                    } else if (currentAction.equalsIgnoreCase("PIP_COMPLETED")) {
                        onPlaybackCompleted();
                    }
                }
            }
        };

        // There are three filters but one receiver, so the single unregisterReceiver call in
        // onDestroyView removes all three registrations.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(actionReceiver, new IntentFilter("PIP_CLOSED"));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(actionReceiver, new IntentFilter("APP_ON_FOREGROUND"));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(actionReceiver, new IntentFilter("PIP_COMPLETED"));

        setupPipButton();

        return view;
    }

    @Override
    public void onDestroyView() {
        Timber.d("debugLive - onDestroyView");
        // Teardown works on the objects created in onCreateView. The receiver and adapter observer
        // are unregistered, every cached banner and the sticky ad are destroyed, and the
        // subscriptions from onCreate and onResume are cleared before the player and video view
        // are released.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(actionReceiver);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        destroyAdViews();
        destroyStickyAd();

        state.getController().getAdapter().unregisterAdapterDataObserver(adapterObserver);
        disposables.clear();
        state.dispose();

        if (player != null) {
            player.stop();
        }
        if (headerVideo != null) {
            headerVideo.release();
        }
        if (playbackTracker != null) {
            playbackTracker.release();
            playbackTracker = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        recyclerView.setAdapter(null);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDidomi();
        // Subscriptions added here are created again on every resume, on top of those from
        // onCreate.
        disposables.add(
                state.getController().clickedUrls()
                        .compose(bindToLifecycle())
                        .subscribe(this::handleUrlClick, this::handleError)
        );
        // Header binding needs the header, the show-media flag, the tracking and the ads together.
        // buildHeaderArgs packs them by position into a list for handleHeaderData.
        disposables.add(
                Observable.combineLatest(state.getHeaderRelay(), state.getShareRelay(), state.getTrackingRelay(), state.getAdsRelay(), PageFragment::buildHeaderArgs)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleHeaderData, this::handleError)
        );
        disposables.add(
                state.getHeaderRelay()
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyHomeHeader, this::handleError)
        );

        // The page id from getPageIdRelay selects the search bar in handleHeaderWithTracking, and
        // visibility decides whether share data is pushed to the host.
        disposables.add(
                Observable.combineLatest(state.getHeaderRelay(), state.getTrackingRelay(), visibilitySubject, state.getPageIdRelay(), PageFragment::buildHeaderWithTrackingArgs)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleHeaderWithTracking, this::handleError)
        );

        disposables.add(
                state.getController().getRemoteButtonWatchSubject()
                        .compose(bindToLifecycle())
                        .subscribe(this::openHomeSection, this::handleError)
        );
        disposables.add(
                state.getController().getRemoteButtonSubject()
                        .compose(bindToLifecycle())
                        .subscribe(this::onRemoteButtonClicked, this::handleError)
        );
        disposables.add(
                state.getController().getOfflineModeIndicatorSubject()
                        .compose(bindToLifecycle())
                        .subscribe(this::onOfflineIndicatorClick, this::handleError)
        );
        disposables.add(
                state.getController().getOfflineModeSwitchSubject()
                        .compose(bindToLifecycle())
                        .subscribe(this::setOfflineMode, this::handleError)
        );
        disposables.add(
                state.getController().getNotificationSwitchSubject()
                        .compose(bindToLifecycle())
                        .subscribe(enabled -> onNotificationRequest(enabled), this::handleError)
        );
        disposables.add(
                state.getController().events()
                        .compose(bindToLifecycle())
                        .subscribe(this::handleControllerEvent, this::handleError)
        );
        disposables.add(
                state.getController().playlistItemReady()
                        .compose(bindToLifecycle())
                        .subscribe(this::handlePlaylistItemReady, this::handleError)
        );
        disposables.add(
                state.getController().playlistItemClicked()
                        .compose(bindToLifecycle())
                        .subscribe(this::handlePlaylistItemClicked, this::handleError)
        );
        disposables.add(
                state.getController().playlistPlayerReady()
                        .compose(bindToLifecycle())
                        .subscribe(this::handlePlaylistPlayerReady, this::handleError)
        );
        // Remote players are only taken over while visible; setRemoteHolder ignores invisible
        // pairs.
        disposables.add(
                Observable.combineLatest(state.getController().remotePlayerReady(), visibilitySubject, PageFragment::buildRemoteArgs)
                        .compose(bindToLifecycle())
                        .subscribe(this::handleRemotePlayer, this::handleError)
        );
        disposables.add(
                state.getController().remotePlayerPiPClicked()
                        .compose(bindToLifecycle())
                        .subscribe(this::onRemotePlayerPipClicked, this::handleError)
        );
        // Leaving offline mode retries a page that failed as unavailable offline.
        disposables.add(
                ((Observable<Boolean>) userPreferences.getOfflineSubject())
                        .compose(bindToLifecycle()).subscribe(
                                offline -> retryIfOffline(offline), this::handleError
                        )
        );
        disposables.add(
                state.getController().getOutbrainSubject()
                        .compose(bindToLifecycle())
                        .subscribe(this::onOutbrainEvent, this::handleError)
        );
        disposables.add(
                state.getController().searchResult()
                        .compose(bindToLifecycle())
                        .subscribe(this::updateSearchEmptyState, this::handleError)
        );

        // Covers a fragment that resumes while already user-visible, so the visibility-gated
        // streams fire without waiting for setUserVisibleHint.
        if (getUserVisibleHint()) {
            visibilitySubject.onNext(Boolean.TRUE);
        }
    }

    private void registerDidomi() {
        try {
            // A new consent listener is added on each resume and removed again in onPause through
            // unregisterDidomi. Any exception from the consent SDK is logged.
            didomiListener = new ConsentListener(application, getContext(), userPreferences, this, moshi);
            Didomi.getInstance().addEventListener(didomiListener);
        } catch (Exception e) {
            Timber.e(e, "Error while initializing the Didomi SDK");
        }
    }

    private void unregisterDidomi() {
        if (didomiListener != null)
            Didomi.getInstance().removeEventListener(didomiListener);
    }

    private void onRemotePlayerPipClicked(Boolean clicked) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops the header player unless a full player launch is in progress.
        pausePlayback();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Becoming hidden stops playback directly. Becoming visible is signalled through
        // visibilitySubject, which drives autoplay, tracking and ads.
        if (!visible) {
            pausePlayback();
        } else {
            visibilitySubject.onNext(Boolean.TRUE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("debug teads onConfigurationChanged");
        if (teadsHelper != null) {
            teadsHelper.onConfigurationChanged();
        }
    }

    /**
     * Header scroll behaviour is only switched on playlist pages. The change is posted to the
     * header's message queue rather than applied inside the player callback.
     */
    private void postHeaderScrollFlags(boolean playing) {
        if (!isPlaylistPage()) {
            return;
        }
        header.post(() -> setHeaderScrollFlags(playing));
    }

    private void setupPipButton() {
        View overlay = headerVideo.findViewById(R.id.btn_pip);
        overlay.setOnClickListener(this::onPipClicked);
    }

    private void pausePlayback() {
        // While a launch is in progress, the header player is left untouched.
        if (!launchingPlayer) {
            if (player != null) {
                player.stop();
            }
        }
    }

    /* Observables */

    private void handleUrlClick(ShareContent clickedUrl) {
        final TypedUrl link = clickedUrl.getUrl();
        // Branch order matters. Article-body web links are first resolved as deep links. Mail deep
        // links open an email composer. Related article pages open with their sibling list. Other
        // web links ask first when offline mode is on. The consent-preferences scheme opens the
        // consent UI. Everything else opens directly.
        if (link.type
                == TypedUrl.LinkType.WEB
                && ShareContent.ShareSection.ARTICLE_BODY.equals(clickedUrl.getSection())) {
            // Resolution runs on the io scheduler and the result is handled on the main thread.
            // Failures are only logged, so the click then does nothing.
            disposables.add(
                    DeepLinkUtils.resolve(Uri.parse(clickedUrl.getUrl().url), null, userPreferences)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    deepLinkResult -> handleClickedUrl(clickedUrl, deepLinkResult),
                                    error -> logDeepLinkError(error)
                            )
            );
        } else if (link.type == TypedUrl.LinkType.DEEPLINK && link.url.endsWith("://mail")) {
            // The mail extras supply the recipient, subject and body under the keys mail,
            // mailObject and mailMessage; a missing key passes null.
            HashMap<String, String> params = clickedUrl.getMailExtras();
            String email = params.get("mail");
            String subject = params.get("mailObject");
            String body = params.get("mailMessage");
            NavigationHelper.sendEmail(getActivity(), email, subject, body);
        } else if (link.type == TypedUrl.LinkType.PAGE
                && link.pageType == TypedUrl.PageType.ARTICLE
                && clickedUrl.getRelatedArticles() != null) {
            // The link's position in the related list is also used to index the controller's cards
            // for the analytics title, so both lists are read at the same index. A link that is
            // not found gives -1 and falls back to a plain open.
            Integer index = clickedUrl.getRelatedArticles().indexOf(link);
            if (index >= 0) {
                final ArrayList<Card> articles = state.getController().getCards();
                if (ShareContent.ShareSection.RELATED_ARTICLES.equals(clickedUrl.getSection())) {
                    final HashMap<String, String> extraData = new HashMap<>();
                    extraData.put("ern.article.title", articles.get(index).title);
                    analytics.logEvent(
                            "related_article_you_may_also_like",
                            extraData
                    );
                }
                NavigationHelper.openUrl(getActivity(), link, clickedUrl.getRelatedArticles(), index, articles);
            } else {
                NavigationHelper.openUrl(getActivity(), link);
            }
        } else if (link.type == TypedUrl.LinkType.WEB && userPreferences.isOfflineModeEnabled()) {
            // In offline mode a web link needs confirmation; only the positive button opens it.
            LinkChoiceDialog dialog = new LinkChoiceDialog(getContext(), appStructure);
            dialog.setOnChoiceListener((di, w) -> onDeepLinkDialogClickWrapper(link, di, w));
            dialog.show();
        } else if (link.type == TypedUrl.LinkType.OTHER) {
            // The consent preferences link is the app scheme followed by the consent suffix, both
            // from resources. Other links of type OTHER are ignored.
            String scheme = getString(R.string.scheme) + getString(R.string.scheme_didomi);
            if (link.url.equals(scheme)) {
                try {
                    if (activity != null)
                        Didomi.getInstance().showPreferences(activity, "vendors");
                    else
                        Timber.e("baseActivity is null Didomi#showPreferences");
                } catch (DidomiNotReadyException e) {
                    Timber.e(e);
                }
            }
        } else {
            NavigationHelper.openUrl(getActivity(), link);
        }
    }

    private static void logDeepLinkError(Throwable error) {
        Timber.e("getInAppUrlFromUrl error : %s", error.getMessage());
    }

    private void onDeepLinkDialogClickWrapper(TypedUrl link, DialogInterface di, int which) {
        onDeepLinkDialogClick(di, which, link);
    }

    @Override
    public void onPlaybackStarted(PlaybackSource.StreamType streamType) {
        // Playback keeps the screen awake until onPlaybackStopped clears the flag, and lets a
        // playlist header switch to snap-only scrolling.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        postHeaderScrollFlags(true);
        disposePendingSubscription();
        // Live-start tracking waits for both the language and the page tracking. It has no
        // observeOn, so trackLiveEvent runs on the thread the sources emit on.
        pendingSubscription =
                Observable.combineLatest(
                        userPreferences.getLanguageAsync().toObservable(),
                        state.getTrackingRelay(), Pair::create
                )
                .subscribe(
                        t -> trackLiveEvent(streamType, t),
                        this::handleError
                );
        disposables.add(pendingSubscription);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAds();
        unregisterDidomi();
        // The field is read once so the null check and the pause use the same holder.
        RemoteModel.Holder h = remoteHolder;
        if (h != null) {
            h.pause();
        }
    }

    @Override
    public void onPlaybackStopped() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        postHeaderScrollFlags(false);
        // Playback ending while the action bar is hidden is treated as fullscreen, and fullscreen
        // is left here.
        boolean isImmersiveFullscreen = isActionBarHidden();
        if (isImmersiveFullscreen) {
            exitFullscreen();
        }
    }

    @Override
    public void onPlayerPaused() {
        // A pause while the action bar is hidden, which is the fullscreen state, stops the player
        // outright.
        if (player != null && isActionBarHidden()) {
            player.stop();
        }
    }

    private void pauseAds() {
        // Pauses every cached banner. They are resumed one by one by RESUME ad events or on reuse
        // in showAdBanner.
        for (Map.Entry<Long, AdManagerAdView> entry : adViews.entrySet()) {
            Timber.d("Ads publisher pause " + entry.getKey() + " " + entry.getValue().getAdUnitId());
            if (entry.getValue() != null) {
                entry.getValue().pause();
            }
        }
    }

    @Override
    public void onPlaybackCompleted() {
        // The next item is the one after the selected holder in playlistItems, with no
        // wrap-around. With 4 items and the third selected, currentIndex 2 gives nextIndex 3 and
        // that item plays. With the fourth selected, nextIndex stays 0 and nothing plays. A holder
        // missing from the list gives -1 and also leaves 0.
        if (selectedPlaylistItem != null) {
            int currentIndex = playlistItems.lastIndexOf(selectedPlaylistItem);
            int nextIndex = 0;
            if (currentIndex < playlistItems.size() - 1) {
                nextIndex = currentIndex + 1;
            }

            if (nextIndex != 0 && nextIndex < playlistItems.size()) {
                handlePlaylistItemClicked((PlaylistItemModel.Holder) playlistItems.get(nextIndex));
            }
        }
    }

    @Override
    public void onPlayerReturned() {
        // Only a return from a launch started here continues in the running live activity.
        if (launchingPlayer)
            playPlaylistVideo();
    }

    public void onConsentError() {

    }

    public void onConsentReady() {

    }

    @Override
    public void onConsentUpdated() {
        // If consent for the vendor checked through hasConsent is missing while notifications are
        // on, both in the preferences and at system level, the user is sent to the reminder
        // onboarding for deactivated cookies.
        boolean consent = hasConsent("c:insider-NFP7Yq9F");
        boolean notificationsEnabled = userPreferences.isNotificationEnabled() && NotificationService.areNotificationsEnabled(activity);
        if (!consent && notificationsEnabled) {
            NavigationHelper.openRemindOnboarding(activity, null, RemindType.COOKIES_DEACTIVATED);
        }
    }

    @Override
    public void onFullscreenToggled(Boolean enabled) {
        if (enabled) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    @Override
    public void onOfflineEnabled() {
        reloadPage();
    }

    @Override
    public void onOfflineDisabled() {
        reloadPage();
    }

    @Override
    public void onSwitchFailed() {
    }

    @Override
    public void onSwitchCancelled() {
    }

    /* Private methods */

    private boolean shouldRefresh(TypedUrl link) {
        // && binds tighter than ||, so the articlevideoplaylist test only applies to OTHER pages.
        // For example, an OTHER link with url /articlevideoplaylist?id=3 refreshes, while an
        // ARTICLE link refreshes only when a sub-tab index was given.
        return TypedUrl.PageType.SUMMARY.equals(link.pageType) || TypedUrl.PageType.PLAYLIST.equals(link.pageType)
                || TypedUrl.PageType.OTHER.equals(link.pageType) && link.url.contains("/articlevideoplaylist?") || subTabIndex >= 0;
    }

    private boolean onShowMediaClicked(View view) {
        state.setNormalMode(Boolean.TRUE);
        return true;
    }

    private void showHomeToolbar() {
        try {
            if (getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showBottomNavigation();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void hideHomeToolbar() {
        try {
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).hideBottomNavigation();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void retryIfOffline(boolean offline) {
        // Retries only on the switch to online, and only when the page currently shows the
        // unavailable-offline state.
        if (!offline && state.getController().status == PageController.PageStatus.UNAVAILABLE_OFFLINE) {
            state.getController().requestRetry();
        }
    }

    private void onRemoteButtonClicked(RemoteButton remoteButton) {
        state.onRemoteButtonChanged(remoteButton);
    }

    private void openHomeSection(String page) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).selectMenuById(page);
        }
    }

    private void onDeepLinkDialogClick(DialogInterface dialog, int which, TypedUrl link) {
        // Any other button value is ignored.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                NavigationHelper.openUrl(getActivity(), link);
                break;
        }
    }

    private void onPermissionResult(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            setNotificationEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            openNotificationSettings();
        }
    }

    private void setOfflineMode(Boolean enabled) {
        offlineModeController.onOfflineSwitchRequested(enabled);
    }

    private void performSearch(String query) {
        TypedUrl searchPage = TypedUrl.builder()
                .url("/pages/search?query=" + Uri.encode(query))
                .type(TypedUrl.LinkType.PAGE)
                .pageType(TypedUrl.PageType.SUMMARY)
                .build();
        // The search link is put on the hosting activity's intent under the page_link key used by
        // the factories, then the page reloads. For example, "sport" gives
        // "/pages/search?query=sport". The query is appended URL-encoded.
        getActivity().getIntent().putExtra("page_link", Parcels.wrap(searchPage));
        reloadPage();
    }

    private void bindSearchBar(Boolean isSearchActive) {
        // A false flag returns early and leaves the bar as it is; bindPageHeader hides
        // searchHeader on each header bind.
        if (!isSearchActive) return;

        // isSearchActive is known to be true at this point, so the real field is shown and the
        // placeholder text is hidden.
        searchHeader.setVisibility(isSearchActive ? View.VISIBLE : View.GONE);
        mockSearch.setVisibility(isSearchActive ? View.GONE : View.VISIBLE);
        searchActive = true;

        if (userPreferences.isDarkMode()) {
            searchHeader.setBackgroundColor(getResources().getColor(R.color.searchBackground));
            searchHeader.requestLayout();
        } else {
            searchHeader.setBackgroundColor(UiUtils.getColor(getContext(), R.color.colorBg));
        }
        editSearch.setTextColor(UiUtils.getColor(getContext(), R.color.colorSearchText));
        editSearch.setHintTextColor(UiUtils.getColor(getContext(), R.color.colorSearchTextHint));
        TextViewCompat.setCompoundDrawableTintList(editSearch, UiUtils.getColorStateList(getContext(), R.color.colorSearchText));
        ((GradientDrawable) editSearch.getBackground())
                .setColor(UiUtils.getColor(getContext(), R.color.colorSearchBg));
        editSearch.setHint(appStructure.getWording(UiStringKey.SEARCH_HINT));
        CompoundDrawableTinter.tintCompoundDrawables(getContext(), editSearch, R.color.colorSearchText);
        editSearch.setHint(appStructure.getWording(UiStringKey.SEARCH_HINT));

        // The current query is the text after the last query= in the page link, URL-decoded.
        // /pages/search?query=sport gives sport. A link without query= splits into one part and
        // gives an empty field.
        String[] split = getPageLink().url.split("query=");
        editSearch.setText(split.length - 1 > 0 ? Uri.decode(split[split.length - 1]) : "");
        // A pre-filled query starts in clear mode with the close icon. An empty field takes focus
        // and shows the magnifier.
        if (editSearch.getText().length() > 0) {
            searchActive = false;
            editSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_close), null);
        } else {
            editSearch.requestFocus();
            editSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_magnifier), null);
        }

        editSearch.setOnTouchListener((v, event) -> onSearchTouch(v, event));

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, submits the current text, even when
                // it is empty.
                performSearch(v.getText().toString());
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing after a pre-filled query switches the icon back to the magnifier, so the
                // next icon tap submits instead of clearing.
                if (!s.toString().isEmpty() && !searchActive) {
                    searchActive = true;
                    editSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_magnifier), null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setHeaderScrollFlags(boolean playing) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) header.getLayoutParams();
        // Without SCROLL, the header no longer scrolls off while the video plays. When playback
        // stops, it scrolls and collapses down to its minimum height.
        if (playing) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        header.setLayoutParams(params);
    }

    private void handleControllerEvent(PageController.PageEvent event) {
        // SWITCH_ONLINE turns offline mode off through the offline controller; SWIPE_REFRESH
        // reloads the page.
        if (event == PageController.PageEvent.SWITCH_ONLINE) {
            disableOfflineMode();
        } else if (event == PageController.PageEvent.SWIPE_REFRESH) {
            reloadPage();
        }
    }

    /**
     * Fullscreen pins the header media's bottom to the parent, hides the list and sizes the video
     * for landscape. Swipes in a sub activity are locked, and the activity is given this fragment
     * as its page handler until exitFullscreen clears it.
     */
    private void enterFullscreen() {
        hideActionBar();
        // Force landscape
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        ConstraintLayout.LayoutParams videoParams =
                (ConstraintLayout.LayoutParams) headerMedia.getLayoutParams();
        videoParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Hide the list while in fullscreen
        recyclerView.setVisibility(View.GONE);
        resizeFullscreenVideo();
        if (subActivityListener != null) subActivityListener.lockSwipe();
        activity.setPageHandler(this);
    }

    /**
     * Undoes enterFullscreen step by step, returning to portrait rather than to whatever
     * orientation was held before.
     */
    private void exitFullscreen() {
        // Show header & exit landscape
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        ConstraintLayout.LayoutParams videoParams =
                (ConstraintLayout.LayoutParams) headerMedia.getLayoutParams();
        videoParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        ViewGroup.LayoutParams playerParams = headerVideo.getLayoutParams();
        playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setVisibility(View.VISIBLE);
        showActionBarDelayed();
        if (subActivityListener != null) subActivityListener.unlockSwipe();
        activity.clearPageHandler();
    }

    // Fits the video into the landscape screen at 16:9
    private void resizeFullscreenVideo() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Timber.d(" Fullscreen size " + width + " x " + height);
        // After this swap, width is the short side and height the long one, whatever the current
        // rotation.
        if (width > height) {
            int swap = height;
            height = width;
            width = swap;
        }
        Timber.d(" Fullscreen size " + width + " x " + height);
        ViewGroup.LayoutParams layoutParams = headerVideo.getLayoutParams();
        int scaledWidth = (int) (width * 16.0 / 9.0);
        int scaledHeight = (int) (height / 1.7777777777777777);
        Timber.d(" Fullscreen size new " + scaledHeight + " x " + scaledWidth);
        // The video takes the largest 16:9 box inside the long-by-short screen. For 1080 x 1920,
        // scaledHeight is 1920 / 1.777... = 1080, which is not below 1080, so the video is 1920 x
        // 1080. For 1080 x 1800, scaledHeight 1012 is below 1080, giving 1800 x 1012.
        if (scaledHeight < width) {
            layoutParams.width = height;
            layoutParams.height = scaledHeight;
            Timber.d(" Fullscreen size new > " + height + " x " + scaledHeight);
        } else {
            layoutParams.width = scaledWidth;
            layoutParams.height = width;
            Timber.d(" Fullscreen size new > " + scaledWidth + " x " + width);
        }
    }

    private void shareVideo(PlaylistItemModel.Holder selectedHolder) {

        // Share data reaches only a HeaderActions host, and only for a holder that has an item.
        if (getActivity() instanceof HeaderActions && selectedHolder.item != null) {
            ((HeaderActions) getActivity()).setShareData(selectedHolder.item.features.share.data);
        }

    }

    private void handleVideoAutoPlay(Pair<PageHeader, Boolean> visiblePair) {
        PageHeader header = visiblePair.first;
        Boolean visible = visiblePair.second;
        Timber.d("handleVideoAutoPlay call " + header.toString());

        // A missing visibility value skips autoplay. A set HeaderActions flag is cleared here and
        // suppresses this one autoplay. handleTrackingPair consumes the same flag, so whichever of
        // the two runs first takes it.
        if (visible == null) return;

        if (getActivity() instanceof HeaderActions && ((HeaderActions) getActivity()).getFlag()) {
            ((HeaderActions) getActivity()).setFlag(Boolean.FALSE);
            return;
        }

        if (visible && canAutoPlayVideo()) {
            Timber.d("handleVideoAutoPlay autoplayVideo " + "getVideoId:" + player.getVideoId() + " getVideoPlayerName:" + player.getPlayerTag() + " getVideoType:" + player.getStreamType());
            player.play();
        }

    }

    /**
     * Autoplay needs a context and a player, the user's autostart setting, a VOD stream that is
     * not already prepared, and no full player launch in progress.
     */
    private boolean canAutoPlayVideo() {
        final Context context = getContext();

        if (context == null || player == null) return false;

        boolean autoPlayAllowed = userPreferences.canAutoStartVideo(getContext());
        boolean isVod = PlaybackSource.StreamType.VOD.equals(player.getStreamType());

        if (!autoPlayAllowed) return false;

        return player != null && !player.isPlayerReady() && isVod && !launchingPlayer;

    }

    /**
     * Only removes the subscription from disposables; pendingSubscription keeps its reference
     * until the next assignment.
     */
    private void disposePendingSubscription() {
        if (pendingSubscription != null) {
            disposables.remove(pendingSubscription);
        }
    }

    private boolean isActionBarHidden() {
        ActionBar actionBar = activity.getSupportActionBar();
        // A missing action bar counts as hidden, so onPlaybackStopped and onPlayerPaused then take
        // the fullscreen path.
        return actionBar == null || !actionBar.isShowing();
    }

    private void hideActionBar() {
        // The action bar change is posted so it runs after the current call returns, on the looper
        // of the calling thread.
        new Handler().post(this::enterImmersiveMode);
    }

    private void showActionBarDelayed() {
        new Handler().post(this::exitImmersiveMode);
    }

    private void enterImmersiveMode() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
            hideHomeToolbar();
            // LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds while the action
            // bar is hidden. Nothing changes when there is no action bar.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void exitImmersiveMode() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            showHomeToolbar();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Adds a floating container for the VOD player at the top start corner of the fragment view,
     * sized at 60 percent of the parent width and 16:9, and registers an app bar listener that
     * marks the player collapsed. For a 1000 px parent it is 600 x 337 px. Returns null without a
     * context or a ViewGroup root.
     */
    private ViewGroup createVideoContainer() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        View view = getView();
        if (!(view instanceof ViewGroup)) return null;

        ViewGroup parent = (ViewGroup) view;
        final FrameLayout layout = new FrameLayout(context);

        // Set player size 60 % from parent width or default device width
        double playerWidth = parent.getWidth() * 0.6;
        // A width of 0 means the parent has not been laid out yet, so the screen width is used
        // instead.
        if (playerWidth == 0) {
            playerWidth = UiUtils.getScreenWidth() * 0.6;
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                (int) playerWidth,
                (int) (9.0 * playerWidth / 16.0)
        );
        int padding = context.getResources().getDimensionPixelSize(R.dimen.material_padding);

        // The margin goes on the start side: right and top for a right-to-left app language, left
        // and top otherwise. The language is read with blockingGet on the calling thread.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(userPreferences.getLanguageAsync().blockingGet().iso)) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            params.setMargins(0, padding, padding, 0);
        } else {
            params.setMargins(padding, padding, 0, 0);
        }

        layout.setLayoutParams(params);

        parent.addView(layout);

        // Collapse the player with the app bar
        AppBarLayout appBarLayout = (AppBarLayout) header.getParent();

        // A new offset listener is added on each call, one for each container created.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, verticalOffset) -> onAppBarOffsetChanged(appBar, verticalOffset));

        return layout;
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScroll = appBarLayout.getTotalScrollRange();
        // With no scroll range, an offset of 0 would always look collapsed, so nothing is
        // reported. Otherwise the VOD player counts as collapsed exactly at full scroll: with
        // range 600, offset -600 collapses it and -599 does not.
        if (totalScroll <= 0) return;

        if (player instanceof VodPlayer) {
            ((VodPlayer) player).setCollapsed(Math.abs(verticalOffset) == totalScroll);
        }
    }

    private boolean isPlaylistPage() {
        // blockingFirst waits on the calling thread for the header relay's first value. The page
        // counts as a playlist when the header player's video page type is PLAYLIST.
        PageHeader pageHeader = state.getHeaderRelay().blockingFirst();
        if (pageHeader != null) {
            if (pageHeader.player != null && TypedUrl.PageType.PLAYLIST == pageHeader.player.data.video.pageType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the current stream to the running live activity as a source change. It does nothing
     * without a context or a stream URL, and nothing when autostart is allowed on a non-playlist
     * page.
     */
    private void playPlaylistVideo() {
        String videoId = player.getStreamUrl();

        if (getContext() == null || TextUtils.isEmpty(videoId)) {
            return;
        }

        boolean autoPlayAllowed = userPreferences.canAutoStartVideo(getContext());
        boolean isPlaylist = state.getController().playlistItemSelected != null;
        if (autoPlayAllowed && !isPlaylist) {
            return;
        }

        // The selected playlist item's tracking is sent along; non-playlist starts pass none.
        Tracking tracking = isPlaylist ? state.getController().playlistItemSelected.tracking : null;
        openLiveActivity(videoId, player.getStreamType(), tracking);
    }

    private void trackLiveEvent(PlaybackSource.StreamType streamType, Pair<AppLanguage, Tracking> values) {
        AppLanguage language = values.first;
        Tracking tracking = values.second;
        analytics.trackLiveStart(language, streamType, tracking, appStructure);
    }

    /**
     * The picture-in-picture button opens the full player in fullscreen, not mini, mode.
     */
    private void onPipClicked(View view) {
        playOrResumeVideo(true, false);
    }

    /**
     * Selecting a playlist item restyles the old and new rows, rebinds the player card, records
     * the selection in the state, loads the item's video into the header player and asks any
     * picture-in-picture window to pause.
     */
    private void handlePlaylistItemClicked(PlaylistItemModel.Holder holder) {
        Timber.d("nboire playlistitems handlePlaylistItemClicked");
        // Items are compared by id, so a different holder for the same item counts as already
        // selected and the click is ignored.
        if (selectedPlaylistItem != null && selectedPlaylistItem.item.id.equals(holder.item.id)) {
            Timber.d("nboire playlistitems handlePlaylistItemClicked return because click on the same");
            return;
        }
        if (selectedPlaylistItem != null) {
            Timber.d("nboire playlistitems handlePlaylistItemClicked deselect " + selectedPlaylistItem.item.id);
            selectedPlaylistItem.resetStyle();
        }
        selectedPlaylistItem = holder;
        holder.applySelectedStyle();

        if (playlistPlayerHolder != null) {
            Timber.d("nboire playlistitems playListPlayerHolder updating...");
            playlistPlayerHolder.bindItem(selectedPlaylistItem.item);
        }

        // The previous live-start tracking subscription is dropped before the new item plays.
        disposePendingSubscription();
        state.onPlaylistItemSelected(selectedPlaylistItem.item);
        // A failure while loading the video is logged at debug level, and the selection change
        // above is kept.
        try {
            loadPlaylistItemVideo(selectedPlaylistItem.item);
        } catch (Exception e) {
            Timber.d("nboire playlistitems" + " " + "handlePlaylistItemClicked" + " " + "error when load playlist Video " + selectedPlaylistItem.item);
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PAUSE_PIP"));
    }

    private void handlePlaylistItemReady(PlaylistItemModel.Holder holder) {
        Timber.d("nboire handlePlaylistItemReady " + holder.item.title);
        // A row that is already selected when bound becomes the selection and publishes its share
        // data to the host.
        if (holder.itemView.isSelected()) {
            Timber.d("nboire handlePlaylistItemReady " + holder.item.title  + " isSelected");
            selectedPlaylistItem = holder;
            shareVideo(holder);
        }
        if (!playlistItems.contains(holder))
            playlistItems.add(holder);
    }

    private void handlePlaylistPlayerReady(PlaylistPlayerModel.Holder holder) {
        Timber.d("nboire toPlaylistItems handlePlaylistPlayerReady " + holder);
        playlistPlayerHolder = holder;
    }

    private void handleRemotePlayer(List args) {
        setRemoteHolder((RemoteModel.Holder) args.get(0), (Boolean) args.get(1));
    }

    /**
     * Invisible emissions are dropped without touching remoteHolder. A visible holder is stored
     * and resumed unless picture-in-picture is active; onPause pauses it again.
     */
    private void setRemoteHolder(RemoteModel.Holder holder, boolean visible) {
        if (!visible) return;

        remoteHolder = holder;

        if (!pipActive && holder != null) {
            holder.resume();
        }
    }

    private void setPipMode(boolean pipMode) {
        pipActive = pipMode;
    }

    private void onOutbrainEvent(OutbrainEvent event) {
        Timber.d("Outbrain " + event.getType().name() + " " + event.getPosition());
        // Only BIND and a change to VISIBLE start a widget; DESTROY, PAUSE and RESUME are only
        // logged.
        switch (event.getType()) {
            case BIND:
                Timber.d("OutbrainSmartfeed bind");
                startOutbrainWidget(event);
                break;
            case VISIBILITY_CHANGED:
                if (event.getPosition() != View.VISIBLE) {
                    return;
                }
                startOutbrainWidget(event);
                break;
            case DESTROY:
                Timber.d("OutbrainSmartfeed destroy");
                break;
            case PAUSE:
                Timber.d("OutbrainSmartfeed pause");
                break;
            case RESUME:
                Timber.d("OutbrainSmartfeed resume");
                break;
            default:
                break;
        }
    }

    private void startOutbrainWidget(OutbrainEvent outbrainEvent) {

        OutbrainModel model = outbrainEvent.getModel();
        OutbrainModel.Holder holder = outbrainEvent.getHolder();
        Outbrain outbrain = model.getOutbrain();

        // Nothing happens until the Outbrain SDK reports it has started. Because the id is not
        // recorded in that case, a later event tries again.
        if (!OutbrainAds.isStarted()) return;

        if (!outbrainWidgets.containsKey(model.id())) {
            Timber.d("Outbrain add and start it !");
            // The row reserves half the list height before the widget loads. The loading indicator
            // is hidden when the page finishes, when loading fails, or when the widget grows past
            // 100 pixels.
            holder.itemView.setMinimumHeight(recyclerView.getHeight() / 2);
            holder.getSfWebViewWidget().init(recyclerView,
                    outbrain.url,
                    model.getWidgetId(),
                    0,
                    model.getAppKey(),
                    userPreferences.isDarkMode());
            WebView webView = holder.getSfWebViewWidget().getWebView();
            if (webView != null) {
                // The replacement client only adds the loading indicator calls and otherwise
                // defers to the base WebViewClient behaviour.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        holder.showLoading();
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        holder.hideLoading();
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        holder.hideLoading();
                        super.onReceivedError(view, request, error);
                    }
                });
            }
            holder.getSfWebViewWidget().addOnLayoutChangeListener((View.OnLayoutChangeListener) (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onOutbrainLayoutChanged(holder, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
            outbrainWidgets.put(model.id(), Boolean.TRUE);
        } else {
            Timber.d("Outbrain widget reuse");
        }
    }

    /**
     * The widget counts as rendered once its height passes 100 pixels.
     */
    private static void onOutbrainLayoutChanged(OutbrainModel.Holder holder, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getHeight() > 100) holder.hideLoading();
    }

    /**
     * Lifecycle events act only on a banner already cached for the ad id. A change to VISIBLE
     * creates or re-attaches the banner through showAdBanner; other visibility values are ignored.
     */
    private void onAdAction(AdEvent adEvent) {
        Timber.d("Ads " + adEvent.getType().name() + " " + adEvent.getAd().getMpu().adUnit + " " + adEvent.getAd().id() + " " + adEvent.getPosition());
        final AdManagerAdView adBanner = adViews.get(adEvent.getAd().id());
        switch (adEvent.getType()) {
            case PAUSE:
                if (adBanner != null) {
                    Timber.d("Ads publisher pause " + adEvent.getAd().id() + " " + adBanner.getAdUnitId());
                    adBanner.pause();
                }
                break;
            case RESUME:
                if (adBanner != null) {
                    Timber.d("Ads publisher resume " + adEvent.getAd().id() + " " + adBanner.getAdUnitId());
                    adBanner.resume();
                }
                break;
            // Destroying also evicts the cache entry, so the next visible event for this ad builds
            // and loads a new banner.
            case DESTROY:
                if (adBanner != null) {
                    Timber.d("Ads publisher destroy " + adEvent.getAd().id() + " " + adBanner.getAdUnitId());
                    adBanner.destroy();
                    adViews.remove(adEvent.getAd().id());
                }
                break;
            case VISIBILITY_CHANGED:
                if (adEvent.getPosition() != View.VISIBLE) {
                    return;
                }
                showAdBanner(adEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Requests an interstitial when the ads data has one. Custom parameters become targeting keys,
     * and the ad unit is the configured base unit plus the interstitial's unit. The ad is shown on
     * the activity as soon as it loads. Any exception is logged and no ad shows.
     */
    private void showInterstitialAd(Ads ads) {
        if (ads.interstitial == null) return;

        Timber.d("should show interstitial");

        try {
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            // fromIterable emits synchronously on subscribe, so every targeting entry is on the
            // builder before build is called.
            Observable
                    .fromIterable(ads.interstitial.customParams.entrySet())
                    .subscribe(t -> addCustomTargeting(builder, (Map.Entry) t)
                    );

            String adUnit = appStructure.config.adsConfiguration.dfp.baseAdUnit + ads.interstitial.adUnit;

            AHGamInterstitialAd ahInterstitialAd = new AHGamInterstitialAd();

            AdManagerInterstitialAdLoadCallback loadCallback = new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                    interstitialAd.show(activity);
                    analytics.trackAdLoaded(ads.interstitial.type);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Timber.e(new Throwable("onAdFailedToLoad, code: " + loadAdError.getCode() + ", adUnit: " + adUnit));
                }
            };

            // The load callback is wrapped by AppHarbr, and no request is made when the wrapper is
            // null.
            AdManagerInterstitialAdLoadCallback interstitialCallback =
                    AppHarbr.addInterstitial(AdSdk.GAM, ahInterstitialAd, loadCallback, PageFragment::logInterstitialBlocked);

            if (interstitialCallback != null) {

                AdManagerInterstitialAd.load(requireContext(), adUnit, builder.build(), interstitialCallback);
            }
        } catch (Exception e) {
            Timber.e(e, "Error when loading interstitial");
        }
    }

    /**
     * Loads the sticky bottom banner into the remote_ad container when the ads data has one and
     * the page is visible, replacing any previous sticky banner.
     */
    private void showStickyBottomAd(Pair<Ads, Boolean> pair) {
        final Ads remoteAds = pair.first;
        final Boolean visible = pair.second;

        if (remoteAds.stickyBottom == null || !visible) {
            return;
        }

        ViewGroup adContainer = (LinearLayout) getView().findViewById(R.id.remote_ad);

        if (adContainer == null) {
            return;
        }

        // Any earlier sticky banner is removed and destroyed first, so at most one exists.
        destroyStickyAd();
        final AdManagerAdView adView = new AdManagerAdView(getContext());

        // The size string is a list of WIDTHxHEIGHT pairs separated by |. For example,
        // 320x50|320x100 gives two sizes, 320 x 50 and 320 x 100. A part without an x, or with
        // non-numeric values, throws.
        final String[] sizes = remoteAds.stickyBottom.size.split("\\|");
        final AdSize adSizes[] = new AdSize[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            final String size[] = sizes[i].split("x");
            adSizes[i] = new AdSize(Integer.valueOf(size[0]), Integer.valueOf(size[1]));
        }

        adView.setAdUnitId(appStructure.config.adsConfiguration.dfp.baseAdUnit + remoteAds.stickyBottom.adUnit);
        adView.setAdSizes(adSizes);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                analytics.trackAdLoaded(remoteAds.stickyBottom.type);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });

        // AppHarbr wraps the view before it is attached and loaded; destroyStickyAd removes it
        // again.
        AppHarbr.addBannerView(AdSdk.GAM, adView, PageFragment::logBannerBlocked);
        adContainer.addView(adView);
        stickyAdView = adView;

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        Observable
                .fromIterable(remoteAds.stickyBottom.customParams.entrySet())
                .subscribe(
                        t -> addCustomTargeting(builder, (Map.Entry) t)
                );

        adView.loadAd(builder.build());
    }

    /**
     * Creates a banner once per ad id and reuses it for later visible events. A new banner gets a
     * load listener that reports the load to analytics, is registered with AppHarbr against the
     * fragment lifecycle, then attached and loaded with the model's request. A cached banner is
     * resumed and moved into the current holder's container. Errors are logged and leave the row
     * without a banner.
     */
    private void showAdBanner(AdEvent adEvent) {
        final AdModel adModel = adEvent.getAd();
        final AdModel.Holder adHolder = adEvent.getHolder();
        try {
            AdManagerAdView adBanner;
            if (!adViews.containsKey(adModel.id())) {
                Timber.d("Ads publisher creating.. " + adModel.id() + " " + adModel.getMpu().adUnit);
                AdLoadListener listener = new AdLoadListener(adModel.id(), adModel.getMpu().adUnit, adHolder, () -> onBannerLoaded(adEvent));
                adBanner = createAdView(adModel, adHolder);
                adBanner.setAdListener(listener);
                AppHarbr.addBannerView(AdSdk.GAM, adBanner, getLifecycle(), PageFragment::logAdBlocked);
                // AdManagerAdView children are cleared from the holder's container first, so a
                // recycled row does not keep an earlier banner next to this one.
                removeAdViews(adHolder.getContainer());
                adHolder.getContainer().addView(adBanner);
                adViews.put(adModel.id(), adBanner);

                Timber.d("Ads publisher created " + adEvent.getAd().id() + " " + adBanner.getAdUnitId());
                adBanner.loadAd(adModel.buildRequest(userPreferences));
            } else {
                adBanner = adViews.get(adModel.id());
                adBanner.resume();
                removeAdViews(adHolder.getContainer());
                adHolder.getContainer().addView(adBanner);
                Timber.d("Ads publisher reuse " + adEvent.getAd().id() + " " + adBanner.getAdUnitId());
            }
        } catch (Exception e) {
            Timber.e(e, " Error when load Ads");
        }
    }

    private void onBannerLoaded(AdEvent adEvent) {
        analytics.trackAdLoaded(adEvent.getAd().getMpu().type);
    }

    private static void logAdBlocked(AdIncidentInfo info) {
        Timber.e("AppHarbr - Ad Blocked");
    }

    private static void logInterstitialBlocked(AdIncidentInfo info) {
        Timber.e("AppHarbr - Interstitial Ad Blocked");
    }

    private static void logBannerBlocked(AdIncidentInfo info) {
        Timber.e("AppHarbr - Ad Blocked");
    }

    /**
     * Every cached banner is destroyed and unregistered from AppHarbr before the map is emptied.
     */
    private void destroyAdViews() {
        for (Map.Entry<Long, AdManagerAdView> entry : adViews.entrySet()) {
            Timber.d("Ads publisher destroy " + entry.getKey() + " " + entry.getValue().getAdUnitId());
            if (entry.getValue() != null) {
                entry.getValue().destroy();
                AppHarbr.removeBannerView(entry.getValue());
            }
        }
        adViews.clear();
    }

    /**
     * Detaches the sticky banner before destroying it, so showStickyBottomAd can call this before
     * every new sticky load. It does nothing when there is no sticky banner.
     */
    private void destroyStickyAd() {
        if (stickyAdView == null) return;
        if (stickyAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stickyAdView.getParent()).removeView(stickyAdView);
        }
        stickyAdView.destroy();
        AppHarbr.removeBannerView(stickyAdView);
        stickyAdView = null;
    }

    private void removeAdViews(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (child instanceof AdManagerAdView) {
                parent.removeView(child);
            }
        }
    }

    /**
     * In-feed banners always use the medium rectangle size, with layout params converted to pixels
     * for the holder's context.
     */
    private AdManagerAdView createAdView(AdModel adModel, AdModel.Holder adHolder) {
        AdManagerAdView adBanner = new AdManagerAdView(adHolder.getContext());
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        adBanner.setLayoutParams(new LinearLayout.LayoutParams(adSize.getWidthInPixels(adHolder.getContext()), adSize.getHeightInPixels(adHolder.getContext())));
        adBanner.setAdUnitId(appStructure.config.adsConfiguration.dfp.baseAdUnit + adModel.getMpu().adUnit);
        adBanner.setAdSizes(adSize);
        return adBanner;
    }

    private void onOfflineIndicatorClick(View view) {
        disableOfflineMode();
    }

    private void disableOfflineMode() {
        offlineModeController.onOfflineSwitchRequested(Boolean.FALSE);
    }

    /**
     * Tapping the caption icon swaps it for the caption text; tapping the text or the header swaps
     * back to the icon.
     */
    private void showMediaCaptionImage(View v) {
        headerMedia.setVisibility(View.VISIBLE);
        headerMediaCaptionImage.setVisibility(View.VISIBLE);
        headerMediaCaption.setVisibility(View.GONE);
    }

    private void showMediaCaption(PageHeader pageHeader) {
        headerMedia.setVisibility(View.VISIBLE);
        headerMediaCaptionImage.setVisibility(View.GONE);
        headerMediaCaption.setVisibility(View.VISIBLE);
        headerMediaCaption.setText(pageHeader.image.data.image.caption);
        headerMediaCaption.setOnClickListener(v -> showMediaCaptionImage(v));
        header.setOnClickListener(v -> showMediaCaptionImage(v));
        headerMediaCaption.requestLayout();
    }

    /**
     * Vertical layout manager whose vertical scrolling can be turned off; the home live tv page
     * uses it with scrolling disabled.
     */
    static class ScrollControlLayoutManager extends LinearLayoutManager {
        private boolean scrollEnabled = true;
        public ScrollControlLayoutManager(Context context) {
            super(context, RecyclerView.VERTICAL, false);
        }
        public void setScrollEnabled(boolean enableScroll) {
            scrollEnabled = enableScroll;
        }
        @Override
        public boolean canScrollVertically() {
            return scrollEnabled;
        }
    }

    /**
     * Asks the state for the next page near the end of the list, and tells a SubActivity host to
     * refresh its arrow indicators when the list comes to rest at its bottom.
     */
    private class PlaylistScrollListener extends RecyclerView.OnScrollListener {
        private void notifyListEnd() {
            if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).updateArrowIndicators();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            // canScrollVertically(1) is false only at the bottom, so this fires when scrolling
            // stops there.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                notifyListEnd();
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (dy > 0) {
                try {
                    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                    int childCount = view.getLayoutManager().getChildCount();
                    int itemCount = view.getLayoutManager().getItemCount();
                    // The exception is caught below and logged, so a non-linear layout manager
                    // only turns paging off.
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        throw new IllegalArgumentException("Layout manager is not a LinearLayoutManager but has type "
                                + layoutManager.getClass().getCanonicalName());
                    }
                    // Load the next page once the last item is visible
                    if (childCount + ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition()
                            >= itemCount) {
                        // With 5 rows on screen, the first at position 15 and 20 items in total, 5
                        // + 15 = 20 reaches the count and the next page is requested. Every
                        // further downward scroll at that point calls it again.
                        state.requestNextPage();
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    private void setLaunchingPlayer(boolean state) {
        launchingPlayer = state;
    }

    /**
     * Playlist pages start at once with the selected item's tracking. Other pages first take one
     * value of the current page tracking from the relay, on the main thread.
     */
    private void playOrResumeVideo(boolean fullscreen, boolean mini) {
        boolean isPlaylist = state.getController().playlistItemSelected != null;

        if (isPlaylist) {
            startVideoPlayback(fullscreen, mini, state.getController().playlistItemSelected.tracking);
            return;
        }

        disposables.add(
                state.getTrackingRelay().take(1).compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                t -> startVideo(fullscreen, mini, t),
                                this::handleError
                        )
        );
    }

    /**
     * Hands the header stream to the full player; non-playlist players stop here. In
     * picture-in-picture mode the running live activity only switches source. Otherwise
     * launchingPlayer is set and the live screen opens at the header video's current position,
     * with the requested fullscreen and mini flags.
     */
    private void startVideoPlayback(boolean fullscreen, boolean mini, Tracking tracking) {
        if (getContext() != null && player != null) {
            final String videoId = player.getStreamUrl();
            final Activity activity = (Activity) getContext();
            boolean isPlaylist = state.getController().playlistItemSelected != null;
            if (!isPlaylist) player.stop();
            if (pipActive) {
                openLiveActivity(videoId, player.getStreamType(), tracking);
            } else {
                setLaunchingPlayer(true);

                NavigationHelper.openLive(player.getStreamType(), activity, null, videoId, headerVideo.getCurrentPosition(), fullscreen, mini, tracking);

            }
        }
    }

    private void startVideo(boolean fullscreen, boolean mini, Tracking tracking) {
        startVideoPlayback(fullscreen, mini, tracking);
    }

    /**
     * Points the current page header's player at the playlist item's video, preferring its url and
     * otherwise its fallback url, then reloads the player. An item with neither hides the play
     * button and drops the player. Nothing happens when there is no item video or no player.
     */
    private void loadPlaylistItemVideo(PlaylistItem playlistItem) {
        if (playlistItem.video != null) {
            if (player != null) {
                PageHeader pageHeader = player.getPageHeader(); // current pageHeader

                // A fallback whose conversion throws is treated as absent.
                VideoFallback vf = null;
                try {
                    TypedUrl videoFallbackData = playlistItem.video.videoFallback;
                    vf = videoFallbackData != null ? new VideoFallback(videoFallbackData.url, videoFallbackData.type.name()) : null;
                } catch (Exception e) {

                }

                if (playlistItem.video.url != null) {
                    pageHeader.player =
                            new Player(
                                    new PlayerData(
                                            new TypedUrl(
                                                    playlistItem.video.url,
                                                    playlistItem.video.url,
                                                    null,
                                                    playlistItem.video.type,
                                                    TypedUrl.PageType.PLAYLIST,
                                                    null,
                                                    vf
                                            )
                                    )
                            );
                } else if (playlistItem.video.videoFallback != null && playlistItem.video.videoFallback.url != null) {
                    pageHeader.player =
                            new Player(
                                    new PlayerData(
                                            new TypedUrl(
                                                    playlistItem.video.videoFallback.url,
                                                    playlistItem.video.videoFallback.url,
                                                    null,
                                                    playlistItem.video.videoFallback.type,
                                                    TypedUrl.PageType.PLAYLIST,
                                                    null,
                                                    vf
                                            )
                                    )
                            );

                } else {
                    headerMediaActionPlay.setVisibility(View.GONE);
                    player = null;
                    return;
                }

                reloadVideo(playlistItem, pageHeader);
                return;
            }
        }
        Timber.d("nboire playlistitems  has no videoController & no playlistItem.video");
    }

    /**
     * Switches the header player to the given item. autoPlay reuses launchingPlayer, so the new
     * video plays straight away only when a full player launch is in progress. YouTube items reuse
     * or create a YouTube controller. Other items replace a YouTube controller with a new
     * VodPlayer, or keep the existing player and give it the new source. Either way the tracking
     * controller is rebuilt for the item.
     */
    private void reloadVideo(PlaylistItem playlistItem, PageHeader pageHeader) {
        boolean autoPlay;
        autoPlay = launchingPlayer;

        player.notifyEvent(PlayerEvent.VIDEO_UNLOAD);

        if (pageHeader.player.data.video.type == TypedUrl.LinkType.YOUTUBE) {
            if (player instanceof PlayerHeaderController) {
                ((PlayerHeaderController) player).setVideoId(playlistItem.video.url);
            } else {
                player = new PlayerHeaderController(pageHeader, playlistItem.tracking, null, headerPlayers, headerMediaActionPlay, headerYoutubePlayer, PageFragment.this);
            }
            if (playbackTracker != null) playbackTracker.release();
            playbackTracker = new TrackingController(PageFragment.this.player, playlistItem.tracking, getContext());

            if (autoPlay) player.play();
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PAUSE_PIP"));
        } else {
            if (player instanceof PlayerHeaderController) {
                player = new VodPlayer(headerPlayers, headerMediaActionPlay, headerLoading, headerVideo, null, PlaybackSource.StreamType.VOD, this, pageHeader, null, appStructure, userPreferences, false);
            }

            if (playbackTracker != null) playbackTracker.release();
            playbackTracker = new TrackingController(PageFragment.this.player, playlistItem.tracking, getContext());
            player.setSource(
                    state.getVideoUri(pageHeader)
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
            );

            if (autoPlay) {
                player.play();
            }

        }
    }

    /**
     * A resolved in-app page opens directly and is logged. Anything else clears the section and
     * goes back through handleUrlClick, which then no longer takes the article-body branch and so
     * cannot loop.
     */
    private void handleClickedUrl(ShareContent clickedUrl, DeepLinkResult deepLinkResult) {
        TypedUrl link = deepLinkResult.getTypedUrl();
        if (link != null && link.type.equals(TypedUrl.LinkType.PAGE)) {
            Timber.d("DeepLink DeepLinkUtils redirect in-app to deeplink path : %s", link);
            analytics.logEvent("widget_related_article", new HashMap<>());
            NavigationHelper.openUrl(getContext(), link);
        } else {
            clickedUrl.setSection(null);
            handleUrlClick(clickedUrl);
        }
    }

    /**
     * Turning notifications off needs no checks. Turning them on first requires consent for the
     * vendor id; without it, the app-settings reminder opens and nothing is enabled.
     */
    private void onNotificationRequest(boolean enabled) {
        if (!enabled) {
            setNotificationEnabled(false);
            return;
        }

        if (!hasConsent("c:insider-NFP7Yq9F")) {
            openAppSettings();
            return;
        }

        // From Android 13, notifications are enabled when the permission is already granted;
        // otherwise the runtime permission prompt is launched. Earlier versions have no
        // runtime permission, so system settings open only when notifications are off there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasNotificationPermission()) {
                setNotificationEnabled(true);
            } else {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            if (!hasNotificationPermission()) {
                openNotificationSettings();
            } else {
                setNotificationEnabled(true);
            }
        }

    }

    /**
     * Reports whether the vendor appears in the globally enabled consent list, and false while the
     * consent SDK is not ready.
     */
    boolean hasConsent(String vendor) {
        try {
            return Didomi.getInstance().getUserStatus().getVendors().getGlobalConsent().getEnabled().contains(vendor);
        } catch (DidomiNotReadyException e) {
            return false;
        }
    }

    private boolean hasNotificationPermission() {
        return NotificationService.areNotificationsEnabled(requireContext());
    }

    private void openAppSettings() {
        NavigationHelper.openRemindOnboarding(getContext(), null, RemindType.APP_SETTINGS);
    }

    private void openNotificationSettings() {
        NavigationHelper.openNotificationSettings(getContext());
    }

    /**
     * Sends a change-source intent built by LiveActivity as a local broadcast, which reaches only
     * receivers registered at that moment.
     */
    private void openLiveActivity(String videoId, PlaybackSource.StreamType type, Tracking tracking) {
        Intent intent = LiveActivity.createChangeSourceIntent(type, videoId, null, tracking);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Logs the new status, stores it, then refreshes the state.
     */
    private void setNotificationEnabled(boolean enabled) {
        final HashMap<String, String> extraData = new HashMap<>();
        extraData.put("ern.notification.status", "" + enabled);
        analytics.logEvent("settings_push_notification", extraData);
        userPreferences.setNotificationEnabled(requireContext(), enabled);
        state.refresh();
    }

    /**
     * combineLatest combiner. The list order is what handleHeaderData reads: header, show-media
     * flag, tracking, ads.
     */
    private static List<Object> buildHeaderArgs(
            PageHeader pageHeader, Boolean showMedia, Tracking tracking1, Ads ads) {
        return Arrays.asList(pageHeader,
                showMedia,
                tracking1,
                ads
        );
    }

    /**
     * The list order is what handleHeaderWithTracking reads: header, tracking, visibility, page
     * id.
     */
    private static List<Object> buildHeaderWithTrackingArgs(
            PageHeader pageHeader, Tracking tracking, Boolean visible, String page) {
        return Arrays.asList(pageHeader,
                tracking,
                visible,
                page
        );
    }

    /**
     * handleRemotePlayer reads this list as holder first, then visibility.
     */
    private static List<Object> buildRemoteArgs(RemoteModel.Holder holder, Boolean visible) {
        return Arrays.asList(holder,
                visible
        );
    }

    /**
     * Home hosts only: sets the title, style, target and bottom bar border from the header. The
     * list background uses the header style colour or the default background colour.
     */
    private void applyHomeHeader(PageHeader pageHeader) {
        if (pageHeader != null) {
            if (getActivity() instanceof HomeActivity) {
                final HomeActivity activity = (HomeActivity) getActivity();
                PageTarget pageTarget = new PageTarget(pageHeader, tabIndex, subTabIndex);

                activity.setTitle(pageHeader.title);
                activity.applyPageStyle(pageTarget);
                activity.setTarget(pageTarget);
                activity.updateBottomBarBorder(pageTarget, userPreferences.isDarkMode());

                recyclerView.setBackgroundColor(pageHeader.style != null ? pageHeader.style.bg : UiUtils.getColor(getContext(), R.color.colorBg));
            }
        }
    }

    private void handleHeaderData(List args) {
        bindPageHeader(((PageHeader) args.get(0)), ((Boolean) args.get(1)), ((Tracking) args.get(2)), ((Ads) args.get(3)));
    }

    /**
     * Binds the header media for a new header emission. It updates the host's target or title and
     * decides whether the header shows an image, a YouTube controller, a VOD player or nothing,
     * honouring the data-saving mode. Playback starts when resuming from picture-in-picture, on
     * playlist pages, or when autoplay is allowed. A header for the video already loaded keeps the
     * current player.
     */
    private void bindPageHeader(PageHeader pageHeader, Boolean showMedia, Tracking tracking, Ads ads) {
        // While the full player is launching, header updates are ignored so the running player is
        // not replaced.
        if (launchingPlayer) {
            return;
        }

        Timber.d("debugLive - nboire setHeader PageFragment = " + this);
        Timber.d("debugLive - nboire setHeader pageHeader = " + pageHeader);

        if (getActivity() instanceof HeaderActions) {
            ((HeaderActions) getActivity()).setTarget(new PageTarget(pageHeader, tabIndex, subTabIndex));
            final FragmentActivity activity = getActivity();
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).applyPageStyle(new PageTarget(pageHeader, tabIndex, subTabIndex));
            }
        } else {
            if (getActivity() != null) {
                getActivity().setTitle(pageHeader.title);

                final FragmentActivity activity = getActivity();
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).applyPageStyle(new PageTarget(pageHeader, tabIndex, subTabIndex));
                }
            }
        }

        boolean hasPlayer = pageHeader.player != null;
        boolean hasImage = pageHeader.image != null;
        boolean hasMedia = hasPlayer || hasImage;
        boolean playlistActive = false;
        boolean isYoutubePlayer = false;

        searchHeader.setVisibility(View.GONE);
        // The video counts as new when there is no player, the player has no stream URL, or its
        // URL differs from the header's video URL, compared ignoring case.
        boolean newVideo = player == null || TextUtils.isEmpty(player.getStreamUrl()) || !player.getStreamUrl().equalsIgnoreCase(pageHeader.player.data.video.url);

        if (player != null && newVideo) {
            try {
                Timber.d("nboire event stopPlayBack = " + pageHeader);
            } catch (Exception e) {
            }
            player.stop();
            player = null;
        }

        try {
            Timber.d("nboire pageHeader.player.data.video.type = " + pageHeader.player.data.video.type + " " + pageHeader.player.data.video.pageType);
        } catch (Exception e) {
        }
        if (pageHeader.player != null && pageHeader.player.data != null && pageHeader.player.data.video != null) {
            playlistActive = TypedUrl.PageType.PLAYLIST == pageHeader.player.data.video.pageType;
            // YouTube videos are not handled as a plain player: hasPlayer is cleared and the
            // YouTube controller branch is taken, except when resuming from picture-in-picture.
            if (!resumeFromPip && pageHeader.player.data.video.type == TypedUrl.LinkType.YOUTUBE) {
                isYoutubePlayer = true;
                hasPlayer = false;
            }
        }
        if (hasMedia && newVideo) {
            // A selected playlist item's tracking takes precedence over the page tracking.
            Tracking videoTracking = (state.getController().playlistItemSelected != null && state.getController().playlistItemSelected.tracking != null) ? state.getController().playlistItemSelected.tracking : tracking;
            // In data-saving mode the media stays hidden and, unless offline mode is on, the
            // prompt and its show-media button appear; that button sets normal mode through
            // onShowMediaClicked.
            if (!showMedia) {
                headerMedia.setVisibility(View.GONE);
                if (!userPreferences.isOfflineModeEnabled()) {

                    headerDataSaving.setVisibility(View.VISIBLE);
                    headerDataSavingText.setVisibility(View.VISIBLE);
                    showMediaButton.setVisibility(View.VISIBLE);
                }
            } else {
                headerDataSaving.setVisibility(View.GONE);
                headerDataSavingText.setVisibility(View.GONE);
                showMediaButton.setVisibility(View.GONE);
                headerMedia.setVisibility(View.VISIBLE);

                if (hasImage) {
                    if (pageHeader.image.data.image.caption != null) {
                        headerMediaCaptionImage.setOnClickListener(v -> showMediaCaption(pageHeader));
                        headerMediaCaptionImage.setVisibility(View.VISIBLE);
                    } else {
                        headerMediaCaptionImage.setVisibility(View.GONE);
                    }
                    // The image URL goes through the resolver before Picasso loads it with a
                    // placeholder.
                    String url = imageUrlResolver.resolveImageUrl(pageHeader.image.data.image.url);
                    RequestCreator request = Picasso.get().load(url);

                    headerMediaImage.setBackgroundResource(R.color.colorPlaceholderImg);
                    request.placeholder(R.drawable.ic_img_placeholder).into(headerMediaImage);

                    if (hasPlayer)
                        // Remove action when image is wrapping the player area
                        headerMediaImage.setOnClickListener(null);
                    else
                        // Fullscreen image
                        headerMediaImage.setOnClickListener(v -> onImageClick(pageHeader, v));
                } else {
                    headerMediaImage.setImageResource(R.drawable.planet_bg);
                }

                Timber.d("nboire isYoutubePlayer " + isYoutubePlayer);
                Timber.d("nboire isLive false");
                if (isYoutubePlayer) {

                    headerMediaActionPlay.setVisibility(View.VISIBLE);
                    player = new PlayerHeaderController(pageHeader, videoTracking, ads, headerPlayers, headerMediaActionPlay, headerYoutubePlayer, PageFragment.this);
                } else if (hasPlayer) {
                    headerMediaActionPlay.setVisibility(View.VISIBLE);
                    // Orientation-driven media is requested only for non-playlist pages where
                    // autostart is allowed.
                    boolean showOrientationMedia = !playlistActive && userPreferences.canAutoStartVideo(getContext());
                    // Non-playlist VOD headers get the floating container from
                    // createVideoContainer; playlist headers play in place.
                    ViewGroup mediaContainer = !playlistActive ? createVideoContainer() : null;

                    player = new VodPlayer(headerPlayers, headerMediaActionPlay, headerLoading, headerVideo, mediaContainer, PlaybackSource.StreamType.VOD, this, pageHeader, ads, appStructure, userPreferences, showOrientationMedia);
                    headerVideo.enterFullscreen(getActivity(), v -> onFullscreenClick(v));
                } else {
                    headerMediaActionPlay.setVisibility(View.GONE);
                    player = null;
                }
                if (player != null && !launchingPlayer) {

                    playbackTracker = new TrackingController(player, videoTracking, getContext());
                    Maybe<Uri> videoSource = state.getVideoUri(pageHeader);
                    // Picture-in-picture resumes use the fallback URI; all other cases use the
                    // regular video URI.
                    Maybe<Uri> playbackSource = resumeFromPip ? state.getFallbackUri(pageHeader) : videoSource;

                    player.setSource(
                            playbackSource.compose(bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                    );
                    boolean canAutoPlay = canAutoPlayVideo();
                    // Playback starts for a resumed picture-in-picture player, on any playlist
                    // page, or when both the visibility-derived canAutoPlay field and
                    // canAutoPlayVideo agree. Any picture-in-picture window is then told to pause.
                    if ((hasPlayer && resumeFromPip) || playlistActive || (this.canAutoPlay && canAutoPlay)) {
                        resumeFromPip = false;
                        player.play();
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PAUSE_PIP"));
                    }
                }

            }
        } else if (!hasMedia) {
            // A header without media hides the media area; a header with media whose video is
            // unchanged leaves everything as already bound.
            headerMedia.setVisibility(View.GONE);
        }
    }

    private void onImageClick(PageHeader pageHeader, View v) {
        openImageDialog(pageHeader, v);
    }

    private void onFullscreenClick(View v) {
        playOrResumeVideo(true, false);
    }

    private void openImageDialog(PageHeader pageHeader, View v) {
        TypedUrl image = pageHeader.image.data.image;
        InteractionImageDialog dialog = InteractionImageDialog.newInstance(image.url, image.caption);
        dialog.show(getParentFragmentManager(), null);
    }

    /**
     * Applies the header style to the host and turns on the search bar for the page-search page
     * id. When the page is visible, it hands the host the header and tracking for its share and
     * actions, using the selected playlist item's tracking and share data instead when there is
     * one.
     */
    private void handleHeaderWithTracking(List args) {
        PageHeader pageHeader = (PageHeader) args.get(0);
        Tracking tracking = (Tracking) args.get(1);
        Boolean visible = (Boolean) args.get(2);
        String page = (String) args.get(3);

        applyStyle(pageHeader.style);

        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).applyPageStyle(new PageTarget(pageHeader, tabIndex, subTabIndex));
        }

        // The page id is compared ignoring case.
        bindSearchBar(page.equalsIgnoreCase("page-search"));

        final FragmentActivity activity = getActivity();
        if (activity instanceof HeaderActions) {
            final HeaderActions headerActions = (HeaderActions) activity;

            if (visible != null && visible.equals(Boolean.TRUE)) {
                PlaylistItem playlistItem = state.getController().playlistItemSelected;
                if (playlistItem != null) {
                    if (playlistItem.tracking != null) {
                        tracking = state.getController().playlistItemSelected.tracking;
                    }
                    // The item's share data is written onto the header object itself before the
                    // header is handed to the host.
                    pageHeader.share = playlistItem.features.share;
                }
                headerActions.setPairResult(new Pair<>(pageHeader, tracking));
            }
        }
    }

    private void applyStyle(Style style) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SubActivity) {
            ((SubActivity) activity).applyStyle2(style);
        }
    }

    /**
     * Handles taps on the right-hand drawable. A tap within the drawable width plus twice the
     * horizontal search padding from the field's right edge either submits a non-empty query in
     * search mode or clears the field in close mode, and consumes the event. Any other down event
     * hides the empty-results layout and lets the field handle the touch.
     */
    private boolean onSearchTouch(View v, MotionEvent event) {
        boolean result = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getRawX() >= editSearch.getRight() - (editSearch.getCompoundDrawables()[2].getBounds().width() +
                    getResources().getDimension(R.dimen.search_padding_horizontal) * 2.0F)) {
                if (searchActive) {
                    if (editSearch.getText().length() > 0) performSearch(editSearch.getText().toString());
                } else {
                    searchActive = true;
                    editSearch.setText("");
                    editSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_magnifier), null);
                }
                return true;
            }

            searchEmptyLayout.setVisibility(View.GONE);
        }

        return result;
    }

    /**
     * Tracks the page screen and page view when the page is visible and tracking is enabled in the
     * arguments. A null visibility counts as false. A set HeaderActions flag is cleared and this
     * emission skipped; handleVideoAutoPlay consumes the same flag.
     */
    private void handleTrackingPair(Pair pair) {
        final Tracking tracking = (Tracking) pair.first;
        Boolean trackPage = (Boolean) pair.second;

        if (trackPage == null) trackPage = Boolean.FALSE;

        if (getActivity() instanceof HeaderActions && ((HeaderActions) getActivity()).getFlag()) {
            ((HeaderActions) getActivity()).setFlag(Boolean.FALSE);
            return;
        }

        if (trackPage && isTrackingEnabled()) {
            trackingEnabled = Boolean.FALSE;
            analytics.setScreen(getActivity(), tracking.gafirebase);

            final boolean onboarding = getActivity() instanceof SubActivity ? ((SubActivity) getActivity()).hasNavigated() : false;
            analytics.trackPage(tracking, onboarding);
        }
    }

    /**
     * The pair holds whether the results are empty and the search term. When empty, a blank term
     * shows only searchTermEmptyText, and a non-blank term shows searchEmptyText and the image.
     * INVISIBLE keeps the space of hidden views. Non-empty results hide the layout.
     */
    private void updateSearchEmptyState(Pair pair) {
        searchEmptyText.setText(appStructure.getWording(UiStringKey.SEARCH_TERM_EMPTY));
        searchTermEmptyText.setText(appStructure.getWording(UiStringKey.SEARCH_EMPTY));
        searchEmptyLayout.setVisibility((Boolean) pair.first ? View.VISIBLE : View.GONE);

        if ((Boolean) pair.first) {
            searchTermEmptyText.setVisibility(((String) pair.second).isEmpty() ? View.VISIBLE : View.INVISIBLE);
            searchEmptyText.setVisibility(((String) pair.second).isEmpty() ? View.INVISIBLE : View.VISIBLE);
            searchEmptyImage.setVisibility(((String) pair.second).isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Keys and values are cast to String, so custom parameter maps must hold strings.
     */
    private static void addCustomTargeting(AdManagerAdRequest.Builder builder, Map.Entry entry) {
        builder.addCustomTargeting((String) entry.getKey(), (String) entry.getValue());
    }

    /**
     * Supplies the article body of one event and is called lazily through Observable.defer in
     * onTeadsEvent.
     */
    private static ObservableSource<ArticleBody> articleBodySource(ArticleBodyEvent articleBodyEvent) {
        return Observable.just(articleBodyEvent.getBody().body);
    }

    /**
     * Called by the in-read helper once its slot container is ready. It requests an ad for the
     * article's URL and wires the callbacks to the helper, which registers the ad and tracker
     * views, sizes the slot from the web view's measured width, and cleans up or closes on failure
     * or close.
     */
    @Override
    public void onHelperReady(ViewGroup stubContainer) {
        // Reads the article body kept by onTeadsEvent, which sets teadsArticleBody before
        // creating the helper that calls back here.
        ArticleBody body = (ArticleBody) teadsArticleBody.blockingFirst();
        Timber.d("debug teads onHelperReady" + stubContainer.getId() + " id:" + body.id + " url: " + body.url);
        final AdRequestSettings adRequest = new AdRequestSettings.Builder()
                .pageSlotUrl(body.url)
                .build();


        inReadAdPlacement.requestAd(adRequest, new InReadAdListener() {

            @Override
            public void onAdReceived(InReadAdView inReadAdView, AdRatio adRatio) {
                Timber.d("debug teads onAdReceived..." + articleWebView.getMeasuredWidth());
                teadsHelper.registerAdView(inReadAdView);

                // The slot ratio is computed for the article web view's current measured width and
                // is computed again on every ratio update.
                teadsHelper.updateSlot(adRatio.getAdSlotRatio(articleWebView.getMeasuredWidth()));
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClicked() {
                Timber.d("debug teads onAdClicked...");
            }

            @Override
            public void adOpportunityTrackerView(AdOpportunityTrackerView adOpportunityTrackerView) {
                Timber.d("debug teads adOpportunityTrackerView...");
                teadsHelper.registerTrackerView(adOpportunityTrackerView);
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                Timber.d("debug teads onAdError...");

                teadsHelper.clean();
            }

            @Override
            public void onAdClosed() {
                Timber.d("debug teads onAdClosed...");

                teadsHelper.closeAd();
            }

            @Override
            public void onAdCollapsedFromFullscreen() {
            }

            @Override
            public void onAdExpandedToFullscreen() {
            }

            @Override
            public void onAdRatioUpdate(AdRatio adRatio) {
                Timber.d("debug teads onAdRatioUpdate...");
                teadsHelper.updateSlot(adRatio.getAdSlotRatio(articleWebView.getMeasuredWidth()));

            }

            @Override
            public void onFailToReceiveAd(String errorMessage) {
                Timber.d("debug teads onFailToReceiveAd...");
                teadsHelper.clean();

            }
        });
    }

    /**
     * Sets up an in-read ad inside the article web view of a visible article body. It stores the
     * body for onHelperReady, creates the placement and the sync helper around the web view,
     * enables JavaScript and DOM storage, and loads the event's HTML. Each visible event replaces
     * the previous placement, helper and web view reference. Any failure, including a non-numeric
     * placement id, is logged.
     */
    private void onTeadsEvent(Pair<ArticleBodyEvent, Boolean> pair) {
        final ArticleBodyEvent event = pair.first;
        final Boolean visible = pair.second;

        Timber.d("debug teads Event :  " + event.getType() + " " + event.getPlacementId() + " " + event.getBody().body.id + " " + visible);

        // Events arrive through combineLatest, so a new visibility emission also replays the
        // latest event here.
        if (visible == null || !visible) return;

        teadsArticleBody = Observable.defer(() -> articleBodySource(event));
        try {
            AdPlacementSettings settings = new AdPlacementSettings.Builder()
                    .enableDebug()
                    .build();
            int placementId = Integer.parseInt(event.getPlacementId());

            articleWebView = event.getHolder().webView;
            articleWebViewHeight = 0;
            ArticleBodyModel model = event.getBody();

            inReadAdPlacement = TeadsSDK.INSTANCE.createInReadPlacement(articleWebView.getContext(), placementId, settings);

            // The helper is given the CSS selector of the slot in the article HTML, and this
            // fragment as its listener.
            teadsHelper = new SyncAdWebView(articleWebView.getContext(),
                    articleWebView,
                    this,
                    ".teads-placement-slot",
                    0,
                    0);

            String text = model.body.text;
            Timber.d("debug teads " + text.substring(Math.max(0, text.length() - 60), model.body.text.length()));
            articleWebView.setWebViewClient(new ArticleTeadsWebViewClient(teadsHelper, model));
            articleWebView.setBackgroundColor(Color.TRANSPARENT);
            articleWebView.getSettings().setJavaScriptEnabled(true);
            articleWebView.getSettings().setDomStorageEnabled(true);
            articleWebView.getSettings().setLoadWithOverviewMode(true);
            articleWebView.getSettings().setUseWideViewPort(true);
            articleWebView.setHorizontalScrollBarEnabled(false);
            articleWebView.setVerticalScrollBarEnabled(false);

            String html = event.getHtml();

            articleWebView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Layouts before the page finishes are ignored. The first layout with a
                    // positive bottom injects the helper script and records the height. After
                    // injection and publisher load, any height change records the new height and
                    // makes the helper recompute the slot.
                    if (!teadsHelper.isPageFinished()) {
                        return;
                    }
                    Timber.d("debug teads onLayoutChange left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom
                            + " webViewArticleBody.getMeasuredHeight(): " + articleWebView.getMeasuredHeight());

                    if (!teadsHelper.isJsInjected() && bottom > 0) {
                        Timber.d("debug teads onLayoutChange injectJS ");
                        articleWebViewHeight = articleWebView.getMeasuredHeight();
                        teadsHelper.injectJS();
                    } else if (teadsHelper.isJsInjected() && teadsHelper.isPubLoaded() && (articleWebViewHeight != articleWebView.getMeasuredHeight())) {
                        Timber.d("debug teads onLayoutChange onConfigurationChanged ");
                        articleWebViewHeight = articleWebView.getMeasuredHeight();
                        teadsHelper.onConfigurationChanged();
                    }
                }
            });
            // The HTML is loaded with the app's base web URL, so relative references in the
            // article resolve against it.
            articleWebView.loadDataWithBaseURL(
                    HtmlUtils.getBaseWebUrl(getContext()),
                    html,
                    "text/html",
                    "utf-8",
                    null);

        } catch (Exception e) {
            Timber.d("debug teads " + e.toString());

            Timber.e(e);
        }
    }

}
