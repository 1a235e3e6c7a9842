/*
 * Produces one album thumbnail. With 1 MB or less free, it asks the ThumbnailSource directly.
 * Otherwise it decodes a preview file in cacheDir named by base name plus last-modified time. A
 * missing preview is made with JpegUtil.compressPreview, or failing that the source's thumbnail is
 * saved there. Every non-null result is put in BitmapCache under the photo path; start queues the
 * work on BitmapCache's pool and delivers through BitmapCallback.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.libjpeg.JpegUtil;
import com.cytanix.util.widget.picture.BitmapUtils;
import com.cytanix.util.widget.picture.Photo;

import java.io.File;

public final class ThumbnailRequest {

	Photo picture;
	String cacheDir;
	BitmapCallback callback;

	private ThumbnailSource loader;
	private int thumbnailSize;

	public ThumbnailRequest(int thumbnailSize, Photo picture, String cacheDir, ThumbnailSource loader, BitmapCallback callback) {
		super();
		this.loader = loader;
		this.picture = picture;
		this.cacheDir = cacheDir;
		this.callback = callback;
		this.thumbnailSize = thumbnailSize;
	}

	/**
	 * Called from BitmapRequestTask with this request's own photo and cache directory.
	 */
	final Bitmap decodeBitmap(Photo picture, String cacheDir) {
		try {
			Bitmap thumbnail;
			if (BitmapUtil.getAvailableSpaceMb() <= 1) {
				thumbnail = loader.loadThumbnail(picture, thumbnailSize);
			} else {
				File sourceFile = new File(picture.path);
				long lastMo = sourceFile.lastModified();
				String name = sourceFile.getName();
                int index = name.lastIndexOf(".");
                // 用时间戳区分
                String cachePath = cacheDir + (index < 0 ? name : name.substring(0, index)) + lastMo;
                File cacheFile = new File(cachePath);
				// 有缓存
				if (cacheFile.exists()) {
					// decodeFile returns null for an unreadable file, and that null is returned
					// uncached.
					thumbnail = BitmapFactory.decodeFile(cachePath);
				} else {
					if (sourceFile.exists()) {
						if (JpegUtil.compressPreview(picture.path, cachePath)) {
							thumbnail = BitmapFactory.decodeFile(cachePath);
						} else {
							thumbnail = loader.loadThumbnail(picture, thumbnailSize);
							if (!TextUtils.isEmpty(cachePath) && thumbnail != null) {
								// The path is split at the last separator, keeping it on the name:
								// "/c/a123" becomes "/c" and "/a123".
								index = cachePath.lastIndexOf(File.separator);
								BitmapUtils.saveBitmap(cachePath.substring(0, index), thumbnail, cachePath.substring(index), 100, false, lastMo);
							}
						}
					} else {
						// A missing source yields null and nothing is cached.
						thumbnail = null;
					}
				}
			}
			if (thumbnail != null) {
				BitmapCache.getInstance();
				BitmapCache.putBitmap(picture.path, thumbnail);
			}
			return thumbnail;
		} catch (OutOfMemoryError e) {
			BitmapCache.getInstance();
			BitmapCache.clearCache();
		} catch (Exception e) {
			String exception = "Exception:" + e;
		}
		return null;
	}

	public final void start() {
		// The photo path is the dedupe key, so repeated requests for a pending photo are dropped.
		BitmapCache.getInstance().loadAsync(new BitmapRequestTask(this), picture.path);
	}
}
