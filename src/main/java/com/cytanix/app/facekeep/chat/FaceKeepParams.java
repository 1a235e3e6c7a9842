/*
 * Face panel settings plus the group and tab selector that KeepFaceView reads, and an app level.
 */
package com.cytanix.app.facekeep.chat;

import com.cytanix.util.chat.params.FaceViewParams;

public final class FaceKeepParams extends FaceViewParams {

	/** 0 - 第一组表情； 大于0 - 第二组表情，为1时选中第二个tab */
	public int selectedIndex; 
	public int appLevel;
}
