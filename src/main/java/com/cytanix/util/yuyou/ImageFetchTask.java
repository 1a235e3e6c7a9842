/*
 * Fetches a Profile for taskId through ProductInfoHandler with option 32. On success it takes the
 * nickname and decodes the variant-2 product image into either the loader's secondary or its
 * primary cache. onLoaded reports the text before the image, each only to a callback that is set.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.struct.aa.Profile;

// 头像加载任务：同时加载昵称和头像
final class ImageFetchTask extends BackgroundTask {

    private StringCallback textCallback;
    private BitmapCallback imageCallback;
    private boolean useSecondary;
    private String text;
    private Bitmap image;

    public ImageFetchTask(BitmapLoader loader, long uid, StringCallback textCb,
                          BitmapCallback imageCb, boolean useBlur) {
        super(loader, uid);
        this.textCallback = textCb;
        this.imageCallback = imageCb;
        this.useSecondary = useBlur;
    }

    @Override
    protected final int load() {
        // nickname is read from this same object after saveProduct returns.
        Profile profile = new Profile(taskId);
        int code = new ProductInfoHandler(owner.context).saveProduct(profile, 32);
        if (code == 0) {
            if (textCallback != null) {
                text = profile.nickname;
            }
            if (imageCallback != null) {
                String diskPath = AppStorage.getProductPath(owner.context, taskId, 2);
                // useSecondary, set from the useBlur argument, selects decodeToSecondaryCache;
                // otherwise decodeToCache is used.
                if (useSecondary) {
                    image = owner.decodeToSecondaryCache(taskId, diskPath);
                } else {
                    image = owner.decodeToCache(taskId, diskPath);
                }
            }
        }

        return code;
    }

    @Override
    protected final void onLoaded(int code) {
        // On a non-zero code, each set callback receives the code with a null value.
        if (textCallback != null) {
            textCallback.onTextLoaded(code, text);
        }
        if (imageCallback != null) {
            imageCallback.onBitmapLoaded(code, image);
        }
    }
}
