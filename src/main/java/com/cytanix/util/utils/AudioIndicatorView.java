/*
 * Animated indicator that draws one frame of a 29-image BitmapFrameAnimation per onDraw and
 * invalidates at once, so it redraws continuously while stopped is false. The frame offset is
 * chosen from the exact display size, which is read again on every draw.
 */
package com.cytanix.util.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.WindowManager;

import com.cytanix.common.animation.BitmapFrameAnimation;
import com.cytanix.common.animation.PlaceholderView;
import com.cytanix.util.DrawableRes;

import java.lang.ref.WeakReference;

public final class AudioIndicatorView extends PlaceholderView {

	private WindowManager windowManager;
	private BitmapFrameAnimation drawer;
	
	// 装载图片的容器数组
	private int[] iconIds;
	
	private Paint paint = null;
	// 为true时不再绘制动画
	private boolean stopped;
	
	public AudioIndicatorView(Context context, int mode) {
		super(context);
		WeakReference<Context> reference = new WeakReference<Context>(context);
		paint = new Paint();
		iconIds = new int[] {
		DrawableRes.record_indicator_01, DrawableRes.record_indicator_02, DrawableRes.record_indicator_03, DrawableRes.record_indicator_04,
		DrawableRes.record_indicator_05, DrawableRes.record_indicator_06, DrawableRes.record_indicator_07, DrawableRes.record_indicator_08,
		DrawableRes.record_indicator_09, DrawableRes.record_indicator_10, DrawableRes.record_indicator_11, DrawableRes.record_indicator_12,
		DrawableRes.record_indicator_13, DrawableRes.record_indicator_14, DrawableRes.record_indicator_15, DrawableRes.record_indicator_16,
		DrawableRes.record_indicator_17, DrawableRes.record_indicator_18, DrawableRes.record_indicator_19, DrawableRes.record_indicator_20,
		DrawableRes.record_indicator_21, DrawableRes.record_indicator_22, DrawableRes.record_indicator_23, DrawableRes.record_indicator_24,
		DrawableRes.record_indicator_25, DrawableRes.record_indicator_26, DrawableRes.record_indicator_27, DrawableRes.record_indicator_28,
		DrawableRes.record_indicator_29};
		// Only the width is checked here, so any 1440-wide display gets the alternate last flag,
		// even when its height is not 2560.
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		if (windowManager.getDefaultDisplay().getWidth() == 1440) {
			drawer = new BitmapFrameAnimation(reference.get(), iconIds, true, true);
		} else {
			drawer = new BitmapFrameAnimation(reference.get(), iconIds, true, false);
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The frame is drawn at -15,-15 for 480x800, 1080x1800 and 480x854, at -45,-45 for
		// 1440x2560, and at 0,0 for any other size; e.g. 720x1280 draws at 0,0.
		if (!stopped) {
			if(windowManager.getDefaultDisplay().getWidth() == 480 &&
				 windowManager.getDefaultDisplay().getHeight() ==800) {
				drawer.drawFrame(canvas, paint, -15, -15); 
			} else if (windowManager.getDefaultDisplay().getWidth() ==1080 &&
					 windowManager.getDefaultDisplay().getHeight() ==1800) {
				drawer.drawFrame(canvas, paint, -15, -15); 
			} else if (windowManager.getDefaultDisplay().getWidth() ==480 &&
					 windowManager.getDefaultDisplay().getHeight() ==854) {
				drawer.drawFrame(canvas, paint, -15, -15); 
			} else if (windowManager.getDefaultDisplay().getWidth() == 1440 &&
					 windowManager.getDefaultDisplay().getHeight() ==2560) {
				drawer.drawFrame(canvas, paint, -45, -45); 
			} else {
				drawer.drawFrame(canvas, paint, 0, 0);
			}
			super.onDraw(canvas);
			// Requesting another draw from inside onDraw keeps the animation running; once stopped
			// is true, nothing is drawn and no further draw is requested.
			invalidate();
		}
	}
}
