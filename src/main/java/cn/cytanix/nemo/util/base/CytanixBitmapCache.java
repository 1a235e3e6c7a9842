/*
 * LRU bitmap memory cache whose requested size is capped at 16 * 1024 * 1024 bytes.
 */
package cn.cytanix.nemo.util.base;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class CytanixBitmapCache extends LruMemoryCache {
	
	public CytanixBitmapCache(int maxSize) {
		super(maxSize > 16 * 1024 * 1024 ? 16 * 1024 * 1024 : maxSize);
	}
}
