/*
 * Turns a picked image into the notice cover. It decodes and rotates the image, compresses it into
 * the account's notice file, and reads that file back as the bitmap to show. request() writes
 * coverBitmap and imagePath on the activity, and onResult only displays whatever bitmap ended up
 * there.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.common.image.ImageCompressor;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.widget.utils.NetCallback;

import java.io.File;
import java.io.IOException;

/**
 * 存储封面图片到本地
 */
final class NoticeImageSaveTask implements NetCallback {
    
    final YubaNoticeCreateActivity activity;
    
    final String imagePath;

    NoticeImageSaveTask(YubaNoticeCreateActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public Object request() {
        activity.coverBitmap = YubaNoticeCreateActivity.decodeRotatedBitmap(activity, imagePath);
        // The second argument is always 0L here, so every call for one account asks for the same
        // path.
        activity.imagePath = AppStorage.getNoticePath(activity.application.getAccountCode(), 0L);
        File f = new File(activity.imagePath);
        if (!f.exists()) {
            try {
                f.getParentFile().mkdirs();
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ImageCompressor.compressBitmapToFile(activity.coverBitmap, f, 180);
        // Reloading from the file makes the shown bitmap match what was stored rather than the
        // uncompressed decode.
        activity.coverBitmap = BitmapUtils.decodeFile(activity.imagePath);
        return null;
    }

    @Override
    public void onResult(int hit, Object result) {
        // A null bitmap leaves the cover view and the close control unchanged.
        if (activity.coverBitmap != null) {
            activity.coverImage.setImageBitmap(activity.coverBitmap);
            activity.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The close control appears only once a cover is shown.
            activity.closeView.setVisibility(View.VISIBLE);
        }
    }
}
