/*
 * Maps fish type codes 1 to 42 to display names and to image paths under three gift directories,
 * and groups the same codes in three public arrays. Both lookups are plain switches that fall back
 * to the text type:N for any other code, so callers receive that text rather than an empty string
 * or a path.
 */
package com.cytanix.app.facestudent;

import android.content.Context;

import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 * 鱼鱼鱼资源
 */
public final class FaceStudentResource {

	/**
	 * Together the three arrays hold each of the codes 1 to 42 exactly once: 14 here, 18 in the
	 * second and 10 in the third. Their grouping differs from the directories in getFishImagePath:
	 * e.g. 20 is listed here but its image is in the second directory, and 38 is listed here but
	 * uses the third.
	 */
	public static final int[] firstFishIds = new int[] {
		2, 6, 9, 3, 38, 8, 7, 5, 11, 10, 20, 1, 4, 12 };
	public static final int[] secondFishIds = new int[] {
		13, 14, 19, 17, 30, 31, 16, 18, 23, 28, 26, 25, 24, 27, 15, 22, 21, 29 };
	public static final int[] thirdFishIds = new int[] {
		36, 35, 40, 39, 42, 41, 37, 34, 33, 32 };
	
	/**
	 * 获得鱼类型的名称
	 */
	public static final String getFishName(final int type) {
		String result = "";
		
		switch (type) {
		case 1:
			result = "活泼鱼";
			break;
		case 2:
			result = "榜样鱼";
			break;
		case 3:
			result = "互助鱼";
			break;
		case 4:
			result = "才艺鱼";
			break;
		case 5:
			result = "优秀鱼";
			break;
		case 6:
			result = "表扬鱼";
			break;
		case 7:
			result = "进步鱼";
			break;
		case 8:
			result = "勤奋鱼";
			break;
		case 9:
			result = "创新鱼";
			break;
		case 10:
			result = "学霸鱼";
			break;
		case 11:
			result = "满分鱼";
			break;
		case 12:
			result = "健将鱼";
			break;

		case 13:
			result = "孝顺鱼";
			break;
		case 14:
			result = "礼貌鱼";
			break;
		case 15:
			result = "跑腿鱼";
			break;
		case 16:
			result = "乖乖鱼";
			break;
		case 17:
			result = "勇敢鱼";
			break;
		case 18:
			result = "快乐鱼";
			break;
		case 19:
			result = "独立鱼";
			break;
		case 20:
			result = "爱心鱼";
			break;
		case 21:
			result = "节约鱼";
			break;
		case 22:
			result = "卫生鱼";
			break;
		case 23:
			result = "胃口鱼";
			break;
		case 24:
			result = "洗碗鱼";
			break;
		case 25:
			result = "拖地鱼";
			break;
		case 26:
			result = "捶背鱼";
			break;
		case 27:
			result = "洗衣鱼";
			break;
		case 28:
			result = "烹饪鱼";
			break;
		case 29:
			result = "谦恭鱼";
			break;

		case 30:
			result = "红包鱼";
			break;
		case 31:
			result = "心肝鱼";
			break;
		case 32:
			result = "自省鱼";
			break;
		case 33:
			result = "自勉鱼";
			break;
		case 34:
			result = "自律鱼";
			break;
		case 35:
			result = "计划鱼";
			break;
		case 36:
			result = "达标鱼";
			break;

		case 37:
			result = "自豪鱼";
			break;

		case 38:
			result = "成就鱼";
			break;
		case 39:
			result = "收获鱼";
			break;
		case 40:
			result = "领悟鱼";
			break;
		case 41:
			result = "自强鱼";
			break;
		case 42:
			result = "委屈鱼";
			break;
			
		default:
			// Any unlisted code, e.g. 0 or 43, yields type:0 or type:43, so the result is never
			// empty.
			result = "type:" + type;
			break;
		}
		
		return result;
	}
	
	/**
	 * 获得鱼类型的图片路径
	 */
	public static final String getFishImagePath(final Context context, final int type, final String appDir) {
		String result = "";
		
		// The directory names end in gift with no trailing slash, and the file name is appended
		// directly, e.g. type 6 gives face/mix/face_mix_010/gift01.png.
		String SDFacePath1 = "face/mix/face_mix_010/gift";
		String SDFacePath2 = "face/mix/face_mix_011/gift";
		String SDFacePath3 = "face/mix/face_mix_012/gift";
		// appDir is used only for this check; when it reports the SD card, each directory gets
		// FaceDownloader.FACE_DIR and a slash in front, otherwise the paths stay relative.
		if (ExpressionSpanHelper.isFromSdcard(context, appDir)) {
			SDFacePath1 = FaceDownloader.FACE_DIR + "/" + SDFacePath1;
			SDFacePath2 = FaceDownloader.FACE_DIR + "/" + SDFacePath2;
			SDFacePath3 = FaceDownloader.FACE_DIR + "/" + SDFacePath3;
		}
		
		switch (type) {
		case 1:	// 1：活泼鱼
			// File numbers do not follow the type codes, so each case fixes its own number; codes
			// 1 to 12 use the first directory, 13 to 31 the second and 32 to 42 the third.
			result = SDFacePath1 + "10.png";
			break;
		case 2:	// 2：榜样鱼
			result = SDFacePath1 + "05.png";
			break;
		case 3:	// 3：互助鱼
			result = SDFacePath1 + "08.png";
			break;
		case 4:	// 4：才艺鱼
			result = SDFacePath1 + "09.png";
			break;
		case 5:	// 5：优秀鱼
			result = SDFacePath1 + "04.png";
			break;
		case 6:	// 6：表扬鱼
			result = SDFacePath1 + "01.png";
			break;
		case 7:	// 7：进步鱼
			result = SDFacePath1 + "02.png";
			break;
		case 8:	// 8：勤奋鱼
			result = SDFacePath1 + "03.png";
			break;
		case 9:	// 9：创新鱼
			result = SDFacePath1 + "11.png";
			break;
		case 10:	// 10：学霸鱼
			result = SDFacePath1 + "07.png";
			break;
		case 11:	// 11：满分鱼
			result = SDFacePath1 + "06.png";
			break;
		case 12:	// 12：健将鱼
			result = SDFacePath1 + "12.png";
			break;

		case 13:	// 13：孝顺鱼
			result = SDFacePath2 + "14.png";
			break;
		case 14:	// 14：礼貌鱼
			result = SDFacePath2 + "15.png";
			break;
		case 15:	// 15：跑腿鱼
			result = SDFacePath2 + "24.png";
			break;
		case 16:	// 16：乖乖鱼
			result = SDFacePath2 + "21.png";
			break;
		case 17:	// 17：勇敢鱼
			result = SDFacePath2 + "16.png";
			break;
		case 18:	// 18：快乐鱼
			result = SDFacePath2 + "20.png";
			break;
		case 19:	// 19：独立鱼
			result = SDFacePath2 + "17.png";
			break;
		case 20:	// 20：爱心鱼
			result = SDFacePath2 + "19.png";
			break;
		case 21:	// 21：节约鱼
			result = SDFacePath2 + "22.png";
			break;
		case 22:	// 22：卫生鱼
			result = SDFacePath2 + "23.png";
			break;
		case 23:	// 23：胃口鱼
			result = SDFacePath2 + "25.png";
			break;
		case 24:	// 24：洗碗鱼
			result = SDFacePath2 + "26.png";
			break;
		case 25:	// 25：拖地鱼
			result = SDFacePath2 + "27.png";
			break;
		case 26:	// 26：捶背鱼
			result = SDFacePath2 + "28.png";
			break;
		case 27:	// 27：洗衣鱼
			result = SDFacePath2 + "29.png";
			break;
		case 28:	// 28：烹饪鱼
			result = SDFacePath2 + "30.png";
			break;
		case 29:	// 29：谦恭鱼
			result = SDFacePath2 + "18.png";
			break;

		case 30:	// 30：红包鱼
			result = SDFacePath2 + "31.png";
			break;
		case 31:	// 31：心肝鱼
			result = SDFacePath2 + "32.png";
			break;
		case 32:	// 32：自省鱼
			// The third directory reuses numbers 30 to 32 that the second directory also uses, so
			// the directory, not the number alone, tells these images apart.
			result = SDFacePath3 + "30.png";
			break;
		case 33:	// 33：自勉鱼
			result = SDFacePath3 + "31.png";
			break;
		case 34:	// 34：自律鱼
			result = SDFacePath3 + "32.png";
			break;
		case 35:	// 35：计划鱼
			result = SDFacePath3 + "36.png";
			break;
		case 36:	// 36：达标鱼
			result = SDFacePath3 + "37.png";
			break;

		case 37:	// 37：自豪鱼
			result = SDFacePath3 + "34.png";
			break;

		case 38:	// 38：成就鱼
			result = SDFacePath3 + "38.png";
			break;
		case 39:	// 39：收获鱼
			result = SDFacePath3 + "39.png";
			break;
		case 40:	// 40：领悟鱼
			result = SDFacePath3 + "40.png";
			break;
		case 41:	// 41：自强鱼
			result = SDFacePath3 + "33.png";
			break;
		case 42:	// 42：委屈鱼
			result = SDFacePath3 + "35.png";
			break;
			
		default:
			// An unknown code returns the same type:N text as getFishName instead of a path.
			result = "type:" + type;
			break;
		}
		
		return result;
	}
	
	/**
	 * 获得鱼类型的介绍
	 */
	public static final String getFishDescription(final int type) {
		String result = "";
		
		return result;
	}
}
