/*
 * Downloads a photo by code and stores up to three sized copies under the user's Photo directory.
 * When field 22 is present, it saves a 300-size square crop in Thumb and a 3:2 crop in ThumbX.
 * When field 14 is present, it saves a 480-size copy in Screen.
 */
package com.cytanix.util.broadcast;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;

public final class PhotoLoader extends OperationBase {
	
	/**
	 * Type 0 picks Thumb with target 300 and type 1 picks Screen with target 480. Any other type
	 * leaves the path empty and the target 0.
	 */
	private static void saveImage(AppCore app, byte[] buffer, String name, int type) {
		String path = "";
		int target = 0;
		if (type == 0) {
			target = 300;
			path = AppStorage.baseDir + app.getUserCode() + File.separator + "Photo" + File.separator + "Thumb"
					+ File.separator;
		} else if (type == 1) {
			target = 480;
			path = AppStorage.baseDir + app.getUserCode() + File.separator + "Photo" + File.separator + "Screen"
					+ File.separator;
		}

		byte[] picture = BitmapUtils.unpackBytes(buffer);

		Bitmap source = BitmapFactory.decodeByteArray(picture, 0, picture.length);

		// Undecodable data is skipped silently, and no file is written.
		if (source == null) {
			return;
		}

		Bitmap result = type == 0 ? BitmapUtil.cropCenterSquare(source, true) : source;

		BitmapUtil.saveBlurredBitmap(path, result, name, 100, target);
	}

	public final int downloadPhoto(int type, long picture) {
		final byte[] command = buildRequest(851973, picture, type, 1);

		// 使用编码
		session.loadResponse(851973, command);

		int result = transmit(picture, 0, false);

		if (result == 0) {
			result = checkResult(session);

			if (result == 0) {

				if (session.seekField((short) 22)) {
					// The file name is the code followed by "jpg" with no dot. For example, code
					// 12345 becomes "12345jpg".
					saveImage(context, session.readBytes(), picture + "jpg", 0);
					byte[] byteBuffer = BitmapUtils.unpackBytes(session.readBytes());
					Bitmap bitmap = BitmapFactory.decodeByteArray(byteBuffer, 0, byteBuffer.length);
					if (bitmap != null) {
						String path = AppStorage.baseDir + context.getUserCode() + File.separator + "Photo" + File.separator;
						// Crops the same thumbnail field to a 3:2 ratio and saves it in ThumbX
						// with target 300.
						Bitmap bitmapX = BitmapUtil.cropToRatio(bitmap, 3, 2, false);
						BitmapUtil.saveBlurredBitmap(path + "ThumbX" + File.separator, bitmapX, picture + "jpg", 100, 300.0F);
					}
				}

				if (session.seekField((short) 14)) {
					saveImage(context, session.readBytes(), picture + "jpg", 1);
				}
			}
		}

		return result;
	}
	
	public PhotoLoader(AppCore app) {
		super(app);
	}
}
