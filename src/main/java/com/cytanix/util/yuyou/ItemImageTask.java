/*
 * Fetches room details for taskId into a Record, picking among three RoomSyncer calls. On success
 * it decodes the base-path image into the loader's cache. onLoaded reports the Record before the
 * bitmap.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.struct.car.Record;

// 项目图片加载任务：获取项目详情后加载主题图片
final class ItemImageTask extends BackgroundTask {

    private boolean useCache;
    private Record result;
    private StructCallback itemCallback;
    private BitmapCallback imageCallback;
    private Bitmap image;

    public ItemImageTask(BitmapLoader loader, long uid, StructCallback itemCb,
                         BitmapCallback imageCb, boolean preferCache) {
        super(loader, uid);
        this.itemCallback = itemCb;
        this.imageCallback = imageCb;
        this.useCache = preferCache;
        // Created up front, so itemCallback never receives null, even when every fetch fails.
        result = new Record();
    }

    @Override
    protected final int load() {
        int code = new RoomSyncer(owner.context).fetchRoomWithFlag(taskId, useCache);
        // The first call's code is always replaced. With useCache set and a failed first fetch,
        // updateRoomInfo fills result; otherwise fetchRoomDetail does. For example, useCache false
        // with a first code of 5 still runs fetchRoomDetail and returns its code.
        if (code != 0 && useCache) {
            code = new RoomSyncer(owner.context).updateRoomInfo(taskId, result);
        } else {
            code = new RoomSyncer(owner.context).fetchRoomDetail(taskId, result);
        }

        if (code == 0) {
            if (imageCallback != null) {
                String diskPath = AppStorage.getBasePath(owner.context, taskId);
                image = owner.decodeToCache(taskId, diskPath);
            }
        }

        return code;
    }

    @Override
    protected final void onLoaded(int code) {
        if (itemCallback != null) {
            itemCallback.onStructReceived(code, result);
        }
        if (imageCallback != null) {
            imageCallback.onBitmapLoaded(code, image);
        }
    }
}
