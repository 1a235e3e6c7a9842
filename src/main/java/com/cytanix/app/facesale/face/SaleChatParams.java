/*
 * Parameter holder for the sale panels. Both sale panels read groupCode, SaleFaceView also uses
 * showExtra, and ChatTypeView casts params to this type.
 */
package com.cytanix.app.facesale.face;

import com.cytanix.util.chat.params.FaceViewParams;

/**
 * 群聊天对象要共享的参数
 */
public final class SaleChatParams extends FaceViewParams {

	public long code;
	public long groupCode;
	public int showExtra;
	public int appLevel;
	public short sSession;
	
	public SaleChatParams() {
	}
	
}
