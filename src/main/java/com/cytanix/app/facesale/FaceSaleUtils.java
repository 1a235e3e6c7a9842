/*
 * Static lookup tables keyed by fish type code, using the codes 16 to 23 and 32 to 42. They return
 * a catch message, a display name, an image path, a default comment and a group code, and they
 * test for the two ride types. All methods switch on the code and share no state, so they can be
 * called in any order. Unknown codes fall back to an empty string or a default value rather than
 * failing.
 */
package com.cytanix.app.facesale;

import android.content.Context;

import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 * 鱼的工具类
 *
 */
public final class FaceSaleUtils {
	
	/**
	 * 获得鱼的描述
	 */
	public static final String fishCatchMessage(byte fish) {
		// Taking a byte is enough because every listed code is below 128. Unknown codes return an
		// empty string. The labels for 32, 41 and 42 (土豪鱼, 后悔鱼, 广播鱼) differ from fishName's (大款鱼,
		// 反悔鱼, 通告鱼).
		String desc = "";
		switch (fish) {
		case 16:
			desc = "获得了呼叫鱼";
			break;
		case 17:
			desc = "获得了再来鱼";
			break;
		case 18:
			desc = "获得了马虎鱼";
			break;
		case 19:
			desc = "获得了赞美鱼";
			break;
		case 20:
			desc = "获得了投诉鱼";
			break;
		case 21:
			desc = "获得了吐槽鱼";
			break;
		case 22:
			desc = "获得了意见鱼";
			break;
		case 23:
			desc = "获得了接纳鱼";
			break;
		case 32:
			desc = "获得了土豪鱼";
			break;
		case 33:
			desc = "获得了顺风鱼";
			break;
		case 34:
			desc = "获得了搭车鱼";
			break;
		case 35:
			desc = "获得了拼桌鱼";
			break;
		case 36:
			desc = "获得了加料鱼";
			break;
		case 37:
			desc = "获得了搭讪鱼";
			break;
		case 38:
			desc = "获得了补贴鱼";
			break;
		case 39:
			desc = "获得了合单鱼";
			break;
		case 40:
			desc = "获得了公开鱼";
			break;
		case 41:
			desc = "获得了后悔鱼";
			break;
		case 42:
			desc = "获得了广播鱼";
			break;
		}
		return desc;
	}
	
	/**
	 * 获得鱼的名称，未知类型返回类型数字
	 */
	public static final String fishName(int type) {
		String fishName = "";
		switch (type) {
		case 16:
			fishName = "呼叫鱼";
			break;
		case 17:
			fishName = "再来鱼";
			break;
		case 18:
			fishName = "马虎鱼";
			break;
		case 19:
			fishName = "赞美鱼";
			break;
		case 20:
			fishName = "投诉鱼";
			break;
		case 21:
			fishName = "吐槽鱼";
			break;
		case 22:
			fishName = "意见鱼";
			break;
		case 23:
			fishName = "接纳鱼";
			break;
		case 32:
			fishName = "大款鱼";
			break;
		case 33:
			fishName = "顺风鱼";
			break;
		case 34:
			fishName = "搭车鱼";
			break;
		case 35:
			fishName = "拼桌鱼";
			break;
		case 36:
			fishName = "加料鱼";
			break;
		case 37:
			fishName = "搭讪鱼";
			break;
		case 38:
			fishName = "补贴鱼";
			break;
		case 39:
			fishName = "合单鱼";
			break;
		case 40:
			fishName = "公开鱼";
			break;
		case 41:
			fishName = "反悔鱼";
			break;
		case 42:
			fishName = "通告鱼";
			break;
		default:
			// The int is appended to the empty string, so an unknown type 99 returns "99".
			fishName += type;
			break;
		}
		return fishName;
	}
	
	/**
	 * 获得鱼的图片地址
	 */
	public static final String fishImagePath(Context context, int fish, String dir) {
		String path = "";
		// Paths start under FaceDownloader.FACE_DIR and are replaced by the same relative paths
		// without that prefix when the expression is not from the SD card.
		String mixDir004 = FaceDownloader.FACE_DIR + "/" + "face/mix/face_mix_004";
		String mixDir006 = FaceDownloader.FACE_DIR + "/" + "face/mix/face_mix_006";
		String mixDir007 = FaceDownloader.FACE_DIR + "/" + "face/mix/face_mix_007";
		/**
		 * 表情是否来自SD卡
		 */
		boolean isFromSdcard = ExpressionSpanHelper.isFromSdcard(context, dir);
		if (!isFromSdcard) {
			mixDir004 = "face/mix/face_mix_004";
			mixDir006 = "face/mix/face_mix_006";
			mixDir007 = "face/mix/face_mix_007";
		}
		String mixDir004Guyu = mixDir004 + "/" + "glbqhr00";
		String mixDir006Guyu = mixDir006 + "/" + "guyu";
		String mixDir007Guyu = mixDir007 + "/" + "guyu";
		switch (fish) {
		// 呼叫鱼
		case 16:
			// This is string concatenation, not addition: fish 16 from a non-SD source yields
			// face/mix/face_mix_006/guyu1.png.
			path = mixDir006Guyu + 1 + ".png";
			break;
		// 再来鱼
		case 17:
			path = mixDir006Guyu + 13 + ".png";
			break;
		// 马虎鱼
		case 18:
			path = mixDir006Guyu + 14 + ".png";
			break;
		// 赞美鱼
		case 19:
			path = mixDir006Guyu + 12 + ".png";
			break;
		// 投诉鱼
		case 20:
			path = mixDir006Guyu + 17 + ".png";
			break;
		// 吐槽鱼
		case 21:
			path = mixDir006Guyu + 16 + ".png";
			break;
		// 意见鱼
		case 22:
			path = mixDir006Guyu + 15 + ".png";
			break;
		// 接纳鱼
		case 23:
			// Types 23 and 42 draw from face_mix_007 (guyu18.png and guyu19.png); the rest use
			// face_mix_006.
			path = mixDir007Guyu + 18 + ".png";
			break;
		// 大款鱼
		case 32:
			path = mixDir006Guyu + 2 + ".png";
			break;
		// 顺风鱼
		case 33:
			path = mixDir006Guyu + 9 + ".png";
			break;
		// 搭车鱼
		case 34:
			path = mixDir006Guyu + 10 + ".png";
			break;
		// 拼桌鱼
		case 35:
			path = mixDir006Guyu + 4 + ".png";
			break;
		// 加料鱼	
		case 36:
			path = mixDir006Guyu + 6 + ".png";
			break;
		// 搭讪鱼
		case 37:
			path = mixDir006Guyu + 5 + ".png";
			break;
		// 补贴鱼
		case 38:
			path = mixDir006Guyu + 7 + ".png";
			break;
		// 合单鱼
		case 39:
			path = mixDir006Guyu + 8 + ".png";
			break;
		// 公开鱼
		case 40:
			path = mixDir006Guyu + 3 + ".png";
			break;
		// 后悔鱼
		case 41:
			path = mixDir006Guyu + 11 + ".png";
			break;
		// 广播鱼
		case 42:
			path = mixDir007Guyu + 19 + ".png";
			break;
		}
		// Unknown fish types return an empty path.
		return path;
	}
	
	/**
	 * 获取默认的鱼说说
	 * @param fish 鱼的类型
	 */
	public static final String fishComment(int fish) {
		// Type 23 and unknown types both return an empty comment.
		String comment = "";
		switch (fish) {
		case 16:
			comment = "服务员，come on";
			break;
		case 17:
			comment = "老板， 下次我还来";
			break;
		case 18:
			comment = "随便服务，马虎态度";
			break;
		case 19:
			comment = "如沐春风，果断给赞";
			break;
		case 20:
			comment = "鸣冤平愤，果断投诉";
			break;
		case 21:
			comment = "满心愤恨，急需发泄";
			break;
		case 22:
			comment = "言者无罪，侃侃而谈";
			break;
		case 23:
			comment = "";
			break;
		case 32:
			comment = "有福同享，送福利";
			break;
		case 33:
			comment = "求同路，有缘千里来相会";
			break;
		case 34:
			comment = "求捎带，有缘见面即相识";
			break;
		case 35:
			comment = "1+1=2，拼桌有理";
			break;
		case 36:
			comment = "加料献殷勤，心意已表明";
			break;
		case 37:
			comment = "恋爱诚可贵，搭讪价不高";
			break;
		case 38:
			comment = "小小心意，不成敬意";
			break;
		case 39:
			comment = "豪情风范，大侠买单";
			break;
		case 40:
			comment = "活的坦荡，公开桌号";
			break;
		case 41:
			comment = "有事取消顺风车或者搭车鱼";
			break;
		case 42:
			comment = "热门消息，第一时间通知大家";
			break;
		}
		return comment;
	}
	
	/**
	 * 获取鱼的组别
	 */
	public static final int getFishGroup(int type) {
		// 302 is kept for unlisted codes, which include 35 to 39 and any unknown type. For
		// example, 40 gives 304 and 17 gives 303.
		int fishGroup = 302;
		switch(type) {
		case 16:
		case 23:
		case 41:
			fishGroup = 305;
			break;
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			fishGroup = 303;
			break;
		case 32:
		case 33:
		case 34:
		case 40:
		case 42:
			fishGroup = 304;
			break;
		}
		return fishGroup;
	}
	
	/**
	 * 是否顺风鱼或搭车鱼
	 */
	public static boolean isRideFish(int type) {
		// True only for 33 and 34, the two types that getDialogType sends to dialog type 22, the
		// layout that binds a location view.
		boolean isRideFish = false;
		switch (type) {
		case 33:
		case 34:
			isRideFish = true;
			break;
		}
		return isRideFish;
	}
	
}
