package com.cytanix.util.yujing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads a code from an image file. decodePath(path, margin) first cuts margin (a fraction of each
 * side, e.g. 0.125) off every edge, so a code in the middle of a large picture is found faster;
 * with 0 the whole picture is searched. Returns null when the file can't be read or holds no code.
 */
public final class YujingDecoder {

	private final Context context;

	public YujingDecoder(Context context) {
		this.context = context;
	}

	public Result decodePath(String path, float margin) {
		if (path == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int left = (int) (width * margin);
		int top = (int) (height * margin);
		int cropWidth = width - 2 * left;
		int cropHeight = height - 2 * top;
		if (cropWidth <= 0 || cropHeight <= 0) {
			bitmap.recycle();
			return null;
		}
		int[] pixels = new int[cropWidth * cropHeight];
		bitmap.getPixels(pixels, 0, cropWidth, left, top, cropWidth, cropHeight);
		bitmap.recycle();

		MultiFormatReader reader = new MultiFormatReader();
		try {
			RGBLuminanceSource source = new RGBLuminanceSource(cropWidth, cropHeight, pixels);
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			return null;
		} finally {
			reader.reset();
		}
	}
}
