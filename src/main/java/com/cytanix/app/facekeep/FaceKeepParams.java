/*
 * Chat parameters subclass with a static helper that maps a fish action code to a dialog type flag
 * of the kind FaceKeepDialog.setupLayout accepts. Actions 16 to 22 give 27, 23 to 30 give 28, 31
 * gives 30, and any other action gives 21.
 */
package com.cytanix.app.facekeep;

import com.cytanix.util.chat.params.ChatParams;

public final class FaceKeepParams extends ChatParams {

	private static final long serialVersionUID = 2001L;

	// 根据动作选择对话框类型
	public static int dialogTypeForAction(int action) {
		int type = 21;
		switch (action) {
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
				type = 27;
				break;
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
				type = 28;
				break;
			case 31:
				type = 30;
				break;
			default:
				String message = "dialog type dont't deal with action:" + action;
				break;
		}

		return type;
	}
}
