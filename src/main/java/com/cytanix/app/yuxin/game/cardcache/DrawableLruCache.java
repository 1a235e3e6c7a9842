/*
 * Byte-budgeted LRU cache of finished hand thumbnails keyed by the hand's string key.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

final class DrawableLruCache extends LruCache<String, Drawable> {

	DrawableLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(String key, Drawable value) {
		// Values must be BitmapDrawable, as createCardDrawable stores them; any other Drawable
		// would fail the cast.
		Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
		int rowBytes = bitmap.getRowBytes();
		int bitmapHeight = bitmap.getHeight();
		// A 180x108 ARGB_8888 thumbnail counts 720 * 108 = 77760 bytes.
		int size = rowBytes * bitmapHeight;
		// 元素大小至少按1计算
		return size == 0 ? 1 : size;
	}
}
