package com.cytanix.app.category;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the personal graph: a line through one point per value, evenly spread across a fixed-size
 * picture, the highest value at the top. The points' x positions go to the callback.
 */
final class GraphRenderer {

	static final int WIDTH = 700;
	static final int HEIGHT = 300;

	Bitmap render(int[] datas, GraphBitmapCallback callback) {
		if (datas == null || datas.length == 0) {
			return null;
		}
		int max = 1;
		for (int d : datas) {
			max = Math.max(max, d);
		}
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3f);
		float step = WIDTH / (float) datas.length;
		float[] xs = new float[datas.length];
		float lastX = 0, lastY = 0;
		for (int i = 0; i < datas.length; i++) {
			float x = step * i + step / 2;
			float y = HEIGHT - 10 - (HEIGHT - 20) * datas[i] / (float) max;
			canvas.drawCircle(x, y, 6f, paint);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			xs[i] = x;
			lastX = x;
			lastY = y;
		}
		callback.onPoints(datas, xs);
		return bitmap;
	}
}
