package com.cytanix.app.yuchao;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Process-wide loader of stored images by image code. display decodes the file of the given size
 * mode (AppStorage.getCycleSizedPath: 1 screen, 3 thumb) on the application's thread pool, scaled
 * down to about the view size, and keeps the bitmaps through soft references. release drops the
 * cache and the singleton.
 */
public final class ImageCache {

	private static ImageCache instance;

	final AppCore application;
	final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();
	final Handler handler = new Handler(Looper.getMainLooper());
	boolean released;

	private ImageCache(AppCore application) {
		this.application = application;
	}

	public static ImageCache getInstance(AppCore application) {
		if (instance == null) {
			instance = new ImageCache(application);
		}
		return instance;
	}

	public final void display(final ImageView view, final long code, final int mode, final int width, final int height) {
		final String key = code + "_" + mode;
		view.setTag(key);
		SoftReference<Bitmap> ref = bitmaps.get(key);
		Bitmap cached = ref == null ? null : ref.get();
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		final String path = AppStorage.getCycleSizedPath(application, code, mode);
		application.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, width, height);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (released) {
							return;
						}
						bitmaps.put(key, new SoftReference<Bitmap>(bitmap));
						// The view may have been given another image meanwhile.
						if (key.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	static Bitmap decode(String path, int width, int height) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public final void release() {
		released = true;
		bitmaps.clear();
		instance = null;
	}

}
