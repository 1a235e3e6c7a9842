/*
 * Bitmap helpers: rotate a bitmap by the angle read from its file's EXIF data, report a file's
 * size as text, and write a bitmap to disk as PNG or JPEG. The size helper compresses sources
 * above 5 MB into a cache file under ClipPaths.clipRawDir and reports that copy's size.
 */
package com.cytanix.util.widget.picture;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Matrix;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.libjpeg.JpegUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

public final class BitmapUtils {

	/**
	 * 按图片 exif 中的角度旋转 bitmap
	 */
	public static Bitmap rotateBitmap(String path, Bitmap bitmap) {
		int exifOrientation = BitmapUtil.readExifRotation(path);
		if (bitmap != null) {
			Matrix m = new Matrix();
			// setRotate takes degrees; the bitmap is recreated with filtering even when the angle
			// is 0, and a null bitmap is returned unchanged.
			m.setRotate(exifOrientation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		return bitmap;
	}

	/**
	 * 读取照片文件大小
	 */
	public static String getFormattedSize(String pathIn) {
		long size = 0;
		File fIn = new File(pathIn);
		long mod = fIn.lastModified();
		// The cache name includes the source's modification time, so an edited file gets a new
		// cache entry. A name without a dot is used whole.
		String name = fIn.getName();
		int index = name.lastIndexOf(".");
		final String pathCache = ClipPaths.clipRawDir + "cytanix"
				+ (index < 0 ? name : name.substring(0, index)) + mod;
		File fCache = new File(pathCache);
		// With no cache file, the source decides: a missing file gives 0, and one above 5 MB is
		// compressed into the cache, whose length is then used.
		if (!fCache.exists()) {
			File file = new File(pathIn);
			FileInputStream fis = null;
			try {
				if (!file.exists()) {
					size = 0;
				} else {
					fis = new FileInputStream(file);
					size = fis.available();
					// Kilobytes against 5120: a 6,291,456 byte file is 6144 KB and gets
					// compressed, while exactly 5,242,880 bytes is 5120 KB and does not.
					if ((size / 1024f) > 1024 * 5) {
						JpegUtil.compressLarge(pathIn, pathCache);
						File fOut = new File(pathCache);
						if (fOut.exists()) {
							size = fOut.length();
						}
					}
				}
			} catch (Exception e) {
				String str = "Exception:" + e + "";
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						String str = "Exception:" + e + "";
					}
				}
			}
		} else {
			// A cache entry exists, so its size is reported, not the source's.
			try (FileInputStream fis = new FileInputStream(fCache)) {
				size = fis.available();
			} catch (Exception e) {
				String str = "Exception:" + e + "";
			}
		}

		// The '#' integer part prints no leading zero, so 0 bytes gives '.00B', 512 bytes
		// '512.00B' and 1536 bytes '1.50K'.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "M";
		} else {
			// Sizes of 1 GB or more give null.
			return null;
		}
		return fileSizeString;
	}

	/**
	 * 将 bm 进行压缩，保存进 path + name 指向的位置
	 * 
	 * param  bm 需保存的位图 path 对应的图片路径 name 图片的名称
	 */
	public static boolean saveBitmap(String path, Bitmap bm, String name, int quality, boolean delResource, long modified) {
		if (bm == null) {
			return false;
		}

		// 可用空间
		int availspace = BitmapUtil.getAvailableSpaceMb();
		
		// When the available-space figure is under 1, nothing is written.
		if (1 > availspace) {
			return false;
		}

		File resPath = new File(path);
		if (!resPath.exists()) {
			resPath.mkdirs();
		}
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}

		final File file = new File(path + name);
		OutputStream os = null;
		boolean ret = true;
		try {
			file.createNewFile();
			os = new FileOutputStream(file);
			// Any name containing '.png' picks PNG, even 'a.png.jpg'; PNG ignores quality.
			if (name.contains(".png")) {
				bm.compress(CompressFormat.PNG, quality, os);
			} else {
				bm.compress(CompressFormat.JPEG, quality, os);
			}

			// The file takes the caller's modification time rather than the write time.
			file.setLastModified(modified);
			
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			String str = "Exception:" + e + "";
			ret = false;
		} catch (IOException e) {
			String str = "Exception:" + e + "";
			ret = false;
		} catch (OutOfMemoryError e) {
			String str = "Exception:" + e + "";
			ret = false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					String str = "Exception:" + e + "";
				}
			}
		}
		return ret;
	}

}
