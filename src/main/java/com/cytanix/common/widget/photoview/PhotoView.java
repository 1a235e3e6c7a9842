/*
 * ImageView that forces matrix scaling and hands scale, scale type, tap, matrix-change and
 * long-click handling to a PhotoViewAttacher. Every image setter refreshes the attacher for the
 * new content. Detaching from the window cleans the attacher up before the superclass detaches.
 */
package com.cytanix.common.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    private ScaleType pendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // This goes to the superclass directly because the overridden setScaleType would route the
        // value to the attacher, which is still null here.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);

        // If setScaleType ran while attacher was null, for example inside the superclass
        // constructor, the value was parked and is replayed now.
        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    public final float getScale() {
        return attacher.getScale();
    }

    public final void setScale(float scale) {
        attacher.setScale(scale);
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the scale type kept by the attacher, not the MATRIX type actually set on the
        // ImageView.
        return attacher.getScaleType();
    }

    public final void setOnMatrixChangeListener(ScaleChangeCallback listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    public final void setOnPhotoTapListener(PhotoViewCallback listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        attacher.cleanup();
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The null check is needed because the superclass constructor may set an image before
        // attacher is assigned.
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // The listener is handed to the attacher instead of being registered with the superclass.
        attacher.setOnLongClickListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Until attacher exists, only the latest value is kept.
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }
}
