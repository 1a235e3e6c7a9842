/*
 * Shrinks image files and writes them as JPEG through a native encoder, which the static
 * initializer loads from two libraries. Most public entry points go through compressScaled, which
 * decodes with a size bound and re-encodes at defaultQuality. compressPreview goes through
 * compressFile instead: it decodes to a 640 bound, then rescales and re-encodes files over 40 KiB
 * and copies smaller files byte for byte. Both paths write through saveBitmap, which converts the
 * bitmap to ARGB_8888 when needed before calling compressBitmap. An out-of-memory error while
 * decoding or scaling gets one retry after a garbage-collection request.
 */
package com.cytanix.common.libjpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JpegUtil {
	
	/**
	 * Quality used by compressScaled for every scaled output; the fields below start from this
	 * value or the same number.
	 */
	private static int defaultQuality = 85; // 默认压缩质量
	private static int thumbnailQuality = 85; // 缩略图压缩质量
	/**
	 * Quality passed by compressPreview to compressFile.
	 */
	private static int smallImageQuality = defaultQuality; // 小图压缩质量
	private static int largeImageQuality = defaultQuality; // 大图压缩质量

	/**
	 * compressThumbnail passes this value for both bounds, so a thumbnail is bounded to 150 on
	 * each side.
	 */
	private static int thumbnailWidth = 150; // 缩略图宽度
	/**
	 * compressMedium passes this value for both bounds.
	 */
	private static int thumbnailHeight = 300; // 缩略图高度

	/**
	 * Bound used on both sides by compressLarge; the parameter of the same name in
	 * compressWithQuality shadows it.
	 */
	private static int maxDimension = 1920;
	
	/**
	 * Receives the pixels, size, quality and target path as bytes in the default charset;
	 * saveCompressed counts only the string "1" as success.
	 */
	private native static String compressBitmap(Bitmap bitmap, int width, int height, int quality, byte[] fileNameBytes, boolean optimize);
	
    static {
    	// Both libraries load once, when the class initializes; if either is missing,
    	// System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
    	System.loadLibrary("jpegturbo");
        System.loadLibrary("jpegjni");
    }

    /**
     * Scales both axes by the same factor with a Matrix, so 0.5 turns 640x480 into 320x240. Null
     * input returns null. If both attempts run out of memory, the unscaled input comes back, so
     * callers cannot tell from the result whether scaling happened.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
    	if(bitmap == null)
			return null;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		try {
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, false);
		} catch (OutOfMemoryError e) {
			String result = "getBitmapByScale, OutOfMemoryError1:" + e;
			// Asks for a collection and yields once, then retries a single time.
			System.gc();
			Thread.yield();
			try {

				return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, false);
			} catch (OutOfMemoryError e1) {
				result = "getBitmapByScale, OutOfMemoryError2:" + e1;
			}
		}
		// 内存不足时返回原图
		return bitmap;
    }
	
	/**
	 * A first pass with inJustDecodeBounds reads only the dimensions. The sample size is the
	 * larger of height/maxHeight and width/maxWidth, with a floor of 1. Example: 4000x3000 with
	 * bounds 640 and 640 gives ratios 4 and 6, so 6 is used. Integer division truncates, so a
	 * 1279-pixel side gives ratio 1 and the result can exceed the bound. A zero bound throws
	 * ArithmeticException.
	 */
	private static Bitmap decodeSampled(File file, int maxHeight, int maxWidth) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		decodeFileSafely(file.getAbsolutePath(), options);

		int height = options.outHeight;
		int width = options.outWidth;

		int heightRatio = height / maxHeight;
		int widthRatio = width / maxWidth;
		int sampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;

		if (sampleSize <= 0) {
			sampleSize = 1;
		}

		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;

		return decodeFileSafely(file.getAbsolutePath(), options);
	}

	/**
	 * Returns null if decoding fails or both attempts run out of memory. When inJustDecodeBounds
	 * is set, only the options' out fields are filled.
	 */
	private static Bitmap decodeFileSafely(String file,
			BitmapFactory.Options options) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(file, options);
		} catch (OutOfMemoryError e) {
			String result = "decodeFile, OutOfMemoryError:" + e;
			System.gc();
			Thread.yield();
			try {
				bitmap = BitmapFactory.decodeFile(file, options);
			} catch (OutOfMemoryError e1) {
				result = "decodeFile, OutOfMemoryError2:" + e1;
			}
		}
		return bitmap;
	}

	/**
	 * fileName must have a parent directory, because getParentFile() is dereferenced before
	 * anything is written. The fourth argument is passed on as the encoder's optimize flag.
	 */
	private static boolean saveBitmap(Bitmap bm, int quality, String fileName,
			boolean deleteExisting) {
		boolean result = false;
		File file = new File(fileName);
		file.getParentFile().mkdirs();
		// The encoder is fed only ARGB_8888 pixels. Other configs are drawn onto a same-size
		// ARGB_8888 copy, and that copy is recycled after encoding.
		if (bm.getConfig() != Bitmap.Config.ARGB_8888) {
			Bitmap convertedBitmap = Bitmap.createBitmap(bm.getWidth(),
					bm.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(convertedBitmap);
			Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
			canvas.drawBitmap(bm, null, rect, null);
			result = saveCompressed(convertedBitmap, quality, fileName,
					deleteExisting);
			convertedBitmap.recycle();
		} else {
			result = saveCompressed(bm, quality, fileName, deleteExisting);
		}
		return result;
	}
	
	private static boolean saveCompressed(Bitmap bitmap, int quality, String fileName, boolean optimize) {
		// A null result or any string other than "1" yields false.
		String resultStr = compressBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), quality, fileName.getBytes(), optimize);
		String result = "saveBitmap, fileName:" + fileName + ", resultStr:" + resultStr;
		return resultStr != null && resultStr.equals("1");
	}
	
	/**
	 * 复制文件(保存到文件路径不存在,自动创建)
	 * 
	 * @param sourceFile
	 * @param targetPath
	 * @param target
	 * @throws IOException
	 */
	private static boolean copyFile(File sourceFile, String targetPath, String target) throws IOException {
		boolean isSuccess = false;
		// mkdir creates only the last directory level, so the parent of targetPath must already
		// exist.
		File targetFile = new File(targetPath + File.separator + target);
		File targetPathFile = new File(targetPath);
		targetPathFile.mkdir();

		FileInputStream input = new FileInputStream(sourceFile);
		DataInputStream in = new DataInputStream(input);
		FileOutputStream output;
		try {
			output = new FileOutputStream(targetFile);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		DataOutputStream out = new DataOutputStream(output);

		try {
			byte[] bufferByte = new byte[10 * 1024];
			int count = 0;
			// Copies in 10 KiB chunks until read returns -1; a zero-length source produces an
			// empty target.
			while (true) {
				count = in.read(bufferByte);
				if (count == -1) {
					break;
				}
				out.write(bufferByte, 0, count);
			}
			isSuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				out.flush();
			} finally {
				try {
					input.close();
				} finally {
					output.close();
					out.close();
					in.close();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 对源文件进行压缩处理，输出到targetFile
	 * 
	 * @param sourceFile
	 *            源文件
	 * @param targetFile
	 *            目标文件
	 * @return true，成功；false，失败
	 */
	public static boolean compressThumbnail(String sourceFile, String targetFile) {
		// Example: a 1200x900 source gives ratios 900/150=6 and 1200/150=8, so it is decoded at
		// sample size 8.
		return compressScaled(sourceFile, targetFile, thumbnailWidth,
				thumbnailWidth, true);
	}

	/**
	 * 对源文件进行压缩处理，输出到targetFile
	 * 
	 * @param sourceFile
	 *            源文件
	 * @param targetFile
	 *            目标文件
	 * @param maxDimension
	 *            最大边长
	 * @return true，成功；false，失败
	 */
	public static boolean compressWithQuality(String sourceFile,
			String targetFile, int maxDimension) {
		return compressScaled(sourceFile, targetFile, maxDimension,
				maxDimension, true);
	}
	
	/**
	 * Decodes with a 640 bound. Files over 40 KiB get scale = min(360/long side, 240/short side).
	 * Example: a 640x480 bitmap gives min(0.5625, 0.5)=0.5 and becomes 320x240. A 300x200 bitmap
	 * gets 1.2, so it is enlarged to 360x240. Missing or undecodable sources return false.
	 */
	private static boolean compressFile(String sourceFile,
			String targetFile, int quality, int maxWidth, int maxHeight,
			int minWidth, int minHeight, boolean scale) {
		File file = new File(sourceFile);
		if (!file.exists()) {
			return false;
		}
		boolean result = false;
		Bitmap bitmap = decodeSampled(file, 640, 640);
		if (bitmap == null) {
			return false;
		}
		long fileLen = file.length();
		if (fileLen > 40 * 1024) {
			int size = Math.max(bitmap.getHeight(), bitmap.getWidth());
			int min = Math.min(bitmap.getHeight(), bitmap.getWidth());
			float ratio = Math.min(((float) 360) / size, ((float) 240) / min);
			// A 640x100 bitmap gets ratio 0.5625, so its short side would become 56, which is
			// below 120; it is saved at its decoded size instead.
			if (ratio * min < 120) {
				// 排除过长图片
			} else {
				bitmap = scaleBitmap(bitmap, ratio);
			}
			result = saveBitmap(bitmap, quality, targetFile, true);
		} else {
			try {
				// 小文件，直接拷贝
				String path = targetFile.substring(0, targetFile.lastIndexOf(File.separator) + 1);
				String name = targetFile.substring(targetFile.lastIndexOf(File.separator) + 1);
				result = copyFile(new File(sourceFile), path, name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (null != bitmap) {
			bitmap.recycle();
		}
		return result;
	}
	
	/**
	 * 对源文件进行压缩处理，输出到targetFile
	 * @param sourceFile 源文件
	 * @param targetFile 目标文件
	 * @return true，成功；false，失败
	 */
	public static boolean compressPreview(String sourceFile, String targetFile) {
		return compressFile(sourceFile, targetFile, smallImageQuality, 360, 240, 120, 40, true);
	}	
	
	private static boolean compressScaled(String sourceFile,
			String targetFile, int maxHeight, int maxWidth, boolean scale) {
		boolean result = false;
		File file = new File(sourceFile);
		if (!file.exists()) {
			return false;
		}
		Bitmap bitmap = decodeSampled(file, maxHeight, maxWidth);
		if (bitmap == null) {
			return false;
		}
		result = saveBitmap(bitmap, defaultQuality, targetFile, true);
		if (null != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	/**
	 * 对源文件进行压缩处理，输出到targetFile
	 * @param sourceFile 源文件
	 * @param targetFile 目标文件
	 * @return true，成功；false，失败
	 */
	public static boolean compressMedium(String sourceFile, String targetFile) {
		return compressScaled(sourceFile, targetFile, thumbnailHeight, thumbnailHeight, true);
	}

	/**
	 * 对源文件进行压缩处理，输出到targetFile
	 * @param sourceFile 源文件
	 * @param targetFile 目标文件
	 * @return true，成功；false，失败
	 */
	public static boolean compressLarge(String sourceFile, String targetFile) {
		return compressScaled(sourceFile, targetFile, maxDimension, maxDimension, true);
	}
}
