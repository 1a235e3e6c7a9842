/*
 * Makes a square thumbnail for a video file, corrected for rotation, and returns null if any step
 * throws.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.cytanix.util.widget.picture.BitmapUtils;
import com.cytanix.util.widget.picture.Photo;

public final class VideoThumbnailLoader implements ThumbnailSource {

    @Override
    public Bitmap loadThumbnail(Photo request, int screenWidth) {
        Bitmap bitmap = null;
        try {
            // MINI_KIND asks the platform for a small frame from the video at request.path.
            bitmap = ThumbnailUtils.createVideoThumbnail(request.path, MediaStore.Video.Thumbnails.MINI_KIND);
            // Scales and crops to screenWidth on both sides. OPTIONS_RECYCLE_INPUT recycles the
            // frame made above.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, screenWidth, screenWidth, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            bitmap = BitmapUtils.rotateBitmap(request.path, bitmap);
        } catch (Exception e) {
            String msg = "VideoDrawable Exception " + e;
            // An exception from any of the three steps gives the caller null instead of a bitmap.
            bitmap = null;
        }
        return bitmap;
    }
}
