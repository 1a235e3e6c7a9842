/*
 * Byte-budgeted LRU cache of decoded card images keyed by card code, used by CardDrawableCache as
 * its per-card tier.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<Integer, Bitmap> {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(Integer key, Bitmap value) {
		Bitmap bitmap = value;
		int rowBytes = bitmap.getRowBytes();
		int bitmapHeight = bitmap.getHeight();
		// Cost is row stride times height, so a bitmap with 400-byte rows and 100 rows counts as
		// 40000.
		int size = rowBytes * bitmapHeight;
		// 元素大小至少按1计算
		return size == 0 ? 1 : size;
	}
}
