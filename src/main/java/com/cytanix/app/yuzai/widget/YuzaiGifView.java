package com.cytanix.app.yuzai.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytanix.common.widget.gif.GifFrame;
import com.cytanix.common.widget.gif.GifParseListener;
import com.cytanix.common.widget.gif.GifParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The fish kid's picture: plays a gif stream once on the main thread, frame by frame (with a
 * fixed delay when one is given), keeps the last frame and then tells its GifViewListener.
 */
public class YuzaiGifView extends ImageView implements GifParseListener {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private GifViewListener listener;
	private InputStream stream;
	private int frameDelay;
	private ArrayList<GifFrame> frames;
	private int frameIndex;
	private Thread parser;

	public YuzaiGifView(Context context) {
		super(context);
	}

	public YuzaiGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YuzaiGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGifViewListener(GifViewListener listener) {
		this.listener = listener;
	}

	public void setGifStream(InputStream inputStream) {
		setGifStream(inputStream, 0);
	}

	/** delay: milliseconds per frame, 0 for the gif's own delays. */
	public void setGifStream(InputStream inputStream, int delay) {
		stopGif();
		stream = inputStream;
		frameDelay = delay;
		parser = new Thread(new GifParser(inputStream, this));
		parser.start();
	}

	@Override
	public void parseResult(final int result, final ArrayList<GifFrame> parsed) {
		final Thread source = Thread.currentThread();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (source != parser) {
					return;
				}
				if (result == GifParser.GIF_DECODE_FINISH_SUCCESS && parsed != null && !parsed.isEmpty()) {
					frames = parsed;
					frameIndex = 0;
					nextFrame.run();
				}
			}
		});
	}

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			if (frames == null) {
				return;
			}
			GifFrame frame = frames.get(frameIndex);
			setImageBitmap(frame.getBitmap());
			frameIndex++;
			if (frameIndex < frames.size()) {
				handler.postDelayed(this, frameDelay > 0 ? frameDelay : frame.getDelay());
			} else if (listener != null) {
				listener.showOperateDialog();
			}
		}
	};

	public void stopGif() {
		handler.removeCallbacksAndMessages(null);
		frames = null;
		parser = null;
	}

	public void release() {
		stopGif();
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			stream = null;
		}
	}
}
