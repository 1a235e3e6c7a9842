/*
 * Loads room data for taskId, using a full join when forceRefresh is set and an icon load
 * otherwise. On success, it decodes the base-path image into the loader's cache, then hands the
 * code and bitmap to the callback.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.RoomSyncer;

// 缓存图片加载任务：同时获取信息和图片
final class CachedImageTask extends BackgroundTask {

    private boolean forceRefresh;
    private BitmapCallback callback;
    private Bitmap image;

    public CachedImageTask(BitmapLoader loader, long uid, BitmapCallback cb, boolean refresh) {
        super(loader, uid);
        this.callback = cb;
        this.forceRefresh = refresh;
    }

    @Override
    protected final int load() {
        int code;
        if (forceRefresh) {
            code = new RoomSyncer(owner.context).joinRoomFull(taskId);
        } else {
            code = new RoomSyncer(owner.context).loadRoomWithIcon(taskId);
        }

        // Decoding is skipped on a non-zero code or when no callback is set, so the bitmap stays
        // null in both cases.
        if (code == 0) {
            if (callback != null) {
                String diskPath = AppStorage.getBasePath(owner.context, taskId);
                image = owner.decodeToCache(taskId, diskPath);
            }
        }

        return code;
    }

    @Override
    protected final void onLoaded(int code) {
        if (callback != null) {
            callback.onBitmapLoaded(code, image);
        }
    }
}
