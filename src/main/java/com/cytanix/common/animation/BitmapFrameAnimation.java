/*
 * Decodes a fixed list of raw image resources into bitmaps once, in the constructor, and then
 * plays them by hand. Each drawFrame call paints the current bitmap, and moves to the next only
 * when more than 100 ms have passed since the last move. The constructor sets loop to true, so
 * playback wraps back to the first frame and finished never stays true.
 */
package com.cytanix.common.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapFrameAnimation
{
	private boolean highQuality;// 是否加载高清动画

	private long lastFrameTime = 0;

	private int frameIndex = 0;

	private int frameCount = 0;

	private Bitmap[] frames = null;

	private boolean loop = false;// 是否循环

	private boolean finished = false;

	// 第三个参数未使用，动画总是循环播放
	public BitmapFrameAnimation(Context context, int[] bitmapIDList,
			boolean reserved, boolean isHighQuality)
	{
		frameCount = bitmapIDList.length;
		frames = new Bitmap[frameCount];
		highQuality = isHighQuality;

		for (int i = 0; i < frameCount; i++)
		{
			frames[i] = decodeFrame(context, bitmapIDList[i]);
		}
		loop = true;
	}

	private Bitmap decodeFrame(Context context, int bitmapID)
	{
		Bitmap bitmap = null;
		InputStream is = null;
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 takes 2 bytes per pixel. Without high quality, inSampleSize 2 halves each
			// side, so a 200x100 image decodes to 100x50, a quarter of the pixels.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			if (highQuality == false)
			{
				options.inSampleSize = 2;
			}
			is = context.getResources().openRawResource(bitmapID);
			bitmap = BitmapFactory.decodeStream(is, null, options);

			return bitmap;
		} catch (Exception e)
		{
			// 解码失败时返回已有结果
		} finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public final void drawFrame(Canvas canvas, Paint paint, int nLeft, int nTop)
	{
		if (!finished)
		{
			canvas.drawBitmap(frames[frameIndex], nLeft, nTop, paint);
			// lastFrameTime starts at 0, so the first call draws frame 0 and advances at once.
			long curTime = System.currentTimeMillis();
			long deltime = curTime - lastFrameTime;
			if (deltime > 100)
			{
				frameIndex++;
				lastFrameTime = curTime;
				if (frameIndex >= frameCount)
				{
					finished = true;
					if (loop)
					{
						finished = false;
						frameIndex = 0;
					}
				}
			}
		}
	}
}
