/*
 * Maps Long codes to soft-referenced drawables, so the garbage collector may reclaim images under
 * memory pressure; getInstance lazily creates one shared instance.
 */
package com.cytanix.app.yulong.dialog;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class ImageCache {

	private static ImageCache instance;
	
	protected HashMap<Long, SoftReference<Drawable>> cache = null;
	
	public ImageCache() {
		if (cache == null) {
			cache = new HashMap<Long, SoftReference<Drawable>>();
		}
	}
	
	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}
	
	public final void put(Long code, Drawable drawable) {
		cache.put(code, new SoftReference<Drawable>(drawable));
	}
	
	public final boolean contains(Long code) {
		// True whenever the key is present, even if its drawable has been collected, so callers
		// still have to check get for null.
		return cache.containsKey(code) ? true : cache.containsKey(code);
	}
	
	public final Drawable get(Long code) {
		SoftReference<Drawable> reference = cache.get(code);
		if (reference != null) {
			Drawable drawable = reference.get();
			if (drawable != null) {
				return drawable;
			}
			// A cleared reference is dropped so the next contains reports a miss.
			cache.remove(code);
		}
		return null;
	}
	
	public final void clear() {
		if (cache != null) {
			cache.clear();
		}
	}
	
}
