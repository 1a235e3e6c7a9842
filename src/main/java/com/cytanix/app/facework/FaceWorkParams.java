/*
 * Maps integer action codes, mostly 0 to 58, onto what a chat screen needs to show and send one of
 * these actions: hint and display text, dialog layout numbers, image paths, outgoing code numbers
 * and yes/no category tests. Every lookup is a static switch over the same kind of code, so a new
 * code has to be added to each switch it belongs in. Codes a switch does not list fall to that
 * method's default, and the defaults differ: an empty string, a fixed number, true or false.
 * getLastInputContent restores saved text from shared preferences, and copyFrom lets an instance
 * take its group, sender and session values from another ChatParams.
 */
package com.cytanix.app.facework;

import android.content.Context;
import android.content.res.Resources;

import com.cytanix.app.R;
import com.cytanix.util.chat.params.ChatParams;

/**
 * 云脸专用参数
 */
public final class FaceWorkParams extends ChatParams {

	private static final long serialVersionUID = 2003L;

	/**
	 * Mode 1 ignores the action and yields 107. Any other mode defers to getCodeForAction, so
	 * selectCode(20, 0) returns 106 while selectCode(20, 1) returns 107.
	 */
	public static int selectCode(int lCode, int mode) {
		if (mode == 1) {
			return 107;
		}
		return getCodeForAction(lCode);
	}

	
	
	/************************************************************************
	 * 数据区
	 ************************************************************************/
	
	/** 时区名列表*/
	public static String[] timeZoneNames = {
		"(UTC-12:00)国际日期变更线西",
		"(UTC-11:00)协调世界时-11",
		"(UTC-10:00)夏威夷",
		"(UTC-09:00)阿拉斯加",
		"(UTC-08:00)太平洋时间(美国和加拿大)",
		"(UTC-08:00)下加利福尼亚州",
		"(UTC-07:00)奇瓦瓦，拉巴斯，马萨特兰",
		"(UTC-07:00)山地时间(美国和加拿大)",
		"(UTC-07:00)亚利桑那",
		"(UTC-06:00)瓜达拉哈拉，墨西哥城，蒙特雷",
		"(UTC-06:00)萨斯喀彻温",
		"(UTC-06:00)中部时间(美国和加拿大)",
		"(UTC-06:00)中美洲",
		"(UTC-05:00)波哥大，利马，基多",
		"(UTC-05:00)东部时间(美国和加拿大)",
		"(UTC-05:00)印地安那州(东部)",
		"(UTC-04:30)加拉加斯",
		"(UTC-04:00)大西洋时间(加拿大)",
		"(UTC-04:00)库亚巴",
		"(UTC-04:00)乔治敦，拉巴斯，马瑙斯，圣胡安",
		"(UTC-04:00)圣地亚哥",
		"(UTC-04:00)亚松森",
		"(UTC-03:30)纽芬兰",
		"(UTC-03:00)巴西利亚",
		"(UTC-03:00)布宜诺斯艾利斯",
		"(UTC-03:00)格陵兰",
		"(UTC-03:00)卡宴，福塔雷萨",
		"(UTC-03:00)蒙得维的亚",
		"(UTC-03:00)萨尔瓦多",
		"(UTC-02:00)协调世界时-02",
		"(UTC-01:00)佛得角群岛",
		"(UTC-01:00)亚速尔群岛",
		"(UTC)都柏林，爱丁堡，里斯本，伦敦",
		"(UTC)卡萨布兰卡",
		"(UTC)蒙罗维亚，雷克雅未克",
		"(UTC)协调世界时",
		"(UTC+01:00)阿姆斯特丹，柏林，伯尔尼，罗马，斯德哥尔摩，维也纳",
		"(UTC+01:00)贝尔格莱德，布拉迪斯拉发，布达佩斯，卢布尔雅那，布拉格",
		"(UTC+01:00)布鲁塞尔，哥本哈根，马德里，巴黎",
		"(UTC+01:00)萨拉热窝，斯科普里，华沙，萨格勒布",
		"(UTC+01:00)温得和克",
		"(UTC+01:00)中非西部",
		"(UTC+02:00)贝鲁特",
		"(UTC+02:00)大马士革",
		"(UTC+02:00)的黎波里",
		"(UTC+02:00)东欧",
		"(UTC+02:00)哈拉雷，比勒陀利亚",
		"(UTC+02:00)赫尔辛基，基辅，里加，索非亚，塔林，维尔纽斯",
		"(UTC+02:00)开罗",
		"(UTC+02:00)雅典，布加勒斯特",
		"(UTC+02:00)耶路撒冷",
		"(UTC+02:00)伊斯坦布尔",
		"(UTC+03:00)安曼",
		"(UTC+03:00)巴格达",
		"(UTC+03:00)加里宁格勒，明斯克",
		"(UTC+03:00)科威特，利雅得",
		"(UTC+03:00)内罗毕",
		"(UTC+03:30)德黑兰",
		"(UTC+04:00)阿布扎比，马斯喀特",
		"(UTC+04:00)埃里温",
		"(UTC+04:00)巴库",
		"(UTC+04:00)第比利斯",
		"(UTC+04:00)路易港",
		"(UTC+04:00)莫斯科，圣彼得堡，伏尔加格勒",
		"(UTC+04:30)喀布尔",
		"(UTC+05:00)阿什哈巴德，塔什干",
		"(UTC+05:00)伊斯兰堡，卡拉奇",
		"(UTC+05:30)钦奈，加尔各答，孟买，新德里",
		"(UTC+05:30)斯里加亚渥登普拉",
		"(UTC+05:45)加德满都",
		"(UTC+06:00)阿斯塔纳",
		"(UTC+06:00)达卡",
		"(UTC+06:00)叶卡捷琳堡",
		"(UTC+06:30)仰光",
		"(UTC+07:00)曼谷，河内，雅加达",
		"(UTC+07:00)新西伯利亚",
		"(UTC+08:00)北京，重庆，香港特别行政区，乌鲁木齐",
		"(UTC+08:00)吉隆坡，新加坡",
		"(UTC+08:00)克拉斯诺亚尔斯克",
		"(UTC+08:00)珀斯",
		"(UTC+08:00)台北",
		"(UTC+08:00)乌兰巴托",
		"(UTC+09:00)大阪，札幌，东京",
		"(UTC+09:00)首尔",
		"(UTC+09:00)伊尔库茨克",
		"(UTC+09:30)阿德莱德",
		"(UTC+09:30)达尔文",
		"(UTC+10:00)布里斯班",
		"(UTC+10:00)关岛，莫尔兹比港",
		"(UTC+10:00)霍巴特",
		"(UTC+10:00)堪培拉，墨尔本，悉尼",
		"(UTC+10:00)雅库茨克",
		"(UTC+11:00)符拉迪沃斯托克",
		"(UTC+11:00)所罗门群岛，新喀里多尼亚",
		"(UTC+12:00)奥克兰，惠灵顿",
		"(UTC+12:00)斐济",
		"(UTC+12:00)马加丹",
		"(UTC+12:00)协调世界时+12",
		"(UTC+13:00)努库阿洛法",
		"(UTC+13:00)萨摩亚群岛"
	};
	
	/**
	 * Leaves stateFlag and stateCode at 0. The inherited group, sender and session values are set
	 * afterwards, for example through copyFrom.
	 */
	public FaceWorkParams() {}
	
	/**
	 * Both state fields start at 0 and copyFrom never writes them, so an instance filled by
	 * copyFrom keeps whatever state values were set on it directly.
	 */
	public short stateFlag = 0;
	
	public short stateCode = 0;
	
	/************************************************************************
	 * 方法区
	 ************************************************************************/
	
	public static String getHintText(Context cxt, int lCode) {
		// Picks one of seven string resources by action code. Codes that no case lists, such as 2
		// to 5 or 99, reach the default and share the text of the 0, 1 and 20 to 25 group, so only
		// codes that need a different text have to be listed.
		Resources r = cxt.getResources();
		String str;
		switch (lCode) {
		case 0:
		case 1:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			str = r.getString(R.string.fw_need_select_people);
			break;
			
		case 6:
		case 12:
			str = r.getString(R.string.fw_vote);
			break;
			
		case 7:
		case 8:
		case 9:
		case 10:
		case 13:
		case 14:
		case 15:
		case 45:
		case 46:
			str = r.getString(R.string.fw_ban_select_people);
			break;
			
		case 11:
			str = r.getString(R.string.fw_teacher);
			break;
			
		case 16:
		case 17:
		case 18:
		case 19:
			str = r.getString(R.string.fw_reward_select_people);
			break;
			
		case 26:
			str = r.getString(R.string.fw_full_fish);
			break;
			
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 47:
		case 49:
			str = r.getString(R.string.fw_sign_friend_card);
			break;
		// Code 48 has its own case but resolves to the same resource as the 34 to 49 group above,
		// so the two branches give identical results.
		case 48:
			str = r.getString(R.string.fw_sign_friend_card);
			break;
			
		default:
			str = r.getString(R.string.fw_need_select_people);
			break;
		}
		return str;
	}
	
	/**
	 * Returns false only for 6 to 11, 13 to 15, 45 and 46. Every other code returns true,
	 * including unlisted ones such as 2 or 99 through the default. Code 12 is answered true,
	 * although getHintText gives it the same vote text as 6.
	 */
	public static boolean requiresPeople(int cytanixCode) {
		boolean need = false;
		switch (cytanixCode) {
		case 0:
		case 1:
			need = true;
			break;
			
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 13:
		case 14:
		case 15:
		case 45:
		case 46:
			break;
			
		case 12:
			need = true;
			break;
			
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 25:
		case 48:
			need = true;
			break;
			
		case 21:
		case 22:
		case 23:
		case 24:
			need = true;
			break;
			
		case 26:
			need = true;
			break;
			
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 47:
		case 49:
			need = true;
			break;
			
		default:
			need = true;
			break;
		}
		return need;
	}
	
	/** 读取上次输入的内容，并按输入框的长度上限截断 */
	public static String getLastInputContent(Context cxt, int lCode) {
		// Both length limits come from string resources parsed with Integer.parseInt. A resource
		// value that is not a plain integer throws NumberFormatException before any preference is
		// read.
		int bigMaxLength = Integer.parseInt(cxt.getResources().getString(R.string.dialog_big_input_et_num));
		int smallMaxLength = Integer.parseInt(cxt.getResources().getString(R.string.dialog_small_input_et_num));
		int bigInput;
		// The listed codes use the large input box and its saved text. All other codes use the
		// small box.
		switch (lCode) {
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 13:
		case 14:
		case 15:
		case 28:
		case 29:
		case 45:
		case 46:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			// bigInput is only a flag: 1 selects the large box and its limit, 0 the small one.
			bigInput = 1;
			break;
			
		default:
			bigInput = 0;
			break;
		}
		String content;
		if (bigInput != 0) {
			// Reads the saved text from the private "setting" preferences, with an empty string as
			// the default, then cuts it to the box limit. For example, with a limit of 200 and 250
			// saved characters, only the first 200 are returned; shorter or empty text comes back
			// unchanged.
			content = cxt.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("lastBigInputContent", "");
			if (content.length() > bigMaxLength) {
				content = content.substring(0, bigMaxLength);
			}
		} else {
			// Same read and cut for the small box, using a separate preference key so each box
			// keeps its own saved text.
			content = cxt.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("lastInputContent", "");
			if (content.length() > smallMaxLength) {
				content = content.substring(0, smallMaxLength);
			}
		}
		return content;
	}
	
	/**
	 * Starts at true and only the default clears it, so the result is true exactly for 34 to 44,
	 * 47, 49 and 50 to 54. This set differs from the sign-card group in getHintText and
	 * getActionHint: 50 to 54 count here, and 48 does not.
	 */
	public static boolean isSignCardType(int cytanixCode) {
		boolean sign = true;
		switch (cytanixCode) {
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 47:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			break;
			
		default:
			sign = false;
			break;
		}
		return sign;
	}
	
	/**
	 * True for 0, 1, 16 to 26 and 58. The separate case groups all set the same value, so together
	 * they act as one set. Any other code, including unknown ones, returns false.
	 */
	public static boolean isAwardAction(int cytanixCode) {
		boolean award = false;
		switch (cytanixCode) {
		case 0:
		case 1:
			award = true;
			break;
			
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 25:
		case 58:
			award = true;
			break;
			
		case 21:
		case 22:
		case 23:
		case 24:
			award = true;
			break;
			
		case 26:
			award = true;
			break;
			
		default:
			break;
		}
		return award;
	}
	

	/**
	 * Returns a fixed hint for 4, 16 to 19, 25 and the sign-card group 34 to 44, 47 and 49. Every
	 * other code gets an empty string, never null, so callers must treat empty as "no hint".
	 */
	public static String getActionHint(int cytanixCode) {
		String hint;
		switch (cytanixCode) {
		case 4:
			hint = "获得监督鱼";
			break;
		case 16:
			hint = "获得头牌鱼";
			break;
		case 17:
			hint = "获得大牌鱼";
			break;
		case 18:
			hint = "获得中牌鱼";
			break;
		case 19:
			hint = "获得小牌鱼";
			break;
		case 25:
			hint = "获得橡皮鱼";
			break;
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 47:
		case 49:
			hint = "帮忙打卡"; 
			break;
			
		default:
			hint = "";
			break;
		}
		return hint;
	}
	
	/**
	 * Starts at 1, which is also the result for unlisted codes such as 34 or 37. Listed codes map
	 * to 2 through 8: for example 35 gives 2, 28 gives 5 and 4 gives 8. Both case groups that set
	 * 5 produce the same value.
	 */
	public static final int getDialogStyle(int lAction) {
		int style = 1;
		switch (lAction) {
		case 0:
		case 1:
			style = 6;
			break;
			
		case 4:
			style = 8;
			break;
			
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 12:
		case 13:
		case 14:
		case 15:
		case 55:
		case 56:
		case 57:
			style = 3;
			break;
			
		case 11:
			style = 7;
			break;
			
		case 16:
		case 17:
		case 18:
		case 19:
			style = 4;
			break;
			
		case 20:
		case 28:
		case 29:
		case 54:
			style = 5;
			break;
			
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 50:
		case 51:
		case 52:
		case 53:
		case 58:
			style = 5;
			break;
			
		case 35:
		case 36:
			style = 2;
			break;
			
		default:
			break;
		}
		return style;
	}
	
	/**
	 * Has two fallbacks. The group 6 to 10, 14, 15, 40 to 47 and 56 breaks out early and keeps the
	 * starting value 14, while a code no case names reaches default and gets 10. So
	 * getDialogCode(40) is 14, getDialogCode(4) is 10, and 13, which sits outside the early group,
	 * gives 20.
	 */
	public static int getDialogCode(int lCode) {
		int style = 14;
		switch (lCode) {
		case 0:
		case 1:
		case 2:
		case 3:
			style = 17;
			break;
			
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 14:
		case 15:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 56:
			break;
		
		case 11:
			style = 20;
			break;
			
		case 12:
			style = 13;
			break;
			
		case 13:
		case 55:
		case 57:
			style = 20;
			break;

		case 16:
		case 17:
		case 18:
		case 19:
		case 25:
		case 27:
			style = 15;
			break;
			
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
			style = 12;
			break;
			
		case 26:
		case 58:
			style = 16;
			break;

		case 28:
		case 29:
			style = 21;
			break;
			
		case 33:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			style = 11;
			break;
			
		case 34:
		case 35:
		case 36:
		case 37:
			style = 19;
			break;
			
		case 38:
		case 39:
		case 49:
			style = 10;
			break;
			
		case 48:
			style = 18;
			break;
			
		default:
			String str = "dialog type dont't deal with action:" + lCode;
			style = 10;
			break;
		}
		return style;
	}
	
	/**
	 * True for exactly 13, 34 to 39, 41, 48, 49, 55 and 57. Codes 40 and 42 to 47 stay false even
	 * though they lie inside the sign-card range.
	 */
	public static boolean isNoticeAction(int lAction) {
		boolean result;
		switch (lAction) {
		case 13:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 41:
		case 48:
		case 49:
		case 55:
		case 57:
			result = true;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}
	
	/**
	 * Covers the contiguous range 38 to 49 inclusive, the same as testing lCode >= 38 && lCode <=
	 * 49.
	 */
	public static boolean isAssistCardAction(int lCode) {
		boolean isAssist;
		switch (lCode) {
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
			isAssist = true;
			break;
		default:
			isAssist = false;
			break;
		}
		return isAssist;
	}

	/** 下班鱼或早退鱼 */
	public static boolean isClockOutAction(int lCode) {
		// These are also the only two codes that getDialogStyle maps to 2.
		return lCode == 35 || lCode == 36;
	}
	
	/**
	 * Only 5 and 30 to 33 have a text. Every other code returns an empty string, including codes
	 * that getFishName names.
	 */
	public static String getRankDescription(int lCode) {
		String description;
		switch(lCode){
		case 5:
			description = "获得培训鱼";
			break;
		case 30:
			description = "获得投票最多的人";
			break;
		case 31:
			description = "为百花鱼获奖者投票的人";
			break;	
		case 32:
			description = "获取鱼克数最多的人";
			break;	
		case 33:
			description = "今日随机抽取的幸运者";
			break;	
		default:
			description = "";
			break;
		}
		return description;
	}
	
	/**
	 * Covers 0 to 58 plus 241 and 242, and 48 and 58 return the same name. An unknown code does
	 * not get empty text but the fallback "fish aciton:" plus the number, so 99 gives "fish
	 * aciton:99" and the result is never empty.
	 */
	public static String getFishName(int lCode){
		String description;
		switch(lCode){
		case 0:
			description = "鸣谢鱼";
			break;	
		case 1:
			description = "道歉鱼";
			break;	
		case 2:
			description = "协作鱼";
			break;
		case 3:
			description = "谅解鱼";
			break;
		case 4:
			description = "监察鱼";
			break;	
		case 5:
			description = "培训鱼";
			break;	
		case 6:
			description = "早起鱼";
			break;	
		case 7:
			description = "自批鱼";
			break;	
		case 8:
			description = "忙碌鱼";
			break;	
		case 9:
			description = "签单鱼";
			break;
		case 10:
			description = "臭虫鱼";
			break;	
		case 11:
			description = "教师鱼";
			break;	
		case 12:
			description = "周末鱼";
			break;	
		case 13:
			description = "加班鱼";
			break;
		case 14:
			description = "委屈鱼";
			break;
		case 15:
			description = "自励鱼";
			break;	
		case 16:
			description = "头牌鱼";
			break;	
		case 17:
			description = "大牌鱼";
			break;	
		case 18:
			description = "中牌鱼";
			break;
		case 19:
			description = "小牌鱼";
			break;
		case 20:
			description = "旷工鱼";
			break;
		case 21:
			description = "出错鱼";
			break;	
		case 22:
			description = "警告鱼";
			break;	
		case 23:
			description = "作弊鱼";
			break;	
		case 24:
			description = "违规鱼";
			break;
		case 25:
			description = "橡皮鱼";
			break;
		case 26:
			description = "全勤鱼";
			break;
		case 27:
			description = "生日鱼";
			break;	
		case 28:
			description = "开钟鱼";
			break;
		case 29:
			description = "关钟鱼";
			break;
		case 30:
			description = "百花鱼";
			break;
		case 31:
			description = "伯乐鱼";
			break;	
		case 32:
			description = "金龙鱼";
			break;
		case 33:
			description = "幸运鱼";
			break;
		case 34:
			description = "上班鱼";
			break;
		case 35:
			description = "下班鱼";
			break;	
		case 36:
			description = "早退鱼";
			break;	
		case 37:
			description = "迟到鱼";
			break;
		case 38:
			description = "外事鱼";
			break;
		case 39:
			description = "堵车鱼";
			break;
		case 40:
			description = "产假鱼";
			break;	
		case 41:
			description = "出差鱼";
			break;	
		case 42:
			description = "休假鱼";
			break;	
		case 43:
			description = "事假鱼";
			break;
		case 44:
			description = "病假鱼";
			break;
		case 45:
			description = "补睡鱼";
			break;	
		case 46:
			description = "补休鱼";
			break;	
		case 47:
			description = "婚假鱼";
			break;
		case 48:
			description = "抵用鱼";
			break;
		case 49:
			description = "天气鱼";
			break;
		case 50:
			description = "节日鱼";
			break;	
		case 51:
			description = "福利鱼";
			break;	
		case 52:
			description = "业绩鱼";
			break;
		case 53:
			description = "进账鱼";
			break;
		case 54:
			description = "通知鱼";
			break;	
		case 55:
			description = "定位鱼";
			break;
		case 56:
			description = "晚安鱼";
			break;
		case 57:
			description = "早到鱼";
			break;
		case 58:
			description = "抵用鱼";
			break;
		case 241:
			description = "上班打卡";
			break;
		case 242:
			description = "下班打卡";
			break;	
		default:
			description = "fish aciton:" + lCode;
			break;	
		}
		return description;
	}
	
	/**
	 * Empty for 2 to 5 and 33 through explicit cases, and for 57, 241, 242 and any other unlisted
	 * code through the default. An empty result therefore does not tell a known code from an
	 * unknown one.
	 */
	public static String getFishDescription(int lCode){
		String description;
		switch(lCode){
		case 0:
			description = "给方：感谢团队成员的协助";
			break;	
		case 1:
			description = "给方：道歉团队工作中的差池";
			break;	
		case 2:
			description = "";
			break;
		case 3:
			description = "";
			break;
		case 4:
			description = "";
			break;	
		case 5:
			description = "";
			break;	
		case 6:
			description = "早起领鱼"; 
			break;	
		case 7:
			description = "自我批评工作中的差池以表后悔之意";
			break;	
		case 8:
			description = "对今日工作繁忙的自我犒劳"; 
			break;	
		case 9:
			description = "对工作日成功签单的自我犒劳和鼓励";
			break;
		case 10:
			description = "发现自己工作中的错误"; 
			break;	
		case 11:
			description = "给方：提供技能知识问答题者"; 
			break;	
		case 12:
			description = "双休日打卡触发快乐周末游戏";
			break;	
		case 13:
			description = "对今日加班的自我犒劳和鼓励"; 
			break;
		case 14:
			description = "对工作中受到委屈的自我申诉"; 
			break;
		case 15:
			description = "对今日出色完成工作的自我鼓励";
			break;	
		case 16:
			description = "老板对员工工作表现的奖励";
			break;	
		case 17:
			description = "领导对员工工作表现的奖励";
			break;
		case 18:
			description = "部门主管对员工工作表现的奖励";
			break;
		case 19:
			description = "组长对员工工作表现的奖励";
			break;	
		case 20:
			description = "给员工无故缺勤的一次警告"; 
			break;	
		case 21:
			description = "工作中出现差错"; 
			break;	
		case 22:
			description = "工作中对严重错误的警告";
			break;
		case 23:
			description = "工作中有作弊现象";
			break;
		case 24:
			description = "针对监察鱼的出错发放";
			break;	
		case 25:
			description = "奖励给优秀员工一次清除不良记录的机会";
			break;	
		case 26:
			description = "给予满勤员工的奖励";
			break;
		case 27:
			description = "员工生日公司发放福利";
			break;
		case 28:
			description = "查询没有打卡考勤的成员-开始时间";
			break;
		case 29:
			description = "查询没有打卡考勤的成员-结束时间";
			break;
		case 30:
			description = "周末人品得票最高者";
			break;
		case 31:
			description = "投票给最终获得百花鱼者";
			break;	
		case 32:
			description = "系统统计每周得鱼最高者";
			break;
		case 33:
			description = "";
			break;
		case 34:
			description = "准时上班打卡领鱼"; 
			break;	
		case 35:
			description = "准时下班打卡领鱼"; 
			break;	
		case 36:
			description = "因事早退打卡领鱼";
			break;	
		case 37:
			description = "迟到打卡领鱼";
			break;
		case 38:
			description = "临时外出办理公事打卡领鱼";
			break;
		case 39:
			description = "上班途中因堵车而迟到的申诉";
			break;	
		case 40:
			description = "生产休产假打卡领鱼"; 
			break;	
		case 41:
			description = "外地出差办理公事打卡领鱼"; 
			break;	
		case 42:
			description = "双休日和节日假期打卡领鱼";
			break;	
		case 43:
			description = "因事请假打卡领鱼";
			break;
		case 44:
			description = "因病请假打卡领鱼";
			break;
		case 45:
			description = "合理补充睡眠时间打卡领鱼";
			break;	
		case 46:
			description = "调休放假补充休息时间打卡领鱼";
			break;	
		case 47:
			description = "结婚休婚假打卡领鱼";
			break;
		case 48:
			description = "抵用迟到记录和早退记录";
			break;
		case 49:
			description = "因天气原因而迟到或提前下班";
			break;
		case 50:
			description = "逢节假日给全体员工发放福利";
			break;	
		case 51:
			description = "给全体员工发放福利";
			break;	
		case 52:
			description = "工作日公司接单给员工发放福利";
			break;
		case 53:
			description = "工作日公司进账给员工发放福利";
			break;
		case 54:
			description = "由HR发布，接到通知的员工领鱼";
			break;	
		case 55:
			description = "实时定位您现在的具体位置";
			break;
		case 56:
			description = "晚上12点以后发出晚睡鱼的第一人";
			break;
		case 58:
			description = "奖励给优秀员工一次抵用迟到或早退的记录";
			break;	
		default:
			description = "";
			break;	
		}
		return description;
	}
	
	/**
	 * Returns a relative path under face/mix for each code 0 to 58 and an empty string for
	 * anything else, so callers should check for empty before opening the image. The images are
	 * spread over three folders and their file numbers do not follow the code order, so each entry
	 * has to be edited on its own.
	 */
	public static String getFaceImagePath(int cytanixCode) {
		String path = "";
		switch(cytanixCode) {
		case 0:
			path = "face/mix/face_mix_003/glbqyg0026.png";
			break;
		case 1:
			path = "face/mix/face_mix_003/glbqyg0027.png";
			break;
		case 2:
			path = "face/mix/face_mix_005/glbqst0005.png";
			break;
		case 3:
			path = "face/mix/face_mix_005/glbqst0006.png";
			break;
		case 4:
			path = "face/mix/face_mix_005/glbqst0007.png";
			break;
		case 5:
			path = "face/mix/face_mix_005/glbqst0004.png";
			break;
		case 6:
			path = "face/mix/face_mix_003/glbqyg0001.png";
			break;
		case 7:
			path = "face/mix/face_mix_003/glbqyg0023.png";
			break;
		case 8:
			path = "face/mix/face_mix_003/glbqyg0019.png";
			break;
		case 9:
			path = "face/mix/face_mix_003/glbqyg0024.png";
			break;
		case 10:
			path = "face/mix/face_mix_003/glbqyg0022.png";
			break;
		case 11:
			path = "face/mix/face_mix_003/glbqyg0025.png";
			break;
		case 12:
			path = "face/mix/face_mix_003/glbqyg0002.png";
			break;
		case 13:
			path = "face/mix/face_mix_003/glbqyg0018.png";
			break;
		case 14:
			path = "face/mix/face_mix_003/glbqyg0021.png";
			break;
		case 15:
			path = "face/mix/face_mix_003/glbqyg0020.png";
			break;
		case 16:
			path = "face/mix/face_mix_004/glbqhr0013.png";
			break;
		case 17:
			path = "face/mix/face_mix_004/glbqhr0014.png";
			break;
		case 18:
			path = "face/mix/face_mix_004/glbqhr0015.png";
			break;
		case 19:
			path = "face/mix/face_mix_004/glbqhr0016.png";
			break;
		case 20:
			path = "face/mix/face_mix_004/glbqhr0017.png";
			break;
		case 21:
			path = "face/mix/face_mix_004/glbqhr0005.png";
			break;
		case 22:
			path = "face/mix/face_mix_004/glbqhr0007.png";
			break;
		case 23:
			path = "face/mix/face_mix_004/glbqhr0006.png";
			break;
		case 24:
			path = "face/mix/face_mix_004/glbqhr0004.png";
			break;
		case 25:
			path = "face/mix/face_mix_004/glbqhr0001.png";
			break;
		case 26:
			path = "face/mix/face_mix_004/glbqhr0003.png";
			break;
		case 27:
			path = "face/mix/face_mix_004/glbqhr0009.png";
			break;
		case 28:
			path = "face/mix/face_mix_004/glbqhr0019.png";
			break;
		case 29:
			path = "face/mix/face_mix_004/glbqhr0020.png";
			break;
		case 30:
			path = "face/mix/face_mix_005/glbqst0003.png";
			break;
		case 31:
			path = "face/mix/face_mix_005/glbqst0002.png";
			break;
		case 32:
			path = "face/mix/face_mix_005/glbqst0001.png";
			break;
		case 33:
			path = "face/mix/face_mix_005/glbqst0008.png";
			break;
		case 34:
			path = "face/mix/face_mix_003/glbqyg0003.png";
			break;
		case 35:
			path = "face/mix/face_mix_003/glbqyg0007.png";
			break;
		case 36:
			path = "face/mix/face_mix_003/glbqyg0008.png";
			break;
		case 37:
			path = "face/mix/face_mix_003/glbqyg0004.png";
			break;
		case 38:
			path = "face/mix/face_mix_003/glbqyg0010.png";
			break;
		case 39:
			path = "face/mix/face_mix_003/glbqyg0005.png";
			break;
		case 40:
			path = "face/mix/face_mix_003/glbqyg0014.png";
			break;
		case 41:
			path = "face/mix/face_mix_003/glbqyg0009.png";
			break;
		case 42:
			path = "face/mix/face_mix_003/glbqyg0011.png";
			break;
		case 43:
			path = "face/mix/face_mix_003/glbqyg0012.png";
			break;
		case 44:
			path = "face/mix/face_mix_003/glbqyg0013.png";
			break;
		case 45:
			path = "face/mix/face_mix_003/glbqyg0017.png";
			break;
		case 46:
			path = "face/mix/face_mix_003/glbqyg0016.png";
			break;
		case 47:
			path = "face/mix/face_mix_003/glbqyg0015.png";
			break;
		case 48:
			path = "face/mix/face_mix_003/glbqyg0028.png";
			break;
		case 49:
			path = "face/mix/face_mix_003/glbqyg0006.png";
			break;
		case 50:
			path = "face/mix/face_mix_004/glbqhr0008.png";
			break;
		case 51:
			path = "face/mix/face_mix_004/glbqhr0010.png";
			break;
		case 52:
			path = "face/mix/face_mix_004/glbqhr0012.png";
			break;
		case 53:
			path = "face/mix/face_mix_004/glbqhr0011.png";
			break;
		case 54:
			path = "face/mix/face_mix_004/glbqhr0018.png";
			break;
		case 55:
			path = "face/mix/face_mix_003/glbqyg0029.png";
			break;
		case 56:
			path = "face/mix/face_mix_003/glbqyg0030.png";
			break;
		case 57:
			path = "face/mix/face_mix_003/glbqyg0031.png";
			break;
		case 58:
			path = "face/mix/face_mix_004/glbqhr0002.png";
			break;
		default:
			break;
		}
		return path;
	}
	
	/**
	 * Returns false only for 13, 36, 37, 45 and 46. Every other code returns true, including
	 * unknown codes through the default.
	 */
	public static boolean isNotExempt(int lCode) {
		boolean exempt;
		switch (lCode) {
		case 13:
		case 36:
		case 37:
		case 45:
		case 46:
			exempt = false;
			break;

		default:
			exempt = true;
			break;
		}
		return exempt;
	}

	/**
	 * Starts at 101, which every code outside the listed groups keeps. 5 and 30 to 33 give 105; 16
	 * to 19, 25 to 27, 50 to 54 and 58 give 104; 20 to 24 give 106; 28 and 29 give 102. selectCode
	 * passes its action code straight in as position.
	 */
	public static int getCodeForAction(int position) {
		int code = 101;
		switch (position) {
		case 5:
		case 30:
		case 31:
		case 32:
		case 33:
			code = 105;
			break;
		case 16:
		case 17:
		case 18:
		case 19:
		case 25:
		case 26:
		case 27:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 58:
			code = 104;
			break;
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
			code = 106;
			break;
		case 28:
		case 29:
			code = 102;
			break;
		default:
			break;
		}
		return code;
	}

	/**
	 * Copies only lGroup, lSenderCode and sSession from the given params. stateFlag, stateCode and
	 * any other inherited fields keep their current values, and a null argument throws
	 * NullPointerException on the first read.
	 */
	public final void copyFrom(ChatParams cytanixParams) {
		lGroup = cytanixParams.lGroup;
		lSenderCode = cytanixParams.lSenderCode;
		sSession = cytanixParams.sSession;
	}

}
