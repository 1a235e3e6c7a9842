/*
 * Keeps one icon cache per integer key, mapping a file path derived from an icon id to a weakly
 * held Bitmap. displayIcon computes that path and shows a cached bitmap that is still live. On a
 * miss it sets a default resource when no file exists, or asks Universal Image Loader to decode
 * the file, and IconLoadListener then fills the map. updateIcon re-decodes a path already cached
 * and refreshes the adapter last passed to displayIcon. clear recycles the cached bitmaps and
 * unregisters the instance.
 */
package com.cytanix.util.chat.animation;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.widget.utils.AppCore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图标缓存
 */

public final class IconCache {

    /**
     * Weak references let the garbage collector drop bitmaps, and displayIcon treats a cleared
     * reference as a miss. The map is package-private so that IconLoadListener can write to it.
     */
    Map<String, WeakReference<Bitmap>> bitmaps;
    private Integer key;
    private BaseAdapter adapter;
    private ImageLoadingListener listener;

    private IconCache(Integer key) {
        this.key = key;
        this.listener = new IconLoadListener(this);
    }

    private static Map<Integer, IconCache> instances;

    /**
     * The registry and the instance are created lazily; the same key returns the same object until
     * clear removes it.
     */
    public static IconCache getInstance(Integer key) {
        if (instances == null) instances = new HashMap<Integer, IconCache>();
        if (instances.get(key) == null) {
            instances.put(key, new IconCache(key));
        }
        return instances.get(key);
    }

    public final void clear() {
        if (bitmaps != null) {
            for (String path : bitmaps.keySet()) {
                WeakReference<Bitmap> bitmap = bitmaps.get(path);
                if (bitmap != null && bitmap.get() != null && !bitmap.get().isRecycled()) {
                    // Recycling frees pixel memory at once, so no view may draw this bitmap
                    // afterwards.
                    bitmap.get().recycle();
                }
            }
            bitmaps.clear();
        }
        bitmaps = null;
        instances.remove(key);
        adapter = null;
    }

    // 更新图标
    public final void updateIcon(AppCore source, Long iconId) {
        // Before the first displayIcon, or after clear, there is nothing to refresh and the
        // adapter is not notified.
        if (bitmaps == null) return;
        String idKey;
        // The same rule as displayIcon: bits58 value 2 selects the entity path, and any other
        // value selects the base path, so both compute identical map keys.
        if (BitFields.getBits58(iconId) == 2) {
            idKey = AppStorage.getEntityPath(source, iconId, 0);
        } else {
            idKey = AppStorage.getBasePath(source, iconId);
        }
        WeakReference<Bitmap> bitmap = bitmaps.get(idKey);
        // Only an icon that is cached and still held is re-decoded; otherwise the next displayIcon
        // loads it from the file.
        if (bitmap != null && bitmap.get() != null) {
            Bitmap decoded = BitmapUtils.decodeFile(idKey);
            if (decoded != null) {
                bitmaps.put(idKey, new WeakReference<Bitmap>(decoded));
            }
        }
        // The refresh makes the list rebind, which calls displayIcon again and picks up the new
        // bitmap.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    // 显示图标
    public final void displayIcon(AppCore source, Long iconId, ImageView view, BaseAdapter adapter) {
        // Exceptions are swallowed, so a failure leaves the view showing whatever image it already
        // had.
        try {
            this.adapter = adapter;
            if (bitmaps == null) bitmaps = new HashMap<String, WeakReference<Bitmap>>();

            String idKey;
            final byte bits58 = BitFields.getBits58(iconId);
            if (bits58 == 2) {
                idKey = AppStorage.getEntityPath(source, iconId, 0);
            } else {
                idKey = AppStorage.getBasePath(source, iconId);
            }

            WeakReference<Bitmap> bitmap = bitmaps.get(idKey);

            // Despite its name, isIconLoaded is true when the cache missed and the icon still has
            // to be loaded.
            boolean isIconLoaded = false;
            if (bitmap != null) {
                if (bitmap.get() != null && !bitmap.get().isRecycled()) {
                    view.setImageBitmap(bitmap.get());
                } else {
                    bitmap.clear();
                    bitmaps.remove(iconId);
                    isIconLoaded = true;
                }
            } else {
                bitmaps.remove(iconId);
                isIconLoaded = true;
            }
            if (isIconLoaded) {
                File file = new File(idKey);
                // A missing file falls back to the default entity icon or the default icon, using
                // the same bits58 test.
                if (!file.exists()) {
                    if (bits58 == 2) {
                        view.setImageResource(DrawableRes.defaultEntityIcon);
                    } else {
                        view.setImageResource(DrawableRes.defaultIcon);
                    }
                } else {
                    ImageLoader.getInstance().displayImage("file:///" + idKey, view, listener);
                }
            }
        } catch (Exception e) {
        }
    }

}
