/*
 * Builds intro text from ChatMessageDao's bracket-face text for the given range, followed by an
 * HTML line break and a fixed slogan.
 */
package com.cytanix.app.yuxin;

import android.content.Context;

import com.cytanix.util.data.ChatMessageDao;

public final class YuxinIntroText {
	
	public static String buildIntroText(Context context, int begin, int end) {
		return ChatMessageDao.getBracketFaceMean(context, begin, end) + "<br/>一流的技术, 给您最贴心的服务";
	}
	
}
