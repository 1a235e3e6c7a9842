/*
 * Composes a 180x108 thumbnail of a 13-card hand and caches it in two process-wide LRU caches held
 * in static fields. One holds finished drawables keyed by the hand's bytes turned into a String,
 * and the other holds single card images keyed by card code. getDrawable and loadInto check the
 * drawable cache first and build a thumbnail only on a miss. getDrawable builds on the caller's
 * thread, while loadInto builds through ImageLoadTask and sets the view when done. Both caches are
 * created lazily, so after recycleAll drops them the next build creates them again.
 */
package com.cytanix.app.yuxin.game.cardcache;

import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.cytanix.app.yuxin.game.PokerResources;
import com.cytanix.common.app.BitmapUtils;

/**
 * 扑克图片缓存
 */
public final class CardDrawableCache {

	/**
	 * Finished hand thumbnails, budgeted in bytes by DrawableLruCache; null until
	 * initDrawableCache runs and again after recycleAll.
	 */
	private static LruCache<String, Drawable> drawableCache;
	/**
	 * Per-card source images shared by every thumbnail build; null until initBitmapCache runs and
	 * again after recycleAll.
	 */
	private static LruCache<Integer, Bitmap> bitmapCache;
	//写成单例
	private static CardDrawableCache instance = null;

	/**
	 * 构造私有函数
	 */
	private CardDrawableCache() {

	}

	/**
	 * 将显示图片放到drawable中，key为牌序列字节数组所变成的字符串
	 */
	private synchronized static Drawable createCardDrawable(Context context, String key, byte[] cards) {
		// The per-card cache must exist before the loop reads it, since recycleAll may have nulled
		// it.
		initBitmapCache(context);
		// 1.生成bitmap
		Bitmap bitmap = Bitmap.createBitmap(180, 108, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// 画圆角图面板
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		RectF rectF = new RectF(0, 0, 180, 108);
		canvas.drawRoundRect(rectF, 3, 3, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 剪切图：第一行3张，后两行各5张
		int left = 4;
		int top;
		int row = -1;
		Bitmap bitmapPic;
		// Thirteen slots: the first 3 codes fill row 0 and the next 10 fill rows 1 and 2 five at a
		// time, so cards needs at least 13 entries. Example: i=8 gives j=5 and column 0, so row
		// advances to 2 and the card is drawn at (4, 76); i=12 gives column 4 at (148, 76).
		for (int i = 0; i < 13; i++) {
			int j = i < 3 ? i : i - 3;
			int currentColumn = j % 5;
			if (currentColumn == 0) {
				row++;
			}
			top = row * 36 + 4;
			left = currentColumn * 36 + 4;
			// On a miss the card is decoded through PokerResources and stored, which may evict
			// older cards to stay within the byte budget.
			bitmapPic = bitmapCache.get((int) cards[i]);
			if (bitmapPic == null) {
				bitmapPic = BitmapUtils.decodeResource(context, new PokerResources().getPokerImage(cards[i]));
				bitmapCache.put((int) cards[i], bitmapPic);
			}
			// Only the full-size decode is cached; the 28x28 copy is made afresh for each slot.
			bitmapPic = Bitmap.createScaledBitmap(bitmapPic, 28, 28, true);
			canvas.drawBitmap(bitmapPic, (float) left, (float) top, null);
		}
		//2.生成drawable放入缓存
		int rowBytes = bitmap.getRowBytes();
		int bitmapHeight = bitmap.getHeight();
		String bitmapStr = "bitmap size:" + rowBytes * bitmapHeight;
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		// Needed here because getDrawable calls this method even when drawableCache is null.
		initDrawableCache();
		drawableCache.put(key, drawable);
		return drawable;
	}

	/**
	 * 根据牌序列取到一个bitmapDrawable
	 */
	public static Drawable getDrawable(Context context, byte[] cards) {
		// The key is the card bytes decoded with the platform charset, so the same byte sequence
		// always maps to the same entry.
		String key = new String(cards);
		Drawable drawable = null;
		// A missing cache or a miss means a build on the caller's thread; the second lookup in the
		// else branch covers an entry evicted between the two gets.
		if (drawableCache == null || drawableCache.get(key) == null) {
			drawable = createCardDrawable(context, key, cards);
		} else {
			String str = "getDrawable not null :" + key + ",size:" + drawableCache.size();
			drawable = drawableCache.get(key);
			if (drawable == null) {
				drawable = createCardDrawable(context, key, cards);
			}
		}
		return drawable;
	}

	/**
	 * 获取内存中该对象的对象
	 */
	public static CardDrawableCache getInstance(Context context) {
		// Lazily creates the instance and both caches; after recycleAll the next call starts over.
		if (instance == null) {
			instance = new CardDrawableCache();
			initDrawableCache();
			initBitmapCache(context);
		}
		return instance;
	}

	/**
	 * Recycles every cached bitmap, including those inside cached drawables, then drops both
	 * caches and the instance; drawables handed out earlier share these bitmaps and must not be
	 * drawn afterwards.
	 */
	public final static void recycleAll() {
		if (drawableCache != null) {
			Map<String, Drawable> drawMap = drawableCache.snapshot();
			for (Drawable drawable : drawMap.values()) {
				// The cast holds because createCardDrawable stores only BitmapDrawable values.
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			drawableCache.evictAll();
			drawableCache = null;
		}
		if (bitmapCache != null) {
			Map<Integer, Bitmap> map = bitmapCache.snapshot();
			for (Bitmap bitmap : map.values()) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			bitmapCache.evictAll();
			bitmapCache = null;
		}
		instance = null;
	}

	/**
	 * 设置缓存大小，默认为最大可用内存的1/15，至少3M
	 */
	private static void initDrawableCache() {
		if (drawableCache == null) {
			final int defaultCapacity = 1024 * 1024 * 3;
			// Example: a 64 MiB heap limit gives 67108864 / 15 = 4473924 bytes, while 32 MiB gives
			// 2236962, which is below the floor, so 3145728 is used. One 180x108 ARGB_8888
			// thumbnail counts 720 * 108 = 77760 bytes, so the floor holds about 40 thumbnails.
			long maxMemory = Runtime.getRuntime().maxMemory();
			// 默认最大可以用的内存的1/15
			int cacheSize = (int) (maxMemory / 15);
			String str = "getCacheSize cacheSize:" + cacheSize;
			if (cacheSize < defaultCapacity) {// 如果小于3M，就默认为3M大小
				cacheSize = defaultCapacity;
			}
			drawableCache = new DrawableLruCache(cacheSize);
		}
	}

	private static void initBitmapCache(Context context) {
		if (bitmapCache == null) {
			// 固定缓存大小，并预先载入52张牌图
			final int defaultCapacity = 1024 * 100;
			// Fixed budget of 102400 + 4096 = 104448 bytes, measured by BitmapLruCache.sizeOf.
			bitmapCache = new BitmapLruCache(defaultCapacity + 1024 * 4);
			PokerResources res = new PokerResources();
			// Pre-decodes codes 0 to 51; any that overflow the budget are evicted oldest first and
			// decoded again on demand in createCardDrawable.
			for (int i = 0; i < 52; i++) {
				Bitmap bitmap = BitmapUtils.decodeResource(context, res.getPokerImage(i));
				bitmapCache.put(i, bitmap);
			}
		}
	}

	/**
	 * 异步加载图片
	 */
	public final void loadInto(Context context, byte[] cards, ImageView imageView) {
		String key = new String(cards);
		boolean drawableLoaded = false;
		Drawable drawable = null;
		// A hit is applied at once on the caller's thread; the null check covers eviction between
		// the two gets.
		if (drawableCache != null && drawableCache.get(key) != null) {
			drawable = drawableCache.get(key);
			if (drawable != null) {
				drawableLoaded = true;
				imageView.setImageDrawable(drawable);
			}
		}
		if (!drawableLoaded) {
			// On a miss the build runs in ImageLoadTask through the static getDrawable, which also
			// recreates caches nulled by recycleAll.
			ImageLoadTask task = new ImageLoadTask(this, context, imageView);
			task.execute(cards);
		}
	}
}
