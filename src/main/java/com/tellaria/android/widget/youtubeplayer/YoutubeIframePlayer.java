/*
 * Hosts a YouTube iframe player in a WebView. setVideoId reads an html asset, substitutes the
 * encoded id and loads the page. The page reports state, error and fullscreen events through a
 * PlayerJsBridge, and this view posts each one to the UI thread before updating its playing flag
 * and calling the registered listeners. Commands such as play, pause and time queries go the other
 * way as JavaScript calls. A handler asks the page for the current playback time every second
 * while the view is attached, and a WebChromeClient moves the page's fullscreen view into the
 * activity's decor view and forces landscape while it is shown.
 */
package com.tellaria.android.widget.youtubeplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Plays a YouTube video through the iframe API in a page read from a local html asset,
 * and shows the player's fullscreen view on top of the activity.
 */

public class YoutubeIframePlayer extends WebView implements PlayerJsBridge.PlayerEventListener {
    /**
     * Created with the constructing thread's looper, which then runs pollTask.
     */
    private final Handler handler = new Handler();
    /**
     * Posts itself again every 1000 ms, so after one post it keeps refreshing playbackTime until
     * onDetachedFromWindow removes it.
     */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            updatePlaybackTime();
            handler.postDelayed(this, 1000);
        }
    };
    public interface FullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    public interface PlaybackListener {

        void onPlay();
        void onPause();
        void onEnded();
        void onError();
        void onVideoLoad();
    }

    private String videoId = null;
    private boolean playing = false;
    /**
     * Last value parsed from the page's time query; it keeps its previous value when the page
     * returns null or a non-number.
     */
    private double playbackTime = 0;

    private FullscreenListener fullscreenListener = null;
    private PlaybackListener playbackListener = null;

    public YoutubeIframePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();

    }

    private Activity getActivity() {
        Context context = this.getContext();
        // Unwraps only one ContextWrapper level; a more deeply wrapped Activity is not found and
        // null is returned.
        if (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    private FrameLayout getDecorView() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // The cast assumes the window's decor view is a FrameLayout.
        return (FrameLayout) activity.getWindow().getDecorView();
    }

    private void initWebView() {
        startTimeUpdates();
        // JavaScript is needed both for the iframe page and for the bridge registered below as
        // Android. Dropping the user-gesture requirement lets playVideo() start playback without a
        // tap.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new PlayerJsBridge(this), "Android");
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            private View view = null;
            private CustomViewCallback callback = null;
            private FrameLayout customContainer = null;

            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Only one custom view is shown at a time; a second request is dismissed at once
                // through its own callback.
                if (this.view != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                FrameLayout decorView = getDecorView();
                if (decorView == null) {
                    return;
                }
                this.view = view;
                this.callback = callback;
                this.customContainer = new FrameLayout(YoutubeIframePlayer.this.getContext());
                this.customContainer.addView(view, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                ));
                // The wrapper fills the decor view, so the player covers the whole window while
                // the WebView itself is hidden.
                decorView.addView(this.customContainer, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                ));
                YoutubeIframePlayer.this.setVisibility(View.GONE);
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onHideCustomView() {
                // Nothing to undo unless onShowCustomView stored a view.
                if (view == null) {
                    return;
                }
                FrameLayout decorView = getDecorView();
                if (decorView == null) {
                    return;
                }
                view.setVisibility(GONE);
                decorView.removeView(this.customContainer);
                view = null;
                customContainer = null;
                // The page is told the custom view is gone only after it has been removed from the
                // decor view; the WebView then reappears and orientation returns to unspecified.
                callback.onCustomViewHidden();
                YoutubeIframePlayer.this.setVisibility(VISIBLE);
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });
    }

    private void notifyFullscreen(boolean isFullscreen) {
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(isFullscreen);
        }
    }

    private void pauseVideo() {
        evaluateJavascript("pauseVideo()", null);
    }

    private void playVideo() {
        evaluateJavascript("playVideo()", null);
    }

    private void parsePlaybackTime(String result) {
        try {
            // evaluateJavascript returns the JSON form of the result, so an undefined or null
            // return arrives as the text null. For example, 12.5 parses to 12.5, while a quoted
            // string fails to parse and keeps the old value.
            if (!result.equalsIgnoreCase("null")) {
                this.playbackTime = Double.parseDouble(result);

            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    private void requestPlaybackTime() {
        evaluateJavascript("getCurrentPlaybackTime()", result -> {
            parsePlaybackTime(result);
        });
    }

    private void dispatchState(final PlayerJsBridge.PlayerState state) {
        if (playbackListener == null) {
            return ;
        }
        // BUFFERING and UNSTARTED produce no callback.
        if (state == PlayerJsBridge.PlayerState.PLAYING) {
            playbackListener.onPlay();
        } else if (state == PlayerJsBridge.PlayerState.PAUSED) {
            playbackListener.onPause();
        } else if (state == PlayerJsBridge.PlayerState.CUED) {
            playbackListener.onVideoLoad();
        } else if (state == PlayerJsBridge.PlayerState.ENDED) {
            playbackListener.onEnded();
        }
    }

    private String readPageHtml(){
        final StringBuilder sb = new StringBuilder();
        try{

            // A failed read leaves the builder as it is, usually empty, and setVideoId then skips
            // loading.
            InputStream is = getContext().getAssets().open("html/youtube_iframe.html");
            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line endings, so each line gets a newline appended again.
                    sb.append(line).append('\n');
                }
            }

        }catch(IOException ioe){
            ioe.printStackTrace();
        }
        return sb.toString();
    }

    private void startTimeUpdates() {
        handler.post(pollTask);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        // Bridge calls arrive on a background thread; posting moves the listener call onto the UI
        // thread.
        this.post(() -> notifyFullscreen(isFullscreen));
    }

    @Override
    public void onStateChanged(PlayerJsBridge.PlayerState state) {
        // Only PLAYING counts as playing. Buffering, pause and end all report false. Like
        // onFullscreen, the state is handled on the UI thread.
        this.post(() -> {
            playing = (state == PlayerJsBridge.PlayerState.PLAYING);
            dispatchState(state);
        });
    }

    @Override
    public void onError() {
        this.post(() -> {
            if (playbackListener != null) {
                playbackListener.onError();
            }
        });
    }

    public double getPlaybackTime() {
        return playbackTime;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Polling resumes when the view is attached again; removeCallbacks in onDetachedFromWindow
        // drops every pending post of pollTask, which stops the loop.
        handler.post(pollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(pollTask);
    }

    public void setFullscreenListener(final FullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    public void setPlaybackListener(final PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void pause() {
        // Posted because WebView methods, evaluateJavascript included, must run on the UI thread.
        // The command reaches the page later, and the playing flag changes only when the page
        // reports a new state.
        this.post(() -> pauseVideo());
    }

    public void play() {
        this.post(() -> playVideo());
    }

    public void updatePlaybackTime() {
        this.post(() -> requestPlaybackTime());
    }

    public void setVideoId(String videoId) {
        // A case-insensitive match with the id already held skips reloading. The id is stored
        // before the asset is read, so after a failed read a later call with the same id also does
        // nothing.
        if (videoId.equalsIgnoreCase(this.videoId)) {
            return ;
        }
        this.videoId = videoId;

        String html = readPageHtml();
        if (TextUtils.isEmpty(html)) {
            return ;
        }
        // the asset page holds a "video_id" placeholder for the id to play
        loadData(html.replace("video_id", encodeVideoId(videoId)), "text/html", "utf-8");
    }

    /**
     * For example, a&b encodes to a%26b and is sent as a%2526b, which the data URL turns back into
     * a%26b inside the page. UTF-8 is always supported, so the empty fallback is not reached.
     */
    private static String encodeVideoId(String videoId) {
        try {
            // the page is loaded as a data URL, which decodes percent escapes once
            return URLEncoder.encode(videoId, "UTF-8").replace("%", "%25");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
