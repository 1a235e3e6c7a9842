package com.cytanix.util.chat.animation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 清理View
 */

final class ClearViewsTask extends Thread {

    final ViewImageManager owner;

    ClearViewsTask(ViewImageManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.views != null) {
            for (Integer key : owner.views.keySet()) {
                // Checked per view and per frame so an expired manager stops recycling as soon as
                // possible.
                if (owner.obsolete) {
                    break;
                }
                ImageView view = owner.views.get(key);
                Drawable drawable = view.getBackground();
                if (drawable == null) continue;
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) drawable;
                    boolean isRunning = anim.isRunning();
                    // Stopping first keeps the running animation from advancing onto frames
                    // recycled below.
                    if (isRunning) anim.stop();
                    for (int i = 0; i < anim.getNumberOfFrames(); i++) {
                        if (owner.obsolete) {
                            break;
                        }
                        // Frames are expected to be BitmapDrawables; the recycled check makes a
                        // repeated pass over the same frames harmless.
                        BitmapDrawable bmpDrawable = (BitmapDrawable) anim.getFrame(i);
                        if (bmpDrawable == null) continue;
                        if (bmpDrawable.getBitmap() == null) continue;
                        if (bmpDrawable.getBitmap().isRecycled()) continue;
                        bmpDrawable.getBitmap().recycle();
                    }
                } else {
                    BitmapDrawable bmpDrawable = (BitmapDrawable) view.getBackground();
                    if (bmpDrawable != null && bmpDrawable.getBitmap() != null && !bmpDrawable.getBitmap().isRecycled()) {
                        bmpDrawable.getBitmap().recycle();
                    }
                }
            }
            owner.views.clear();
        }
        XmlAnimationDrawable.recycleAll(owner);
        // tasks is also written by GifLoadTask.onPostExecute under this same lock, so cancelling
        // and clearing take the lock too.
        synchronized (owner) {
            if (owner.tasks != null) {
                for (Integer key : owner.tasks.keySet()) {
                    owner.tasks.get(key).cancel(true);
                }
                owner.tasks.clear();
            }
            // With the entry removed, the next getInstance for this key builds a fresh manager.
            ViewImageManager.instances.remove(owner.key);
        }
    }

}
