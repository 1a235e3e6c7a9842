/*
 * Keeps bitmaps keyed by URL in two tiers of soft references: an access-ordered map bounded to 30
 * entries, and an overflow map that receives whatever the first map evicts. put writes only to the
 * first tier. get checks the first tier, then the overflow tier, and drops overflow entries whose
 * bitmap was already collected. A null from get means either no entry or a collected bitmap.
 */
package com.cytanix.util.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCache {
	
	/**
	 * Created lazily by the first getInstance call.
	 */
	private static BitmapCache instance;
	
	/**
	 * Holds an LruBitmapMap; put and get synchronize on this map before touching it.
	 */
	private HashMap<String, SoftReference<Bitmap>> lruCache;
	
	// 超过30个的最旧元素转移到overflowCache里面去
	ConcurrentHashMap<String, SoftReference<Bitmap>> overflowCache;
	
	private BitmapCache() {
		// Passing this lets the map push its evicted entries into overflowCache.
		lruCache = new LruBitmapMap(this, 15, 0.75f, true);
		overflowCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);
	}
	
	public static BitmapCache getInstance() {
		if(instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}
	
	public final void put(String url, Bitmap drawable) {
		synchronized (lruCache) {
			lruCache.put(url, new SoftReference<Bitmap>(drawable));
		}
	}

	public final boolean contains(String url) {
		if (lruCache.containsKey(url)) {
			return true;
		}
		return overflowCache.containsKey(url);
	}
	
	public final Bitmap get(String url) {
		synchronized (lruCache) {
			// 优先从表中取
			SoftReference<Bitmap> value = lruCache.get(url);
			if (value != null) {
				// As we have used the item we move it to the top of the most recently used list
				lruCache.remove(url);
				lruCache.put(url, value);
				// The reference can already be cleared, so this may return null even though the
				// entry stays in the first tier.
				return value.get();
			}
		}

		SoftReference<Bitmap> softRef = overflowCache.get(url);
		if (softRef != null) {
			Bitmap bitmap = softRef.get();
			// Removing the dead entry means later contains calls stop reporting this URL.
			if (bitmap == null) {
				// 软引用已被回收，从缓存中移除
				overflowCache.remove(url);
			} else {
				return bitmap;
			}
		}
		return null;
	}
}
