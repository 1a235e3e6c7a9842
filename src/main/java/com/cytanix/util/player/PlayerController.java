/*
 * Single shared controller that plays one URL at a time through a ForwardingMediaPlayer. play
 * checks the network, starts asynchronous preparation and schedules two java.util.Timer tasks.
 * PrepareTimeoutTask counts preparation time and gives up after 30 seconds, while ProgressTask
 * posts once a second to ProgressHandler, which reports the position. onPrepared starts playback,
 * and completion, errors, the timeout and stop all end in release, which resets the flags, frees
 * the player, cancels both tasks and notifies the end listener. The flags and counters are
 * package-visible because these helper tasks read and write them.
 */
package com.cytanix.util.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能说明： 播放器控制器， 实现对MediaPlayer的控制
 */
public final class PlayerController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

	private static PlayerController control = null;
	private PlayerController(Context context) {
		this.mContext = context;
	}
	/**
	 * Creates the instance on the first call and keeps that first context, so later contexts are
	 * ignored.
	 */
	public static PlayerController getInstance(Context context) {
		if (control == null) {
			control = new PlayerController(context);
		}
		return control;
	}

	/**
	 * Converts milliseconds to mm:ss, keeping only the minutes within the hour. For example,
	 * 3725000 ms becomes 3725 s, minutes 62 % 60 = 2 and seconds 5, giving 02:05.
	 */
	public static String formatTime(int millis) {
		millis /= 1000;
		int min = millis / 60 % 60;
		int sec = millis % 60;
		return String.format("%02d:%02d", min, sec);
	}
	/**
	 * Notifies the error listener first, then releases, so the end listener also fires after each
	 * reported error.
	 */
	private void reportError(int code) {
		if (errorListener != null) {
			errorListener.onError(code);
		}
		Log.i(logTag, "播放器-出错了  --> 错误类型：" + code);
		release();
	}
	/**
	 * Replaces any previous timeout task with a fresh one, which play schedules later, and builds
	 * a new player that prepares asynchronously. Returns false only when setting up the player
	 * throws.
	 */
	private boolean prepare(String url) {
		boolean res = true;
		preparing = true;
		if (prepareTask != null) {
			prepareTask.cancel();
		}
		prepareTask = new PrepareTimeoutTask(this);
		try {
			player = new ForwardingMediaPlayer();
			player.setOnBufferingUpdateListener(this);
			player.setDataSource(url);
			player.prepareAsync();
			player.setOnErrorListener(this);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);
		} catch (Exception e1) {
			res = false;
			e1.printStackTrace();
			return res;
		}
		try {
			if (started && prepared) {
				playing = true;
				player.start();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return res;
	}

	private Context mContext;
	private final String logTag = "PlayerControl";
	private final int updateIntervalMs = 1000;
	
	public ForwardingMediaPlayer player;
	// 是否已经准备好
	private boolean started = false;
	public boolean prepared = false;
	// 是否正在播放
	private boolean playing = false;

	// 回调变量
	private PlayEndListener playEndListener = null;
	private PlayErrorListener errorListener = null;

	PlayProgressListener progressListener;
	PrepareTimeoutListener prepareTimeoutListener;

	// 用于判断 播放器是否超时
	private Timer prepareTimer = new Timer();
	TimerTask prepareTask;
	boolean preparing = false;
	int prepareElapsedMs = 0;

	// 更新播放进度
	private TimerTask progressTask;
	private Timer progressTimer = new Timer();
	Handler progressHandler = new ProgressHandler (this);
	
	public void setProgressListener(PlayProgressListener listener) {
		this.progressListener = listener;
	}

	public void setPlayEndListener(PlayEndListener endListener) {
		this.playEndListener = endListener;
	}

	public void setErrorListener(PlayErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setPrepareTimeoutListener(PrepareTimeoutListener listener) {
		this.prepareTimeoutListener = listener;
	}

	/**
	 * Does nothing for a null or empty URL or while already started. Error code 3 means setup
	 * failed and 1 means no connected network, and in both cases the controller is released.
	 */
	public final void play(String url) {
		if (url != null && !url.equals("")) {
			if (!started) {
				if (!prepare(url)) {
					Log.i(logTag, "初始化播放器时出错");
					reportError(3);
				} else {
					ConnectivityManager connectMgr = (ConnectivityManager) mContext
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeInfo = connectMgr.getActiveNetworkInfo();
					boolean contected = (activeInfo != null)
							&& (activeInfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0);
					if (!contected) {
						reportError(1);
					} else {
						// Timeout checks start after one second and repeat every second, while
						// progress polling starts at once at the update interval.
						prepareTimer.schedule(prepareTask, 1000, 1000);
						if (progressTask != null) {
							progressTask.cancel();
						}
						progressTask = new ProgressTask(this);
						progressTimer.schedule(progressTask, 0, updateIntervalMs);
						Log.i(logTag, "播放器初始化完成");
						started = true;
					}
				}
			}
		}
	}
	public final boolean isStarted() {
		return started;
	}
	/**
	 * stop can throw IllegalStateException when the player's state does not allow it. That
	 * exception is logged and the release carries on.
	 */
	public final void release() {
		started = false;
		prepared = false;
		playing = false;
		preparing = false;
		prepareElapsedMs = 0;
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			player.release();
			player = null;
		}
		if (prepareTask != null) {
			prepareTask.cancel();
		}
		if (progressTask != null) {
			progressTask.cancel();
		}
		// Runs on every release, whether it came from completion, an error, the timeout or stop.
		if (playEndListener != null) {
			playEndListener.onPlayEnd();
		}
	}
	public final void stop() {
		release();
	}

	
	public final boolean isPlaying() {
		Log.i(logTag, "播放器-isAlreadyPlaying  --> 正在播放");
		return playing;
	}

	//缓冲百分比
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (player != null && progressListener != null) {
			player.getCurrentPosition();
			player.getDuration();
			progressListener.onBufferingUpdate(percent);
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		Log.e("mediaPlayer", "onCompletion");
		release();
		Log.i(logTag, "播放器-onCompletion  --> 正常播放结束");
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(logTag, "播放器报错 ：onPlayerError : what=" + what + " extra="
				+ extra);
		reportError(4);
		if (player != null) {
			player.release();		
		}
		return false;
	}

	/**
	 * Setting prepared lets PrepareTimeoutTask stop counting and ProgressTask start posting. After
	 * that, playback starts and the duration is reported.
	 */
	@Override
	public final void onPrepared(MediaPlayer mp) {
		Log.i(logTag, "播放器就绪");
		prepared = true;
		playing = true;
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.start();
		if (progressListener != null) {
			progressListener.onPrepared(player.getDuration(), formatTime(player.getDuration()));
		}
	}

}
