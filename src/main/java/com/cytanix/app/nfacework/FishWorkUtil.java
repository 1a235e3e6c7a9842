/*
 * Maps integer action codes to the data a work-action screen needs: display names, descriptions,
 * face image asset paths, hint strings, dialog types, slot counts, numeric codes and yes/no
 * category tests. Every method is static and keeps no state of its own. The only outside reads are
 * Android resources, the private "setting" preferences file and WorkChatDb, so the methods can be
 * called in any order. Most lookups are plain switch tables whose default branch returns a
 * fallback, such as an empty string, 1, 10, 101 or false, so an unknown code gets a value instead
 * of an exception. getBaseCode puts two overrides in front of getActionCode, and isGroupRelated
 * joins isGroupAction with isAttendanceAction.
 */
package com.cytanix.app.nfacework;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.cytanix.app.R;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.WorkChatDb;

/**
 * Declared final and used only through static members, so no instance or subclass is needed to
 * call any lookup.
 */
public final class FishWorkUtil extends ChatParams {

	/**
	 * Pins the serialization version number, so Java serialization treats forms written with this
	 * value as compatible.
	 */
	private static final long serialVersionUID = 2003L;

	/**
	 * 公共时区的显示文本
	 */
	public static String[] timeZoneNames = new String[] {"(UTC-12:00)\u56fd\u9645\u65e5\u671f\u53d8\u66f4\u7ebf\u897f",
			"(UTC-11:00)\u534f\u8c03\u4e16\u754c\u65f6-11", "(UTC-10:00)\u590f\u5a01\u5937",
			"(UTC-09:00)\u963f\u62c9\u65af\u52a0",
			"(UTC-08:00)\u592a\u5e73\u6d0b\u65f6\u95f4(\u7f8e\u56fd\u548c\u52a0\u62ff\u5927)",
			"(UTC-08:00)\u4e0b\u52a0\u5229\u798f\u5c3c\u4e9a\u5dde",
			"(UTC-07:00)\u5947\u74e6\u74e6\uff0c\u62c9\u5df4\u65af\uff0c\u9a6c\u8428\u7279\u5170",
			"(UTC-07:00)\u5c71\u5730\u65f6\u95f4(\u7f8e\u56fd\u548c\u52a0\u62ff\u5927)",
			"(UTC-07:00)\u4e9a\u5229\u6851\u90a3",
			"(UTC-06:00)\u74dc\u8fbe\u62c9\u54c8\u62c9\uff0c\u58a8\u897f\u54e5\u57ce\uff0c\u8499\u7279\u96f7",
			"(UTC-06:00)\u8428\u65af\u5580\u5f7b\u6e29",
			"(UTC-06:00)\u4e2d\u90e8\u65f6\u95f4(\u7f8e\u56fd\u548c\u52a0\u62ff\u5927)",
			"(UTC-06:00)\u4e2d\u7f8e\u6d32", "(UTC-05:00)\u6ce2\u54e5\u5927\uff0c\u5229\u9a6c\uff0c\u57fa\u591a",
			"(UTC-05:00)\u4e1c\u90e8\u65f6\u95f4(\u7f8e\u56fd\u548c\u52a0\u62ff\u5927)",
			"(UTC-05:00)\u5370\u5730\u5b89\u90a3\u5dde(\u4e1c\u90e8)", "(UTC-04:30)\u52a0\u62c9\u52a0\u65af",
			"(UTC-04:00)\u5927\u897f\u6d0b\u65f6\u95f4(\u52a0\u62ff\u5927)", "(UTC-04:00)\u5e93\u4e9a\u5df4",
			"(UTC-04:00)\u4e54\u6cbb\u6566\uff0c\u62c9\u5df4\u65af\uff0c\u9a6c\u7459\u65af\uff0c\u5723\u80e1\u5b89",
			"(UTC-04:00)\u5723\u5730\u4e9a\u54e5", "(UTC-04:00)\u4e9a\u677e\u68ee", "(UTC-03:30)\u7ebd\u82ac\u5170",
			"(UTC-03:00)\u5df4\u897f\u5229\u4e9a", "(UTC-03:00)\u5e03\u5b9c\u8bfa\u65af\u827e\u5229\u65af",
			"(UTC-03:00)\u683c\u9675\u5170", "(UTC-03:00)\u5361\u5bb4\uff0c\u798f\u5854\u96f7\u8428",
			"(UTC-03:00)\u8499\u5f97\u7ef4\u7684\u4e9a", "(UTC-03:00)\u8428\u5c14\u74e6\u591a",
			"(UTC-02:00)\u534f\u8c03\u4e16\u754c\u65f6-02", "(UTC-01:00)\u4f5b\u5f97\u89d2\u7fa4\u5c9b",
			"(UTC-01:00)\u4e9a\u901f\u5c14\u7fa4\u5c9b",
			"(UTC)\u90fd\u67cf\u6797\uff0c\u7231\u4e01\u5821\uff0c\u91cc\u65af\u672c\uff0c\u4f26\u6566",
			"(UTC)\u5361\u8428\u5e03\u5170\u5361", "(UTC)\u8499\u7f57\u7ef4\u4e9a\uff0c\u96f7\u514b\u96c5\u672a\u514b",
			"(UTC)\u534f\u8c03\u4e16\u754c\u65f6",
			"(UTC+01:00)\u963f\u59c6\u65af\u7279\u4e39\uff0c\u67cf\u6797\uff0c\u4f2f\u5c14\u5c3c\uff0c\u7f57\u9a6c\uff0c\u65af\u5fb7\u54e5\u5c14\u6469\uff0c\u7ef4\u4e5f\u7eb3",
			"(UTC+01:00)\u8d1d\u5c14\u683c\u83b1\u5fb7\uff0c\u5e03\u62c9\u8fea\u65af\u62c9\u53d1\uff0c\u5e03\u8fbe\u4f69\u65af\uff0c\u5362\u5e03\u5c14\u96c5\u90a3\uff0c\u5e03\u62c9\u683c",
			"(UTC+01:00)\u5e03\u9c81\u585e\u5c14\uff0c\u54e5\u672c\u54c8\u6839\uff0c\u9a6c\u5fb7\u91cc\uff0c\u5df4\u9ece",
			"(UTC+01:00)\u8428\u62c9\u70ed\u7a9d\uff0c\u65af\u79d1\u666e\u91cc\uff0c\u534e\u6c99\uff0c\u8428\u683c\u52d2\u5e03",
			"(UTC+01:00)\u6e29\u5f97\u548c\u514b", "(UTC+01:00)\u4e2d\u975e\u897f\u90e8",
			"(UTC+02:00)\u8d1d\u9c81\u7279", "(UTC+02:00)\u5927\u9a6c\u58eb\u9769",
			"(UTC+02:00)\u7684\u9ece\u6ce2\u91cc", "(UTC+02:00)\u4e1c\u6b27",
			"(UTC+02:00)\u54c8\u62c9\u96f7\uff0c\u6bd4\u52d2\u9640\u5229\u4e9a",
			"(UTC+02:00)\u8d6b\u5c14\u8f9b\u57fa\uff0c\u57fa\u8f85\uff0c\u91cc\u52a0\uff0c\u7d22\u975e\u4e9a\uff0c\u5854\u6797\uff0c\u7ef4\u5c14\u7ebd\u65af",
			"(UTC+02:00)\u5f00\u7f57", "(UTC+02:00)\u96c5\u5178\uff0c\u5e03\u52a0\u52d2\u65af\u7279",
			"(UTC+02:00)\u8036\u8def\u6492\u51b7", "(UTC+02:00)\u4f0a\u65af\u5766\u5e03\u5c14",
			"(UTC+03:00)\u5b89\u66fc", "(UTC+03:00)\u5df4\u683c\u8fbe",
			"(UTC+03:00)\u52a0\u91cc\u5b81\u683c\u52d2\uff0c\u660e\u65af\u514b",
			"(UTC+03:00)\u79d1\u5a01\u7279\uff0c\u5229\u96c5\u5f97", "(UTC+03:00)\u5185\u7f57\u6bd5",
			"(UTC+03:30)\u5fb7\u9ed1\u5170", "(UTC+04:00)\u963f\u5e03\u624e\u6bd4\uff0c\u9a6c\u65af\u5580\u7279",
			"(UTC+04:00)\u57c3\u91cc\u6e29", "(UTC+04:00)\u5df4\u5e93", "(UTC+04:00)\u7b2c\u6bd4\u5229\u65af",
			"(UTC+04:00)\u8def\u6613\u6e2f",
			"(UTC+04:00)\u83ab\u65af\u79d1\uff0c\u5723\u5f7c\u5f97\u5821\uff0c\u4f0f\u5c14\u52a0\u683c\u52d2",
			"(UTC+04:30)\u5580\u5e03\u5c14", "(UTC+05:00)\u963f\u4ec0\u54c8\u5df4\u5fb7\uff0c\u5854\u4ec0\u5e72",
			"(UTC+05:00)\u4f0a\u65af\u5170\u5821\uff0c\u5361\u62c9\u5947",
			"(UTC+05:30)\u94a6\u5948\uff0c\u52a0\u5c14\u5404\u7b54\uff0c\u5b5f\u4e70\uff0c\u65b0\u5fb7\u91cc",
			"(UTC+05:30)\u65af\u91cc\u52a0\u4e9a\u6e25\u767b\u666e\u62c9", "(UTC+05:45)\u52a0\u5fb7\u6ee1\u90fd",
			"(UTC+06:00)\u963f\u65af\u5854\u7eb3", "(UTC+06:00)\u8fbe\u5361",
			"(UTC+06:00)\u53f6\u5361\u6377\u7433\u5821", "(UTC+06:30)\u4ef0\u5149",
			"(UTC+07:00)\u66fc\u8c37\uff0c\u6cb3\u5185\uff0c\u96c5\u52a0\u8fbe",
			"(UTC+07:00)\u65b0\u897f\u4f2f\u5229\u4e9a",
			"(UTC+08:00)\u5317\u4eac\uff0c\u91cd\u5e86\uff0c\u9999\u6e2f\u7279\u522b\u884c\u653f\u533a\uff0c\u4e4c\u9c81\u6728\u9f50",
			"(UTC+08:00)\u5409\u9686\u5761\uff0c\u65b0\u52a0\u5761",
			"(UTC+08:00)\u514b\u62c9\u65af\u8bfa\u4e9a\u5c14\u65af\u514b", "(UTC+08:00)\u73c0\u65af",
			"(UTC+08:00)\u53f0\u5317", "(UTC+08:00)\u4e4c\u5170\u5df4\u6258",
			"(UTC+09:00)\u5927\u962a\uff0c\u672d\u5e4c\uff0c\u4e1c\u4eac", "(UTC+09:00)\u9996\u5c14",
			"(UTC+09:00)\u4f0a\u5c14\u5e93\u8328\u514b", "(UTC+09:30)\u963f\u5fb7\u83b1\u5fb7",
			"(UTC+09:30)\u8fbe\u5c14\u6587", "(UTC+10:00)\u5e03\u91cc\u65af\u73ed",
			"(UTC+10:00)\u5173\u5c9b\uff0c\u83ab\u5c14\u5179\u6bd4\u6e2f", "(UTC+10:00)\u970d\u5df4\u7279",
			"(UTC+10:00)\u582a\u57f9\u62c9\uff0c\u58a8\u5c14\u672c\uff0c\u6089\u5c3c",
			"(UTC+10:00)\u96c5\u5e93\u8328\u514b", "(UTC+11:00)\u7b26\u62c9\u8fea\u6c83\u65af\u6258\u514b",
			"(UTC+11:00)\u6240\u7f57\u95e8\u7fa4\u5c9b\uff0c\u65b0\u5580\u91cc\u591a\u5c3c\u4e9a",
			"(UTC+12:00)\u5965\u514b\u5170\uff0c\u60e0\u7075\u987f", "(UTC+12:00)\u6590\u6d4e",
			"(UTC+12:00)\u9a6c\u52a0\u4e39", "(UTC+12:00)\u534f\u8c03\u4e16\u754c\u65f6+12",
			"(UTC+13:00)\u52aa\u5e93\u963f\u6d1b\u6cd5", "(UTC+13:00)\u8428\u6469\u4e9a\u7fa4\u5c9b"};
	
	
	/**
	 * Resolves a code in priority order: type 1 wins over any action, then the single action 5
	 * with subType 3 pair, then the per-action table. For example, (5, 0, 3) gives 110, (5, 0, 0)
	 * falls through to getActionCode(5) and gives 109, and (5, 1, 3) gives 107.
	 */
	public static int getBaseCode(int action, int type, int subType) {
		// Checked first, so a type of 1 returns 107 even for action 5 with subType 3.
		if (type == 1) {
			return 107;
		} else if (action == 5 && subType == 3) {
			return 110;
		}
		// Every other combination depends only on action; type and subType are ignored from here
		// on.
		return getActionCode(action);
	}

	/** 获取工作类型返回界面的提示语 */
	public static String getSelectHint(Context context, int action) {
		Resources res = context.getResources();
		String hint;
		// Actions are grouped so that each group shares one string resource. Codes 34 to 44, 47,
		// 48 and 49 all get fw_sign_friend_card.
		switch (action) {
		case 0:
		case 1:
		case 11:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			hint = res.getString(R.string.fw_need_select_people);
			break;

		case 6:
		case 12:
			hint = res.getString(R.string.fw_vote);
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
			hint = res.getString(R.string.fw_ban_select_people);
			break;

		case 16:
		case 17:
		case 18:
		case 19:
			hint = res.getString(R.string.fw_reward_select_people);
			break;

		case 26:
			hint = res.getString(R.string.fw_full_fish);
			break;
			
		case 30:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			hint = res.getString(R.string.fw_group);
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
			hint = res.getString(R.string.fw_sign_friend_card);
			break;		
			
		case 48:
			hint = res.getString(R.string.fw_sign_friend_card);
			break;
			
		// Any code not listed, such as 2, 5 or 31, gets the same fw_need_select_people hint as 0
		// and 1.
		default:
			hint = res.getString(R.string.fw_need_select_people);
			break;
		}
		return hint;
	}

	/**
	 * True for 16 through 30 inclusive and for 50 through 54. This covers every code that
	 * isGroupAction accepts (30 and 50 to 54), so any group action also counts as a reward action
	 * here.
	 */
	public static boolean isRewardAction(int action) {
		switch (action) {
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Needs both conditions. Because && short-circuits, queryDeptTeamTime is not called at all
	 * when hasWataEntity returns false. The value 93 is passed through unchanged, and any non-zero
	 * result counts as permission.
	 */
	public static final boolean hasPermission(Context context, long longId) {
		return WorkChatDb.hasWataEntity(context, longId)
				&& WorkChatDb.queryDeptTeamTime(context, longId, 93) != 0;
	}

	/**
	 * 获取上次输入的留言内容，按输入框的长度上限截断
	 * @param context
	 * @param word 鱼的动作
	 * @return
	 */
	public static String getLastInputContent(Context context, int word) {
		// Both limits are read from string resources on every call. Integer.parseInt throws
		// NumberFormatException if either resource is not plain integer text.
		int bigContentLength = Integer.parseInt(context.getResources().getString(R.string.dialog_big_input_et_num));
		int smallContentLength = Integer.parseInt(context.getResources().getString(R.string.dialog_small_input_et_num));
		boolean result;
		// These codes use the big input box and its limit. Every other code, including unknown
		// ones, uses the small one.
		switch (word) {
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
			result = true;
			break;
		default:
			result = false;
			break;
		}
		// The two kinds of input are stored under separate keys in the same private "setting"
		// file. A missing key returns "", which passes through the length check unchanged.
		SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		String lastContent;
		if (result) {
			lastContent = sharedPreferences.getString("lastBigInputContent", "");
			// Cuts over-long saved text to the current limit. For example, if the limit is 100 and
			// the saved text has 150 characters, only the first 100 are returned. Text at or under
			// the limit is returned as is.
			if (lastContent.length() > bigContentLength) {
				lastContent = lastContent.substring(0, bigContentLength);
			}
		} else {
			lastContent = sharedPreferences.getString("lastInputContent", "");
			if (lastContent.length() > smallContentLength) {
				lastContent = lastContent.substring(0, smallContentLength);
			}
		}
		return lastContent;
	}
	
	/**
	 * Accepts only 30 and 50 through 54. isGroupRelated builds on this set.
	 */
	public static boolean isGroupAction(int action) {
		switch (action) {
		case 30:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Works as an exclusion list. Only the eleven listed codes return false, and anything else,
	 * including unknown codes such as 99, returns true.
	 */
	public static boolean needsExtraInfo(int action) {
		switch (action) {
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
			return false;

		default:
			return true;
		}
	}

	/**
	 * 群相关或考勤动作
	 * @param action
	 * @return
	 */
	public static boolean isGroupRelated(int action) {
		// The union of the two sets. For example, 30 passes through the group test, 34 through the
		// attendance test, and 38 passes neither.
		return isGroupAction(action)
				|| isAttendanceAction(action);
	}
	
	/**
	 * 考勤动作
	 * @param action
	 * @return
	 */
	public static boolean isAttendanceAction(int action) {
		// Covers only 34, 35, 36, 37, 39, 41 and 49. Codes such as 38, 40 and 42, which share a
		// hint with these in getSelectHint, are not included.
		switch (action) {
		case 34:
		case 35:
		case 36:
		case 37:
		case 39:
		case 41:
		case 49:
			return true;
	
		default:
			return false;
		}
	}

	/**
	 * Includes 0, 1, 16 to 29, 50 and 58. Other reward codes such as 30 and 51 to 54 are not
	 * reportable.
	 */
	public static boolean isReportable(int action) {
		switch (action) {
		case 0:
		case 1:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 50:
		case 58:
			return true;
		default:
			return false;
		}
	}

	/** 获得一些鱼的中文名称 */
	public static String getFishName(int action) {
		// Only the listed codes have a name. All codes from 34 to 44 plus 47 and 49 share one
		// string.
		switch (action) {
		case 4: 
			return "\u83b7\u5f97\u76d1\u7763\u9c7c";
		case 16: 
			return "\u83b7\u5f97\u5934\u724c\u9c7c";
		case 17: 
			return "\u83b7\u5f97\u5927\u724c\u9c7c";
		case 18: 
			return "\u83b7\u5f97\u4e2d\u724c\u9c7c";
		case 19: 
			return "\u83b7\u5f97\u5c0f\u724c\u9c7c";
		case 25: 
			return "\u83b7\u5f97\u6a61\u76ae\u9c7c";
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
			return "\u5e2e\u5fd9\u6253\u5361";
		}
		// Any other code, including 5, 32 and 33 which getSpecialFishName handles, yields an empty
		// string.
		return "";
	}

	/**
	 * Starts at 1, so every code not listed, such as 2, 3, 31 to 34, 37, 39, 41 and 49, gets a
	 * count of 1.
	 */
	public static final int getSlotCount(int action) {
		int count = 1;
		switch (action) {
		case 0:
		case 1:
			count = 6;
			break;
			
		case 4:
			count = 8;
			break;

		case 5:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 50:
		case 51:
		case 52:
		case 53:
		case 58:
			count = 5;
			break;
			
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 38:
		case 55:
		case 56:
		case 57:
			count = 3;
			break;

		case 16:
		case 17:
		case 18:
		case 19:
		case 29:
		case 30:
			count = 4;
			break;
		
		// Gives the same 5 as the earlier group. It is listed separately, but the result does not
		// differ.
		case 20:
		case 54:
			count = 5;
			break;

		case 35:
		case 36:
			count = 2;
			break;
			
		case 40:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
			count = 7;
			break;
			
		default: 
			break;
		}
		return count;
	}

	/**
	 * True for 11, 13, 34 to 39 except 38's neighbour 40, that is 34, 35, 36, 37, 38, 39, plus 41,
	 * 49, 55 and 57.
	 */
	public static boolean needsConfirm(int action) {
		switch (action) {
		case 11:
		case 13:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 41:
		case 49:
		case 55:
		case 57:
			return true;
		
		default:
			return false;
		}
	}
	
	/**
	 * A three-code subset. 41 and 49 are also attendance actions, while 38 is not.
	 */
	public static boolean isOutsideAction(int action) {
		switch (action) {
		case 38:
		case 41:
		case 49:
			return true;

		default:
			return false;
		}
	}

	/** 是否是签退动作 */
	public static boolean isClockOutAction(int action) {
		// True only for 35 and 36. Both of these also count as attendance actions and as
		// confirm-needing actions.
		return action == 35
				|| action == 36;
	}
	
	/** 获得一些鱼的中文名称 */
	public static String getSpecialFishName(int action) {
		// Handles only 5, 32 and 33, which do not overlap with the codes getFishName names.
		// Everything else returns an empty string.
		switch (action) {
		case 5: 
			return "\u83b7\u5f97\u57f9\u8bad\u9c7c";
		case 32: 
			return "\u83b7\u53d6\u9c7c\u514b\u6570\u6700\u591a\u7684\u4eba";
		case 33: 
			return "\u4eca\u65e5\u968f\u673a\u62bd\u53d6\u7684\u5e78\u8fd0\u8005";
		}
		return "";
	}

	/**
	 * Each negative code shares a name with one large positive code: -15 with 241, -14 with 242
	 * and -13 with 243. Codes 0 to 58 each have their own name.
	 */
	public static String getFishActionName(int action) {
		switch (action) {
		case -15:
		case 241: return "\u4e0a\u73ed\u6253\u5361";
		case -14:
		case 242: return "\u4e0b\u73ed\u6253\u5361";
		case -13:
		case 243: return "\u5168\u90e8";
		case 0: return "\u9e23\u8c22\u9c7c";
		case 1: return "\u9053\u6b49\u9c7c";
		case 2: return "\u534f\u4f5c\u9c7c";
		case 3: return "\u8c05\u89e3\u9c7c";
		case 4: return "\u76d1\u7763\u9c7c";
		case 5: return "\u57f9\u8bad\u9c7c";
		case 6: return "\u65e9\u8d77\u9c7c";
		case 7: return "\u81ea\u6279\u9c7c";
		case 8: return "\u5fd9\u788c\u9c7c";
		case 9: return "\u7b7e\u5355\u9c7c";
		case 10: return "\u81ed\u866b\u9c7c";
		case 11: return "\u503c\u73ed\u9c7c";
		case 12: return "\u5468\u672b\u9c7c";
		case 13: return "\u52a0\u73ed\u9c7c";
		case 14: return "\u59d4\u5c48\u9c7c";
		case 15: return "\u81ea\u52b1\u9c7c";
		case 16: return "\u5934\u724c\u9c7c";
		case 17: return "\u5927\u724c\u9c7c";
		case 18: return "\u4e2d\u724c\u9c7c";
		case 19: return "\u5c0f\u724c\u9c7c";
		case 20: return "\u65f7\u5de5\u9c7c";
		case 21: return "\u51fa\u9519\u9c7c";
		case 22: return "\u8b66\u544a\u9c7c";
		case 23: return "\u4f5c\u5f0a\u9c7c";
		case 24: return "\u8fdd\u89c4\u9c7c";
		case 25: return "\u6a61\u76ae\u9c7c";
		case 26: return "\u5168\u52e4\u9c7c";
		case 27: return "\u5e86\u751f\u9c7c";
		case 28: return "\u5931\u5bdf\u9c7c";
		case 29: return "\u515a\u5458\u9c7c";
		case 30: return "\u5de5\u4f1a\u9c7c";
		case 31: return "\u6253\u5361\u9c7c";
		case 32: return "\u91d1\u9f99\u9c7c";
		case 33: return "\u5e78\u8fd0\u9c7c";
		case 34: return "\u4e0a\u73ed\u9c7c";
		case 35: return "\u4e0b\u73ed\u9c7c";
		case 36: return "\u65e9\u9000\u9c7c";
		case 37: return "\u8fdf\u5230\u9c7c";
		case 38: return "\u5916\u4e8b\u9c7c";
		case 39: return "\u5835\u8f66\u9c7c";
		case 40: return "\u4ea7\u5047\u9c7c";
		case 41: return "\u51fa\u5dee\u9c7c";
		case 42: return "\u4f11\u5047\u9c7c";
		case 43: return "\u4e8b\u5047\u9c7c";
		case 44: return "\u75c5\u5047\u9c7c";
		case 45: return "\u8865\u7761\u9c7c";
		case 46: return "\u8865\u4f11\u9c7c";
		case 47: return "\u5a5a\u5047\u9c7c";
		case 48: return "\u8282\u5047\u9c7c";
		case 49: return "\u5929\u6c14\u9c7c";
		case 50: return "\u8282\u65e5\u9c7c";
		case 51: return "\u798f\u5229\u9c7c";
		case 52: return "\u4e1a\u7ee9\u9c7c";
		case 53: return "\u8fdb\u8d26\u9c7c";
		case 54: return "\u901a\u77e5\u9c7c";
		case 55: return "\u5b9a\u4f4d\u9c7c";
		case 56: return "\u665a\u5b89\u9c7c";
		case 57: return "\u65e9\u5230\u9c7c";
		case 58: return "\u62b5\u7528\u9c7c";
		// Unknown codes get a readable fallback that carries the number. For example, 99 returns
		// "fish aciton:99".
		default: return "fish aciton:" + action;
		}
	}
	
	/**
	 * Maps each action to one dialog type number. Unlisted codes, such as 4, 5, 31 and 32, return
	 * 10, the same value as 41 and 49, so a caller cannot tell an unlisted action apart from those
	 * two.
	 */
	public static int getDialogType(int action) {
		switch (action) {
		case 0:
		case 1:
		case 2:
		case 3:
			return 17;
			
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 12:
		case 14:
		case 15:
		case 40:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 56:
			return 14;
			
		case 11:
		case 13:
		case 38:
		case 55:
		case 57:
			return 20;
			
		case 16:
		case 17:
		case 18:
		case 19:
		case 25:
		case 26:
		case 27:
		case 29:
		case 30:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 58:
			return 16;
			
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 28:
			return 12;
			
		case 33:
			return 11;
			
		case 34:
		case 35:
		case 36:
		case 37:
		case 39:
			return 19;
			
		case 41:
		case 49:
			return 10;
			
		default: 
			String message = "dialog type dont't deal with action:" + action;
			return 10;
		}
	}
	
	/**
	 * Several valid codes (2, 3, 4, 5, 11, 31 and 33) return "", which is the same result as an
	 * unknown code.
	 */
	public static String getFishActionDesc(int action) {
		switch (action) {
		case 0: return "\u7ed9\u65b9\uff1a\u611f\u8c22\u56e2\u961f\u6210\u5458\u7684\u534f\u52a9";
		case 1: return "\u7ed9\u65b9\uff1a\u9053\u6b49\u56e2\u961f\u5de5\u4f5c\u4e2d\u7684\u5dee\u6c60";
		case 2: return "";
		case 3: return "";
		case 4: return "";
		case 5: return "";
		case 6: return "\u65e9\u8d77\u9886\u9c7c";
		case 7: return "\u81ea\u6211\u6279\u8bc4\u5de5\u4f5c\u4e2d\u7684\u5dee\u6c60\u4ee5\u8868\u540e\u6094\u4e4b\u610f";
		case 8: return "\u5bf9\u4eca\u65e5\u5de5\u4f5c\u7e41\u5fd9\u7684\u81ea\u6211\u7292\u52b3";
		case 9: return "\u5bf9\u5de5\u4f5c\u65e5\u6210\u529f\u7b7e\u5355\u7684\u81ea\u6211\u7292\u52b3\u548c\u9f13\u52b1";
		case 10: return "\u53d1\u73b0\u81ea\u5df1\u5de5\u4f5c\u4e2d\u7684\u9519\u8bef";
		case 11: return "";
		case 12: return "\u53cc\u4f11\u65e5\u9886\u9c7c";
		case 13: return "\u5bf9\u4eca\u65e5\u52a0\u73ed\u7684\u81ea\u6211\u7292\u52b3\u548c\u9f13\u52b1";
		case 14: return "\u5bf9\u5de5\u4f5c\u4e2d\u53d7\u5230\u59d4\u5c48\u7684\u81ea\u6211\u7533\u8bc9";
		case 15: return "\u5bf9\u4eca\u65e5\u51fa\u8272\u5b8c\u6210\u5de5\u4f5c\u7684\u81ea\u6211\u9f13\u52b1";
		case 16: return "\u8001\u677f\u5bf9\u5458\u5de5\u5de5\u4f5c\u8868\u73b0\u7684\u5956\u52b1";
		case 17: return "\u9886\u5bfc\u5bf9\u5458\u5de5\u5de5\u4f5c\u8868\u73b0\u7684\u5956\u52b1";
		case 18: return "\u90e8\u95e8\u4e3b\u7ba1\u5bf9\u5458\u5de5\u5de5\u4f5c\u8868\u73b0\u7684\u5956\u52b1";
		case 19: return "\u7ec4\u957f\u5bf9\u5458\u5de5\u5de5\u4f5c\u8868\u73b0\u7684\u5956\u52b1";
		case 20: return "\u7ed9\u5458\u5de5\u65e0\u6545\u7f3a\u52e4\u7684\u4e00\u6b21\u8b66\u544a";
		case 21: return "\u5de5\u4f5c\u4e2d\u51fa\u73b0\u5dee\u9519";
		case 22: return "\u5de5\u4f5c\u4e2d\u5bf9\u4e25\u91cd\u9519\u8bef\u7684\u8b66\u544a";
		case 23: return "\u5de5\u4f5c\u4e2d\u6709\u4f5c\u5f0a\u73b0\u8c61";
		case 24: return "\u5bf9\u5de5\u4f5c\u4e2d\u7684\u8fdd\u89c4\u884c\u4e3a\u53d1\u51fa\u8b66\u544a";
		case 25: return "\u5956\u52b1\u7ed9\u5458\u5de5\u4e00\u6b21\u6e05\u9664\u4e0d\u826f\u8bb0\u5f55\u7684\u673a\u4f1a";
		case 26: return "\u7ed9\u4e88\u6ee1\u52e4\u5458\u5de5\u7684\u5956\u52b1";
		case 27: return "\u5458\u5de5\u751f\u65e5\u516c\u53f8\u53d1\u653e\u798f\u5229";
		case 28: return "\u5bf9\u9519\u8bef\u7684\u76d1\u5bdf\u53d1\u51fa\u8b66\u544a";
		case 29: return "\u7ed9\u516c\u53f8\u515a\u5458\u53d1\u653e\u798f\u5229";
		case 30: return "\u7ed9\u5de5\u4f1a\u6210\u5458\u53d1\u653e\u798f\u5229";
		case 31: return "";
		case 32: return "\u7cfb\u7edf\u7edf\u8ba1\u6bcf\u5468\u5f97\u9c7c\u6700\u9ad8\u8005";
		case 33: return "";
		case 34: return "\u51c6\u65f6\u4e0a\u73ed\u6253\u5361";
		case 35: return "\u51c6\u65f6\u4e0b\u73ed\u6253\u5361";
		case 36: return "\u56e0\u4e8b\u65e9\u9000\u6253\u5361";
		case 37: return "\u8fdf\u5230\u6253\u5361";
		case 38: return "\u4e34\u65f6\u5916\u51fa\u529e\u7406\u516c\u4e8b\u6253\u5361";
		case 39: return "\u4e0a\u73ed\u9014\u4e2d\u56e0\u5835\u8f66\u800c\u8fdf\u5230\u7684\u7533\u8bc9";
		case 40: return "\u751f\u4ea7\u4f11\u4ea7\u5047\u6253\u5361";
		case 41: return "\u5916\u5730\u51fa\u5dee\u529e\u7406\u516c\u4e8b\u6253\u5361";
		case 42: return "\u4e2a\u4eba\u4f11\u5047\u65e5\u6253\u5361";
		case 43: return "\u56e0\u4e8b\u8bf7\u5047\u6253\u5361\u9886\u9c7c";
		case 44: return "\u56e0\u75c5\u8bf7\u5047\u6253\u5361";
		case 45: return "\u8f9b\u82e6\u5de5\u4f5c\u8865\u5145\u7761\u7720";
		case 46: return "\u4e0a\u7ea7\u5956\u52b1\u7684\u4f11\u5047\u6253\u5361";
		case 47: return "\u7ed3\u5a5a\u4f11\u5a5a\u5047\u6253\u5361";
		case 48: return "\u6cd5\u5b9a\u8282\u5047\u65e5\u6253\u5361";
		case 49: return "\u56e0\u5929\u6c14\u539f\u56e0\u800c\u8fdf\u5230\u6216\u63d0\u524d\u4e0b\u73ed";
		case 50: return "\u9022\u8282\u5047\u65e5\u7ed9\u5458\u5de5\u53d1\u653e\u798f\u5229";
		case 51: return "\u7ed9\u5458\u5de5\u53d1\u653e\u798f\u5229";
		case 52: return "\u5de5\u4f5c\u65e5\u516c\u53f8\u63a5\u5355\u7ed9\u5458\u5de5\u53d1\u653e\u798f\u5229";
		case 53: return "\u5de5\u4f5c\u65e5\u516c\u53f8\u8fdb\u8d26\u7ed9\u5458\u5de5\u53d1\u653e\u798f\u5229";
		case 54: return "\u7531HR\u53d1\u5e03\uff0c\u63a5\u5230\u901a\u77e5\u7684\u5458\u5de5\u9886\u9c7c";
		case 55: return "\u5b9e\u65f6\u5b9a\u4f4d\u60a8\u73b0\u5728\u7684\u5177\u4f53\u4f4d\u7f6e";
		case 56: return "\u665a\u4e0a21:00-23:59\u53ef\u53d1\u51fa\u665a\u5b89\u9c7c";
		case 57: return "\u7b2c\u4e00\u4e2a\u5230\u5c97\u5458\u5de5\u7684\u81ea\u6211\u5956\u52b1";
		case 58: return "\u5956\u52b1\u7ed9\u4f18\u79c0\u5458\u5de5\u4e00\u6b21\u62b5\u7528\u8fdf\u5230\u6216\u65e9\u9000\u7684\u8bb0\u5f55";
		default: return "";
		}
	}
	
	/**
	 * Builds an asset path from one of three folders: face_mix_003 with prefix glbqyg00,
	 * face_mix_004 with glbqhr00, or face_mix_005 with glbqst00, followed by a two-digit number
	 * and ".png". For example, action 0 yields "face/mix/face_mix_003/glbqyg0026.png".
	 */
	public static String getFaceImagePath(int action) {
		String imgPath = "";
		switch (action) {
		case 0:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "26" + ".png";
			break;
		case 1:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "27" + ".png";
			break;
		case 2:
			imgPath = "face/mix/face_mix_005/glbqst00" + "05" + ".png";
			break;
		case 3:
			imgPath = "face/mix/face_mix_005/glbqst00" + "06" + ".png";
			break;
		case 4:
			imgPath = "face/mix/face_mix_005/glbqst00" + "07" + ".png";
			break;
		case 5:
			imgPath = "face/mix/face_mix_005/glbqst00" + "04" + ".png";
			break;
		case 6:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "01" + ".png";
			break;
		case 7:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "23" + ".png";
			break;
		case 8:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "19" + ".png";
			break;
		case 9:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "24" + ".png";
			break;
		case 10:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "22" + ".png";
			break;
		case 11:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "25" + ".png";
			break;
		case 12:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "02" + ".png";
			break;
		case 13:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "18" + ".png";
			break;
		case 14:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "21" + ".png";
			break;
		case 15:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "20" + ".png";
			break;
		case 16:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "13" + ".png";
			break;
		case 17:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "14" + ".png";
			break;
		case 18:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "15" + ".png";
			break;
		case 19:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "16" + ".png";
			break;
		case 20:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "17" + ".png";
			break;
		case 21:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "05" + ".png";
			break;
		case 22:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "07" + ".png";
			break;
		case 23:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "06" + ".png";
			break;
		case 24:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "04" + ".png";
			break;
		case 25:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "01" + ".png";
			break;
		case 26:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "03" + ".png";
			break;
		case 27:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "09" + ".png";
			break;
		case 28:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "19" + ".png";
			break;
		case 29:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "20" + ".png";
			break;
		case 30:
			imgPath = "face/mix/face_mix_005/glbqst00" + "03" + ".png";
			break;
		case 31:
			imgPath = "face/mix/face_mix_005/glbqst00" + "02" + ".png";
			break;
		case 32:
			imgPath = "face/mix/face_mix_005/glbqst00" + "01" + ".png";
			break;
		case 33:
			imgPath = "face/mix/face_mix_005/glbqst00" + "08" + ".png";
			break;
		case 34:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "03" + ".png";
			break;
		case 35:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "07" + ".png";
			break;
		case 36:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "08" + ".png";
			break;
		case 37:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "04" + ".png";
			break;
		case 38:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "10" + ".png";
			break;
		case 39:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "05" + ".png";
			break;
		case 40:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "14" + ".png";
			break;
		case 41:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "09" + ".png";
			break;
		case 42:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "28" + ".png";
			break;
		case 43:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "12" + ".png";
			break;
		case 44:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "13" + ".png";
			break;
		case 45:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "17" + ".png";
			break;
		case 46:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "16" + ".png";
			break;
		case 47:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "15" + ".png";
			break;
		case 48:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "11" + ".png";
			break;
		case 49:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "06" + ".png";
			break;
		case 50:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "08" + ".png";
			break;
		case 51:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "10" + ".png";
			break;
		case 52:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "12" + ".png";
			break;
		case 53:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "11" + ".png";
			break;
		case 54:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "18" + ".png";
			break;
		case 55:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "29" + ".png";
			break;
		case 56:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "30" + ".png";
			break;
		case 57:
			imgPath = "face/mix/face_mix_003/glbqyg00" + "31" + ".png";
			break;
		case 58:
			imgPath = "face/mix/face_mix_004/glbqhr00" + "02" + ".png";
			break;
		default :
			break;
		}
		
		
		// An unknown action yields an empty string rather than a path, so the result cannot be
		// used as an asset path without first checking it.
		return imgPath;
	}
	
	/**
	 * True for 11, 13, 36, 37, 45 and 46.
	 */
	public static boolean isLeaveAction(int action) {
		switch (action) {
		case 11:
		case 13:
		case 36:
		case 37:
		case 45:
		case 46:
			return true;

		default:
			return false;
		}
	}
	
	/**
	 * Starts at 101, so every unlisted code keeps that value. For example, 20 gives 106, 32 gives
	 * 105, 16 gives 104 and 7 gives 101. getBaseCode relies on this as its fallback.
	 */
	public static int getActionCode(int action) {
		int code = 101;
		switch (action) {
		case 5:
			code = 109;
			break;
			
		case 16:
		case 17:
		case 18:
		case 19:
		case 25:
		case 26:
		case 27:
		case 29:
		case 30:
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
		case 28:
			code = 106;
			break;

		case 32:
		case 33:
			code = 105;
			break;
			
		default:
			break;
		}
		
		return code;
	}
	
	/**
	 * Names roles 0 to 8 and 15. Roles 9 to 14 and any other value fall through to the default,
	 * which returns a fixed prefix followed by the number.
	 */
	public static final String getRoleName(int role) {
		switch (role) {
		case 0:
			return "\u65c1\u89c2\u8005";
		case 1:
			return "\u804c\u5458";
		case 2:
			return "\u5c0f\u9886\u5bfc";
		case 3:
			return "\u4e2d\u9886\u5bfc";
		case 4:
			return "\u5927\u9886\u5bfc";
		case 5:
			return "CEO";
		case 6:
			return "HR";
		case 7:
			return "\u515a\u5458\u9886\u5bfc";
		case 8:
			return "\u5de5\u4f1a\u9886\u5bfc";
		case 15:
			return "\u4e0b\u8bbf\u8005";
		default:
			return "\u89d2\u8272\uff1a" + role;
		}
	}


	/**
	 * True only for 1, 2, 3 and 16 to 19. The code 0 is excluded even though it shares a dialog
	 * type with 1 to 3.
	 */
	public static boolean isRankedAction(int action) {
		boolean isRanked;
		switch (action) {
		case 1:
		case 2:
		case 3:
		case 16:
		case 17:
		case 18:
		case 19:
			isRanked = true;
			break;

		default:
			isRanked = false;
			break;
		}
		return isRanked;
	}

	/**
	 * True for 15 through 19. This overlaps with isRankedAction on 16 to 19, while 15 appears only
	 * here.
	 */
	public static boolean isPraiseAction(int action) {
		boolean praise;
		switch (action) {
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			praise = true;
			break;

		default:
			praise = false;
			break;
		}
		return praise;
	}
	
}
