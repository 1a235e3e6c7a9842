package com.cytanix.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Bitmap helpers of the U screens: decode with a size limit and EXIF rotation, crop, round,
 * scale, and save as JPEG/PNG. A "size" argument is the longest side in pixels.
 */
public final class BitmapUtil {

	// ------------------------------------------------------------------ decode

	/** Decodes a file so that its longest side is at most maxSide, rotated by rotate degrees. */
	public static Bitmap decodeFileRotated(String path, float maxSide, int rotate) {
		Bitmap bitmap = decodeScaled(path, maxSide, 0);
		return rotate(bitmap, rotate);
	}

	public static Bitmap decodeScaled(String path, float maxSide, int rotate) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, maxSide);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		return rotate(scaleDown(bitmap, maxSide), rotate);
	}

	public static Bitmap decodeByteArraySampled(byte[] data, float maxSide) {
		if (data == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, maxSide);
		opts.inJustDecodeBounds = false;
		return scaleDown(BitmapFactory.decodeByteArray(data, 0, data.length, opts), maxSide);
	}

	/** A thumbnail of encoded image bytes; square when square is true. */
	public static Bitmap decodeThumb(byte[] data, float maxSide, boolean square) {
		Bitmap bitmap = decodeByteArraySampled(data, maxSide);
		return square ? cropCenterSquare(bitmap, true) : bitmap;
	}

	public static Bitmap convertToThumb(byte[] data, float maxSide, boolean square) {
		return decodeThumb(data, maxSide, square);
	}

	/** A 150-pixel thumbnail of an image file. */
	public static Bitmap decodeFileThumb(Context context, String path) {
		return decodeScaled(path, 150.0F, 0);
	}

	public static Bitmap decodeRawResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap decodeRawResourceScaled(Context context, int resId, int width, int height) {
		Bitmap bitmap = decodeRawResource(context, resId);
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
	}

	/** The file when it can be decoded, else the resource. */
	public static Bitmap decodeResourceOrFile(Context context, String path, int resId) {
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		return bitmap != null ? bitmap : decodeRawResource(context, resId);
	}

	public static byte[] readBytes(String path) {
		return FileUtils.readFileToBytes(path);
	}

	public static byte[] readFileBytes(String path) {
		return FileUtils.readFileToBytes(path);
	}

	// ------------------------------------------------------------------ EXIF

	public static int readExifRotation(String path) {
		return PhotoUtils.readPictureDegree(path);
	}

	public static void setExifRotation(String path, int degree) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = degree == 90 ? ExifInterface.ORIENTATION_ROTATE_90 : degree == 180 ? ExifInterface.ORIENTATION_ROTATE_180
					: degree == 270 ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_NORMAL;
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		} catch (IOException e) {
		}
	}

	// ------------------------------------------------------------------ shape

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean recycle) {
		if (bitmap == null) {
			return null;
		}
		Bitmap result = Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
		if (recycle && result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		if (bitmap == null || bitmap.getWidth() == 0) {
			return bitmap;
		}
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), height, true);
	}

	/** The largest centred part of the bitmap with the ratio width:height. */
	public static Bitmap cropToRatio(Bitmap bitmap, int width, int height, boolean recycle) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int cw = w, ch = w * height / width;
		if (ch > h) {
			ch = h;
			cw = h * width / height;
		}
		Bitmap result = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
		if (recycle && result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	public static Bitmap cropBitmap(Bitmap bitmap, int width, int height, boolean recycle) {
		return cropToRatio(bitmap, width, height, recycle);
	}

	/** The centred 480:240 part, the shape of the map screenshots sent in chat. */
	public static Bitmap cropCenter480x240(Bitmap bitmap, boolean recycle) {
		return cropToRatio(bitmap, 480, 240, recycle);
	}

	public static Bitmap cropCenterSquare(Bitmap bitmap, boolean recycle) {
		return cropToRatio(bitmap, 1, 1, recycle);
	}

	public static Bitmap toSquare(Bitmap bitmap, boolean recycle) {
		return cropToRatio(bitmap, 1, 1, recycle);
	}

	/** A square 150-pixel thumbnail. */
	public static Bitmap toThumbnail(Bitmap bitmap, boolean recycle) {
		Bitmap square = cropToRatio(bitmap, 1, 1, recycle);
		return scaleDown(square, 150.0F);
	}

	public static Bitmap rotate(Bitmap bitmap, int degree) {
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}

	public static Bitmap roundedCornerBitmap(Bitmap bitmap, int radius) {
		return roundCorners(bitmap, radius);
	}

	/** A square crop with rounded corners (a tenth of the side). */
	public static Bitmap cropSquareRounded(Bitmap bitmap) {
		Bitmap square = cropCenterSquare(bitmap, false);
		return square == null ? null : roundCorners(square, square.getWidth() / 10);
	}

	/** A square crop with rounded corners on a white ground. */
	public static Bitmap cropRoundCornersWhite(Bitmap bitmap) {
		Bitmap rounded = cropSquareRounded(bitmap);
		if (rounded == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(rounded.getWidth(), rounded.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(rounded, 0, 0, null);
		return out;
	}

	/** The inscribed circle of the bitmap. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		Bitmap square = cropCenterSquare(bitmap, false);
		return square == null ? null : roundCorners(square, square.getWidth() / 2);
	}

	/** A circle of diameter size with a white ring of the given width. */
	public static Bitmap toCircleWithBorder(Bitmap bitmap, int size, int border) {
		if (bitmap == null || size <= 0) {
			return bitmap;
		}
		Bitmap round = toRoundBitmap(scaleBitmap(cropCenterSquare(bitmap, false), size, size, false));
		if (border <= 0) {
			return round;
		}
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(round, 0, 0, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(border);
		canvas.drawCircle(size / 2f, size / 2f, (size - border) / 2f, paint);
		return out;
	}

	/** logo drawn over bg at (left, top). */
	public static Bitmap overlayBitmap(Bitmap bg, Bitmap logo, int left, int top) {
		if (bg == null) {
			return null;
		}
		Bitmap out = bg.copy(Bitmap.Config.ARGB_8888, true);
		if (logo != null) {
			new Canvas(out).drawBitmap(logo, left, top, null);
		}
		return out;
	}

	/** Up to count bitmaps in a grid of columns columns on a square of side size, gap apart. */
	public static Bitmap createThumbnailGrid(int size, int bgColor, List<Bitmap> bitmaps, int count, int columns, float gap) {
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(bgColor);
		int n = Math.min(count, bitmaps == null ? 0 : bitmaps.size());
		if (n == 0 || columns <= 0) {
			return out;
		}
		int rows = (n + columns - 1) / columns;
		float cell = (size - gap * (columns + 1)) / columns;
		float gridTop = (size - rows * cell - (rows - 1) * gap) / 2;
		for (int i = 0; i < n; i++) {
			Bitmap b = bitmaps.get(i);
			if (b == null) {
				continue;
			}
			int row = i / columns;
			int col = i % columns;
			float left = gap + col * (cell + gap);
			float top = gridTop + row * (cell + gap);
			canvas.drawBitmap(b, null, new RectF(left, top, left + cell, top + cell), null);
		}
		return out;
	}

	// ------------------------------------------------------------------ drawables

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return out;
	}

	/** A softened copy (scaled down and up again) as a drawable. */
	public static Drawable blurToDrawable(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = Math.max(1, bitmap.getWidth() / 8);
		int h = Math.max(1, bitmap.getHeight() / 8);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
		return new BitmapDrawable(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
	}

	public static Drawable createStateDrawable(Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, pressed);
		d.addState(new int[] { android.R.attr.state_focused }, focused);
		d.addState(new int[] { android.R.attr.state_selected }, selected);
		d.addState(new int[] {}, normal);
		return d;
	}

	/**
	 * Drops the view's background, so its bitmap can be collected. The bitmap itself is not recycled:
	 * a background set from a resource shares its bitmap with the resources' cache, and every caller
	 * sets one from the same resources next.
	 */
	public static void recycleBackground(View view) {
		if (view != null) {
			view.setBackgroundDrawable(null);
		}
	}

	// ------------------------------------------------------------------ encode and save

	public static byte[] toByteArray(Bitmap bitmap, int quality) {
		return compressToJpegBytes(bitmap, quality);
	}

	public static byte[] compressToJpegBytes(Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/** JPEG bytes of a thumbnail of encoded image bytes. */
	public static byte[] thumbnailBytes(byte[] data, float maxSide) {
		return compressToJpegBytes(decodeByteArraySampled(data, maxSide), 80);
	}

	public static boolean saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
		return saveBitmap(bitmap, path, quality, Bitmap.CompressFormat.JPEG);
	}

	/** Saves dir + name, scaled down to maxSide. */
	public static boolean saveBitmap(String dir, Bitmap bitmap, String name, int quality, float maxSide) {
		return saveBitmap(scaleDown(bitmap, maxSide), dir + name, quality, Bitmap.CompressFormat.JPEG);
	}

	public static boolean saveScaledBitmap(String dir, Bitmap bitmap, String name, int quality, float maxSide) {
		return saveBitmap(dir, bitmap, name, quality, maxSide);
	}

	public static boolean saveBlurredBitmap(String dir, Bitmap bitmap, String name, int quality, float maxSide) {
		return saveBitmap(dir, bitmap, name, quality, maxSide);
	}

	public static boolean saveBitmapAsFile(String dir, Bitmap bitmap, String name, int quality) {
		return saveBitmap(bitmap, dir + name, quality, Bitmap.CompressFormat.JPEG);
	}

	/** Saves dir + name; PNG when png is true. */
	public static boolean saveBitmapToFile(String dir, Bitmap bitmap, String name, int quality, boolean png) {
		return saveBitmap(bitmap, dir + name, quality, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
	}

	public static boolean saveBitmapToDir(String path, Bitmap bitmap, int quality) {
		return saveBitmap(bitmap, path, quality, Bitmap.CompressFormat.JPEG);
	}

	/** A 480-pixel screen copy and a 150-pixel thumbnail of an image file. */
	public static void compressJpegFiles(String src, String screenPath, String thumbPath) {
		int rotation = readExifRotation(src);
		saveBitmap(decodeFileRotated(src, 480.0F, rotation), screenPath, 80);
		saveBitmap(decodeFileRotated(src, 150.0F, rotation), thumbPath, 80);
	}

	/** A rotated screen-size copy of src at dst. */
	public static void saveRawScreenThumb(String src, String dst, int rotation, int quality) {
		saveBitmap(decodeFileRotated(src, 480.0F, rotation), dst, quality);
	}

	/** The picture embedded in a media file, saved as PNG. */
	public static boolean saveThumbnail(String mediaPath, String dst) {
		MediaMetadataRetriever r = new MediaMetadataRetriever();
		try {
			r.setDataSource(mediaPath);
			byte[] art = r.getEmbeddedPicture();
			Bitmap bitmap = art != null ? BitmapFactory.decodeByteArray(art, 0, art.length) : r.getFrameAtTime();
			return saveBitmap(bitmap, dst, 100, Bitmap.CompressFormat.PNG);
		} catch (RuntimeException e) {
			return false;
		} finally {
			try {
				r.release();
			} catch (Exception e) {
			}
		}
	}

	// ------------------------------------------------------------------ storage

	/** The external storage root with a trailing separator. */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public static int getAvailableSpaceMb() {
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return (int) (stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024));
		} catch (Exception e) {
			return 0;
		}
	}

	// ------------------------------------------------------------------ internal

	private static int sampleSize(int w, int h, float maxSide) {
		int sample = 1;
		int longest = Math.max(w, h);
		while (maxSide > 0 && longest / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		return sample;
	}

	private static Bitmap scaleDown(Bitmap bitmap, float maxSide) {
		if (bitmap == null || maxSide <= 0) {
			return bitmap;
		}
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest <= maxSide) {
			return bitmap;
		}
		float f = maxSide / longest;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * f)), Math.max(1, (int) (bitmap.getHeight() * f)), true);
	}
}
