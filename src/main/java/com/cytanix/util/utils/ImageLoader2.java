/*
 * Loads bitmaps from local files into ImageViews, backed by the shared BitmapCache singleton.
 * display tags the view with the key, shows at once whatever bitmap the inherited loadBitmap
 * returns, and hands it a BitmapTagCallback so a later result appears only if the tag is
 * unchanged. The overridden hooks store into, check and read from that cache and decode files,
 * while loadBitmap(url, key) decodes and caches on the calling thread with no view involved.
 */
package com.cytanix.util.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cytanix.util.cache.BitmapCache;

import java.io.File;
import java.lang.ref.SoftReference;

public final class ImageLoader2 extends AsyncBitmapLoader {
    
    private BitmapCache imageCache = BitmapCache.getInstance();
    
    /**
     * Reused and reconfigured by every decodeBitmap call.
     */
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    
    private Context context;
    
    public ImageLoader2(Context context) {
        this.context = context;
    }
    
    static void showBitmap(ImageView mImageView, Bitmap bitmap) {
        // A null bitmap leaves the current drawable in place.
        if (bitmap != null) {
            mImageView.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    @Override
    protected final void storeBitmap(Bitmap bitmap, String key) {
        // Null bitmaps and null or empty keys are never cached.
        if (bitmap == null || TextUtils.isEmpty(key)) {
            return;
        }
        imageCache.put(key, bitmap);
    }
    
    /**
     * 显示图片
     * @param url 图片路径
     * @param mImageView 显示图片的 ImageView
     * @param key 缓存键, 同时设为 ImageView 的 tag
     * @param type 图片类型(未使用)
     */
    public final void display(String url, ImageView mImageView, String key, final int type) {
        mImageView.setTag(key);
        Bitmap bitmap = loadBitmap(url, key, new BitmapTagCallback(this, mImageView, 0));
        showBitmap(mImageView, bitmap);
    }
    
    public final void loadBitmap(String url, String key) {
        // A key already in the cache skips decoding entirely.
        if (isCached(key)) {
            return;
        }
        Bitmap bitmap = decodeBitmap(url);
        if (bitmap != null) {
            storeBitmap(bitmap, key);
        }
    }
    
    @Override
    protected final boolean isCached(String key) {
        return imageCache.contains(key);
    }

    @Override
    protected final SoftReference<Bitmap> getCachedReference(String key) {
        // Wraps the cached bitmap in a new SoftReference, or returns null on a miss.
        Bitmap bitmap = imageCache.get(key);
        if (bitmap != null) {
            return new SoftReference<Bitmap>(bitmap);
        }
        return null;
    }
    
    /* 从本地文件解码图片, 采用 RGB_565 并缩小一半 */
    @Override
    protected final Bitmap decodeBitmap(String url) {
        Bitmap btp = null;
        File bitmapFile = new File(url);
        
        if (bitmapFile.exists()) {
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inDither = false;
            decodeOptions.inPurgeable = true;
            decodeOptions.inInputShareable = true;
            // A sample size of 2 halves each side, so a 1000x800 file decodes to 500x400 at 2
            // bytes per pixel, a quarter of the pixels.
            decodeOptions.inSampleSize = 2;
            try {
                btp = BitmapFactory.decodeFile(url, decodeOptions);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return btp;
    }
}
