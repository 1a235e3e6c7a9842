/*
 * An ImageView that plays a GIF from a stream, raw resource or file. startGif closes any earlier
 * stream, then submits a GifParser to a single-thread executor. When parsing succeeds, parseResult
 * submits a GifRunner to the same executor; it sets bitmap and signals mHandler, so onDraw shows
 * the frame. Fields without access modifiers are shared with GifRunner across threads, and only
 * isPause is volatile. destroy stops the executor and releases the bitmap and the stream.
 */
package com.cytanix.common.widget.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytanix.common.app.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GifView extends ImageView implements GifParseListener{

	private InputStream inputStream;
	String thumbPath;
	/**
	 * Number of loops GifRunner plays; zero or less shows only the thumbnail, and no parse starts.
	 */
	int times;
	volatile boolean isPause;
	
	private GifParser gifParser;
	private ExecutorService executorService;
	private GifRunner gifRunner;
	
	ArrayList<GifFrame> list;
	Bitmap bitmap;
	Handler mHandler = new InvalidateHandler(this);

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * With no loops requested, shows the thumbnail and returns false; otherwise parsing may start
	 * only if a stream is set.
	 */
	private boolean isPass() {
		if (times <= 0) {
			if (thumbPath != null) {
				bitmap = BitmapUtils.decodeFile(thumbPath);
				if (bitmap != null) {
					setImageBitmap(bitmap);
				}
			}
		} else {
			if (inputStream != null) {
				return true;
			}
		}
		return false;
	}
	
	private boolean startGif(InputStream inputStream, String thumbPath, int times) {
		this.thumbPath = thumbPath;
		this.times = times;
		// Skips the close when the same stream object is passed again, so restarting with one
		// stream does not close it before it is parsed.
		if (this.inputStream != null && this.inputStream != inputStream) {
			try {
				this.inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.inputStream = inputStream;
		if (isPass()) {
			if (executorService == null) {
				executorService = Executors.newSingleThreadExecutor();
			}
			this.isPause = false;
			gifParser = new GifParser(this.inputStream, this);
			executorService.submit(gifParser);
			return true;
		}
		return false;
	}
	
	public void destroy() {
		this.isPause = true;
		if (executorService != null) {
			if (!executorService.isShutdown()) {
				executorService.shutdownNow();
			}
			executorService = null;
		}
		if (bitmap != null) {
			setImageBitmap(null);
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			inputStream = null;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void parseResult(int result, ArrayList<GifFrame> frames) {
		switch (result) {
		case GifParser.GIF_DECODE_FINISH_SUCCESS:
			this.list = frames;
			gifRunner = new GifRunner(this);
			// Runs on the executor thread inside the parser task, so the single-thread executor
			// queues the runner until that task returns; after destroy the executor is null and
			// nothing plays.
			if (executorService != null) {
				executorService.submit(gifRunner);
			}
			break;
		case GifParser.GIF_DECODE_ERROR:
			break;
		default: 
			gifParser = null;
			break;
		}
	}
	
	public void pause() {
		this.isPause = true;
	}
	
	public void resume() {
		this.isPause = false;
		if (executorService == null) {
			executorService = Executors.newSingleThreadExecutor();
		}
		// Resubmits the same runner, which restarts from the first loop and frame; if no parse has
		// succeeded yet, parsing starts instead.
		if (gifRunner != null) {
			executorService.submit(gifRunner);
		} else if (isPass()) {
			gifParser = new GifParser(this.inputStream, this);
			executorService.submit(gifParser);
		}
	}
	
	public boolean startGif(int resId, String thumbPath, int times) {
		return startGif(getResources().openRawResource(resId), thumbPath, times);
	}
	
	public boolean startGif(String filePath, String thumbPath, int times) {
		File file = new File(filePath);
		InputStream stream = null;
		if (file.exists()) {
			try {
				stream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				return false;
			}
			return startGif(stream, thumbPath, times);
		}
		return false;
	}

	
}
