/*
 * Runs a small live-video widget inside an activity: a live button, a loading spinner, a minimized
 * player drawn on a TextureView, and a fullscreen hand-off to a separate player screen. The
 * activity binds to VideoPlayerService when created and passes it the Surface built from the
 * TextureView whenever the widget is loading or minimized. Every visible change goes through
 * setViewState, and the Hidden and Button states also stop playback. Taps ask for the live URL,
 * and the URL callback opens the player and moves to Fullscreen. Swiping the minimized video left
 * past a threshold dismisses it, and EventBus availability events hide or restore the button while
 * the activity is started.
 */
package com.quaralia.express.activity.base;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.quaralia.express.R;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.application.VideoLauncher;
import com.quaralia.express.bus.events.LiveAvailabilityEvent;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultLive;
import com.quaralia.express.service.VideoPlayerService;
import com.google.android.gms.analytics.HitBuilders;

import de.greenrobot.event.EventBus;

@SuppressLint("Registered")
public class VideoActivity extends MenuBaseActivity {

    /**
     * Hidden means live is unavailable, Button is idle, Loading waits for the URL, Minimized plays
     * inside the widget, and Fullscreen means the separate player screen was opened.
     */
    private enum ViewState { Hidden, Button, Loading, Minimized, Fullscreen };

    private static final String logTag = VideoActivity.class.getSimpleName();

    private VideoPlayerService playerService;
    private PlayerServiceConnection serviceConnection;
    /**
     * Set only by the service connection callbacks, so playerService is used only while both are
     * set.
     */
    private boolean serviceBound;

    private PlayerEventSubscriber eventSubscriber = new PlayerEventSubscriber();
    private Surface surface;
    /**
     * When true, the next onResume attaches the surface and shows the minimized player, then
     * clears the flag so it acts once.
     */
    private boolean startLive = false;

    private ProgressBar loadingProgress;
    private ImageView liveButton;
    private ImageView liveButtonShadow;
    private View videoContainer;
    private TextureView videoTexture;
    private View liveDragger;

    private float touchDownX;
    private long touchDownTime;
    /**
     * Pixel distance the video slides when dismissed; it equals the screen width in the current
     * orientation.
     */
    private long slideDistance;
    /**
     * Leftward translation, in pixels, beyond which releasing the drag dismisses the video instead
     * of snapping back.
     */
    private long snapThreshold;

    private ViewState state;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both views share this listener, and each action runs only in the state where it
            // makes sense, so repeated taps while loading start no second request.
            switch (v.getId()) {
                case R.id.btn_live:
                    if (state == ViewState.Button) {
                        requestLiveStream();
                    }
                    break;

                case R.id.video_live_dragger:
                    if (state == ViewState.Minimized) {
                        fetchLiveUrl();
                    }
                    break;
            }
        }
    };

    /**
     * Returns true for every event, so the dragger's normal click handling never runs; a tap is
     * recognised here on release and forwarded to the click listener by hand.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (state == ViewState.Minimized) {
                float screenX = event.getX();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float distance = event.getX() - touchDownX;

                        // Only leftward drags move the video; a rightward move leaves the last
                        // offset in place.
                        if (distance > 0) {
                            break;
                        }

                        // A small leftward jitter is ignored unless the touch is younger than 200
                        // ms. For example, at 3 dp of travel 300 ms after the press, nothing
                        // moves.
                        if (-distance > AppSettings.getInstance().dpToPx(5.0F) || System.currentTimeMillis() - touchDownTime < 200) {
                            setDragOffset(distance);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Clamped to zero or less, so a release to the right of the press counts
                        // as zero travel and is treated as a tap.
                        float travel = Math.min(event.getX() - touchDownX, 0);

                        if (travel == 0) {
                            buttonClickListener.onClick(liveDragger);
                            return true;
                        }

                        // Example: portrait with a short side of 1080 px and a 360 px video gives
                        // a threshold of (1080 - 360) / 2 = 360. A translation of -400 slides out
                        // to -1080, while -200 animates back to 0.
                        if (-videoTexture.getTranslationX() > snapThreshold) {
                            animateSlideOut(travel, -slideDistance);
                        } else {
                            animateDragTo(travel, 0);
                        }
                        break;
                }
            }

            return true;
        }
    };

    private VideoPlayerService.ProgressCallback playerListener = new VideoPlayerService.ProgressCallback() {
        @Override
        public void onProgressChanged(int position, int duration) { }
    };

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.d(logTag, "onSurfaceTextureAvailable");
            // The Surface is kept so it can be handed to the service later, for instance once the
            // binding connects or in onResume.
            VideoActivity.this.surface = new Surface(surface);
            if (state == ViewState.Loading || state == ViewState.Minimized) {
                attachSurface(VideoActivity.this.surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Released and cleared so the service is never given a Surface whose texture is gone;
            // returning true lets the TextureView release the SurfaceTexture itself.
            if (VideoActivity.this.surface != null) {
                VideoActivity.this.surface.release();
                VideoActivity.this.surface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored bundle takes priority over the launch intent, so a minimized player survives
        // recreation.
        if (savedInstanceState != null) {
            startLive = savedInstanceState.getBoolean("INTENT_LIVE", false);
        } else {
            startLive = getIntent().getBooleanExtra("INTENT_LIVE", false);
        }

        // Removing the extra keeps a later recreation or relaunch that reuses this intent from
        // restarting live playback.
        getIntent().removeExtra("INTENT_LIVE");

        bindPlayerService();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Must run before any state change, since setViewState and the touch and animation code use
     * the views found here.
     */
    public void initLiveViews() {
        loadingProgress = (ProgressBar) findViewById(R.id.loading_live);
        liveButton = (ImageView) findViewById(R.id.btn_live);
        liveButtonShadow = (ImageView) findViewById(R.id.btn_live_shadow);
        videoContainer = findViewById(R.id.video_container);
        liveButton.setOnClickListener(buttonClickListener);
        liveDragger = findViewById(R.id.video_live_dragger);
        videoTexture = (TextureView) findViewById(R.id.video_live);
        videoTexture.setSurfaceTextureListener(surfaceListener);
        liveDragger.setOnClickListener(buttonClickListener);
        liveDragger.setOnTouchListener(touchListener);

        // longSide and shortSide are the larger and smaller of the stored screen width and height,
        // whatever the orientation.
        int longSide = AppSettings.getInstance().getScreenWidth() < AppSettings.getInstance().getScreenHeight()
                ? AppSettings.getInstance().getScreenHeight() : AppSettings.getInstance().getScreenWidth();
        int shortSide = AppSettings.getInstance().getScreenWidth() > AppSettings.getInstance().getScreenHeight()
                ? AppSettings.getInstance().getScreenHeight() : AppSettings.getInstance().getScreenWidth();
        int liveVideoWidth = (int) getResources().getDimension(R.dimen.live_video_width);

        // The video slides out across the current screen width
        if (isPortrait()) {
            slideDistance = shortSide;
        } else {
            slideDistance = longSide;
        }
        snapThreshold = (slideDistance - liveVideoWidth) / 2L;

        setViewState(ViewState.Button);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Availability events are received only between onStart and onStop.
        EventBus.getDefault().register(eventSubscriber);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (startLive) {
            attachSurface(surface);
            setViewState(ViewState.Minimized);
            startLive = false;
        } else {
            // Returning from the fullscreen player: if the service is still playing, the widget
            // takes the video back into its own surface; otherwise it returns to the idle button.
            if (state == ViewState.Fullscreen) {
                if (isPlayerPlaying()) {
                    playerService.setSurface(surface);
                    setViewState(ViewState.Minimized);
                } else {
                    setViewState(ViewState.Button);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses a loading or minimized widget, which stops playback, before leaving
        // the activity.
        if (state == ViewState.Minimized || state == ViewState.Loading) {
            setViewState(ViewState.Button);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Recorded in startLive as well, so a recreation restores the minimized player through
        // onCreate and onResume.
        startLive = state == ViewState.Minimized;
        outState.putBoolean("INTENT_LIVE", startLive);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A configuration change keeps playback across recreation, and in Fullscreen the separate
        // player is showing. Any other pause resets to Button, which stops playback.
        if (isChangingConfigurations() || state == ViewState.Fullscreen) {
            return;
        }

        setViewState(ViewState.Button);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(eventSubscriber);

        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is consumed here, and onResume, which runs next, acts on it.
        startLive = intent.getBooleanExtra("INTENT_LIVE", false);
        intent.removeExtra("INTENT_LIVE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindPlayerService();
    }

    /**
     * The state is stored before the views are updated, so listeners that check state already see
     * the new value when stopPlayback runs.
     */
    private void setViewState(ViewState newState) {
        state = newState;

        switch (state) {
            case Hidden:
                liveButton.setVisibility(View.GONE);
                liveButtonShadow.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                stopPlayback();
                break;

            case Button:
                liveButton.setVisibility(View.VISIBLE);
                liveButtonShadow.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                stopPlayback();
                break;

            case Loading:
                liveButton.setVisibility(View.VISIBLE);
                liveButtonShadow.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;

            case Minimized:
                liveButton.setVisibility(View.GONE);
                liveButtonShadow.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                // Clears any offset left by an earlier drag so the video reappears in place.
                videoTexture.setTranslationX(0);
                loadingProgress.setVisibility(View.GONE);
                break;

            case Fullscreen:
                liveButton.setVisibility(View.GONE);
                liveButtonShadow.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
        }
    }

    private void bindPlayerService() {
        serviceConnection = new PlayerServiceConnection();
        Intent serviceIntent = new Intent(this, VideoPlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed; playerService becomes usable only once
        // onServiceConnected runs.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindPlayerService() {
        // A missing connection means there is no binding, so a repeated call does nothing.
        if (serviceConnection == null) {
            return;
        }

        serviceBound = false;

        unbindService(serviceConnection);
        serviceConnection = null;
        if (playerService != null) {
            playerService.removeCallback(playerListener);
        }
        playerService = null;
    }

    private void requestLiveStream() {
        // Nothing happens until the binding has connected, so an early tap leaves the button as it
        // is.
        if (playerService == null || !serviceBound) {
            return;
        }

        setViewState(ViewState.Loading);
        fetchLiveUrl();

        statsParams.setCurrentStream("live");
        statsParams.startStreamTracking();
        Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
    }

    private void attachSurface(Surface surface) {
        if (playerService == null || !serviceBound) {
            return;
        }

        // Passing a null surface is possible when onResume runs before the texture is available;
        // the surface listener attaches it later.
        playerService.setSurface(surface);
    }

    private boolean isPlayerPlaying() {
        // False whenever the service is not bound, so callers can use this without their own null
        // checks.
        return playerService != null && serviceBound && playerService.isPlaying();
    }

    private void stopPlayback() {
        if (playerService != null && serviceBound) {
            playerService.stop();
        }

        // Stream tracking is stopped even when no service is bound.
        statsParams.stopStreamTracking();
    }

    @Override
    public ActivityKind.MenuItem getScreenType() {
        return ActivityKind.MenuItem.OTHER;
    }

    private class PlayerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers the progress callback and attaches a Surface that was created before the
            // binding finished, which covers the texture becoming ready first.
            serviceBound = true;
            playerService = ((VideoPlayerService.LocalBinder) service).getService();
            playerService.addCallback(playerListener);
            if (surface != null && (state == ViewState.Loading || state == ViewState.Minimized)) {
                playerService.setSurface(surface);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the references so later calls hit the playerService null checks.
            playerService.removeCallback(playerListener);
            playerService = null;
            serviceBound = false;
        }
    }

    public class PlayerEventSubscriber {
        public void onEvent(LiveAvailabilityEvent liveEvent) {
            // A null availability carries no information and changes nothing.
            if (liveEvent.available == null) {
                return;
            }

            if (!liveEvent.available) {
                // Unavailable live hides everything and stops playback. Available live only lifts
                // Hidden back to Button, so it never interrupts loading or playback.
                if (state != ViewState.Hidden) {
                    setViewState(ViewState.Hidden);
                }
            } else if (state == ViewState.Hidden) {
                setViewState(ViewState.Button);
            }
        }
    }

    private void fetchLiveUrl() {
        final VideoActivity activity = this;
        requestLiveUrl(new VideoActivity.LiveUrlCallback() {

            @Override
            public void onUrlReceived(String liveUrl) {
                // A missing URL puts a loading widget back to the button; a minimized widget is
                // left playing.
                if (liveUrl == null) {
                    if (state == ViewState.Loading) {
                        setViewState(ViewState.Button);
                    }
                    return;
                }

                sendPlayEvent(liveUrl);

                // Opens the separate player and marks Fullscreen, which onPause and onResume use
                // to keep and later resume the widget.
                VideoLauncher.openPlayer(activity, liveUrl, true);
                setViewState(ViewState.Fullscreen);
            }
        });
    }


    /**
     * Sends an analytics event with category Play, the concrete activity class name as the action,
     * and the URL as the label.
     */
    public void sendPlayEvent(String liveUrl) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Play")
                .setAction(this.getClass().getSimpleName()).setLabel(liveUrl).build());
    }

    interface LiveUrlCallback {
        void onUrlReceived(String url);
    }

    private void requestLiveUrl(final VideoActivity.LiveUrlCallback callback) {
        ContentLoader.getLive(0, new ResultCallback<ResultLive, Void>() {
            @Override
            public void handleSuccess(int queryId, QueryResult result, ResultLive resultData, Void uiData) {
                String url = null;

                if (resultData != null) {
                    // The primary URL is preferred, the backup is used only when the primary is
                    // null, and the callback gets null when both are null.
                    if (resultData.getPrimary() != null) {
                        url = resultData.getPrimary();
                        Log.d("VideoActivity", "url = " + url);
                    } else if (resultData.getBackup() != null) {
                        url = resultData.getBackup();
                    }
                    callback.onUrlReceived(url);
                } else if (callback != null) {
                    callback.onUrlReceived(null);
                    Toast.makeText(getApplicationContext(), Wor.ding().geobloc.description, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void handleFailure(int queryId, QueryResult result, ResultLive resultData, Void uiData) {
                // A failure is logged, and a view still loading returns to the button.
                Log.e(logTag, "Get live url error");
                if (state == ViewState.Loading) {
                    setViewState(ViewState.Button);
                }
            }

        });
    }

    /**
     * Moves only the texture, not its container, so the dragger stays in place while the video
     * slides.
     */
    private void setDragOffset(float offset) {
        videoTexture.setTranslationX(offset);
    }

    /**
     * Animates the texture's horizontal offset from startX to endX. A dismissal ends by returning
     * the widget to the button.
     */
    private class SlideAnimation extends Animation implements Animation.AnimationListener {
        private float startX;
        private float endX;

        private boolean hideOnEnd;
        private Interpolator interpolator;

        public void configure(float sx, float ex, boolean hide) {
            setAnimationListener(this);

            hideOnEnd = hide;
            startX = sx;
            endX = ex;

            // A dismissal only accelerates off screen, while a snap-back eases in and out. At half
            // the 400 ms, easing from -200 to 0 gives -200 + 0.5 * 200 = -100.
            if (hide) {
                interpolator = new AccelerateInterpolator();
            } else {
                interpolator = new AccelerateDecelerateInterpolator();
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Writes the translation directly on each frame, so the animation's own Transformation
            // is left unused.
            float offset = startX + interpolator.getInterpolation(interpolatedTime) * (endX - startX);

            setDragOffset(offset);
        }

        @Override
        public void onAnimationStart(Animation animation) { }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (hideOnEnd) {
                // The offset is reset before switching to Button, so the next Minimized state
                // starts centred, and Button stops playback.
                videoTexture.setTranslationX(0);
                setViewState(ViewState.Button);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) { }
    }

    public void animateDragTo(float startX, float endX) {
        SlideAnimation slideAnimation = new VideoActivity.SlideAnimation();
        slideAnimation.configure(startX, endX, false);
        // Each call creates a new animation, and starting it replaces any animation still running
        // on the texture.
        slideAnimation.setDuration(400);
        videoTexture.startAnimation(slideAnimation);
    }

    public void animateSlideOut(float startX, float endX) {
        SlideAnimation slideAnimation = new VideoActivity.SlideAnimation();
        slideAnimation.configure(startX, endX, true);
        slideAnimation.setDuration(400);
        videoTexture.startAnimation(slideAnimation);
    }
}
