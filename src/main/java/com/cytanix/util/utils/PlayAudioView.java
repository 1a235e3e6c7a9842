/*
 * View that plays a 22-frame BitmapFrameAnimation by drawing one frame per onDraw and invalidating
 * at once, so it keeps redrawing while disabled is false.
 */
package com.cytanix.util.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cytanix.common.animation.BitmapFrameAnimation;
import com.cytanix.util.DrawableRes;

import java.lang.ref.WeakReference;

public class PlayAudioView extends View {

	// 装载图片的容器数组
	private int[] iconIds;
	private Paint paint = null;

	private BitmapFrameAnimation drawer;
	private boolean disabled;

	public PlayAudioView(Context context) {
		super(context);
		initResources(context);
	}

	public PlayAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	public PlayAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context);
	}

	/**
	 * Every constructor calls this, so the frames and paint exist whichever constructor layout
	 * inflation picks.
	 */
	private void initResources(Context context) {
		WeakReference<Context> reference = new WeakReference<Context>(context);
		paint = new Paint();
		iconIds = new int[] { 
				DrawableRes.play_audio_01, DrawableRes.play_audio_02, DrawableRes.play_audio_03, DrawableRes.play_audio_04,
				DrawableRes.play_audio_05, DrawableRes.play_audio_06, DrawableRes.play_audio_07, DrawableRes.play_audio_08, 
				DrawableRes.play_audio_09, DrawableRes.play_audio_10, DrawableRes.play_audio_11, DrawableRes.play_audio_12, 
				DrawableRes.play_audio_13, DrawableRes.play_audio_14, DrawableRes.play_audio_15, DrawableRes.play_audio_16, 
				DrawableRes.play_audio_17, DrawableRes.play_audio_18, DrawableRes.play_audio_19, DrawableRes.play_audio_20, 
				DrawableRes.play_audio_21, DrawableRes.play_audio_22};
		drawer = new BitmapFrameAnimation(reference.get(), iconIds, true, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!disabled) {
			// The frame position is DateUtils.dp2px of 28 and 30 for this view's context, worked
			// out again on every frame.
			drawer.drawFrame(canvas, paint, DateUtils.dp2px(getContext(), 28f), DateUtils.dp2px(getContext(), 30f));
			super.onDraw(canvas);
			// Requesting a new draw from onDraw is what advances the animation; with disabled true
			// the view draws nothing at all.
			invalidate();
		}
	}
}
