/*
 * Adds faceType, senderId and appLevel to the inherited face-view parameters; FaceChatView reads
 * faceType.
 */
package com.cytanix.app.facework.chattype;

import com.cytanix.util.chat.params.FaceViewParams;

public final class FaceChatParams extends FaceViewParams {

	public int faceType;
	
	public long senderId;
	public int appLevel;
	
}
