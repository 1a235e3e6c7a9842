/*
 * Downloads a photo for taskId in one of two types. On success, when a callback is set, it decodes
 * the chosen file into the loader's cache and reports the code and bitmap afterwards.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.PhotoLoader;

// 带类型的图片下载任务
final class ImageTypeTask extends BackgroundTask {

    private boolean large;
    private BitmapCallback callback;
    private Bitmap image;

    public ImageTypeTask(BitmapLoader loader, long uid, BitmapCallback cb, boolean bigSize) {
        super(loader, uid);
        this.callback = cb;
        this.large = bigSize;
    }

    @Override
    protected final int load() {
        // The single flag sets both the download type and the path variant: true pairs type 4 with
        // path 1, false pairs type 2 with path 3.
        int type = large ? 4 : 2;
        int code = new PhotoLoader(owner.context).downloadPhoto(type, taskId);
        if (code == 0) {
            if (callback != null) {
                String diskPath = large
                        ? AppStorage.getPhotoPath(owner.context, taskId, 1)
                        : AppStorage.getPhotoPath(owner.context, taskId, 3);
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
