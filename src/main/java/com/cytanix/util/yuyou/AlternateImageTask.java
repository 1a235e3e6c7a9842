/*
 * Downloads an icon for taskId and, when the download succeeds and a callback is set, decodes the
 * saved file at the temple path into the loader's cache. The result code and bitmap then reach the
 * callback on the handler thread.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.WoodFishIconFetcher;

// 图标下载任务
final class AlternateImageTask extends BackgroundTask {

    private BitmapCallback callback;
    private Bitmap image;

    public AlternateImageTask(BitmapLoader loader, long uid, BitmapCallback cb) {
        super(loader, uid);
        this.callback = cb;
    }

    @Override
    protected final int load() {
        int code = new WoodFishIconFetcher(owner.context).fetchWoodFishIcon(taskId);
        // 0 means success; any other code leaves image null, and the callback still receives that
        // code.
        if (code == 0) {
            if (callback != null) {
                String diskPath = AppStorage.getTemplePath(owner.context, taskId);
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
