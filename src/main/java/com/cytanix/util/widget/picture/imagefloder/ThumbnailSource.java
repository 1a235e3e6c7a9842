/*
 * Synchronous producer of a square thumbnail for a photo at a given size; ThumbnailRequest calls
 * it on a pool thread.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;

import com.cytanix.util.widget.picture.Photo;

public interface ThumbnailSource {

    /**
     * 根据原始位图和指定尺寸彩的缩略图，同步方法，应该在异步中调用
     */
    public Bitmap loadThumbnail(Photo picture, int thumbnailSize);

}
