/*
 * Image view that plays a GIF raw resource frame by frame. setGifId decodes the resource, and the
 * frames arrive through parseResult. start submits a GifPlayer to a single-thread executor; the
 * player swaps the shared drawable field and posts redraw messages to the handler, and onDraw then
 * shows that drawable. stop and detaching set the volatile isStop flag that ends the player loop;
 * detaching also shuts the executor down, and reattaching resumes playback that was started.
 */
package com.cytanix.common.widget.voicegif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceGifView extends ImageView implements GifParseListener {

	/**
	 * Written by the player thread and read on the UI thread in onDraw.
	 */
	Drawable drawable;
	private int gifId;
	private GifDecoder gifParser;
	private GifPlayer gifRunner;
	private ExecutorService executorService;
	volatile boolean isStop;
	private boolean started;
	ArrayList<GifFrame> list;
	
	Handler mHandler = new FrameHandler(this);

	public VoiceGifView(Context context) {
		super(context);
	}

	public VoiceGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoiceGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Invalidations from FrameHandler lead here, so the frame the player set last is applied
		// as the image.
		if (drawable != null) {
			this.setImageDrawable(drawable);
		}
	}
	
	@Override
	public void parseResult(int status, ArrayList<GifFrame> list) {
		switch (status) {
			case GifDecoder.STATUS_FORMAT_ERROR:
				break;
			case GifDecoder.STATUS_OK:
				this.list = list;
				this.gifRunner = new GifPlayer(this);
				break;
			default:
				this.gifParser = null;
				break;
		}
		
	}
	
	public void setGifId(int gifId) {
		// Only the first call has an effect, since it creates the executor; decoding runs on the
		// calling thread, and parseResult is called before this returns.
		if (executorService == null) {
			executorService = Executors.newSingleThreadExecutor();
			this.gifId = gifId;
			InputStream is = getResources().openRawResource(this.gifId);
			gifParser = new GifDecoder(is, this);
			gifParser.run();
		}
	}
	
	public void start() {
		// Detaching shuts the executor down, so a new one is needed before submitting again.
		if (executorService.isShutdown()) {
			executorService = Executors.newSingleThreadExecutor();
		}
		// isStop must be cleared before submitting, or the new player would exit at once.
		isStop = false;
		started = true;
		gifRunner = new GifPlayer(this);
		executorService.submit(gifRunner);
	}
	
	public void stop() {
		isStop = true;
		started = false;
		gifRunner = null;
		System.gc();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes playback that was running when the view was detached; started is false after
		// stop.
		if (started && executorService.isShutdown()) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// isStop ends the player loop once its current pass through the frames is done; shutdown
		// lets that task finish but accepts no new ones.
		if (executorService != null) {
			isStop = true;
			executorService.shutdown();
		}
	}
}
