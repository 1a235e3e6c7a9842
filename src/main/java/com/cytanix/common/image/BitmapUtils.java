package com.cytanix.common.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Pressed-state look of a picture: a rounded, translucent colour layer drawn over a copy.
 */
public final class BitmapUtils {

	/** color is ARGB; alpha, when not 0, replaces the colour's own alpha. */
	public static Bitmap addRoundBorder(Bitmap bitmap, int color, int alpha) {
		if (bitmap == null) {
			return null;
		}
		Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		if (alpha != 0) {
			paint.setAlpha(alpha);
		}
		float r = Math.min(out.getWidth(), out.getHeight()) / 10f;
		new Canvas(out).drawRoundRect(new RectF(0, 0, out.getWidth(), out.getHeight()), r, r, paint);
		return out;
	}
}
