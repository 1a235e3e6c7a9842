/*
 * Face-view parameters for the personal panel, carrying parallel arrays of names and icons.
 */
package com.cytanix.app.yuxin.chattype;

import com.cytanix.util.chat.params.FaceViewParams;

public final class PersonChatParams extends FaceViewParams {
	public String [] names;
	public String [] icons;	
}
