/*
 * Bound service that drives a single MediaPlayer for one url at a time, tracking progress through
 * PlayerState and currentUrl. play prepares a new url asynchronously, and onMediaPrepared then
 * starts it unless pause arrived meanwhile and left pendingPauseUrl set. Progress is a
 * self-reposting handler message 1 that reports position and duration to the registered callbacks;
 * pause, stop, completion and error remove it. Listeners and the handler hold the service weakly,
 * and callbacks sit in a WeakHashMap. pauseForCallback and stopForCallback share pendingStopUrl so
 * that a stop only acts for the url that was paused.
 */
package com.quaralia.express.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.quaralia.express.view.player.PlaybackControls;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;

public class VideoPlayerService extends Service {

	public static final String TAG = VideoPlayerService.class.getSimpleName();

	/**
	 * Returned from onBind so clients in the same process can reach the service object directly
	 * through getService.
	 */
	public class LocalBinder extends Binder {
		public VideoPlayerService getService() {
			return VideoPlayerService.this;
		}
	}

	public interface ProgressCallback {
		void onProgressChanged(int position, int duration);
	}

	/**
	 * One player is created with the service and reused for every url; onDestroy releases it.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();

	private String currentUrl;
	/**
	 * Url recorded by pauseForCallback while playing; both callback methods act only when their
	 * url is empty, this is empty, or the two match.
	 */
	private String pendingStopUrl = null;
	/**
	 * Set when pause arrives during PREPARING, so onMediaPrepared skips its automatic start.
	 */
	private String pendingPauseUrl = null;

	private PlayerState state;

	private PreparedListener preparedListener;
	private CompletionListener completionListener;
	private ErrorListener errorListener;
	private SeekCompleteListener seekListener;
	private ProgressHandler handler;

	/**
	 * Only the keys matter. Weak keys let a callback with no other references drop out without
	 * removeCallback.
	 */
	private WeakHashMap<ProgressCallback, Object> callbacks = new WeakHashMap<ProgressCallback, Object>();

	/**
	 * Last reported values, -1 meaning none, so notifyProgressChanged can skip repeats.
	 */
	private int lastPosition;
	private int lastDuration;

	// IBinder
	private LocalBinder binder = new LocalBinder();

	private enum PlayerState {
		NOT_READY, PREPARING, READY, READY_VIDEO_ENDED
	}

	/**
	 * Created lazily; the no-argument Handler binds to the Looper of whichever thread first calls
	 * this.
	 */
	public ProgressHandler getHandler() {
		if (handler == null) {
			handler = new ProgressHandler(this);
		}
		return handler;
	}

	/**
	 * Message 1 is the only tick: it reports and reposts itself after 500 ms, so ticks continue
	 * until some path removes message 1.
	 */
	private void reportProgress(Message msg) {
		if (msg.what == 1) {
			notifyProgressChanged(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
			getHandler().sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if killed; the intent is ignored
		// because control goes through the binder.
		return START_STICKY;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Listeners are attached once here, before any play call can prepare media.
		mediaPlayer.setOnPreparedListener(getPreparedListener());
		mediaPlayer.setOnCompletionListener(getCompletionListener());
		mediaPlayer.setOnErrorListener(getErrorListener());
		mediaPlayer.setOnSeekCompleteListener(getSeekListener());

		// Initial state
		state = PlayerState.NOT_READY;
		resetProgress();
	}

	@Override
	public void onDestroy() {
		// Ticks stop and callbacks are dropped before release, so no queued tick queries a
		// released player.
		getHandler().removeMessages(1);
		updateCallbacks(null, null, true);
		mediaPlayer.release();
		pendingPauseUrl = null;
		resetProgress();
		super.onDestroy();
	}

	private void resetProgress() {
		lastPosition = -1;
		lastDuration = -1;
	}

	public void addCallback(ProgressCallback callback) {
		updateCallbacks(callback, null, false);
	}

	public void removeCallback(ProgressCallback callback) {
		updateCallbacks(null, callback, false);
	}

	/**
	 * Synchronized so adds and removals don't interleave. The add happens before the scan, so
	 * removeAll also drops a callback added in the same call.
	 */
	private synchronized void updateCallbacks(ProgressCallback addCallback, ProgressCallback removeCallback, boolean removeAll) {
		if (addCallback != null) {
			callbacks.put(addCallback, null);
		}

		for (Iterator<ProgressCallback> it = callbacks.keySet().iterator(); it.hasNext(); ) {
			ProgressCallback cb = it.next();
			if (removeAll || cb.equals(removeCallback)) {
				it.remove();
			}
		}
	}

	@NonNull
	private HashSet<ProgressCallback> copyCallbacks() {
		// Notifying over a copy lets a callback add or remove callbacks without breaking the loop.
		return new HashSet<ProgressCallback>(callbacks.keySet());
	}

	////////////////////////////
	//    MediaPlayer logic
	////////////////////////////

	public void play(String url, boolean restart) {
		// Any play clears a pending pause, so a prepare in progress will start on completion.
		pendingPauseUrl = null;
		if (!TextUtils.isEmpty(url)) {
			// A new url resets and prepares; the same url restarts only when prepared. While
			// PREPARING, a repeat call does nothing, since onMediaPrepared starts it.
			if (!url.equals(currentUrl)) {
				mediaPlayer.reset();
				try {
					getHandler().removeMessages(1);
					resetProgress();
					mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(url));
					mediaPlayer.prepareAsync();
					currentUrl = url;
					state = PlayerState.PREPARING;
				} catch (Exception e) {
					Log.e(TAG, "Can't play : " + url + " e : " + e.getMessage(), e);
					// On failure the player is reset and returns to NOT_READY with no current url.
					mediaPlayer.reset();
					currentUrl = null;
					state = PlayerState.NOT_READY;
				}
			} else if (state == PlayerState.READY || state == PlayerState.READY_VIDEO_ENDED) {
				// Clearing the last values makes the first tick after a restart report even if the
				// position matches the old one.
				resetProgress();
				if (restart) {
					seekTo(0);
				}
				try {
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				getHandler().removeMessages(1);
				// First tick after 50 ms, then reportProgress keeps a 500 ms rhythm.
				getHandler().sendEmptyMessageDelayed(1, 50);
			}
		}
	}

	public boolean isIdle() {
		// READY_VIDEO_ENDED counts as idle: media is prepared but finished.
		return (state == PlayerState.NOT_READY) || (state == PlayerState.READY_VIDEO_ENDED);
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void resume() {
		pendingPauseUrl = null;
		if (!mediaPlayer.isPlaying()) {
			getHandler().removeMessages(1);
			getHandler().sendEmptyMessageDelayed(1, 50);
			mediaPlayer.start();
		}
	}

	/**
	 * Only shows controls and records the url in pendingStopUrl, returning true, when playing; it
	 * never pauses the player. Example: currentUrl a, pendingStopUrl null, url a while playing
	 * gives true and pendingStopUrl a; a later call with url b fails the first test and returns
	 * false, changing nothing.
	 */
	public boolean pauseForCallback(PlaybackControls controls, String url) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(currentUrl) || currentUrl.equals(url)) {
			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pendingStopUrl) || pendingStopUrl.equals(url)) {
				if (mediaPlayer.isPlaying()) {
					if (controls != null) {
						controls.setVisible(true, 0);
					}
					pendingStopUrl = url;
					return true;
				} else {
					pendingStopUrl = null;
					if (controls != null) {
						controls.setVisible(false, 0);
					}
				}
			} else {
				pendingStopUrl = null;
			}
		}
		return false;
	}

	public boolean stopForCallback(PlaybackControls controls, String url) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(currentUrl) || currentUrl.equals(url)) {
			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pendingStopUrl) || pendingStopUrl.equals(url)) {
				if (mediaPlayer.isPlaying()) {
					// Before API 22, rewind the player by up to three seconds
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
						seekTo(mediaPlayer.getCurrentPosition() > 3000 ? mediaPlayer.getCurrentPosition() - 3000 : 0);
					}

					// Controls flash visible, then hide after 1000 ms.
					if (controls != null) {
						controls.setVisible(true, 0);
						controls.setVisible(false, 1000);
					}
					pendingStopUrl = null;
					return true;
				} else {
					pendingStopUrl = null;
					if (controls != null) {
						controls.setVisible(false, 0);
					}
				}
			} else {
				pendingStopUrl = null;
			}
		}
		return false;
	}

	/**
	 * Returns the position in ms after pausing, else 0. A pause during PREPARING stores the url
	 * for onMediaPrepared; an empty url stores nothing pending, so preparation still starts.
	 */
	public int pause(String url) {
		int currentTime = 0;
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(currentUrl) || currentUrl.equals(url)) {
			pendingPauseUrl = null;
			if (mediaPlayer.isPlaying()) {
				getHandler().removeMessages(1);
				mediaPlayer.pause();
				currentTime = mediaPlayer.getCurrentPosition();
			} else if (state == PlayerState.PREPARING) {
				pendingPauseUrl = url;
			}
		}
		return currentTime;
	}

	/**
	 * Resets the player entirely, so the next play of any url, even the same one, prepares again.
	 */
	public void stop() {
		pendingPauseUrl = null;
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		getHandler().removeMessages(1);
		mediaPlayer.reset();
		currentUrl = null;
		state = PlayerState.NOT_READY;
	}

	public void seekTo(int position) {
		try {
			mediaPlayer.seekTo(position);
		} catch (Exception e) {
			Log.e(TAG, " Exception on seekTo : " + e.toString());
			e.printStackTrace();
		}
	}

	public void setSurface(Surface surface) {
		mediaPlayer.setSurface(surface);
	}

	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	private void notifyProgressChanged(int position, int duration) {
		// -1 means unknown. resetProgress sets -1 so the next real value is always reported.
		// Repeats of the last values are not.
		if (position != -1 && duration != -1 && (position != lastPosition || duration != lastDuration)) {
			for (ProgressCallback cb : copyCallbacks()) {
				cb.onProgressChanged(position, duration);
			}
			lastPosition = position;
			lastDuration = duration;
		}
	}

	/////////////////////////
	//    Listeners
	/////////////////////////

	public PreparedListener getPreparedListener() {
		if (preparedListener == null) {
			preparedListener = new PreparedListener(this);
		}
		return preparedListener;
	}

	/**
	 * A pending pause for the current url cancels the autostart but leaves state READY, so a later
	 * play of that url starts it directly; any other pending url is discarded and playback starts.
	 */
	private void onMediaPrepared(MediaPlayer mp) {
		state = PlayerState.READY;
		if (!TextUtils.isEmpty(pendingPauseUrl)) {
			if (pendingPauseUrl.equals(currentUrl)) {
				pendingPauseUrl = null;
				return;
			} else {
				pendingPauseUrl = null;
			}
		}
		getHandler().removeMessages(1);
		getHandler().sendEmptyMessageDelayed(1, 50);
		mp.start();
	}

	public CompletionListener getCompletionListener() {
		if (completionListener == null) {
			completionListener = new CompletionListener(this);
		}
		return completionListener;
	}

	/**
	 * Marks the end; pause(null) passes its url test for any currentUrl.
	 */
	private void onMediaCompleted() {
		state = PlayerState.READY_VIDEO_ENDED;
		getHandler().removeMessages(1);
		pause(null);
	}

	public ErrorListener getErrorListener() {
		if (errorListener == null) {
			errorListener = new ErrorListener(this);
		}
		return errorListener;
	}

	/**
	 * Returns to NOT_READY with no current url, so the next play of the same url prepares from
	 * scratch.
	 */
	private void onMediaError(MediaPlayer mp) {
		state = PlayerState.NOT_READY;
		getHandler().removeMessages(1);
		mp.reset();
		currentUrl = null;
	}

	public SeekCompleteListener getSeekListener() {
		if (seekListener == null) {
			seekListener = new SeekCompleteListener(this);
		}
		return seekListener;
	}

	private void onMediaSeekComplete() {
		getHandler().removeMessages(1);
		getHandler().sendEmptyMessageDelayed(1, 50);
	}

	///////////////////////////////////////////
	//    Handlers for Listeners in memory
	///////////////////////////////////////////

	private static class PreparedListener implements MediaPlayer.OnPreparedListener {
		/**
		 * Weak reference so the player's listener does not keep the service alive; events after
		 * the service is collected are ignored. The other listeners and ProgressHandler do the
		 * same.
		 */
		private WeakReference<VideoPlayerService> serviceRef;

		public PreparedListener(VideoPlayerService service) {
			this.serviceRef = new WeakReference<VideoPlayerService>(service);
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			VideoPlayerService service = serviceRef.get();
			if (service != null) {
				service.onMediaPrepared(mp);
			}
		}
	}

	private static class CompletionListener implements MediaPlayer.OnCompletionListener {
		private WeakReference<VideoPlayerService> serviceRef;

		public CompletionListener(VideoPlayerService service) {
			this.serviceRef = new WeakReference<VideoPlayerService>(service);
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			VideoPlayerService service = serviceRef.get();
			if (service != null) {
				service.onMediaCompleted();
			}
		}
	}

	private static class ErrorListener implements MediaPlayer.OnErrorListener {
		private WeakReference<VideoPlayerService> serviceRef;

		public ErrorListener(VideoPlayerService service) {
			this.serviceRef = new WeakReference<VideoPlayerService>(service);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			VideoPlayerService service = serviceRef.get();
			if (service != null) {
				service.onMediaError(mp);
			}
			// Returning false tells MediaPlayer the error was not handled, so it then calls the
			// completion listener as well.
			return false;
		}
	}

	private static class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
		private WeakReference<VideoPlayerService> serviceRef;

		public SeekCompleteListener(VideoPlayerService service) {
			this.serviceRef = new WeakReference<VideoPlayerService>(service);
		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			VideoPlayerService service = serviceRef.get();
			if (service != null) {
				service.onMediaSeekComplete();
			}
		}
	}

	/**
	 * Static with a weak reference so queued tick messages don't hold the service.
	 */
	private static class ProgressHandler extends Handler {
		private WeakReference<VideoPlayerService> serviceRef;

		public ProgressHandler(VideoPlayerService service) {
			super();
			this.serviceRef = new WeakReference<VideoPlayerService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VideoPlayerService service = serviceRef.get();
			if (service != null) {
				service.reportProgress(msg);
			}
		}
	}

}
