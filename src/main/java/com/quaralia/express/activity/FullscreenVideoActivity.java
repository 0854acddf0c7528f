/*
 * Plays one video URL full screen by feeding a TextureView's surface to a bound
 * VideoPlayerService. onCreate reads the URL and the live flag, sizes the container and starts an
 * asynchronous bind. The texture becoming available and the service connecting can happen in
 * either order, so attachSurface and onPlayerConnected each check for the other, and
 * pendingSurface carries a surface across when the texture comes first. The nested listener
 * classes hold the activity only weakly and forward toolbar, control, surface, connection and
 * progress events to its private methods. Lifecycle callbacks pause, stop or restart playback
 * through the service and keep the controls' paused state matched to it.
 */
package com.quaralia.express.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quaralia.express.R;
import com.quaralia.express.application.AppApplication;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.service.VideoPlayerService;
import com.quaralia.express.view.actionbar.ActionBarHelper;
import com.quaralia.express.view.player.PlaybackControls;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;

/**
 * An activity for playing a video in fullscreen mode. The video will be loaded as a URL.
 */
public class FullscreenVideoActivity extends FragmentActivity {

    /**
     * Also used as the key in the saved-state bundle, so onCreate reads the URL with the same key
     * whether it came from the Intent or from onSaveInstanceState.
     */
    public static final String EXTRA_VIDEO_URL = "extra_url_key";
    public static final String EXTRA_IS_LIVE = "extra_live";

    /**
     * Set in onPlayerConnected and cleared in onServiceLost; every use checks it for null because
     * it stays null until the asynchronous bind completes.
     */
    private VideoPlayerService videoService;
    private PlaybackControls controls;
    private ToolbarActionHandler actionListener;
    private ControlsListener controlsListener;
    private ProgressListener progressListener;
    private PlayerServiceConnection serviceConnection;

    /**
     * True only between onPlayerConnected and either onServiceLost or unbindPlayerService;
     * resumePlayback and pausePlayback do nothing while it is false.
     */
    private boolean serviceBound;
    private View videoContainer;

    private String videoUrl;
    private boolean live;
    /**
     * Recorded in onCreate and updated in onConfigurationChanged; updateVideoSize uses it to
     * decide whether the container width is the short or the long screen side.
     */
    private boolean portrait;

    /**
     * Surface made in attachSurface while no service was bound yet; onPlayerConnected hands it to
     * the service once the binding arrives.
     */
    private Surface pendingSurface;
    /**
     * Analytics tracker taken from the application in onCreate; trackScreen relies on it being set
     * first.
     */
    public Tracker tracker;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tracker  = ((AppApplication) getApplication()).getTracker();
        // Applies the status bar state for the current orientation before the layout is inflated;
        // onResume and onConfigurationChanged apply it again.
        updateSystemUi();
        setContentView(R.layout.activity_fullscreen_video);

        // obtaining parameters passed via Intent
        if (bundle != null) {
            // A saved bundle takes precedence over the launching Intent, so after recreation the
            // values come from onSaveInstanceState; a missing live flag defaults to false.
            videoUrl = bundle.getString(EXTRA_VIDEO_URL);
            live = bundle.getBoolean(EXTRA_IS_LIVE, false);
        } else {
            videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
            live = getIntent().getBooleanExtra(EXTRA_IS_LIVE, false);
        }
        // init view elements
        boolean isTablet  = getResources().getBoolean(R.bool.isTablet);
        portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Phones held in portrait are asked to rotate to sensor landscape, while tablets keep
        // their orientation. The portrait flag above still holds the orientation at creation time
        // until onConfigurationChanged updates it.
        if(!isTablet && portrait)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        videoContainer = findViewById(R.id.video_container);
        ((TextureView) findViewById(R.id.video_view)).setSurfaceTextureListener(new SurfaceListener(this));
        ActionBarHelper toolbarHelper = new ActionBarHelper(this, null, videoContainer, R.id.actionbar_player_article);
        toolbarHelper.setBackground(R.drawable.bg_gradient_top);
        toolbarHelper.setUpViews();
        toolbarHelper.setListener(getActionListener());
        // The toolbar starts hidden; the helper is handed to PlaybackControls, and its listener
        // routes the CLOSE action to finish.
        toolbarHelper.getActionBarView().setVisibility(View.GONE);
        controls = new PlaybackControls(videoContainer, false, live, toolbarHelper, getControlsListener());
        updateVideoSize();
        // Binding is asynchronous: videoService stays null until PlayerServiceConnection delivers
        // onPlayerConnected.
        bindPlayerService();
        trackScreen();
        // Keeps the display on while this window is visible, so the screen timeout does not
        // interrupt playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Quit the player when back is pressed. The activity will be finished, which leads to
     * {@link #onDestroy()} being the next step.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    public void trackScreen(){
        // Reports a screen view named after the class's simple name to the analytics tracker.
        tracker.setScreenName(this.getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // ----- Video loading and playback

    /**
     * Binds to the player service.
     */
    private void bindPlayerService() {
        // The connection object is kept so unbindPlayerService can release exactly this binding;
        // BIND_AUTO_CREATE creates the service if it is not already running.
        serviceConnection = new PlayerServiceConnection(this);
        Intent intent = new Intent(this, VideoPlayerService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called when a surface is ready.
     */
    private void attachSurface(SurfaceTexture surfaceTexture) {
        // Without a bound service yet, the surface is kept until the service connects.

        if(videoService!=null)
            videoService.stopForCallback(controls, videoUrl);

        // stopForCallback has already run with the current controls and URL. With a URL the
        // service gets the new surface and starts playing it; with an empty URL it only receives
        // the surface.
        if (videoService != null) {
            if (!TextUtils.isEmpty(videoUrl)) {
                videoService.setSurface(new Surface(surfaceTexture));
                videoService.play(videoUrl, false);
            } else {
                videoService.setSurface(new Surface(surfaceTexture));
            }

            if (controls!= null) {
                // The controls show paused whenever the service reports it is not playing, for
                // example when the URL was empty and only a surface was set.
                controls.setPaused(!videoService.isPlaying());
                controls.refresh();
            }
        } else if (!TextUtils.isEmpty(videoUrl)) {
            // Only kept when there is a URL to play; with an empty URL and no service the surface
            // is not stored.
            pendingSurface = new Surface(surfaceTexture);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only the stored URL and live flag change here; nothing restarts playback until a
            // later call such as onResume or attachSurface uses the new values.
            videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL);
            live = intent.getBooleanExtra(EXTRA_IS_LIVE, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written with the same keys onCreate reads back from a restored bundle.
        outState.putString(EXTRA_VIDEO_URL, videoUrl);
        outState.putBoolean(EXTRA_IS_LIVE, live);
    }

    // ----- User interface and general lifecycle

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSystemUi();
        // Both the system UI and the container size depend on orientation, so each is refreshed
        // from the new configuration.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateVideoSize();
    }

    private void updateVideoSize() {
        int x1 = AppSettings.getInstance().getScreenWidth(), y1 = AppSettings.getInstance().getScreenHeight();
        // x becomes the longer screen side and y the shorter one: for 1080 by 1920, x is 1920 and,
        // since 1920 <= 1920, y takes 1080; for 1920 by 1080, x is 1920 and, since 1920 > 1080, y
        // is 1080.
        int x = x1 < y1 ? y1 : x1, y = x <= y1 ? x1 : y1;
        // In portrait the sides swap, so the width becomes the short side.
        if (portrait) {
            int temp = x;
            x = y;
            y = temp;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
        lp.width = x;
        // Height follows from width at 16:9: a landscape width of 1920 gives 1080, and a portrait
        // width of 1080 gives 1080 × 9 / 16 = 607.5, truncated to 607.
        lp.height = (int) (x * 9f / 16f); // assume 16:9 video
        videoContainer.setLayoutParams(lp);
        // The container is raised above its siblings and redrawn with the new size.
        videoContainer.bringToFront();
        videoContainer.invalidate();
    }

    /**
     * Landscape hides the status bar and any other orientation shows it. Below API level 16 the
     * window's FLAG_FULLSCREEN is used, and from 16 on the decor view's system UI visibility flags
     * are used, which is why the NewApi lint check is suppressed.
     */
    @SuppressLint("NewApi")
    private void updateSystemUi() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT < 16)
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            if (Build.VERSION.SDK_INT < 16)
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (videoService != null) {
            // stopForCallback runs on every resume with the controls and URL, before the live
            // restart below.
            videoService.stopForCallback(controls, videoUrl);
        }
        // restart live playback
        if (live && videoService != null && !TextUtils.isEmpty(videoUrl)) {
            // Only live streams are restarted here; an on-demand video keeps whatever state the
            // service has, and the controls below then show it.
            videoService.play(videoUrl, false);
        }
        updateSystemUi();
        if (videoService != null) {
            controls.setPaused(!videoService.isPlaying());
            controls.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoService != null) {
            // pauseForCallback runs whenever a service is present, including while the activity is
            // finishing.
            videoService.pauseForCallback(controls, videoUrl);
        }
        // When the activity is finishing, playback is not paused here; onDestroy unbinds from the
        // service instead.
        if (!isFinishing()) {
            pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with bindPlayerService in onCreate, so each created instance releases its binding
        // before the superclass tears down.
        unbindPlayerService();
        super.onDestroy();
    }

    /**
     * Unbinds from the player service.
     */
    private void unbindPlayerService() {
        // unbindService runs once for the binding made in bindPlayerService, whether or not the
        // service has connected or been lost since.
        if (serviceConnection != null) {
            // serviceBound is cleared first so later control callbacks skip playback calls, and
            // serviceConnection is nulled so a second call does nothing.
            serviceBound = false;
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    /**
     * Starts (or resumes) playback.
     */
    private void resumePlayback() {
        if (videoService != null && serviceBound) {
            // A live stream is started again with play rather than resumed; other videos continue
            // through resume.
            if (live) {
                videoService.play(videoUrl, false);
            } else {
                videoService.resume();
            }
        }
    }

    /**
     * Pauses playback.
     */
    private void pausePlayback() {
        if (videoService != null && serviceBound) {
            // Live streams are stopped rather than paused, which matches resumePlayback restarting
            // them with play.
            if (live) {
                videoService.stop();
            } else {
                videoService.pause(videoUrl);
            }
        }
    }

    // ----- Action handling

    public ToolbarActionHandler getActionListener() {
        // Created once and reused, so the toolbar and any later caller share one handler.
        if (actionListener == null) {
            actionListener = new ToolbarActionHandler(this);
        }
        return actionListener;
    }

    private void handleAction(ActionBarHelper.ToolbarAction action) {
        // Only CLOSE is handled; every other toolbar action is ignored.
        switch (action) {
            case CLOSE:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Holds the activity through a weak reference; once the activity has been collected, actions
     * are dropped.
     */
    private static class ToolbarActionHandler implements ActionBarHelper.ToolbarListener {

        private WeakReference<FullscreenVideoActivity> activityRef;

        public ToolbarActionHandler(FullscreenVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAction(ActionBarHelper.ToolbarAction action) {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleAction(action);
            }
        }
    }

    /**
     * Forwards binding events to onPlayerConnected and onServiceLost through a weak reference, so
     * an activity that has been collected simply misses them.
     */
    private static class PlayerServiceConnection implements ServiceConnection {

        private WeakReference<FullscreenVideoActivity> activityRef;

        public PlayerServiceConnection(FullscreenVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayerConnected(name, binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                activity.onServiceLost();
            }
        }
    }

    /**
     * Only texture availability is acted on, and it triggers attachSurface.
     */
    private static class SurfaceListener implements TextureView.SurfaceTextureListener {

        private WeakReference<FullscreenVideoActivity> activityRef;

        public SurfaceListener(FullscreenVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                activity.attachSurface(surfaceTexture);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
                                                int height) {
            // not needed
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            // not needed
        }
    }

    /**
     * The progress callback is removed before the reference is cleared. serviceBound is reset so
     * that playback calls are skipped until the service connects again.
     */
    private void onServiceLost() {
        // onServiceDisconnected arrives when the service's process ends unexpectedly; the binding
        // itself remains, so onDestroy still unbinds it.
        videoService.removeCallback(getProgressListener());
        videoService = null;
        serviceBound = false;
    }

    private void onPlayerConnected(ComponentName name, IBinder binder) {
        serviceBound = true;
        // The cast expects the local binder that VideoPlayerService returns to clients in the same
        // process.
        videoService = ((VideoPlayerService.LocalBinder) binder).getService();
        // Registers the same ProgressListener instance that onServiceLost later removes.
        videoService.addCallback(getProgressListener());
        // A surface stored by attachSurface before the binding arrived is attached and played only
        // if there is a URL and the service is not already playing; otherwise nothing is started
        // here.
        if (!TextUtils.isEmpty(videoUrl) && pendingSurface != null &&
                !videoService.isPlaying()) {
            videoService.setSurface(pendingSurface);
            videoService.play(videoUrl, false);
        }
    }


    // ----- Listeners

    public ControlsListener getControlsListener() {
        // Created once and reused for the PlaybackControls built in onCreate.
        if (controlsListener == null) {
            controlsListener = new ControlsListener(this);
        }
        return controlsListener;
    }

    private static class ControlsListener implements PlaybackControls.ControlsCallback {

        private WeakReference<FullscreenVideoActivity> activityRef;

        public ControlsListener(FullscreenVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPlay() {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                activity.resumePlayback();
            }
        }

        @Override
        public void onPause() {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                activity.pausePlayback();
            }
        }

        @Override
        public void onClose(boolean byUser) {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                // Closes the player whether or not the close came from the user.
                activity.finish();
            }
        }

        @Override
        public void onSeek(int progress) {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                // progress is on a 0–1000 scale of the duration. For example, a duration of 120000
                // and progress 250 give 120000 × 250 / 1000 = 30000. Multiplying first keeps
                // integer precision; the product is computed as a long so it cannot overflow.
                if (activity.videoService != null) {
                    int duration = activity.videoService.getDuration();
                    int seekPos = (int) ((long) duration * progress / 1000);
                    activity.videoService.seekTo(seekPos);
                }
            }
        }

    }

    public ProgressListener getProgressListener() {
        // Lazily created once; returning the same instance lets removeCallback in onServiceLost
        // match the instance passed to addCallback.
        if (progressListener == null) {
            progressListener = new ProgressListener(this);
        }
        return progressListener;
    }

    private static class ProgressListener implements VideoPlayerService.ProgressCallback {

        private WeakReference<FullscreenVideoActivity> activityRef;

        public ProgressListener(FullscreenVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(int pos, int duration) {
            FullscreenVideoActivity activity = activityRef.get();
            if (activity != null) {
                // Passes the service's position and duration to the controls for display.
                activity.controls.setProgress(pos, duration);
            }
        }
    }


}
