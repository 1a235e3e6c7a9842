/*
 * Loads product data for taskId with option 1. On success, when a callback is set, it decodes the
 * variant-1 product image into the loader's cache and then reports the code and bitmap.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.ProductInfoHandler;

// 简单图片加载任务
final class ImageLoadTask extends BackgroundTask {

    private BitmapCallback callback;
    private Bitmap image;

    public ImageLoadTask(BitmapLoader loader, long uid, BitmapCallback cb) {
        super(loader, uid);
        this.callback = cb;
    }

    @Override
    protected final int load() {
        int code = new ProductInfoHandler(owner.context).loadProduct(taskId, 1);
        // Any non-zero code skips decoding, so the callback gets a null bitmap with that code.
        if (code == 0) {
            if (callback != null) {
                String diskPath = AppStorage.getProductPath(owner.context, taskId, 1);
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
