/*
 * ThumbnailSource backed by the system media store. It fetches the stored mini thumbnail by photo
 * id, crops it to a square, and passes it with the photo's path to BitmapUtils.rotateBitmap.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.cytanix.util.widget.picture.BitmapUtils;
import com.cytanix.util.widget.picture.Photo;

/**
 * 使用MediaStore API获得图片缩略图
 */
public final class MediaStoreThumbnailSource implements ThumbnailSource {

    private Context context;

    public MediaStoreThumbnailSource(Context context) {
        this.context = context;
    }

    @Override
    public final Bitmap loadThumbnail(Photo picture, int thumbnailSize) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // extractThumbnail centre-crops to thumbnailSize on both sides and, with
            // OPTIONS_RECYCLE_INPUT, recycles the intermediate media-store bitmap.
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), picture.id, MediaStore.Images.Thumbnails.MINI_KIND, opts), thumbnailSize, thumbnailSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            bitmap = BitmapUtils.rotateBitmap(picture.path, bitmap);
            return bitmap;
        } catch (Exception e) {
            String exception = "ImageDrawable Exception " + e;
        }
        return null;
    }

}
