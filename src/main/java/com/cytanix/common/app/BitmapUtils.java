/*
 * Decodes bitmaps in RGB_565 from raw resources or from files, and frames byte payloads with an
 * 8-byte header. The header holds a 0xF0 marker, three single-byte fields, then the total length.
 * unpackBytes strips that header. saveBytes writes the stripped payload to a file, and savePicFile
 * decodes it as an image and passes it to BitmapUtil.
 */
package com.cytanix.common.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cytanix.common.image.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils
{
	public static Bitmap decodeResource(Context context, int imgResID)
	{
		Bitmap bitmap = null;
		InputStream ins = context.getResources().openRawResource(imgResID);
		if (ins != null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();// 图片属性设置
			options.inPreferredConfig = Bitmap.Config.RGB_565;// 解码器RGB565
			options.inPurgeable = true;// 可清除
			options.inInputShareable = true;// 支持共享引用
			try
			{
				// Returns null when decoding fails; once opened, the stream is closed whether
				// decoding succeeds or not.
				bitmap = BitmapFactory.decodeStream(ins, null, options);
			}
			catch (Exception e)
			{
				"Exception:".concat("" + e);
			}
			finally
			{
				if (ins != null)
				{
					try
					{
						ins.close();
					}
					catch (IOException e)
					{
						"Exception:".concat("" + e);
					}
					finally
					{
						ins = null;
					}
				}
			}
		}
		return bitmap;
	}

	public static Bitmap decodeFile(String picPath)
	{
		Bitmap bitmap = null;
		// Returns null for an empty path or a missing file, without calling the decoder.
		if (TextUtils.isEmpty(picPath) == false && new File(picPath).exists() == true)
		{
			BitmapFactory.Options options = new BitmapFactory.Options(); // 图片属性设置
			options.inDither = false; // 是否抖动
			options.inPurgeable = true; // 可清除
			options.inInputShareable = true; // 支持共享引用
			options.inPreferredConfig = Bitmap.Config.RGB_565; // 解码器RGB565
			bitmap = BitmapFactory.decodeFile(picPath, options);
		}
		return bitmap;
	}
	
	public static byte[] packBitmap(int kindCode, int kind, int quality, Bitmap obj, int picpress)
	{
		// Compresses at JPEG quality 40 and packs with the fixed header values 1, 1 and 0.
		return packBytes(1, 1, 0, BitmapUtil.compressToJpegBytes(obj, 40));
	}

	public static byte[] packBytes(int kindCode, int kind, int quality, byte[] objBuf)
	{
		byte output[] = null;
		if (objBuf != null && objBuf.length > 0)
		{
			output = new byte[8 + objBuf.length];// 8字节头部，后4字节为总长度（小端）
			output[0] = (byte) 0xF0;
			output[1] = (byte) kindCode;
			output[2] = (byte) kind;
			output[3] = (byte) quality;
			// For a 100-byte payload the total is 108, written as 0x6C, 0x00, 0x00, 0x00 in bytes
			// 4 to 7.
			output[4] = (byte) (8 + objBuf.length & 0xFF);
			output[5] = (byte) (8 + objBuf.length >>> 8 & 0xFF);
			output[6] = (byte) (8 + objBuf.length >>> 16 & 0xFF);
			output[7] = (byte) (8 + objBuf.length >>> 24 & 0xFF);
			System.arraycopy(objBuf, 0, output, 8, objBuf.length);
		}
		else
		{
			// Null or empty input gives an empty array, not a header-only array of length 8.
			output = new byte[] {};
		}
		return output;
	}

	public static byte[] unpackBytes(byte[] buffer)
	{
		// Assumes the 8-byte header is present; a buffer shorter than 8 bytes throws.
		byte[] data = new byte[buffer.length - 8];
		System.arraycopy(buffer, 8, data, 0, data.length);
		return data;
	}
	
	/**
	 * @param buffer 带8字节头部的数据
	 * @param destPath 目标文件路径
	 * @return 去掉头部后写入的数据，失败时为null
	 */
	public static byte[] saveBytes(byte[] buffer, String destPath)
	{
		if (buffer == null || buffer.length == 0)
		{
			return null;
		}
		String message = "saveByFile, destPath:" + destPath + ", buffer size:" + buffer.length;
		byte[] data = BitmapUtils.unpackBytes(buffer);
		FileOutputStream fos = null;
		try
		{
			File myCaptureFile = new File(destPath);
			if (!myCaptureFile.exists())
			{
				// A path with no parent folder makes dirs null; the resulting exception is caught
				// and null is returned.
				File dirs = myCaptureFile.getParentFile();
				if (!dirs.exists())
				{
					dirs.mkdirs();
				}
				myCaptureFile.createNewFile();
			}
			fos = new FileOutputStream(myCaptureFile);
			// 将数据写入指定文件
			fos.write(data);
			fos.flush();
			fos.close();
		}
		catch (Exception e)
		{
			String failMessage = "saveFile fail:" + destPath + ", exception:" + e;
			// Any failure while creating or writing the file returns null instead of the data.
			return null;
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	
	public static byte[] savePicFile(byte[] buffer, String destPath, float pressHeight)
	{
		String message = "savePicFile, destPath:" + destPath + ", buffer size:" + (buffer == null ? 0 : buffer.length);

		byte[] data;
		// Null or empty input skips decoding and returns an empty array.
		if (buffer == null || buffer.length <= 0)
		{
			data = new byte[] {};
		}
		else
		{
			// For "/a/b/c.jpg", destDir is "/a/b" and fileName keeps its separator: "/c.jpg".
			String destDir = destPath.substring(0, destPath.lastIndexOf(File.separator));
			String fileName = destPath.substring(destPath.lastIndexOf(File.separator));

			data = BitmapUtils.unpackBytes(buffer);
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			BitmapUtil.saveBlurredBitmap(destDir, bitmap, fileName, 100, pressHeight);
		}
		return data;
	}
}
