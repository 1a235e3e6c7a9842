package com.cytanix.app.facesale;

import com.cytanix.util.chat.params.ChatParams;

public final class FaceSaleParams extends ChatParams {
	
	/**
	 * A fixed serial id keeps serialized instances readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 2002L;
	
	/**
	 * Maps a fish code to a FaceSaleDialog layout type. Codes 17 to 22 use the single-input type
	 * 21.
	 */
	public static int getDialogType(int fish) {
		int dialogType = 21;
		switch (fish) {
		// 呼叫鱼
		case 16:
			dialogType = 29;
			break;
		// 再来鱼
		case 17:
		// 马虎鱼
		case 18:
		// 赞美鱼
		case 19:
		// 投诉鱼
		case 20:
		// 吐槽鱼
		case 21:
		// 意见鱼	
		case 22:
			dialogType = 21;
			break;
		// 接纳鱼
		case 23:
			dialogType = 27;
			break;
		// 大款鱼
		case 32:
		// 公开鱼
		case 40:
		// 广播鱼
		case 42:
			dialogType = 23;
			break;
		// 顺风鱼
		case 33:
		// 搭车鱼
		case 34:
			dialogType = 22;
			break;
		// 拼桌鱼
		case 35:
		// 加料鱼
		case 36:
		// 搭讪鱼
		case 37:
		// 合单鱼
		case 39:
			dialogType = 24;
			break;
		// 补贴鱼
		case 38:
			dialogType = 25;
			break;
		// 后悔鱼
		case 41:
			dialogType = 26;
			break;
		// Unknown codes keep the default type 21.
		default:
			String e = "dialog type dont't deal with action:" + fish;
			break;
		}
		return dialogType;
	}
	
}
