/*
 * Decodes, resizes, crops, rotates, rounds and re-encodes Android bitmaps, and builds raw, screen
 * and thumbnail copies of album and message images at paths given by FilePath. Most decoders share
 * one RGB_565 options object and, after an OutOfMemoryError, clear BaseApp's cache and retry once.
 * The compress methods decode with EXIF rotation, shrink through createBitmap or getLimitBitmap,
 * and write through the private saveBitmap. The getAlbum and save2EnginePath methods return an
 * existing output file first and compress only when none exists. Many methods recycle the bitmap
 * they are given, so callers must check each method's recycle behavior before reusing an input.
 */
package cn.cytanix.nemo.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.debug.DebugUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Files larger than this many KB (245,760 bytes) get a screen-sized copy in
	 * getAlbumScreenBitmap; the field is public and not final, so changing it moves that threshold
	 * for every later call.
	 */
	public static int SCREEN_MIN_SIZE_KB = 240;// KB
	/**
	 * Used twice: getAlbumRawBitmap leaves unrotated files of at most 3,145,728 bytes alone, and
	 * compressBitmapRaw stops shrinking once its output fits under the same limit.
	 */
	private static int RAW_MIN_SIZE_KB = 3072;// KB

	/**
	 * Created lazily by getOptions and shared by every decode that passes no options of its own;
	 * nothing locks it.
	 */
	private static BitmapFactory.Options mOpt;

	/**
	 * Writes a full-resolution Y plane into the first width*height bytes, then interleaved V,U
	 * pairs. Each pair covers one 2x2 block and is taken from the block's top-left pixel (even
	 * row, even column). Callers size yuv420sp to width*height*3/2 and argb to width*height.
	 */
	private static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
		int uvIndex = width * height;
		int yIndex = 0;
		   
		   int a, r, g, b, y, u, v;  
		   int index = 0;  
		   final int yuvLength = yuv420sp.length;
		   for (int j = 0; j < height; j++) {  
		    for (int i = 0; i < width; i++) {  
		     a = (argb[index] & 0xff000000) >> 24; // a is not used obviously  
		     r = (argb[index] & 0xff0000) >> 16;  
		     g = (argb[index] & 0xff00) >> 8;  
		     b = (argb[index] & 0xff);  
		     index++;
		   
		     // These are integer BT.601 limited-range formulas with coefficients scaled by 256;
		     // the +128 rounds before the shift. For example, white (255,255,255) gives
		     // (220*255+128)>>8 = 219, plus 16 = 235, and U and V are both 128.
		     y = ( ( 66 * r + 129 * g + 25 * b + 128) >> 8) + 16;  
		     u = ( ( -38 * r - 74 * g + 112 * b + 128) >> 8) + 128;  
		     v = ( ( 112 * r - 94 * g - 18 * b + 128) >> 8) + 128;  
		   
		     // NOTE: We use two clamp instructions to restrict the values   
		     //       will only be within 0 to 255.  
		     y = Math.max(0, Math.min(y, 255));  
		     u = Math.max(0, Math.min(u, 255));  
		     v = Math.max(0, Math.min(v, 255));  
		   
		     // YUV byte order for YUV420SP is YYYYYYYY VUVU  
		     yuv420sp[yIndex++] = (byte) y;  
		     
		     // The bounds checks matter only for odd sizes. For 3x3 the buffer holds 13 bytes and
		     // chroma starts at 9, so row 0 fills bytes 9-12 and the pairs for row 2 are dropped
		     // instead of overflowing.
		     if ((j % 2 == 0) && (i % 2 == 0)) {
		    	 if (uvIndex < yuvLength - 1) {
		    		 yuv420sp[uvIndex++] = (byte) v;
		    	 }
		    	 
		    	 if (uvIndex < yuvLength) {
		    		 yuv420sp[uvIndex++] = (byte) u;
		    	 }
		 		}
		 	
		    }  
		   }  
	}
	
	/**
	 * Center-crops to the ratio proportionWidth:proportionHeight. The ratio is applied as
	 * width:height for landscape sources and as height:width for portrait and square ones, so a
	 * 16:9 request on a portrait image gives a 9:16 crop. Both proportions must be non-zero,
	 * because the sizes use integer division.
	 */
	public static Bitmap ImageCrop(Bitmap bitmap, int proportionWidth, int proportionHeight, boolean recycle) {
		if (bitmap == null)
			return null;

		Bitmap resizeBmp = null;
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		int retX, retY;
		int nw, nh;
		// Example: 400x300 at 16:9 gives a full-width height of 400*9/16 = 225, which is less than
		// 300. The crop is therefore 400x225, starting at y = (300-225)/2 = 37.
		if (w > h) {
			if (h > w * proportionHeight / proportionWidth) {
				nh = w * proportionHeight / proportionWidth;
				nw = w;
				retY = (h - nh) / 2;
				retX = 0;

			} else {
				nh = h;
				nw = h * proportionWidth / proportionHeight;
				retY = 0;
				retX = (w - nw) / 2;
			}
		} else {
			// Example: 300x400 at 16:9 gives 400*9/16 = 225, which is less than 300. The crop is
			// therefore 225x400, starting at x = 37.
			if (w > h * proportionHeight / proportionWidth) {
				nh = h;
				nw = h * proportionHeight / proportionWidth;
				retY = 0;
				retX = (w - nw) / 2;
			} else {
				nh = w * proportionWidth / proportionHeight;
				nw = w;
				retY = (h - nh) / 2;// 从y轴偏移
				retX = 0;
			}
		}
		resizeBmp = Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);

		// Bitmap.createBitmap may return the source object itself when the region is the whole
		// image. The equals check keeps that shared bitmap from being recycled.
		if (recycle) {
			if (bitmap != null && !bitmap.equals(resizeBmp) && !bitmap.isRecycled())
				bitmap.recycle();
		}

		return resizeBmp;
	}

	/**
	 * 裁切地图图片，从中心裁出480x240的区域
	 * 
	 * @param bitmap
	 *            源图片
	 * @param destWidth
	 *            未使用，裁切宽度固定为480
	 * @param destHeight
	 *            未使用，裁切高度固定为240
	 * @param recycle
	 *            是否回收
	 * @return
	 */
	public static Bitmap ImageCropMap(Bitmap bitmap, int destWidth, int destHeight, boolean recycle) {
		// The source must be at least 480x240, because the offsets are (w-480)/2 and (h-240)/2.
		// For example, 800x600 is cropped from (160,180).
		if (bitmap == null)
			return null;
		Bitmap resizeBmp = null;
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		int retX, retY;
		int nw, nh;

		nh = 240;
		nw = 480;
		retX = (w - nw) / 2;
		retY = (h - nh) / 2;
		resizeBmp = Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);

		if (recycle) {
			if (bitmap != null && !bitmap.equals(resizeBmp) && !bitmap.isRecycled())
				bitmap.recycle();
		}

		return resizeBmp;
	}

	/**
	 * PNG is lossless and ignores the quality argument; the bitmap is not recycled.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Encodes into memory at quality 100 in the given format and leaves the bitmap with the
	 * caller.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm, Bitmap.CompressFormat format) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(format, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Decodes with EXIF rotation, then rewrites destPath as JPEG until it is at most
	 * maxSizeKB*1024 bytes. Each group of four steps lowers quality three times by 0.8 and then
	 * scales by 0.8: 80, 64, 51, 40, scale, 32, 25, 20, scale, 16, 12, 9, and so on. Once quality
	 * truncates to 0, saveBitmap refuses to write and the method returns false, leaving the
	 * previous attempt in the file.
	 */
	public static boolean compressBitmapBySizeKB(String sourcePath, String destPath, int maxSizeKB) {
		Options opts = getOptions();
		Bitmap bm = getBitmap(new File(sourcePath), opts, true);
		
		if (bm == null) {
			return false;
		}
		
		boolean result = false;
		float scaleSize = 0.8F;
		float compressRate = 4.0F/5;
		int quality = 80;
		int i = -1;
		File file = new File(destPath);
		while (i < 50) {
			if (i > -1) {
				// Scaling is skipped once either side is 20 px or less, and that step lowers
				// quality instead. createBitmap recycles the bitmap it scaled from, and bm is
				// replaced with the result.
				if (i % 4 == 3 && bm.getWidth() > 20 && bm.getHeight() > 20) {
					Matrix matrix = new Matrix();
					matrix.setScale(scaleSize, scaleSize);
					if ((bm = createBitmap(bm, 0, 0, matrix)) == null) {
						break;
					}
				} else {
					// The compound assignment casts back to int and truncates, so 51*0.8 = 40.8
					// becomes 40.
					quality *= compressRate;
				}
			}
			
			// recycle is false because bm is reused on the next pass; file.length() below measures
			// what was just written.
			if (!saveBitmap(bm, file, quality, CompressFormat.JPEG, false)) {
				if (!bm.isRecycled()) {
					bm.recycle();
				}
				
				bm = null;
				break;
			}
			
			if (file.length() <= maxSizeKB * 1024) {
				result = true;
				if (!bm.isRecycled()) {
					bm.recycle();
				}
				
				bm = null;
				break;
			}
			
			i++;
		}
		
		// Reached when the loop runs out or scaling breaks out of it; the other exits have already
		// recycled bm.
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		}
		
		return result;
	}

	/**
	 * Keeps JPEG quality at 80 and shrinks both sides by 0.9 on each retry. It saves once at full
	 * size, then up to eight more times; the last is about 0.9^8 ≈ 0.43 of each side. It succeeds
	 * once the file is at most 3,145,728 bytes; otherwise it returns false with destPath holding
	 * the last attempt.
	 */
	public static boolean compressBitmapRaw(String sourcePath, String destPath) {
		Options opts = getOptions();
		Bitmap bm = getBitmap(new File(sourcePath), opts, true);
		
		if (bm == null) {
			return false;
		}
		
		boolean result = false;
		float scaleSize = 0.9F;
		int quality = 80;
		int i = -1;
		File file = new File(destPath);
		while (i < 8) {
			if (i > -1) {
				Matrix matrix = new Matrix();
				matrix.setScale(scaleSize, scaleSize);
				if ((bm = createBitmap(bm, 0, 0, matrix)) == null) {
					break;
				}
			}
			
			if (!saveBitmap(bm, file, quality, CompressFormat.JPEG, false)) {
				if (!bm.isRecycled()) {
					bm.recycle();
				}
				
				bm = null;
				break;
			}
			
			if (file.length() <= RAW_MIN_SIZE_KB * 1024) {
				result = true;
				if (!bm.isRecycled()) {
					bm.recycle();
				}
				
				bm = null;
				break;
			}
			
			i++;
		}
		
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			bm = null;
		}
		return result;
	}

	/**
	 * Decodes to fit within 960x1280 with EXIF rotation applied, then saves as JPEG at quality 80
	 * and recycles the bitmap. A failed decode passes null, which makes saveBitmap return false.
	 */
	public static boolean compressBitmapScreen(String sourcePath, String destPath) {
		Bitmap bm = getBitmap(new File(sourcePath), 960.0F, 1280.0F);
		
		return saveBitmap(bm, new File(destPath), 80, Bitmap.CompressFormat.JPEG, true);
	}

	/**
	 * Fits the bitmap within 360x480, then trims strips longer than 3:1 to exactly 3:1, keeping
	 * the top or left part. Example: 300x1500 scales by 0.32 to 96x480; 96*3 = 288 < 480, so it
	 * becomes the top 96x288. Either step may recycle the bitmap it started from.
	 */
	public static Bitmap compressBitmapThumb(Bitmap bm) {
		Bitmap nBm = getLimitBitmap(bm, 360.0F, 480.0F);
		if (nBm != null) {
			int width = nBm.getWidth();
			int height = nBm.getHeight();
			if (width * 3 < height) {
				nBm = createBitmap(nBm, width, 3 * width, null, true);
			} else if (height * 3 < width) {
				nBm = createBitmap(nBm, 3 * height, height, null, true);
			}
		}
		return nBm;
	}

	/**
	 * The decode already fits within 360x480, so compressBitmapThumb(Bitmap) here adds only the
	 * aspect trim before the save, which recycles the bitmap.
	 */
	public static boolean compressBitmapThumb(String sourcePath, String destPath) {
		Bitmap bm = getBitmap(new File(sourcePath), 360.0F, 480.0F);
		if (bm == null) {
			return false;
		}
		
		bm = compressBitmapThumb(bm);
		return saveBitmap(bm, new File(destPath), 80, Bitmap.CompressFormat.JPEG, true);
	}

	/**
	 * Recycles the source whenever a new bitmap is made.
	 */
	public static Bitmap createBitmap(Bitmap bm, int w, int h, Matrix m) {
		return createBitmap(bm, w, h, m, true);
	}

	/**
	 * Copies the region (0,0,w,h) of bm through matrix m; a w or h of 0 means the full width or
	 * height. On success the source is recycled when asked. After an OutOfMemoryError it clears
	 * BaseApp's cache and retries once over the full source size, ignoring w and h. If that also
	 * fails, or any Exception is thrown, bm comes back unchanged and unrecycled.
	 */
	public static Bitmap createBitmap(Bitmap bm, int w, int h, Matrix m, boolean recycle) {
		if (bm == null) {
			return null;
		}
		
		Bitmap ret = bm;
		int width = w == 0 ? ret.getWidth() : w;
		int height = h == 0 ? ret.getHeight() : h;
		Bitmap nRet = null;
		try {
			nRet = Bitmap.createBitmap(ret, 0, 0, width, height, m, false);
			if (nRet != null) {
				if (recycle && !ret.isRecycled()) {
					ret.recycle();
				}
				
				ret = nRet;
				nRet = null;
				return ret;
			}
		} catch (OutOfMemoryError e) {
			BaseApp.clearCache();
			try {
				nRet = Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), ret.getHeight(), m, false);
				if (nRet != null) {
					if (recycle && !ret.isRecycled()) {
						ret.recycle();
					}
					ret = nRet;
					nRet = null;
					return ret;
				}
			} catch (Throwable t) {
				ret = bm;
				nRet = null;
				return ret;
			}
		} catch (Exception e) {
			return ret;
		}
		return ret;
	}

	/**
	 * Stretches bm to exactly w x h with separate scales per axis; for example, 200x100 to 100x100
	 * uses 0.5 and 1.0. A null bitmap or a size below 1 returns bm untouched.
	 */
	public static Bitmap createBitmap(Bitmap bm, int w, int h, boolean recycle) {
		if ((bm == null) || (w < 1) || (h < 1)) {
			return bm;
		}
		
		Bitmap ret = bm;
		int width = ret.getWidth();
		int height = ret.getHeight();
		if ((width != w) || (height != h)) {
			float scaleW = (float) w / width;
			float scaleH = (float) h / height;
			Matrix m = new Matrix();
			m.setScale(scaleW, scaleH);
			ret = createBitmap(ret, width, height, m, recycle);
		}
		return ret;
	}

	/**
	 * Picks the path to show as the full image. It is the original when the file is missing, a
	 * GIF, or small and unrotated; otherwise it is a stored or newly built compressBitmapRaw copy.
	 * It falls back to the original when SD space is short or compression fails.
	 */
	public static String getAlbumRawBitmap(String originalFile) {
		String result = originalFile;
		
		File file = new File(originalFile);
		if (!file.exists() || GifImgHelperUtil.isGif(originalFile)) {
			return result;
		}
		
		// Both conditions must hold to skip copying. A small file with an EXIF rotation still gets
		// a copy, because compressBitmapRaw decodes it with the rotation applied to the pixels.
		if ((file.length() <= RAW_MIN_SIZE_KB * 1024) && (BitmapUtil
				.readPictureDegree(originalFile) == 0)) {
			return result;
		}
		
		// The existence check is the only test on a stored copy; a file already at this path is
		// returned as is.
		String newFile = FilePath.getPhotoAlbumRawPath(originalFile);
		if (new File(newFile).exists()) {
			result = newFile;
			return result;
		}
		
		if (AndroidUtil.isHasEnoughSpaceOnSD()) {
			if (compressBitmapRaw(originalFile, newFile)) {
				result = newFile;
				return result;
			}

		}

		return result;
	}

	/**
	 * Files up to SCREEN_MIN_SIZE_KB keep their own path. Larger ones map to a JPEG fitted within
	 * 960x1280 at FilePath's screen path, built on first request when there is SD space. Missing
	 * files and GIFs always return the original path.
	 */
	public static String getAlbumScreenBitmap(String originalFile) {
		String result = originalFile;
		
		File file = new File(originalFile);
		if (!file.exists() || GifImgHelperUtil.isGif(originalFile)) {
			return result;
		}
		
		if (file.length() > SCREEN_MIN_SIZE_KB * 1024) {
			String newFile = FilePath.getPhotoAlbumScreenPath(originalFile);
			if (new File(newFile).exists()) {
				result = newFile;
			} else if (AndroidUtil.isHasEnoughSpaceOnSD()) {
				if (compressBitmapScreen(originalFile, newFile))
					result = newFile;
			}
		}
		return result;
	}

	/**
	 * A stored thumbnail wins first. GIFs with a MediaStore id then use a 120 px system thumbnail,
	 * and result is null if that cannot be saved. Other files over 81,920 bytes get a
	 * compressBitmapThumb copy, and smaller ones keep their own path.
	 */
	public static String getAlbumThumbnailBitmap(long imageId,
			String originalFile) {
		String result = originalFile;

		File file = new File(originalFile);
		if (!file.exists()) {
			return result;
		}

		String newFile = FilePath.getPhotoAlbumThumbnailPath(originalFile);
		if (new File(newFile).exists()) {
			result = newFile;
			return result;
		}

		if ((imageId != 0) && (GifImgHelperUtil.isGif(originalFile))) {
			// 系统缩略图
			result = getImageSystemThumbnail(imageId, originalFile, 120);
		} else if (file.length() > 80 * 1024) {
			if (compressBitmapThumb(originalFile, newFile)) {
				result = newFile;
			}

		}

		return result;
	}

	/**
	 * Reads only the bounds first, takes the smaller of the two fit ratios, decodes with
	 * inSampleSize (int)(1/ratio), and then fits exactly with getLimitBitmap. Example: 3000x4000
	 * into 960x1280 gives 0.32 and a sample size of 3. BitmapFactory rounds that down to 2,
	 * decoding 1500x2000, which is scaled by 0.64 to 960x1280. Images already within bounds decode
	 * at full size with the shared options.
	 */
	public static Bitmap getBitmap(File srcFile, float dstWidth, float dstHeight) {
		if ((srcFile == null) || (!srcFile.exists())) {
			return null;
		}
		
		Bitmap bitmap = null;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds, the decode returns no bitmap and only fills outWidth and
		// outHeight, so there are no pixels to rotate.
		getBitmap(srcFile, options, false);

		float widthScale = dstWidth / options.outWidth;
		float heightScale = dstHeight / options.outHeight;
		
		float scaleSize = heightScale > widthScale ? widthScale : heightScale;
		if (scaleSize >= 1.0F) {
			bitmap = getBitmap(srcFile, getOptions(), true);
		} else {
			options.inSampleSize = ((int) (1.0F / scaleSize));
			options.inJustDecodeBounds = false;
			// These options belong to this call, so the sample size does not reach the shared
			// mOpt; RGB_565 drops alpha.
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			
			bitmap = getBitmap(srcFile, options, true);
			// Rotation was applied inside getBitmap, so this fit uses the rotated size, while the
			// sample size came from the unrotated bounds.
			bitmap = getLimitBitmap(bitmap, dstWidth, dstHeight);
		}
		
		return bitmap;
	}

	/**
	 * Decodes from a new FileInputStream. With isEXIF set, it rotates by readPictureDegree through
	 * createBitmap, which recycles the unrotated decode. After an OutOfMemoryError it clears
	 * BaseApp's cache and retries once on a reopened stream; a second failure or any Exception
	 * gives null. The outer finally closes whatever stream is still open.
	 */
	public static Bitmap getBitmap(File file, Options options, boolean isEXIF) {
		 Bitmap result = null;
		 
		 if ((file == null) || (!file.exists())) {
			 return result;
		 }
		 
		 InputStream fis = null;
		 try {
			 fis = new FileInputStream(file);
			 result = BitmapFactory.decodeStream(fis, null, options);
			 if ((isEXIF) && (result != null)) {
				 // 读取EXIF方向信息，并按其旋转图片
				 String filePath = file.getAbsolutePath();
				 int degree = readPictureDegree(filePath);
				 if (degree != 0) {
					 Matrix matrix = new Matrix();
					 matrix.setRotate(degree);
					 result = createBitmap(result, 0, 0, matrix, true);
				 }
			 }
			 
			 return result;
		 } catch (OutOfMemoryError e) {
			 BaseApp.clearCache();
			 // The retry must read the file from its start, so the first stream is closed and a
			 // new one is opened.
			 if (fis != null) {
				 try {
					 fis.close();
					 fis = null;
				 } catch (IOException e1) {
				 }
			 }
			 
			 try {
				 fis = new FileInputStream(file);
				 result = BitmapFactory.decodeStream(fis, null, options);
				 if ((isEXIF) && (result != null)) {
					 String filePath = file.getAbsolutePath();
					 int degree = readPictureDegree(filePath);
					 if (degree != 0) {
						 Matrix matrix = new Matrix();
						 matrix.setRotate(degree);
						 result = createBitmap(result, 0, 0, matrix, true);
					 }
				 }
			 } catch (Throwable t) {
				 result = null;
			 } finally {
				 if (fis != null) {
					 try {
						 fis.close();
					 } catch (IOException e2) {
						 
					 }
					 
					 fis = null;
				 }
			 }
		 } catch (Exception e1) {
			 result = null;
		 } finally {
			 if (fis != null) {
				 try {
					 fis.close();
				 } catch (IOException e1) {
				 }

				 fis = null;
			 }
		 }

		 return result;
	}

	/**
	 * Uses the shared RGB_565 options.
	 */
	public static Bitmap getBitmap(InputStream inputStream) {
		return getBitmap(inputStream, getOptions());
	}

	/**
	 * The finally closes the stream whether the decode works or not, so callers cannot reuse it
	 * afterwards. The retry after an OutOfMemoryError reads from the same stream object.
	 */
	public static Bitmap getBitmap(InputStream inputStream, Options options) {
		Bitmap ret = null;
		try {
			ret = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (OutOfMemoryError e) {
			BaseApp.clearCache();
			try {
				ret = BitmapFactory.decodeStream(inputStream, null, options);
			} catch (Throwable retryError) {
				ret = null;
			}
		} catch (Exception e) {
			ret = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
					inputStream = null;
				} catch (IOException ignored) {
				}
			}
		} return ret;
	}

	/**
	 * The String overloads pass isEXIF false, so no rotation is applied.
	 */
	public static Bitmap getBitmap(String pathName) {
		return pathName == null ? null : getBitmap(new File(pathName),
				getOptions(), false);
	}

	public static Bitmap getBitmap(String pathName, Options options) {
		return pathName == null ? null : getBitmap(new File(pathName), options,
				false);
	}

	public static Bitmap getBitmap(byte[] data) {
		return getBitmap(data, getOptions());
	}

	/**
	 * Null or empty data returns null without decoding. Only an OutOfMemoryError is caught, and it
	 * is retried once after clearing the cache.
	 */
	public static Bitmap getBitmap(byte[] data, Options options) {
		Bitmap ret = null;
		if ((data == null) || (data.length < 1)) {
			return ret;
		}
		try {
			ret = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
			BaseApp.clearCache();
			try {
				ret = BitmapFactory
						.decodeByteArray(data, 0, data.length, options);
			} catch (Throwable retryError) {
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * A blank name returns null. After an OutOfMemoryError the asset is opened again for the
	 * retry, and every opened stream is closed before returning.
	 */
	public static Bitmap getBitmapByAssets(String fileName) {
		Bitmap ret = null;
		if ((fileName == null) || (fileName.trim().length() < 1)) {
			return ret;
		}
		InputStream inputStream = null;
		try {
			inputStream = BaseApp.getApplication().getResources().getAssets()
					.open(fileName);
			ret = BitmapFactory.decodeStream(inputStream, null, getOptions());
		} catch (OutOfMemoryError e) {
			BaseApp.clearCache();
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
				inputStream = null;
			}
			try {
				inputStream = BaseApp.getApplication().getResources()
						.getAssets().open(fileName);
				ret = BitmapFactory.decodeStream(inputStream, null, getOptions());
			} catch (Throwable retryError) {
				ret = null;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ignored) {
					}

				}
			}

		} catch (Exception e) {
			ret = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return ret;
	}

	/**
	 * Resource id 0 returns null at once; otherwise it follows the same decode, clear-cache and
	 * retry pattern as getBitmapByAssets, reading the raw resource stream.
	 */
	public static Bitmap getBitmapByRes(int resId) {
		Bitmap ret = null;
		if (resId == 0)
			return ret;
		
		InputStream inputStream = null;
		try {
			inputStream = BaseApp.getApplication().getResources()
					.openRawResource(resId);
			ret = BitmapFactory.decodeStream(inputStream, null, getOptions());
		} catch (OutOfMemoryError e) {
			BaseApp.clearCache();
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
				inputStream = null;
			}
			try {
				inputStream = BaseApp.getApplication().getResources()
						.openRawResource(resId);
				ret = BitmapFactory.decodeStream(inputStream, null, getOptions());
			} catch (Throwable retryError) {
				ret = null;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ignored) {
					}
				}
			}

		} catch (Exception e) {
			ret = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return ret;
	}

	/**
	 * Returns {width, height} from a bounds-only decode. It returns {0,0} for a null or missing
	 * file; BitmapFactory sets both to -1 when the data cannot be decoded.
	 */
	public static int[] getBitmapDimen(File file) {
		int[] result = new int[2];
		
		if ((file == null) || (!file.exists()))
			return result;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		getBitmap(file, options, false);
		
		int width = 0;
		width = options.outWidth;
		result[0] = width;
		
		int height = 0;
		height = options.outHeight;
		result[1] = height;
		
		return result;
	}

	/**
	 * Wraps getBitmap(pathName), so there is no EXIF rotation; returns null when decoding fails.
	 */
	public static BitmapDrawable getDrawble(String pathName) {
		Bitmap bm = getBitmap(pathName);
		return bm == null ? null : new BitmapDrawable(bm);
	}

	public static BitmapDrawable getDrawbleByAssets(String fileName) {
		Bitmap bm = getBitmapByAssets(fileName);
		return bm == null ? null : new BitmapDrawable(bm);
	}

	/**
	 * Maps the EXIF orientation to 0, 90, 180 or 270 degrees. Mirrored orientations, a missing tag
	 * and any exception all give 0, and exceptions are swallowed without logging.
	 */
	public static int getFileRotate(String originalFile) {
		int result = 0;
		
		try {
			ExifInterface exifInterface = new ExifInterface(originalFile);
			int orientation = exifInterface.getAttributeInt("Orientation", -1);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				result = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				result = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				result = 270;
				break;
			default:
				
				break;
			}
		} catch (Exception e1) {
		}

		return result;
	}

	/**
	 * Reuses a thumbnail already at FilePath's thumbnail path. Otherwise it asks MediaStore for
	 * the MINI_KIND thumbnail of origId, center-crops it to width x width (option 2 recycles the
	 * input), rotates it by the original's EXIF orientation and writes JPEG at quality 100. It
	 * returns null when saving fails.
	 */
	public static String getImageSystemThumbnail(long origId,
			String originalFile, int width) {
		String result = null;
		
		String newFile = FilePath.getPhotoAlbumThumbnailPath(originalFile);
		if (new File(newFile).exists()) {
			result = newFile;
			return result;
		}
		
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(BaseApp
				.getApplication().getContentResolver(), origId, 1, getOptions());
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, width, 2);
		// rotateBitmap does not recycle the bitmap it rotates; the finally below handles only the
		// bitmap it returns.
		bitmap = rotateBitmap(originalFile, bitmap);
		try {
			if (saveBitmap(bitmap, newFile, 100)) {
				result = newFile;
			}

		} finally {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}

		return result;
	}

	/**
	 * Shrinks uniformly so both sides fit the box and never enlarges. Example: 1000x500 into
	 * 360x480 uses min(0.36, 0.96) = 0.36, giving 360x180. When it scales, the input is recycled.
	 */
	public static Bitmap getLimitBitmap(Bitmap bitmap, float dstWidth,
			float dstHeight) {
		if (bitmap == null)
			return bitmap;

		float widthScale = dstWidth / bitmap.getWidth();
		float heightScale = dstHeight / bitmap.getHeight();
		float scale = heightScale > widthScale ? widthScale : heightScale;
		if (!(scale >= 1.0F)) {
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			bitmap = createBitmap(bitmap, 0, 0, matrix, true);
		}
		return bitmap;
	}

	/**
	 * Returns one shared object, created on first use. Decodes through it have no alpha, and
	 * setting any field on it changes every later decode that uses it.
	 */
	private static Options getOptions() {
		if (mOpt == null) {
			mOpt = new Options();
			mOpt.inPurgeable = true;
			mOpt.inInputShareable = true;
			mOpt.inPreferredConfig = Bitmap.Config.RGB_565;
		}

		return mOpt;
	}

	/**
	 * Draws a white rounded rectangle into an offscreen layer, then draws the source with SRC_IN
	 * so only pixels inside the shape remain. The ARGB_8888 output keeps the corners transparent.
	 * The source must be non-null and is recycled.
	 */
	public static Bitmap getRadiusBitmap(Bitmap bitmap, float radius) {

		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);
		canvas.drawColor(Color.TRANSPARENT);

		// 保存旧有的绘制坐标系
		final Paint pPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		int pSaveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG;
		// saveLayer keeps the compositing local, so SRC_IN combines only with the mask drawn in
		// this layer; restoreToCount then merges the layer onto outBitmap.
		int pSaveCount = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), pPaint,
				pSaveFlags);

		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(Mode.SRC_IN);
		// 绘制
		pPaint.setColor(0xFFFFFFFF);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius,
				pPaint);
		pPaint.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(bitmap, 0, 0, pPaint);
		pPaint.setXfermode(null);

		// 恢复绘制坐标系
		canvas.restoreToCount(pSaveCount);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		return outBitmap;
	}

	/**
	 * Uses the same masking as getRadiusBitmap, but the mask runs radius pixels past the bottom
	 * edge, so its lower corners fall outside the bitmap and only the top corners are rounded.
	 */
	public static Bitmap getRadiusTopBitmap(Bitmap bitmap, float radius) {

		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);
		canvas.drawColor(Color.TRANSPARENT);

		// 保存旧有的绘制坐标系
		final Paint pPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		int pSaveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG;
		int pSaveCount = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), pPaint,
				pSaveFlags);

		PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(Mode.SRC_IN);
		// 绘制
		pPaint.setColor(0xFFFFFFFF);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight() + radius), radius, radius,
				pPaint);
		pPaint.setXfermode(porterDuffXfermode);
		canvas.drawBitmap(bitmap, 0, 0, pPaint);
		pPaint.setXfermode(null);

		// 恢复绘制坐标系
		canvas.restoreToCount(pSaveCount);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		return outBitmap;
	}

	/**
	 * Takes the centered square of the shorter side and scales it into a circle whose diameter is
	 * the longer side. Example: 200x100 uses x 50 to 150 and draws it at 200x200. The output is
	 * ARGB_4444 and the input is not recycled.
	 */
	public static Bitmap getRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Rect rect = null;
		int radius = 0;

		if (w > h) {
			radius = w / 2;

			int left = 0;
			left = (w - h) / 2;
			int right = left + h;
			int bottom = h;
			rect = new Rect(left, 0, right, bottom);
		} else {
			radius = h / 2;

			int top = (h - w) / 2;
			int bottom = top + w;
			int right = w;
			rect = new Rect(0, top, right, bottom);
		}

		Bitmap rounded = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(rounded);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int x = radius;
		int y = radius;

		canvas.drawCircle(x, y, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, new Rect(0, 0, radius * 2,
				radius * 2), paint);

		return rounded;
	}

	/**
	 * side is the side length of the square output; 0 means the shorter source side.
	 * strokeWidth shrinks the image circle, and the ring left around it is filled with
	 * strokeColor, or white for 0. The input is always recycled.
	 */
	public static Bitmap getRoundBitmap(Bitmap bitmap, int side, int strokeWidth, int strokeColor) {
		if (bitmap == null) {
			return null;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		if(side == 0) {
			side = w > h ? h : w;
		}

		Bitmap rounded = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(rounded);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// The mask circle is strokeWidth smaller than half the side; for example, side 100 with
		// stroke 4 gives radius 46, and the full disk drawn later shows as a 4 px ring.
		canvas.drawCircle(side/2, side/2, side/2 - strokeWidth, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// The central square of the shorter side is scaled to side x side, so larger sides enlarge
		// it.
		if(w >= h) {
			canvas.drawBitmap(bitmap, new Rect(w/2 - h/2, 0, w/2 + h/2, h), new Rect(0, 0, side,
					side), paint);
		} else {
			canvas.drawBitmap(bitmap,new Rect(0, h/2 - w/2, w, h/2 + w/2), new Rect(0, 0, side,
					side), paint);
		}

		if(strokeWidth > 0) {	    	// 描边
			Bitmap outBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_4444);
			Canvas canvasOut = new Canvas(outBitmap);
			Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			outPaint.setColor(strokeColor == 0 ? Color.parseColor("#ffffffff") : strokeColor);
			canvasOut.drawCircle(side/2, side/2, side/2, outPaint);
			outPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			canvasOut.drawBitmap(rounded, 0, 0, outPaint);
			rounded.recycle();
			rounded = outBitmap;
		}

		bitmap.recycle();
		bitmap = null;
		return rounded;
	}

	/**
	 * 获取圆形图片
	 * 
	 * @param path
	 *            本地路径
	 * @return
	 */
	public static Bitmap getRoundBitmap(String path) {
		// Decodes without EXIF rotation using the shared RGB_565 options. The geometry is the same
		// as getRoundBitmap(Bitmap), but the source is recycled afterwards.
		Bitmap source = getBitmap(path);
		if (source == null) {
			return null;
		}

		int width = source.getWidth();
		int height = source.getHeight();

		Rect rect = null;
		int radius = 0;

		if (width >= height) {
			radius = width / 2;
			int left = (width - height) / 2;
			rect = new Rect(left, 0, left + height, height);// 剪切区域

		} else {
			radius = height / 2;
			int top = (height - width) / 2;
			rect = new Rect(0, top, width, top + width);// 剪切区域
		}

		// 构建圆形图片
		Bitmap out = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(radius, radius, radius, paint);

		// 截取圆
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(source, rect, new Rect(0, 0, radius * 2, radius * 2), paint);

		if (source != null && !source.isRecycled()) {
			source.recycle();
		}

		return out;
	}

	/**
	 * A stored thumbnail wins first, and the method returns null when SD space is short. Otherwise
	 * it takes a MINI_KIND video frame, center-crops it to width x width, rotates it by
	 * readPictureDegree of the file and saves JPEG at quality 100; it returns null if saving
	 * fails.
	 */
	public static String getVideoSystemThumbnail(String originalFile, int width) {
		String result = null;
		
		String newFile = FilePath.getPhotoAlbumThumbnailPath(originalFile);
		if (new File(newFile).exists()) {
			result = newFile;
			return result;
		}
		
		if (!AndroidUtil.isHasEnoughSpaceOnSD()) {
			return result;
		}
		
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(originalFile, 1);

		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, width, 2);
		bitmap = rotateBitmap(originalFile, bitmap);
		try {
			if (saveBitmap(bitmap, newFile, 100)) {
				result = newFile;
			}

		} finally {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}

		return result;
	}

	/**
	 * 将bitmap转化成YUV420sp格式的byte数组
	 */
	public static byte[] getYUV420sp(int inputWidth, int inputHeight, Bitmap scaled) {
		// scaled must be at least inputWidth x inputHeight, since getPixels reads its top-left
		// region with stride inputWidth. Example: 640x480 needs 307,200 Y bytes plus 153,600 VU
		// bytes, 460,800 in all.
		int[] argb = new int[inputWidth * inputHeight];
		scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
		byte[] yuv = new byte[inputWidth * inputHeight * 3 / 2];
		encodeYUV420SP(yuv, argb, inputWidth, inputHeight);
		return yuv;
	}

	/**
	 * Uses the same mapping as getFileRotate, but only an IOException is caught, and it is logged.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					"Orientation", ExifInterface.ORIENTATION_UNDEFINED);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			DebugUtil.printe("Exception", "Exception:" + e);
		}
		
		return degree;
	}

	/**
	 * Returns bitmap itself when no rotation is needed; otherwise it returns a rotated copy and
	 * leaves the input unrecycled.
	 */
	private static Bitmap rotateBitmap(String originalFile, Bitmap bitmap) {
		Bitmap result = bitmap;
		
		int degree = readPictureDegree(originalFile);
		if ((degree != 0) && (bitmap != null)) {
			Matrix m = new Matrix();
			m.setRotate(degree, bitmap.getWidth(), bitmap.getHeight());

			result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, false);
		}
		
		return result;
	}

	/**
	 * Encodes as JPEG starting at quality 100 and recycles the bitmap.
	 */
	public static byte[] save2Array(Bitmap bitmap, int expectKB) {
		return save2Array(bitmap, expectKB, 100, CompressFormat.JPEG, true);
	}

	public static byte[] save2Array(Bitmap bitmap, int expectKB, int quality,
			Bitmap.CompressFormat format) {
		return save2Array(bitmap, expectKB, quality, format, true);
	}

	/**
	 * Compresses repeatedly, lowering quality by 5 while it is above 5 and then by 1, until the
	 * output fits expectKB. From 100 it tries 100, 95, ..., 10, 5, 4, 3, 2, 1, and if quality 1 is
	 * still too large, those bytes are returned anyway. An expectKB below 1 means a single pass.
	 */
	public static byte[] save2Array(Bitmap bitmap, int expectKB, int quality,
			Bitmap.CompressFormat format, boolean recycle) {
		byte[] result = null;
		if ((bitmap == null) || (quality < 1)) {
			return result;
		} else if (format == null) {
			format = Bitmap.CompressFormat.JPEG;
		}

		ByteArrayOutputStream baos = null;
		for (int i = quality; i > 0;) {
			try {
				if (baos == null) {
					baos = new ByteArrayOutputStream();
				} else {
					baos.reset();
				}

				bitmap.compress(format, i, baos);
				result = baos.toByteArray();
				// The test uses whole KB from integer division. With expectKB 50, 52,223 bytes
				// counts as 50 and passes; only 52,224 bytes or more fail.
				if ((result != null) && (expectKB >= 1)
						&& (result.length / 1024 > expectKB)) {
					if (i <= 5) {
						i--;
					} else {
						i -= 5;
					}
				} else {
					break;
				}
			} catch (OutOfMemoryError e) {
				BaseApp.clearCache();
				if (baos != null) {
					try {
						baos.reset();
						baos.close();
					} catch (IOException e1) {
					}
					baos = null;
				}
				result = null;
				for (i = quality; i > 0;) {
					try {
						if (baos == null) {
							baos = new ByteArrayOutputStream();
						} else {
							baos.reset();
						}

						bitmap.compress(format, i, baos);
						result = baos.toByteArray();
						if ((result != null) && (expectKB >= 1)
								&& (result.length / 1024 > expectKB)) {
							if (i <= 5) {
								i--;
							} else {
								i -= 5;
							}
						} else {
							break;
						}
					} catch (Throwable t) {
						result = null;
						break;
					} finally {
						if (baos != null) {
							try {
								baos.reset();
								baos.close();
							} catch (IOException e2) {
							}

							baos = null;
						}
					}
				}
				break;
			} catch (Exception e) {
				result = null;
				break;
			} finally {
				// baos is nulled after every pass, so each pass allocates a new stream.
				if (baos != null) {
					try {
						baos.reset();
						baos.close();
					} catch (IOException e1) {
					}

					baos = null;
				}
			}
		}

		if (recycle) {
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				bitmap.recycle();
			}
		}

		return result;
	}

	/**
	 * expectKB 0 means one compress at quality 100.
	 */
	public static byte[] save2Array(Bitmap bitmap, Bitmap.CompressFormat format, boolean recycle) {
		return save2Array(bitmap, 0, 100, format, recycle);
	}

	/**
	 * Deletes any existing file, then writes and flushes. A null bitmap or file, or a quality
	 * below 1, returns false without touching the file. The value returned by compress is not
	 * checked, so result turns false only when something is thrown. Recycling follows the flag
	 * whether or not the write worked.
	 */
	private static boolean saveBitmap(Bitmap bitmap, File file, int quality,
			Bitmap.CompressFormat format, boolean recycle) {
		boolean result = true;
		if ((bitmap == null) || (file == null) || (quality < 1)) {
			return false;
		}

		FileOutputStream baos = null;
		try {
			if (file.exists()) {
				file.delete();
			}

			baos = new FileOutputStream(file);
			if (format == null) {
				format = Bitmap.CompressFormat.JPEG;
			}

			bitmap.compress(format, quality, baos);
			baos.flush();
		} catch (OutOfMemoryError e) {
			BaseApp.clearCache();
			if (baos != null) {
				try {
					baos.close();
					baos = null;
				} catch (IOException e1) {
				}
			}
			try {
				if (file.exists()) {
					file.delete();
				}
				baos = new FileOutputStream(file);
				bitmap.compress(format, quality, baos);
				baos.flush();
			} catch (Throwable t) {
				result = false;
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e1) {
					}

					baos = null;
				}

			}

		} catch (Exception e) {
			result = false;
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
				}

				baos = null;
			}
		}
		if (recycle) {
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				bitmap.recycle();
			}
		}
		return result;
	}

	/**
	 * Writes JPEG and recycles the bitmap.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String fileName, int quality) {
		return fileName == null ? false : saveBitmap(bitmap, new File(
				fileName), quality, Bitmap.CompressFormat.JPEG, true);
	}

	public static boolean saveBitmap(Bitmap bitmap, String fileName,
			int quality, Bitmap.CompressFormat format) {
		return fileName == null ? false : saveBitmap(bitmap, new File(
				fileName), quality, format, true);
	}

	public static boolean saveBitmap(Bitmap bitmap, String fileName,
			int quality, Bitmap.CompressFormat format, boolean recycle) {
		return fileName == null ? false : saveBitmap(bitmap, new File(
				fileName), quality, format, recycle);
	}

	/**
	 * Fills the engine's raw path in order: an existing file there counts as done, then a copy of
	 * metaPath, then a compressBitmapRaw encoding of rawBitmapPath. An empty enginePath returns
	 * false.
	 */
	public static boolean saveRaw2EnginePath(String rawBitmapPath, String enginePath, String metaPath) {
		boolean result = false;
		
		if (DataUtil.isEmpty(enginePath)) {
			return result;
		}
		
		String newFile = FilePath.getMessageRawPath(enginePath);
		if (new File(newFile).exists()) {
			result = true;
			return result;
		}
		
		if (!DataUtil.isEmpty(metaPath)) {
			if (FileUtil.copyFile(metaPath, newFile)) {
				result = true;
				return result;
			}
		}

		if (!DataUtil.isEmpty(rawBitmapPath)) {
			if (compressBitmapRaw(rawBitmapPath, newFile)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Uses the same order as saveRaw2EnginePath, building the screen copy with
	 * compressBitmapScreen.
	 */
	public static boolean saveScreen2EnginePath(String screenBitmapPath,
			String enginePath, String metaPath) {
		boolean result = false;
		
		if (DataUtil.isEmpty(enginePath)) {
			return result;
		}
		
		String newFile = FilePath.getMessageScreenPath(enginePath);
		if (new File(newFile).exists()) {
			result = true;
			return result;
		}
		
		if (!DataUtil.isEmpty(metaPath)) {
			if (FileUtil.copyFile(metaPath, newFile)) {
				result = true;
				return result;
			}
		}
		
		if (!DataUtil.isEmpty(screenBitmapPath)) {
			if (compressBitmapScreen(screenBitmapPath, newFile)) {
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * Uses the same order as saveRaw2EnginePath, building the thumbnail with compressBitmapThumb.
	 */
	public static boolean saveThumb2EnginePath(String thumbBitmapPath, String enginePath,
			String metaPath) {
		boolean result = false;
		
		if (DataUtil.isEmpty(enginePath)) {
			return result;
		}
		
		String newFile = FilePath.getMessageThumbPath(enginePath);
		if (new File(newFile).exists()) {
			result = true;
			return result;
		}

		if (!DataUtil.isEmpty(metaPath)) {
			if (FileUtil.copyFile(metaPath, newFile)) {
				result = true;
				return result;
			}
		}

		if (!DataUtil.isEmpty(thumbBitmapPath)) {
			if (compressBitmapThumb(thumbBitmapPath, newFile)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Stretches to exactly newWidth x newHeight with filtering. An OutOfMemoryError returns null
	 * and leaves bm intact. The source is recycled only when recycled is true and createBitmap
	 * produced a different object.
	 */
	public static Bitmap scaleImage(Bitmap bm, int newWidth, int newHeight, boolean recycled) {
		if (bm == null) {
			return null;
		}

		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleWidht = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();

		Bitmap newbm = null;
		try {
			matrix.postScale(scaleWidht, scaleHeight);
			newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		if ((!newbm.equals(bm)) && (bm != null) && (!bm.isRecycled()) && recycled) {
			if ((bm != null) && (!bm.isRecycled())) {
				bm.recycle();
				bm = null;
			}
		}

		return newbm;
	}
}
