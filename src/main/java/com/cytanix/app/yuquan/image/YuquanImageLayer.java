/*
 * Paged image viewer on EasyImageUrlLoopLayer that maps message codes to files on disk and shows
 * them with Universal Image Loader. bindData must run first: it stores the page callback, the
 * codes, the mode and default display options. onLayoutReady then adds one empty bitmap slot per
 * code. Each load method calls configureDisplayOptions on the file to pick scaling by aspect ratio
 * before handing a file URI to ImageLoader, so the shared displayOptions field holds the options
 * of the most recent load. Page selection, page changes and resume are forwarded to the callback.
 */
package com.cytanix.app.yuquan.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.widget.image.EasyImageLoadingViewWrapper;
import com.cytanix.util.widget.image.EasyImageUrlLoopLayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;

public class YuquanImageLayer extends EasyImageUrlLoopLayer implements ImageLoadingListener {
    
    private final String tag = "YuquanImageLayer";
    
    /**
     * One entry per page; its length sets how many empty slots onLayoutReady adds.
     */
    private long[] codes;//消息代码组
    /**
     * Values 133 and 134 make getImagePath use photo paths; any other value uses cycle-sized
     * paths.
     */
    private int mode;

    /**
     * Receives page selection, readiness and resume events; every use assumes bindData has set it.
     */
    private PageCallback callback;
    
    /**
     * Replaced on every load by configureDisplayOptions and read straight after by the
     * displayImage call.
     */
    private DisplayImageOptions displayOptions;//显示参数
    
    public final String getImagePath(long code, int position) {
        // Mode 133 or 134: position 4 maps to photo variant 3 and any other position to variant 1.
        // Otherwise position is passed straight to getCycleSizedPath, so mode 0 with position 4
        // gives getCycleSizedPath(context, code, 4).
        CytanixApplication context = (CytanixApplication) this.getContext().getApplicationContext();
        
        if (mode == 133 || mode == 134) {
            if (position == 4) {
                return AppStorage.getPhotoPath(context, code, 3);
            }
            
            return AppStorage.getPhotoPath(context, code, 1);
        } 
        
        return AppStorage.getCycleSizedPath(context, code, position);
    }

    public YuquanImageLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YuquanImageLayer(Context context) {
        super(context);
    }

    @Override
    protected final void onLayoutReady() {
        // Reads codes, so this throws if the layout becomes ready before bindData.
        for (int i = 0; i < codes.length; i++) {
            final Bitmap b = null;
            addBitmap(b);
        }
    }

    @Override
    protected final void onPageSelected(int index) {
        bitmaps.get(index);
        callback.onPageSelected(index);
    }
    
    /**
     * 设置进度
     * 
     * @param position
     * @param progress
     */
    public final void setItemProgress(int position, int progress) {
        EasyImageLoadingViewWrapper wrapper = loadingViews.get(position);

        wrapper.setProgress(progress);
    }
    
    /**
     * 获取指定index的view
     * 
     * @param index
     * @return
     */
    private EasyImageLoadingViewWrapper getItemView(int index) {
        return loadingViews.get(index);
    }
    
    /**
     * 通过消息代码查找出图片的存放路径, 并加载到view中显示
     * 
     * @param position
     * @param code
     */
    public final void loadImageByCode(int position, long code) {
        // Clears the loaded flag that isImageLoaded reports; showImage and showImageWithListener
        // set it instead.
        getItemView(position).setLoaded(false);
        
        // Position 4 is always requested here, whatever the page, so in mode 133 or 134 this reads
        // photo variant 3.
        String path = getImagePath(code, 4);

        // 配置可变的参数
        configureDisplayOptions(path);
        
        ImageLoader.getInstance().displayImage("file:///" + path, getItemView(position).imageView, displayOptions);
    }
    
    /**
     * 显示图片
     * 
     */
    public final void showImage(int position, String url) {
        // Only this load method tolerates a missing page view; after loading it notifies the page
        // adapter so the pages are rebuilt.
        if(null != getItemView(position)) {
            getItemView(position).setLoaded(true);
            
            // 配置可变的参数
            configureDisplayOptions(url);
            
            ImageLoader.getInstance().displayImage("file:///" + url, getItemView(position).imageView, displayOptions);
            
            pageAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 设置数据内容
     * 
     * @param codes
     */
    public final void bindData(PageCallback callback, long[] codes, int mode) {
        WeakReference<PageCallback> weakReference = new WeakReference<PageCallback>(callback);
        this.callback = weakReference.get();
        this.codes = codes;
        this.mode = mode;
        
        // Defaults until the first load replaces them: RGB_565 takes 2 bytes per pixel, and
        // IN_SAMPLE_INT lets the decoder subsample by any integer factor.
        displayOptions = new DisplayImageOptions.Builder().
                bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                cacheInMemory().//优先从内存缓存读取
                build();
    }
    
    @Override
    protected final void onResume() {
        // On resume the current page index is reported to the callback as if it had just been
        // selected.
        callback.onPageSelected(getCurrentItem());
    }

    @Override
    public final void onPageChanged(int index) {
        // The callback hears onReady before the new page's view is invalidated.
        callback.onReady();
        
        EasyImageLoadingViewWrapper wrapper = loadingViews.get(index);
        
        wrapper.invalidate();
    }
    
    /**
     * 显示图片, 并监听加载结果
     * 
     */
    public final void showImageWithListener(int position, String url) {
        getItemView(position).setLoaded(true);
        
        // 配置可变的参数
        configureDisplayOptions(url);
        
        // This layer is passed as the listener, so failures reach onLoadingFailed. Unlike
        // showImage, it neither null-checks the view nor notifies the page adapter.
        ImageLoader.getInstance().displayImage("file:///" + url, getItemView(position).imageView, displayOptions, this);
    }
    
    /**
     * @param index 位置
     * @return
     */
    public final boolean isImageLoaded(int index) {
        // true after showImage or showImageWithListener, and false after loadImageByCode for that
        // page.
        return loadingViews.get(index).loaded;
    }

    /**
     * 显示下载失败的提示
     * 
     * @param position
     */
    public final void showLoadFailed(int position) {
        loadingViews.get(position).showError("下载图片失败, sorry - -!");
    }

    /**
     * 加载取消
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * 加载开始
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) { 
    }

    /**
     * 加载完成
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    /**
     * 图片读取失败
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = "onLoadingFailed：" + failReason.getType();
        
        // 如果是oom
        if (FailReason.FailType.OUT_OF_MEMORY == failReason.getType()) {
            // On out of memory the whole memory cache is emptied. RefreshPageRunnable is then
            // posted to the calling thread's looper, so it runs after this callback returns.
            ImageLoader.getInstance().clearMemoryCache();//清空内存缓存
            
            Handler h = new Handler();
            h.post(new RefreshPageRunnable(this));
        }
        // 解码失败
        else if (FailReason.FailType.DECODING_ERROR == failReason.getType()) {
            // Decoding errors only show a short toast; other failure types get no handling here.
            Toast.makeText(getContext(), "读取图片文件失败:" + failReason.getType(), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 配置显示参数
     * 
     * @param path
     */
    private boolean configureDisplayOptions(String path) {
        // Ends true for the ratio-3-to-10 and above-10 branches, and false only for ordinary
        // shapes.
        boolean restore = true;
        
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels. On a decode error
        // both are -1, giving ratios of 1 and the ordinary branch.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Each ratio is rounded to the nearest int: 300 wide by 1200 high gives heightScale 4 and
        // widthScale 0, and a ratio of 2.5 rounds up to 3.
        int heightScale = Math.round(((float) opts.outHeight) / ((float) opts.outWidth));
        int widthScale = Math.round(((float) opts.outWidth) / ((float) opts.outHeight));
        
        //宽高比在3到10之间, 显示原始大小
        if((heightScale >= 3 && heightScale <= 10) || (widthScale >= 3 && widthScale <= 10)) {
            // A ratio of 3 to 10 either way, such as 300 by 1200, is decoded at full size with
            // ImageScaleType.NONE.
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory()// 优先从内存缓存读取
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.NONE)
                    .build();
        }
        //普通图片
        else if(heightScale <= 10 && widthScale <= 10){
            // Ordinary shapes, such as 800 by 600 where both ratios round to 1, are subsampled
            // with IN_SAMPLE_INT.
            restore = false;
            
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory()// 优先从内存缓存读取
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
        }
        //宽高比大于10
        else {
            // A ratio above 10, such as 100 wide by 1500 high giving heightScale 15, is subsampled
            // by powers of two.
            displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()// 优先从内存缓存读取
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .build();
        }
        
        return restore;
    }
}
