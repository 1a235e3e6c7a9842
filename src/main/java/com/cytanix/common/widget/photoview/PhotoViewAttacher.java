package com.cytanix.common.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.lang.ref.WeakReference;

/**
 * Makes an ImageView zoomable: pinch and double tap scale between 1x and 3x, a drag pans a zoomed
 * picture, a single tap goes to the tap callback. The picture is fitted into the view (FIT_CENTER)
 * and the user's zoom and pan are kept in scaleMatrix on top of that.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;

	private WeakReference<ImageView> imageViewRef;
	private final Matrix baseMatrix = new Matrix();
	final Matrix scaleMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private float lastX, lastY;
	private View.OnLayoutChangeListener layoutListener;

	private ScaleType scaleType = ScaleType.FIT_CENTER;
	View.OnLongClickListener longClickListener;
	private PhotoViewCallback tapListener;
	private ScaleChangeCallback matrixListener;

	public PhotoViewAttacher(ImageView imageView) {
		imageViewRef = new WeakReference<ImageView>(imageView);
		imageView.setOnTouchListener(this);
		imageView.setScaleType(ScaleType.MATRIX);
		// The fit needs the view's size, so it is redone whenever the view is laid out anew.
		imageView.addOnLayoutChangeListener(layoutListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
					update();
				}
			}
		});
		gestureDetector = new GestureDetector(imageView.getContext(), new PhotoGestureListener(this));
		gestureDetector.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onTap();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
				zoomTo(target, e.getX(), e.getY());
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						float scale = getScale();
						if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
							float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
							scaleMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
							applyMatrix();
						}
						return true;
					}
				});
		update();
	}

	public final ImageView getImageView() {
		return imageViewRef == null ? null : imageViewRef.get();
	}

	public final float getScale() {
		scaleMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Zooms to scale around the view's centre. */
	public final void setScale(float scale) {
		ImageView imageView = getImageView();
		if (imageView != null) {
			zoomTo(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
		}
	}

	private void zoomTo(float scale, float focalX, float focalY) {
		ImageView imageView = getImageView();
		if (imageView != null) {
			imageView.post(new ZoomAnimation(this, getScale(), scale, focalX, focalY));
		}
	}

	public final ScaleType getScaleType() {
		return scaleType;
	}

	public final void setScaleType(ScaleType scaleType) {
		if (scaleType != null && scaleType != ScaleType.MATRIX && scaleType != this.scaleType) {
			this.scaleType = scaleType;
			update();
		}
	}

	public final void setOnMatrixChangeListener(ScaleChangeCallback listener) {
		matrixListener = listener;
	}

	public final void setOnPhotoTapListener(PhotoViewCallback listener) {
		tapListener = listener;
	}

	public final void setOnLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	/** Fits the current drawable into the view again and drops the user's zoom. */
	public final void update() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		baseMatrix.reset();
		Drawable d = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
					: scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END
					: scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
			baseMatrix.setRectToRect(src, dst, fit);
		}
		scaleMatrix.reset();
		applyMatrix();
	}

	final void applyMatrix() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(scaleMatrix);
		imageView.setImageMatrix(drawMatrix);
		if (matrixListener != null) {
			matrixListener.onScale();
		}
	}

	/** Lets go of the view; the attacher does nothing afterwards. */
	public final void cleanup() {
		ImageView imageView = getImageView();
		if (imageView != null) {
			imageView.setOnTouchListener(null);
			imageView.removeOnLayoutChangeListener(layoutListener);
		}
		imageViewRef = null;
		tapListener = null;
		matrixListener = null;
		longClickListener = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getImageView() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > MIN_SCALE) {
				scaleMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				applyMatrix();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			break;
		default:
			break;
		}
		return true;
	}
}
