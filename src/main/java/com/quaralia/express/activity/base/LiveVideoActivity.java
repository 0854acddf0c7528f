/*
 * Manages a live video overlay on top of the menu screen with a button, a loading state, a
 * minimized video and a fullscreen mode, all switched through setViewState. The activity binds to
 * VideoPlayerService from onCreate to onDestroy and calls into it only while playerService is set
 * and serviceBound is true. Stream URLs come from a static per-country cache or are fetched
 * through RequestService before playback starts. Whether to open minimized comes from the
 * INTENT_LIVE extra or the saved state and is applied in onResume; bindViews must run before any
 * state change, since setViewState uses the views it looks up.
 */
package com.quaralia.express.activity.base;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quaralia.express.R;
import com.quaralia.express.sdk.api.RequestService;
import com.quaralia.express.sdk.manager.CountryManager;
import com.quaralia.express.service.VideoPlayerListener;
import com.quaralia.express.service.VideoPlayerService;
import com.quaralia.express.application.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivity extends MenuBaseActivity
{
	private ProgressBar loadingLive;
	TextureView liveVideo;
	private ImageView liveButton;
	private ImageView liveButtonShadow;
	private View videoContainer;
	View liveDragger;
	VideoPlayerService playerService;
	private VideoServiceConnection serviceConnection;
	boolean serviceBound;
	Surface surface;
	/**
	 * Current overlay state; entering Hidden or Button stops the player.
	 */
	ViewState viewState;
	float lastTranslationX;
	/**
	 * Static, so cached URLs are shared by every instance for the life of the process, keyed by
	 * country code.
	 */
	static Map<String, String> streamUrls = new HashMap<>();

	/**
	 * Span available to the video across the screen and the margin that centres it, both set in
	 * bindViews.
	 */
	long videoSpace;
	long savedTime;
	long leftMargin;

	@Override
	public ActivityType getActivityType()
	{
		return ActivityType.OTHER;
	}

	/**
	 * Set from the intent or saved state and consumed once by onResume.
	 */
	private boolean openMinimized = false;

	@Override
	public void onBackPressed()
	{
		// Back collapses a minimized or loading video to the button first; only otherwise does it
		// leave the activity.
		if (viewState == ViewState.Minimized || viewState == ViewState.Loading)
		{
			setViewState(ViewState.Button);
		}
		else
		{
			super.onBackPressed();
		}
	}

	private void bindPlayerService()
	{
		serviceConnection = new VideoServiceConnection(this);
		Intent serviceIntent = new Intent(this, VideoPlayerService.class);
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindPlayerService()
	{
		// serviceBound is cleared first so the guarded player calls no longer reach the service
		// during teardown.
		if (serviceBound)
		{
			serviceBound = false;
			unbindService(serviceConnection);
			serviceConnection = null;

			playerService.removeListener(playerCallback);
			playerService = null;
		}
	}

	final void requestPlayback()
	{
		// Does nothing until the service is bound; otherwise shows the loading state and hands the
		// stream URL to PlaybackCallback.
		if ((playerService != null) && serviceBound)
		{
			setViewState(ViewState.Loading);
			requestStreamUrl(new PlaybackCallback(this));
		}
	}

	private boolean isPlaying()
	{
		return ((playerService != null) && serviceBound) ? playerService.isPlaying() : false;
	}

	private void stopPlayer()
	{
		if ((playerService != null) && serviceBound)
		{
			playerService.stop();
		}
	}

	final void goFullscreen()
	{
		// The state switches before the URL arrives, which can be synchronous when the URL is
		// already cached.
		setViewState(ViewState.Fullscreen);
		requestStreamUrl(new FullscreenCallback(this, this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
			openMinimized = savedInstanceState.getBoolean("INTENT_LIVE", false);
		}
		else
		{
			openMinimized = getIntent().getBooleanExtra("INTENT_LIVE", false);
		}

		// Removing the extra keeps a later read of the same intent from reopening the video
		// minimized.
		getIntent().removeExtra("INTENT_LIVE");
		bindPlayerService();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbindPlayerService();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		openMinimized = intent.getBooleanExtra("INTENT_LIVE", false);
		intent.removeExtra("INTENT_LIVE");
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// fall back to the live button unless rotating or in fullscreen
		if (!isChangingConfigurations())
		{
			if (viewState != ViewState.Fullscreen)
			{
				setViewState(ViewState.Button);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (openMinimized)
		{
			setViewState(ViewState.Minimized);
			openMinimized = false;
		}
		else if (viewState == ViewState.Fullscreen)
		{
			// Coming back from fullscreen keeps a still-playing video as a minimized overlay,
			// otherwise shows the button.
			if (isPlaying())
			{
				setViewState(ViewState.Minimized);
			}
			else
			{
				setViewState(ViewState.Button);
			}
		}
		else
		{
			// just keep the same state
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only a minimized video is restored after recreation; other states are not saved.
		openMinimized = viewState == ViewState.Minimized;
		outState.putBoolean("INTENT_LIVE", openMinimized);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Player events are received only between onStart and onStop.
		EventBus.getDefault().register(playerEventListener);
	}

	@Override
	protected void onStop()
	{
		EventBus.getDefault().unregister(playerEventListener);
		super.onStop();
	}

    private PlayerEventListener playerEventListener = new PlayerEventListener(this);

	public void slideIn(float start, float end)
	{
		SlideAnimation anim = new SlideAnimation(this);
		// Both slides use the same animation class, differing only in the flag passed to setup.
		anim.setup(start, end, true);
		// TODO : duration ok ?
		anim.setDuration(400);
		liveVideo.startAnimation(anim);
	}

	public void slideOut(float start, float end)
	{
		SlideAnimation anim = new SlideAnimation(this);
		anim.setup(start, end, false);
		// TODO : duration ok ?
		anim.setDuration(400);
		liveVideo.startAnimation(anim);
	}

	private void setVideoTranslationX(float translationX)
	{
		liveVideo.setTranslationX(translationX);
	}

	private void attachSurface(Surface surface)
	{
		if ((playerService != null) && serviceBound)
		{
			playerService.setSurface(surface);
		}
	}

	private void setViewState(ViewState viewState)
	{
		this.viewState = viewState;

		switch (this.viewState)
		{
			case Hidden:
				liveButton.setVisibility(View.GONE);
				liveButtonShadow.setVisibility(View.GONE);
				videoContainer.setVisibility(View.GONE);
				loadingLive.setVisibility(View.GONE);
				stopPlayer();
				break;

			case Button:
				liveButton.setVisibility(View.VISIBLE);
				liveButtonShadow.setVisibility(View.VISIBLE);
				videoContainer.setVisibility(View.GONE);
				loadingLive.setVisibility(View.GONE);
				stopPlayer();
				break;

			case Loading:
				liveButton.setVisibility(View.VISIBLE);
				liveButtonShadow.setVisibility(View.VISIBLE);
				videoContainer.setVisibility(View.VISIBLE);
				loadingLive.setVisibility(View.VISIBLE);
				break;

			case Minimized:
				liveButton.setVisibility(View.GONE);
				liveButtonShadow.setVisibility(View.GONE);
				videoContainer.setVisibility(View.VISIBLE);
				// Minimized clears any drag offset so the video shows in place.
				liveVideo.setTranslationX(0);
				loadingLive.setVisibility(View.GONE);
				break;

			case Fullscreen:
				liveButton.setVisibility(View.GONE);
				liveButtonShadow.setVisibility(View.GONE);
				videoContainer.setVisibility(View.VISIBLE);
				loadingLive.setVisibility(View.GONE);
				break;
		}
	}

	private void requestStreamUrl(final StreamUrlCallback callback)
	{
		// stream urls are cached per country code
		if (streamUrls.containsKey(CountryManager.getInstance().getCountry().getCode()))
		{
			// A cached URL is delivered synchronously; a null callback just skips delivery.
			if (callback != null)
			{
				callback.onStreamUrl(streamUrls.get(CountryManager.getInstance().getCountry().getCode()));
			}
		}
		else
		{
            // On a cache miss the channel list is requested and ChannelCallback receives it
            // together with the caller's callback.
            RequestService.getLiveStreams(0, new ChannelCallback(this, callback));
		}
	}

	public void bindViews()
	{
		loadingLive = (ProgressBar)findViewById(R.id.loading_live);
		liveButton = (ImageView)findViewById(R.id.btn_live);
		liveButtonShadow = (ImageView)findViewById(R.id.btn_live_shadow);
		videoContainer = (View)findViewById(R.id.video_container);

		liveButton.setOnClickListener(liveClickListener);

		liveDragger = (View)findViewById(R.id.video_live_dragger);
		liveVideo = (TextureView)findViewById(R.id.video_live);
		liveVideo.setSurfaceTextureListener(surfaceListener);

		liveDragger.setOnClickListener(liveClickListener);
		liveDragger.setOnTouchListener(liveTouchListener);

		// maxSize and minSize are the longer and shorter screen sides, so orientation alone picks
		// videoSpace below.
		int maxSize = AppSettings.getInstance().getScreenHeight() < AppSettings.getInstance().getScreenWidth() ?
				AppSettings.getInstance().getScreenWidth() :
				AppSettings.getInstance().getScreenHeight();
		int minSize = AppSettings.getInstance().getScreenHeight() > AppSettings.getInstance().getScreenWidth() ? 
				AppSettings.getInstance().getScreenWidth() :
				AppSettings.getInstance().getScreenHeight();
		int videoWidth = (int)getResources().getDimension(R.dimen.live_video_width);

		// On a 1080 by 1920 screen with a 600 px video: portrait gives videoSpace 1080 and
		// leftMargin 240, landscape gives 1920 and 660.
		videoSpace = this.isLandscape() ? maxSize : minSize;
		leftMargin = (videoSpace - videoWidth) / 2;
		setViewState(ViewState.Button);
	}

	private View.OnTouchListener liveTouchListener = new LiveTouchListener(this);

	View.OnClickListener liveClickListener = new LiveClickListener(this);

	VideoPlayerListener playerCallback = new PlayerCallback(this);
	
	private TextureView.SurfaceTextureListener surfaceListener = new SurfaceListener(this);

}
