/*
 * MediaPlayer that registers itself as its own completion and error listener in the constructor.
 * Any listener set later is kept in its own fields rather than passed to the base class. The base
 * player's callbacks therefore always reach this object first and are forwarded to the stored
 * listener when one is set.
 */
package com.cytanix.util.player;

import android.media.MediaPlayer;

/**
 * 功能说明： 转载MediaPlayer，将一些执行方法转发给我们定义的回调
 */
public final class ForwardingMediaPlayer extends MediaPlayer implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;

	public ForwardingMediaPlayer() {
		super();
		super.setOnErrorListener(this);
		super.setOnCompletionListener(this);
	}

	@Override
	public final int getCurrentPosition() {
		return super.getCurrentPosition();
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (errorListener != null) {
			return errorListener.onError(mp, what, extra);
		}
		// With no error listener it reports the error as unhandled, so MediaPlayer goes on to call
		// onCompletion.
		return false;
	}

	@Override
	public final void pause() {
		super.pause();
	}

	@Override
	public final void seekTo(int msec) {
		super.seekTo(msec);
	}

	@Override
	public final void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	@Override
	public final void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	@Override
	public final void start() {
		super.start();
	}

	@Override
	public final void stop() {
		super.stop();
	}

}
