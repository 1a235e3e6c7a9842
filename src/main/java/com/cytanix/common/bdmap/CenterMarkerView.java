/*
 * Draws one bitmap, decoded from a resource id, centred in the view.
 */
package com.cytanix.common.bdmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class CenterMarkerView extends View {
	
	/**
	 * Static, so each new instance replaces the bitmap that every instance draws.
	 */
	public static Bitmap bitmap;
	
	public static int offsetX, offsetY;
	
	public CenterMarkerView(Context context,int imageResId) {
		super(context);
		bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The offsets centre the bitmap: a 100-pixel-wide view with a 20-pixel bitmap gives 40.
		offsetX = getWidth() / 2 - bitmap.getWidth() / 2;
		offsetY = getHeight() / 2 - bitmap.getHeight() / 2;
		
		canvas.drawBitmap(bitmap, offsetX, offsetY, null);
	}
}
