/*
 * Keeps decoded head-icon bitmaps in a map of weak references, keyed by a caller-chosen string. An
 * entry is dropped when a head-icon or room-setup broadcast names that account. loadIcon serves a
 * cached live bitmap, or decodes the file at path and caches the result. onReceive's removal,
 * followed by notifyDataSetChanged, makes the adapter rebind, so the next loadIcon for that key
 * decodes the file again.
 */
package com.cytanix.app.yuxin.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.common.app.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HeadIconReceiver extends BroadcastReceiver {

	private final String tag = "IconChangedReceiver";

	private BaseAdapter adapter;

	/**
	 * Weak values let the GC reclaim bitmaps. A cleared or recycled entry counts as a miss and is
	 * removed on lookup.
	 */
	private Map<String, WeakReference<Bitmap>> cache;

	public HeadIconReceiver(BaseAdapter adapter) {
		this.cache = new HashMap<String, WeakReference<Bitmap>>();
		this.adapter = adapter;
	}

	/**
	 * Recycles every bitmap that is still reachable, including ones ImageViews are showing, then
	 * empties the map. A recycled bitmap can no longer be drawn.
	 */
	public final void clearCache() {
		if (cache != null) {
			Set<String> keys = new HashSet<String>();
			keys.addAll(cache.keySet());
			for (String key : keys) {
				if (cache.get(key) != null && cache.get(key).get() != null && !cache.get(key).get().isRecycled()) {
					cache.get(key).get().recycle();
				}
			}
			cache.clear();
			System.gc();
		}
	}

	/**
	 * Returns false and leaves the ImageView unchanged when the cache misses and decoding returns
	 * null.
	 */
	public boolean loadIcon(String key, String path, final ImageView icon) {
		boolean result = false;
		WeakReference<Bitmap> ref = cache.get(key);
		if (ref != null) {
			if (ref.get() != null && !ref.get().isRecycled()) {
				icon.setImageBitmap(ref.get());
				return true;
			} else {
				cache.remove(key);
			}
		}
		Bitmap newBp = BitmapUtils.decodeFile(path);
		if (newBp != null) {
			cache.put(key, new WeakReference<Bitmap>(newBp));
			icon.setImageBitmap(cache.get(key).get());
			result = true;
		}
		return result;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && (intent.getAction().equals("com.cytanix.app.IYuyouMgrConstant.thumbHead") || intent.getAction().equals("YuxinRoomSetupReceiver.action_room_setup"))) {
			long lAccount = intent.getLongExtra("code", 0);
			String msg = "onReceive, account:" + lAccount;
			if (lAccount != 0 && context != null && cache != null) {
				synchronized (this) {
					// Keys must be the account as a decimal string, for example "12345", for this
					// removal to match entries that loadIcon cached.
					if (cache.containsKey("" + lAccount)) {
						cache.remove("" + lAccount);
						if (adapter != null) adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
