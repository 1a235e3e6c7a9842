package com.cytanix.util.views;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that counts up from a base time (elapsedRealtime milliseconds) once a second while
 * started, showing the elapsed time through an optional format ("%s" takes the h:mm:ss text) and
 * telling its tick listener after each update.
 */
public class MyChronometer extends TextView {

	private long mBase;
	private String mFormat;
	private ChronometerTickListener mOnChronometerTickListener;
	boolean mRunning;
	private final ChronometerTickHandler mHandler = new ChronometerTickHandler(this);

	public MyChronometer(Context context) {
		super(context);
		init();
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mBase = SystemClock.elapsedRealtime();
	}

	public void setBase(long base) {
		mBase = base;
		dispatchChronometerTick();
		updateText(SystemClock.elapsedRealtime());
	}

	public long getBase() {
		return mBase;
	}

	/** An empty or null format shows the time alone. */
	public void setFormat(String format) {
		mFormat = format;
	}

	public void setOnChronometerTickListener(ChronometerTickListener listener) {
		mOnChronometerTickListener = listener;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			updateText(SystemClock.elapsedRealtime());
			dispatchChronometerTick();
			mHandler.sendMessageDelayed(Message.obtain(mHandler, 2), 1000);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeMessages(2);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	synchronized void updateText(long now) {
		long seconds = (now - mBase) / 1000;
		if (seconds < 0) {
			seconds = 0;
		}
		String text = String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		if (mFormat != null && mFormat.length() > 0) {
			text = String.format(mFormat, text);
		}
		setText(text);
	}

	void dispatchChronometerTick() {
		if (mOnChronometerTickListener != null) {
			mOnChronometerTickListener.onTick(this);
		}
	}
}
