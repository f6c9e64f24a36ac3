/*
 * Wraps a MediaPlayer in a RelativeLayout, building a fresh player on every open call and
 * releasing it in stop. open registers this view as the player's error, buffering, completion and
 * prepared listener. For video it adds a full-size SurfaceView and passes a PrepareTask to a
 * SurfaceWaitThread; for audio it removes any surface and calls prepare(null) on the task
 * directly. Once prepared, playback seeks to the saved start position and starts. Registered
 * PlaybackListeners hear of preparation, state changes and stops, and their list is guarded by its
 * own lock while surface add and remove use the view's monitor.
 */
package udk.android.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import o.ErrorLogger;
import o.PrepareTask;
import o.SurfaceWaitThread;

public class MediaPlayView extends RelativeLayout implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		SurfaceHolder.Callback {
	// ------------------------------------------------------
	// listener interface
	// ------------------------------------------------------

	public interface PlaybackListener {

		public void onPrepared2(MediaPlayView media);

		public void onStateChanged(MediaPlayView media);

		public void onStopped();

	}

	// ------------------------------------------------------
	// variable
	// ------------------------------------------------------

	public MediaPlayer mediaPlayer;

	private SurfaceView surfaceView;
	private boolean surfaceReady;
	private int startPosition;

	public boolean repeat;

	private boolean preventTouch;

	private List<PlaybackListener> listeners = new ArrayList<PlaybackListener>();

	public Uri uri;

	// ------------------------------------------------------
	// constructor
	// ------------------------------------------------------

	public MediaPlayView(Context context) {
		super(context);
	}

	public MediaPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MediaPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ------------------------------------------------------
	// BufferingUpdate方法
	// ------------------------------------------------------

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
	}

	/**
	 * With repeat set, the same player is started again; otherwise stop releases it and fires
	 * onStopped.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		if (repeat) {
			player.start();
		} else {
			stop();
		}

	}

	/**
	 * Every player error ends in a full stop; returning true marks it handled, so MediaPlayer does
	 * not also call onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		stop();
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// Seeking before start makes playback begin at the position given to open, e.g. open(uri,
		// false, 5000) starts five seconds in.
		player.seekTo(startPosition);
		player.start();

		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				// A listener that throws is logged and skipped, so the remaining listeners are
				// still called.
				try {
					listeners.get(i).onPrepared2(this);
				} catch (Exception ex) {
					ErrorLogger.log(ex);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While preventTouch is set, every touch is consumed here and never reaches the layout.
		if (preventTouch) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setPreventTouch(boolean value) {
		preventTouch = value;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
		notifyStateChanged();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Read by other classes through isSurfaceReady.
		surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	public final void notifyStateChanged() {
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					listeners.get(i).onStateChanged(this);
				} catch (Exception ex) {
					ErrorLogger.log(ex);
				}
			}
		}
	}

	private void notifyStopped() {
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					listeners.get(i).onStopped();
				} catch (Exception ex) {
					ErrorLogger.log(ex);
				}
			}
		}
	}

	private void play() {
		// Only starts when paused or stopped, so listeners are not told of a change that did not
		// happen.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			notifyStateChanged();
		}
	}

	public final void seekTo(int value) {
		// Out-of-range targets are ignored: with a 60000 ms duration, seekTo(70000) and seekTo(-1)
		// do nothing. A valid seek also resumes playback.
		if (mediaPlayer != null && 0 <= value
				&& value <= mediaPlayer.getDuration()) {
			mediaPlayer.seekTo(value);
			play();
		}
	}

	public final void open(final Uri uri, boolean hasVideo, final int startPosition) {
		if (mediaPlayer != null) {
			// Releases the previous player, clears uri and surface and fires onStopped before the
			// new player is built.
			stop();
		}
		mediaPlayer = new MediaPlayer();
		this.uri = uri;
		this.startPosition = startPosition;

		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		PrepareTask task = new PrepareTask(this, hasVideo, uri);
		if (hasVideo) {
			// Same monitor as stop, so a surface is never added and removed at once.
			synchronized (this) {
				if (surfaceView == null) {
					surfaceView = new SurfaceView(getContext());
					surfaceView.getHolder().addCallback(this);
					surfaceView.getHolder().setType(
							SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					addView(surfaceView, layoutParams);
				}
			}
			// Video preparation is handed to a separate thread together with the task.
			SurfaceWaitThread waitThread = new SurfaceWaitThread(this, task);
			waitThread.start();
		} else {
			synchronized (this) {
				if (surfaceView != null) {
					// remove from ui
					removeView(surfaceView);
					surfaceView = null;
				}
			}
			task.prepare(null);
		}
	}

	public final void addListener(PlaybackListener listener) {
		synchronized (listeners) {
			// Registering the same listener twice has no effect.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public final int getPosition() {
		// Yields 0 when there is no player or when the query throws, e.g. in an illegal player
		// state.
		try {
			if (mediaPlayer != null) {
				return mediaPlayer.getCurrentPosition();
			} else {
				return 0;
			}
		} catch (Throwable er) {
			return 0;
		}
	}

	public final void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			notifyStateChanged();
		}
	}

	public final void stop() {
		if (mediaPlayer == null)
			return;

		// stop and release are guarded separately, so a failing stop still lets release run.
		try {
			mediaPlayer.stop();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		try {
			mediaPlayer.release();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		// Fields are cleared before notifyStopped, so listeners already see no player and no uri.
		mediaPlayer = null;
		uri = null;
		synchronized (this) {
			if (surfaceView != null) {
				// remove from ui
				removeView(surfaceView);
				surfaceView = null;
			}
		}
		notifyStopped();
	}

	/**
	 * Static accessors let other classes read private state.
	 */
	public static MediaPlayer getPlayer(MediaPlayView view) {
		return view.mediaPlayer;
	}

	public static boolean isSurfaceReady(MediaPlayView view) {
		return view.surfaceReady;
	}

	public static SurfaceView getSurfaceView(MediaPlayView view) {
		return view.surfaceView;
	}
}
