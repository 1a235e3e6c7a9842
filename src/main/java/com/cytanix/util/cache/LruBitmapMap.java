/*
 * Access-ordered LinkedHashMap that caps itself at 30 entries. Each entry it evicts goes into its
 * owner BitmapCache's overflow map instead of being discarded.
 */
package com.cytanix.util.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapMap extends LinkedHashMap<String, SoftReference<Bitmap>> {
	private static final long serialVersionUID = 8873184667639123345L;
	
	final BitmapCache owner;
	
	LruBitmapMap(BitmapCache bitmapCache, int capacity, float load, boolean f) {
		// With true as the last argument, iteration follows access order, so the eldest entry is
		// the least recently used one.
		super(15, 0.75f, true);
		this.owner = bitmapCache;
	}
	
	@Override
	protected final boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
		// LinkedHashMap calls this after every insertion, so a 31st entry moves the eldest out and
		// the size returns to 30.
		if (size() > 30) {
			/*
			 * When we remove the eldest element, we place it in our overflow cache
			 */
			owner.overflowCache.put(eldest.getKey(), eldest.getValue());
			return true;
		}
		return false;
	}
}
