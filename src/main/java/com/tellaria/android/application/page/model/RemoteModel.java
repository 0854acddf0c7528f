/*
 * Renders a live stream cell with Epoxy. bind wires the player, a grid of language buttons,
 * picture-in-picture and fullscreen buttons, a live hint and a local broadcast receiver; release
 * undoes the receiver, tracking and subscriptions. For each available button, bindButton fetches
 * the playlist stream together with the page on an IO thread and hands the pair to playStream.
 * playStream plays locally, or forwards the URL to the live activity when picture-in-picture is
 * active. Player pause and play callbacks drive a countdown on a read-only seek bar, and the live
 * hint reloads the stream after a pause. streamUrl, playing, startTime and elapsedSeconds are
 * shared by these callbacks, and pipActive is static, so every instance shares it.
 */
package com.tellaria.android.application.page.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellaria.android.application.BaseActivity;
import com.tellaria.android.application.live.LiveActivity;
import com.tellaria.android.application.settings.language.LanguagesController;
import com.tellaria.android.application.views.ExoplayerView;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.SimpleEpoxyController;
import com.quaralia.core.model.PlaylistStream;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.core.model.page.Ads;
import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import tracking.Tracker;
import decoration.ItemSpacing;
import app.ui.NavigationHelper;
import app.ui.UiUtils;
import viewholder.BaseEpoxyHolder;
import logging.Logger;
import app.playback.NativePlaybackSource;
import app.playback.PlaybackSource;
import tracking.PlayerEvent;
import tracking.TrackingController;
import app.settings.AppSettings;
import app.offline.OfflineSource;
import app.i18n.UiStringKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import reactive.UrlObserver;

import retrofit2.HttpException;

public abstract class RemoteModel extends EpoxyModelWithHolder {

    /**
     * Receives the holder on every bind.
     */
    UrlObserver playerObserver;
    UrlObserver pipObserver;

    OfflineSource sourceRepository;
    Tracker analytics;
    AppSettings configProvider;
    AppStructure appStructure;
    TypedContents page;
    private String languageCode;
    TypedUrl typedUrl;
    Style style;
    private final CompositeDisposable disposables = new CompositeDisposable();
    View.OnClickListener onItemClickListener;
    View.OnClickListener onNotAvailableClickListener;
    TrackingController trackingHelper;
    NativePlaybackSource playerTracker;
    Holder holder;
    /**
     * Set by playLive, cleared when a PIP_CLOSED broadcast arrives, and read by playStream to
     * choose between local playback and the live activity.
     */
    public static boolean pipActive;
    /**
     * Set by playStream to the primary URL, or to the backup URL when primary is null; the live
     * hint, playLive and openLiveActivity reuse it.
     */
    private String streamUrl;
    private BroadcastReceiver pipReceiver;
    /**
     * True from the first onPaused until the next onPlaying or stopCountdown, so it marks a
     * running pause countdown rather than playback.
     */
    private boolean playing = false;
    /**
     * onPaused sets this false, which arms the live hint click; that click sets it back to true.
     */
    private boolean resumeAllowed = true;
    /**
     * Mirrors the latest value from the pip subject and picks the branch in onPipClick.
     */
    private boolean fullscreen = false;
    /**
     * Start of the current pause, or null when none is running; progressTicker and scheduleTick do
     * nothing while it is null.
     */
    private Date startTime;

    /**
     * Whole seconds of all completed pauses: each resume adds to it, and stopCountdown zeroes it.
     * progressTicker adds them to the current one.
     */
    long elapsedSeconds = 0;
    /**
     * progressTicker is posted here every 300 ms; removeCallbacks on progressTicker cancels it.
     */
    Handler handler = new Handler();
    SeekBar pauseSeekBar;
    TextView pauseLabel;


    @Override
    public void bind(Object elem) {
        bind((Holder) elem);
    }

    @Override
    public void onViewDetachedFromWindow(EpoxyHolder elem) {
        unbind((Holder) elem);
    }

    @Override
    public void onViewDetachedFromWindow(Object elem) {
        unbind((Holder) elem);
    }

    public void bind(Holder holder) {

        super.bind(holder);

        this.holder = holder;

        playerObserver.onNext(holder);

        ((Activity) holder.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setActivityFullscreen(holder, true);

        holder.itemView.setBackgroundColor(style != null ? style.bg : UiUtils.getColor(holder.getContext(), R.color.colorBg));

        // models for the carousel
        bindModels(holder);

        initPauseSeekBar(holder);

        // Runs after bindModels because building button models can set backupButton, which this
        // check and showPlayerIfAvailable read. When the unavailable panel is shown, the player is
        // stopped and no stream is requested.
        if (!showUnavailableIfNeeded(holder)) {
            showPlayerIfAvailable(holder);
        }

        bindPipButton(holder);
        bindFullscreenButton(holder);
        bindLiveHint(holder);

        TextView txt_live = holder.itemView.findViewById(R.id.txt_live);

        // The receiver from an earlier bind is removed before a new one replaces it, so a rebind
        // does not leave the old receiver registered.
        LocalBroadcastManager.getInstance(holder.getContext()).unregisterReceiver(pipReceiver);
        pipReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                if(intent != null) {
                    // Closing picture-in-picture re-enables auto-rotate, but local playback
                    // restarts only when the RESUME_VIDEO extra is true and the buttons pass the
                    // availability check.
                    if (intent.getAction().equalsIgnoreCase("PIP_CLOSED")) {
                        pipActive = false;
                        boolean resume = intent.getBooleanExtra("RESUME_VIDEO", false);
                        setActivityFullscreen(holder, true);
                        if (resume && !showUnavailableIfNeeded(holder)) {
                            showPlayerIfAvailable(holder);
                        }
                    }else if (intent.getAction().equalsIgnoreCase("PAUSE_PLAY")){
                        // Stopping the player also zeroes the whole pause countdown, including
                        // elapsedSeconds.
                        stopCountdown();
                        holder.remotePlayer.stop();
                    }else if (intent.getAction().equalsIgnoreCase("RESUME_PLAY")){
                        if (!showUnavailableIfNeeded(holder)) {
                            showPlayerIfAvailable(holder);
                        }
                    }
                }
            }
        };
        // One receiver serves all three actions. registerReceiver reads the holder field, so it
        // has to stay after the assignment at the top of bind.
        registerReceiver("PIP_CLOSED");
        registerReceiver("PAUSE_PLAY");
        registerReceiver("RESUME_PLAY");
    }

    private void initPauseSeekBar(Holder holder) {
        pauseSeekBar = holder.itemView.findViewById(R.id.pause_progress);
        pauseLabel = holder.itemView.findViewById(R.id.label_pause_progress);
        // Consuming every touch makes the bar display-only; only progressTicker and the live hint
        // move it.
        pauseSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // No one can move the seek bar
                return true;
            }
        });
        pauseLabel.setVisibility(View.INVISIBLE);
        // A full bar means no time behind live.
        pauseSeekBar.setMax(100);
        pauseSeekBar.setProgress(100);
    }

    private void registerReceiver(String action) {
        LocalBroadcastManager.getInstance(holder.getContext()).registerReceiver(pipReceiver, new IntentFilter(action));
    }

    private void startCountdown() {
        // Only the first pause stamps startTime; further pauses before a play keep the original
        // start.
        if (startTime == null) {
            startTime = new Date();
            scheduleTick();
        }
    }

    Runnable progressTicker = new Runnable() {
        public void run() {
            if (startTime == null) {
                return;
            }

            // Seconds of the current pause plus earlier completed pauses; for example, 40 s into
            // this pause with elapsedSeconds 85 gives 125.
            long elapsedTime = (new Date().getTime() - startTime.getTime()) / 1000 + elapsedSeconds;

            if (elapsedTime == 0) {
                scheduleTick();
            }
            long seconds = elapsedTime % 60;
            long minutes = elapsedTime / 60;
            // For example, 3725 s gives seconds 5 and minutes 62, shown as "-01:02:05".
            String timerText = String.format("-%02d:%02d:%02d", minutes / 60, minutes % 60, seconds);
            pauseLabel.setText(timerText);
            // The bar loses 1 point per 100 seconds: 250 s gives 100 - 2.5 = 97.5, cast to 97. It
            // reaches 0 at 10000 s, and max keeps it from going negative.
            int progress = (int) (100 - elapsedTime * 1.0 / 100);
            pauseSeekBar.setProgress(Math.max(progress, 0));

            // Places the label at the filled end of the bar, for example width 400, max 100 and
            // progress 97 give 388 px, then half the label width is added.
            float d = ((float) pauseSeekBar.getWidth() / (float) pauseSeekBar.getMax()) * (float) pauseSeekBar.getProgress();
            pauseLabel.setX(d + pauseLabel.getWidth() / (float) 2);
            pauseLabel.setVisibility(View.VISIBLE);
            // The ticker reposts itself until removeCallbacks cancels it or startTime is null.
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Acts only while no pause countdown is marked. It clears startTime but, unlike stopCountdown,
     * keeps elapsedSeconds and the playing flag.
     */
    private void resetProgress(Holder holder) {
        if(!playing) {
            startTime = null;
            handler.removeCallbacks(progressTicker);
            pauseLabel.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Full reset: zeroes the accumulated seconds, stops ticks, hides the label and clears the
     * pause mark.
     */
    private void stopCountdown() {
        elapsedSeconds = 0;
        startTime = null;
        handler.removeCallbacks(progressTicker);
        pauseLabel.setVisibility(View.INVISIBLE);
        playing = false;
    }

    /**
     * Returns without posting when no pause is running, so ticks cannot resume after
     * stopCountdown.
     */
    private void scheduleTick() {
        if (startTime == null) {
            return;
        }
        handler.postDelayed(progressTicker, 300);
    }

    /**
     * Primary is checked first, and for each button geoblocking wins over a disabled live state.
     * Backup is checked only when primary is null or passes, so a live-enabled primary with a
     * geoblocked backup still shows the geoblock panel. Returns true when the panel is shown.
     */
    private boolean showUnavailableIfNeeded(Holder holder) {
        if (primaryButton != null) {
            if (primaryButton.isGeoblocked) {
                showGeoblocked(holder);
                return true;
            } else if (!primaryButton.isLiveEnabled) {
                showVodAlternative(holder);
                return true;
            }
        }
        if (backupButton != null) {
            if (backupButton.isGeoblocked) {
                showGeoblocked(holder);
                return true;
            } if (!backupButton.isLiveEnabled) {
                showVodAlternative(holder);
                return true;
            }
        }
        holder.remoteNotAvailable.setVisibility(View.INVISIBLE);
        return false;
    }

    /**
     * Also used when the stream request fails with HTTP 405. Like showVodAlternative, it stops the
     * player so nothing plays behind the panel.
     */
    private void showGeoblocked(Holder holder) {
        holder.notAvailableSorry.setText(appStructure.wordings.get(UiStringKey.LIVETV_ERROR_GEOBLOCKING));
        holder.notAvailableLanguage.setText(appStructure.wordings.get(UiStringKey.LIVETV_ALTERNATIVE_LIVE));
        holder.remoteNotAvailable.setVisibility(View.VISIBLE);
        holder.notAvailableLanguage.setTag("page-home");
        holder.notAvailableLanguage.setOnClickListener(onNotAvailableClickListener);
        holder.remotePlayer.stop();
    }

    private void showVodAlternative(Holder holder) {
        holder.notAvailableSorry.setText(appStructure.wordings.get(UiStringKey.LIVETV_ALTERNATIVE_VOD));
        holder.notAvailableLanguage.setText(appStructure.wordings.get(UiStringKey.LIVETV_ALTERNATIVE_LIVE));
        holder.remoteNotAvailable.setVisibility(View.VISIBLE);
        holder.notAvailableLanguage.setTag("page-home");
        holder.notAvailableLanguage.setOnClickListener(onNotAvailableClickListener);
        holder.remotePlayer.stop();
    }

    /**
     * With neither button set, the player's visibility is left unchanged and nothing is fetched.
     */
    private void showPlayerIfAvailable(Holder holder) {
        if (primaryButton != null || backupButton != null) {
            holder.remotePlayer.setVisibility(View.VISIBLE);
            bindButtons(holder);
        }
    }

    private void bindLiveHint(Holder holder) {
        TextView txt_live = holder.itemView.findViewById(R.id.txt_live);
        txt_live.setText(appStructure.getWording(UiStringKey.LIVE_HINT));

        // The click acts only after a pause has set resumeAllowed to false. It reloads streamUrl
        // to jump back to live, tints the hint red, refills the bar, and stopCountdown zeroes the
        // counter.
        txt_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imitate LIVE streaming
                if (!resumeAllowed) {
                    resumeAllowed = true;
                    resetProgress(holder);
                    if (streamUrl != null) {
                        holder.remotePlayer.loadUrl(streamUrl);
                    }
                    tintDrawables(holder.getContext(), txt_live, R.color.red);

                    pauseSeekBar.setProgress(pauseSeekBar.getMax());
                    stopCountdown();
                }
            }
        });
    }

    /**
     * SRC_IN replaces each compound drawable's colour while keeping its shape; empty drawable
     * slots are skipped.
     */
    private void tintDrawables(Context context, TextView view, int color) {
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * When both buttons are set, each bindButton replaces playerTracker and trackingHelper, so the
     * backup's are the ones kept, and a stream is requested for each.
     */
    private void bindButtons(Holder holder) {
        if (primaryButton != null) {
            bindButton(holder, primaryButton);
        }
        if (backupButton != null) {
            bindButton(holder, backupButton);
        }
    }

    private void onFullscreenClick(Holder holder, View view) {
        playLive(holder, false, false);
    }

    /**
     * True enables auto-rotate with a callback that opens fullscreen live on landscape, but only
     * while the holder is started. False disables auto-rotate with no callback.
     */
    private void setActivityFullscreen(Holder holder, boolean fullscreen) {
        if (holder.getContext() instanceof BaseActivity) {
            BaseActivity.OrientationCallback callback = fullscreen ? new BaseActivity.OrientationCallback() {

                @Override
                public void onPortrait() {
                }

                @Override
                public void onLandscape() {
                    if (holder.started) {
                        playLive(holder, false, true);
                    }
                }
            } : null;
            ((BaseActivity) holder.getContext()).enableAutoRotate(fullscreen, callback);
        }
    }

    /**
     * Auto-rotate is disabled first so a rotation during the handoff cannot call playLive again.
     * pipActive is set even when the method returns early because there are no buttons. The
     * current player position is passed on to the live screen.
     */
    private void playLive(Holder holder, boolean pipEnabled, boolean fullscreen) {

        setActivityFullscreen(holder, false);

        pipActive = pipEnabled;
        Activity activity = (Activity) holder.getContext();
        Tracking tracking = null;
        if (primaryButton != null) {
            tracking = primaryButton.tracking;
        } else if (backupButton != null) {
            tracking = backupButton.tracking;
        } else {
            return;
        }

        stopCountdown();

        holder.remotePlayer.stop();

        RemoteButton s = primaryButton == null ? backupButton : primaryButton;
        NavigationHelper.openLive(PlaybackSource.StreamType.LIVE, activity, s.id, streamUrl, holder.remotePlayer.getCurrentPosition(), pipEnabled, fullscreen, tracking);
    }

    private static String languageCodeOf(AppLanguage language) {
        return language.iso;
    }

    private int compareByLanguage(List<String> sortedLanguages, RemoteButton lhs, RemoteButton rhs) {
        return compareCodes(lhs.code, rhs.code, sortedLanguages);
    }

    private EpoxyModel<?> createButtonModel(Holder holder, RemoteButton button) {
        return buildButtonModel(button, holder);
    }

    /**
     * The first part of the pair becomes the stream; the second, the loaded page, supplies only
     * its ads.
     */
    private void onStreamLoaded(Holder holder, Pair<PlaylistStream, Page> playlistStream) {
        playStream(playlistStream.first, holder, playlistStream.second.ads);
    }

    /**
     * Only HTTP 405 switches to the geoblock panel; every error, including that one, is logged.
     */
    private void onStreamError(Holder holder, Throwable throwable) {
        if (throwable instanceof HttpException) {
            if (((HttpException) throwable).code() == 405) {
                showGeoblocked(holder);
            }
        }
        Logger.logException(throwable);
    }

    private void playStream(PlaylistStream playlistStream, Holder holder, Ads ads) {
        streamUrl = playlistStream.primary != null ? playlistStream.primary : playlistStream.backup;

        TextView txt_live = holder.itemView.findViewById(R.id.txt_live);
        tintDrawables(holder.getContext(), txt_live, R.color.red);

        String adTagsUrl = null;
        // Ad tags are built only when canShowVideoAds passes; otherwise a null tag URL leads to
        // plain playback.
        if (canShowVideoAds(ads)) {
            adTagsUrl = ads.getVideoAdTagsUrl(appStructure.config.adsConfiguration.dfp.baseAdUnit);
        }
        if (pipActive) {
            openLiveActivity(holder, adTagsUrl);
        } else {
            playUrl(streamUrl, adTagsUrl);
        }
    }

    /**
     * While the holder is not started, nothing is loaded. Holder.resume later broadcasts
     * RESUME_PLAY, and its handler rebinds the buttons, which fetches the stream again.
     */
    private void playUrl(String url, String adTagsUrl) {
        if (!holder.started) {
            // It will wait to be started
            return;
        }
        if (!TextUtils.isEmpty(adTagsUrl)) {
            holder.remotePlayer.loadUrlWithAds(url, adTagsUrl);
        } else {
            holder.remotePlayer.loadUrl(url);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Only the player is released here; the receiver, tracking and subscriptions are freed by
     * release.
     */
    public void unbind(Holder playerHolder) {
        playerHolder.remotePlayer.release();
        super.onViewDetachedFromWindow(playerHolder);
    }

    public void release(Holder holder) {

        if (playerTracker != null) {
            playerTracker.notifyEvent(PlayerEvent.VIDEO_UNLOAD);
        }

        setActivityFullscreen(holder, false);

        LocalBroadcastManager.getInstance(holder.getContext()).unregisterReceiver(pipReceiver);

        if (trackingHelper != null) {
            trackingHelper.release();
            trackingHelper = null;
        }

        // clear disposes the current subscriptions but leaves the container usable for the next
        // bind.
        disposables.clear();
        super.unbind(holder);
    }

    /**
     * Needs ads to be non-null and to report valid video ads, and configProvider.isRatingDue()
     * must also return true.
     */
    public boolean canShowVideoAds(Ads ads) {
        return ads != null && ads.isVideoAdsValid() && configProvider.isRatingDue();
    }

    /**
     * Collects the codes of every button on the page. When the user's language has no button, a
     * button with code "en" becomes backupButton; for example, languageCode "de" with buttons "fr"
     * and "en" makes "en" the backup.
     */
    private EpoxyModel<?> buildButtonModel(RemoteButton remoteButton, Holder holder) {
        List<String> codes = new ArrayList<>();
        for(int pos=0; pos < page.content.size(); pos++) {
            if (page.content.get(pos) instanceof RemoteButton) {
                codes.add(((RemoteButton)page.content.get(pos)).code);
            }
        }
        if(!codes.contains(languageCode) && remoteButton.code.equals("en")){
            backupButton = remoteButton;
        }
        // Marks the primary button as selected, or the backup when there is no primary.
        boolean isOriginalVersionButton = remoteButton == (this.primaryButton == null ? this.backupButton : this.primaryButton);
        return new RemoteButtonModelBuilder()
                .setLang(page.title + "-" + remoteButton.id)
                .setRemoteButton(remoteButton)
                .setSelected(isOriginalVersionButton)
                .setParent(page)
                .setButtonClickListener(new View.OnClickListener() {
                    // Stops the player and releases this model before the item listener runs.
                    @Override
                    public void onClick(View v) {
                        holder.remotePlayer.stop();
                        if (playerTracker != null) {
                            playerTracker.notifyEvent(PlayerEvent.VIDEO_UNLOAD);
                        }
                        release(holder);
                        onItemClickListener.onClick(v);
                    }
                });
    }

    /**
     * A one-item Observable, so bindModels can concatenate the title ahead of the buttons.
     */
    private Observable buildTitleModel() {
        RemoteTitleCellModel remoteTitleModel = new RemoteTitleCellModel();
        remoteTitleModel.id(page.title + "-title");
        remoteTitleModel.contents(page);
        return Observable.just(remoteTitleModel);
    }

    /**
     * Tracks only while the holder is started and the button carries Adobe tracking data.
     */
    private void trackButton(RemoteButton button) {
        if (!holder.started || button == null || button.tracking == null || button.tracking.adobe == null) {
            return;
        }
        analytics.trackEvent(button.code, button.tracking);
    }

    /**
     * Single.zip emits only after both requests succeed; either failure goes to onStreamError. The
     * subscription is kept in disposables so release cancels it.
     */
    private void bindButton(Holder playerHolder, RemoteButton remoteButton) {
        trackButton(remoteButton);
        playerTracker = new NativePlaybackSource(playerHolder.remotePlayer);
        trackingHelper = new TrackingController(playerTracker, remoteButton.tracking, playerHolder.getContext());
        playerHolder.remotePlayer.setListener(createPlayerCallbacks());
        // The getPlaylistStream result for the button link is paired with getPage for typedUrl. The first
        // becomes the stream and the second supplies the ads.
        disposables.add(
                Single.zip(
                        sourceRepository.getPlaylistStream(remoteButton.link.url),
                        sourceRepository.getPage(typedUrl.url),
                        (stream, loadedPage) -> new Pair<>(stream, loadedPage)
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((pair) -> onStreamLoaded(playerHolder, (Pair) pair), (throwable) -> onStreamError(playerHolder, (Throwable) throwable)));
    }

    private ExoplayerView.PlayerListener createPlayerCallbacks() {
        return new ExoplayerView.PlayerListener() {
            @Override
            public void onReady() {
                Logger.debug("Exo playerCustom onVideoReady");
                playerTracker.notifyEvent(PlayerEvent.VIDEO_LOAD);
            }

            @Override
            public void onError() {
                Logger.error("Exo playerCustom error");
            }

            @Override
            public void onPlaying(boolean isVideoAd) {
                Logger.debug("Exo playerCustom onVideoPlay " + isVideoAd);
                playerTracker.notifyEvent(PlayerEvent.PLAY);
                // A PAUSE_PIP broadcast is sent each time playback starts.
                LocalBroadcastManager.getInstance(holder.getContext()).sendBroadcast(new Intent("PAUSE_PIP"));
                // Folds the finished pause into elapsedSeconds; a pause that began 90 s ago adds
                // 90. The countdown ticks stop, but the label stays as it was.
                if (playing) {
                    Date endTime = new Date();
                    elapsedSeconds += (endTime.getTime() - startTime.getTime()) / 1000;
                    startTime = null;
                    handler.removeCallbacks(progressTicker);
                    playing = false;
                }
            }

            @Override
            public void onAdLoaded() {
                playerTracker.notifyEvent(PlayerEvent.ADS_LOADED);
            }

            @Override
            public void onPaused(boolean isVideoAd) {
                Logger.debug("Exo playerCustom onVideoPause " + isVideoAd);
                playerTracker.notifyEvent(PlayerEvent.PAUSE);

                // Not Live Playing
                if(!playing) {
                    startCountdown();
                    TextView txt_live = holder.itemView.findViewById(R.id.txt_live);
                    playing = true;
                    tintDrawables(holder.getContext(), txt_live, R.color.grey_advertisement);
                    resumeAllowed = false;
                    pauseSeekBar.setMax(100);
                    pauseSeekBar.setProgress(100);
                }
            }

            @Override
            public void onVideoComplete() {
                Logger.debug("Exo playerCustom onVideoComplete");
                playerTracker.notifyEvent(PlayerEvent.COMPLETE);
            }
        };
    }

    /**
     * blockingGet holds the calling thread until the language is known. The sorted buttons become
     * models after a single title model.
     */
    private void bindModels(Holder holder) {
        String languageCodeKey = configProvider.getLanguageAsync().map((language) -> languageCodeOf(language)).blockingGet();

        List buttons = Observable.fromIterable(page.content)
                .filter((item) -> isRemoteButton(item)).ofType(RemoteButton.class)
                .toList().map((list) -> sortByLanguage(languageCodeKey, (List) list)).blockingGet();

        holder.controller.setModels((List) buildTitleModel().concatWith(Observable.fromIterable(buttons)
                .map((button) -> createButtonModel(holder, (RemoteButton) button))).toList().blockingGet());
    }

    private static boolean isRemoteButton(PageContentItem remoteButton) {
        return remoteButton instanceof RemoteButton;
    }

    /**
     * Stores the language code for buildButtonModel. Collections.sort is stable, so buttons of
     * equal rank keep their page order.
     */
    private List<RemoteButton> sortByLanguage(String languageCode, List<RemoteButton> buttons) {
        this.languageCode = languageCode;

        // sort on their language order priority
        List<RemoteButton> items = new ArrayList<>(buttons);
        List<String> languagesOrder = LanguagesController.getOrderedLanguages(this.languageCode);
        Collections.sort(items, (lhs, rhs) -> compareByLanguage(languagesOrder, lhs, rhs));
        return items;
    }

    private int compareCodes(String code1, String code2, List<String> sortedLanguages) {

        // Codes missing from the list get size + 1 and sort after all listed ones; for example,
        // with order [fr, en], "fr" ranks 0, "en" 1 and "de" 3.
        int rank1 = sortedLanguages.contains(code1) ? sortedLanguages.indexOf(code1) : sortedLanguages.size() + 1;
        int rank2 = sortedLanguages.contains(code2) ? sortedLanguages.indexOf(code2) : sortedLanguages.size() + 1;
        return rank1 - rank2;
    }

    private void bindFullscreenButton(Holder holder) {
        ImageButton btn = holder.itemView.findViewById(R.id.btn_fullscreen);
        btn.setOnClickListener(v -> {
            onFullscreenClick(holder, v);
        });
    }

    private void bindPipButton(Holder holder) {
        ImageButton btn = holder.itemView.findViewById(R.id.btn_pip);
        btn.setOnClickListener(v -> {
            onPipClick(holder, v);
        });
        // Each value from the pip subject updates the fullscreen flag on the main thread. The
        // subscription is held in disposables until release.
        disposables.add(configProvider.getPipSubject().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((value) -> setFullscreen((Boolean) value), (throwable) -> Logger.logException((Throwable) throwable)));
    }

    /**
     * When the pip subject last reported true, the stream is handed to an open live activity;
     * otherwise playLive starts it in picture-in-picture.
     */
    private void onPipClick(Holder holder, View view) {
        if (fullscreen) {
            openLiveActivity(holder, null);
        } else {
            playLive(holder, true, false);
        }
    }

    /**
     * Stops local playback first. If no button is set, it returns after stopping; otherwise it
     * sends a change-source intent with the current stream URL, ad tags and tracking over the
     * local broadcast manager.
     */
    private void openLiveActivity(Holder holder, String adTagsUrl) {
        holder.remotePlayer.stop();
        PlaybackSource.StreamType streamType = PlaybackSource.StreamType.LIVE;
        Tracking tracking;
        if (primaryButton != null) {
            tracking = primaryButton.tracking;
        } else if (backupButton != null) {
            tracking = backupButton.tracking;
        } else {
            return;
        }
        Intent intent = LiveActivity.createChangeSourceIntent(streamType, streamUrl, adTagsUrl, tracking);
        LocalBroadcastManager.getInstance(holder.getContext()).sendBroadcast(intent);
    }

    /**
     * Preferred over backupButton wherever the stream, tracking or selected button is chosen.
     */
    RemoteButton primaryButton;

    /**
     * Besides any outside assignment, buildButtonModel sets it to the "en" button when the user's
     * language has no button.
     */
    private RemoteButton backupButton;

    int position;

    public static class Holder extends BaseEpoxyHolder {

        @BindView(R.id.remote_player)
        ExoplayerView remotePlayer;

        @BindView(R.id.remote_not_available)
        View remoteNotAvailable;

        @BindView(R.id.not_available_language)
        TextView notAvailableLanguage;

        @BindView(R.id.not_available_sorry)
        TextView notAvailableSorry;

        @BindView(R.id.remote_recycler)
        RecyclerView remoteRecycler;
        final SimpleEpoxyController controller = new SimpleEpoxyController();
        boolean started = false;

        @Override
        protected void bindView(View view) {
            super.bindView(view);
            // Three columns: models that are a RemoteTitleModel span the full width, and every
            // other model takes one cell, so buttons sit three per row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (controller.getAdapter().getModelAtPosition(position) instanceof RemoteTitleModel) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            remoteRecycler.setLayoutManager(layoutManager);
            remoteRecycler.setAdapter(controller.getAdapter());
            remoteRecycler.addItemDecoration(new ItemSpacing(UiUtils.dpToPx(8)));
            remoteRecycler.setNestedScrollingEnabled(false);
        }

        /**
         * started gates playUrl, trackButton and the landscape callback.
         */
        public void pause() {
            started = false;
            remotePlayer.pause();
        }

        public void resume() {
            started = true;
            // The model's receiver handles this broadcast by checking availability and rebinding
            // the buttons.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("RESUME_PLAY"));
        }
    }
}
