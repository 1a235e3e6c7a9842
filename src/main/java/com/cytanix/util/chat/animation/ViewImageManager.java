/*
 * For one integer key, tracks which ImageView shows each item's animated face and which
 * GifLoadTask filled it. displayAnimation records the view for an id, carries over a still frame
 * from that id's previous animation, cancels any earlier task and starts a new GifLoadTask.
 * clearUnvisibleItems and recycle pass work to CancelUnvisibleTask and ClearViewsTask threads that
 * lock on this object. Creating an instance under a new key marks every other registered instance
 * obsolete, which isExpired reports.
 */
package com.cytanix.util.chat.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理图像
 */
public final class ViewImageManager implements Expirable {

    Integer key;
    /**
     * Set to true only by getInstance for a different key; nothing shown sets it back to false.
     */
    boolean obsolete = false;
    /**
     * Written on the UI thread and read by the ClearViewsTask thread.
     */
    Map<Integer, ImageView> views;
    /**
     * Guarded by this object's monitor in the task classes.
     */
    Map<Integer, GifLoadTask> tasks;

    private ViewImageManager(Integer key) {
        if (views == null) views = new HashMap<Integer, ImageView>();
        if (tasks == null) tasks = new HashMap<Integer, GifLoadTask>();
        this.key = key;
    }

    /**
     * Package-private so that ClearViewsTask can remove this manager's entry when it finishes.
     */
    static Map<Integer, ViewImageManager> instances;

    public static ViewImageManager getInstance(Integer key) {
        if (instances == null) instances = new HashMap<Integer, ViewImageManager>();
        if (instances.get(key) == null) {
            instances.put(key, new ViewImageManager(key));

            // 新实例创建后，其余实例均标记为过期
            for (Integer mKey : instances.keySet()) {
                if (mKey != key) instances.get(mKey).obsolete = true;
            }
        }
        return instances.get(key);
    }

    public final void recycle() {
        // Returns at once; the manager stays registered until that thread completes.
        new ClearViewsTask(this).start();
    }

    // 显示动画
    public final void displayAnimation(final Context context, final Integer id, String path, final ImageView view) {
        try {
            // The old drawable is carried over only when the id already has a tracked view and a
            // live, uncancelled task.
            if (views.get(id) != null && tasks != null && tasks.get(id) != null && !tasks.get(id).isCancelled()) {
                Drawable drawable = views.get(id).getBackground();
                if (drawable != null) {
                    if (drawable instanceof AnimationDrawable) {
                        final AnimationDrawable anim = (AnimationDrawable) drawable;
                        // Unhooking the old animation from its view before reading its frames
                        // stops it drawing onto a row being rebound.
                        drawable.setCallback(null);
                        views.get(id).clearAnimation();
                        views.get(id).setBackgroundDrawable(null);

                        long first = System.currentTimeMillis();

                        boolean recycle = true;
                        // Any null or recycled frame disables the carry-over, so a recycled bitmap
                        // is never set as the background.
                        for (int i = 0; i < anim.getNumberOfFrames(); i++) {
                            BitmapDrawable bDrawable = (BitmapDrawable) anim.getFrame(i);
                            if (bDrawable == null || bDrawable.getBitmap() == null || bDrawable.getBitmap().isRecycled()) {
                                recycle = false;
                                break;
                            }
                        }

                        if (recycle) {
                            if (drawable.getCurrent() != null) {
                                if (anim.isRunning()) {
                                    anim.stop();
                                    drawable.setVisible(false, false);
                                }
                                // The current frame becomes the view's background, so it shows a
                                // still image until GifLoadTask installs the new animation.
                                BitmapDrawable bmpDrawable = (BitmapDrawable) drawable.getCurrent();
                                if (bmpDrawable != null && bmpDrawable.getBitmap() != null && !bmpDrawable.getBitmap().isRecycled()) {
                                    view.setBackgroundDrawable(bmpDrawable);
                                }
                            }
                        }

                    } else {
                        // The view already shows this drawable, so the method returns before
                        // recording the view or starting a load.
                        if (view.getBackground() == drawable) return;
                        BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                        if (bmpDrawable != null && bmpDrawable.getBitmap() != null && !bmpDrawable.getBitmap().isRecycled()) {
                            view.setBackgroundDrawable(bmpDrawable);
                        }
                    }
                }
            }
            views.put(id, view);
            // A cancelled AsyncTask skips onPostExecute, so the earlier task's frames are never
            // installed.
            if (tasks.get(id) != null) tasks.get(id).cancel(true);
            new GifLoadTask(this, context, path, view, id).execute(new Integer[]{0});
        } catch (Exception e) {
        }
    }

    // 清理不可见View
    public final void clearUnvisibleItems(Integer first, Integer last) {
        // Bounds are inclusive, and an invalid range cancels every task.
        new CancelUnvisibleTask(this, first, last).start();
    }


    @Override
    public final boolean isExpired() {
        return obsolete;
    }
}
