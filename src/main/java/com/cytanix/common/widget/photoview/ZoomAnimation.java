/*
 * Runnable that animates the attacher's scale from startScale to endScale around a focal point
 * over 200 ms. Each run turns elapsed time into eased progress and scales the matrix by the ratio
 * of the target scale for that moment to the current scale. It then reposts itself until progress
 * reaches 1.
 */
package com.cytanix.common.widget.photoview;

import android.widget.ImageView;

/**
 * 缩放动画
 */
final class ZoomAnimation implements Runnable {

    final PhotoViewAttacher attacher;

    private final float startScale, endScale;
    private final float focalX, focalY;

    /**
     * 创建时记录的开始时间
     */
    private final long startTime;

    public ZoomAnimation(PhotoViewAttacher attacher, float startScale, float endScale, float focalX, float focalY) {
        this.attacher = attacher;
        this.focalX = focalX;
        this.focalY = focalY;
        this.startTime = System.currentTimeMillis();
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public final void run() {
        ImageView imageView = attacher.getImageView();
        // A missing view also ends the animation, because the repost below is skipped.
        if (null == imageView) {
            return; //如果为空不作处理
        }

        // 动画时长 200 毫秒
        float t = (System.currentTimeMillis() - startTime) * 1.0f / 200.0f;
        // Clamping keeps a late frame from overshooting: at 250 ms elapsed, t would otherwise be
        // 1.25.
        t = Math.min(1f, t);

        float position = PhotoViewAttacher.interpolator.getInterpolation(t);

        float scale = startScale + (endScale - startScale) * position;
        // Dividing by the current scale turns the absolute target into a relative step: current
        // 2.0 and target 2.5 give a post-scale of 1.25.
        float dd = scale / attacher.getScale();
        attacher.scaleMatrix.postScale(dd, dd, focalX, focalY);

        attacher.applyMatrix();

        if (position < 1f) {
            ViewUtils.postOnAnimation(imageView, this);
        }
    }
}
