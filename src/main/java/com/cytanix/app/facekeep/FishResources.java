/*
 * Lookup tables keyed by fish type 16 to 31. getFishName returns a display name and
 * getFishImagePath returns a face image path, and both return an empty string for any other type.
 */
package com.cytanix.app.facekeep;

import android.content.Context;

import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.utils.ExpressionSpanHelper;

public final class FishResources {
	
	public static final String getFishName(int type) {
		String name = "";
		switch (type) {
		case 16:
			name = "订单鱼";
			break;
		case 17:
			name = "送货鱼";
			break;
		case 18:
			name = "人气鱼";
			break;
		case 19:
			name = "送炭鱼";
			break;
		case 20:
			name = "打气鱼";
			break;
		case 21:
			name = "亏损鱼";
			break;
		case 22:
			name = "持平鱼";
			break;
		case 23:
			name = "盈利鱼";
			break;
		case 24:
			name = "火爆鱼";
			break;
		case 25:
			name = "节日鱼";
			break;
		case 26:
			name = "想念鱼";
			break;
		case 27:
			name = "早茶鱼";
			break;
		case 28:
			name = "午茶鱼";
			break;
		case 29:
			name = "晚茶鱼";
			break;
		case 30:
			name = "新货鱼";
			break;
		case 31:
			name = "告示鱼";
			break;
		default:
			break;
		}
		return name;
	}
	
	public static final String getFishImagePath(Context ctx, int type, String faces_code) {
		// Types 16 to 20 use the face_mix_008 prefix and types 21 to 31 use the face_mix_009
		// prefix. When ExpressionSpanHelper reports the face code as coming from the SD card, both
		// prefixes are placed under FaceDownloader.FACE_DIR.
		String prePath = "face/mix/face_mix_008/shuyu";
		String prePath1 = "face/mix/face_mix_009/shuyu";
		boolean isSdcard = ExpressionSpanHelper.isFromSdcard(ctx , faces_code);
		if (isSdcard) {
			prePath = FaceDownloader.FACE_DIR+"/face/mix/face_mix_008/shuyu";
			prePath1 = FaceDownloader.FACE_DIR+"/face/mix/face_mix_009/shuyu";
		}
		String path = "";
		switch (type) {
		case 16:
			// The number is appended to the prefix as text, so type 16 gives
			// face/mix/face_mix_008/shuyu1.png.
			path = prePath + 1 + ".png";
			break;
		case 17:
			path = prePath + 2 + ".png";
			break;
		case 18:
			path = prePath + 3 + ".png";
			break;
		case 19:
			// File numbers do not follow type order: 19 gives shuyu5 and 20 gives shuyu4.
			path = prePath + 5 + ".png";
			break;
		case 20:
			path = prePath + 4 + ".png";
			break;
		case 21:
			// Example: type 21 gives face/mix/face_mix_009/shuyu15.png when not on the SD card.
			path = prePath1 + 15 + ".png";
			break;
		case 22:
			path = prePath1 + 14 + ".png";
			break;
		case 23:
			path = prePath1 + 11 + ".png";
			break;
		case 24:
			path = prePath1 + 12 + ".png";
			break;
		case 25:
			path = prePath1 + 13 + ".png";
			break;
		case 26:
			path = prePath1 + 9 + ".png";
			break;
		case 27:
			path = prePath1 + 6 + ".png";
			break;
		case 28:
			path = prePath1 + 7 + ".png";
			break;
		case 29:
			path = prePath1 + 8 + ".png";
			break;
		case 30:
			path = prePath1 + 10 + ".png";
			break;
		case 31:
			path = prePath1 + 16 + ".png";
			break;
		default:
			break;
		}
		
		return path;
	}
}
