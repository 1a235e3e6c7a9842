/*
 * Works out a scroll amount from the reported height and posts it as arg1 to the fragment's
 * handler. A message is sent on every call, with arg1 set to 0 when screenHeight is not below
 * screenY.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Message;

import com.cytanix.app.yuquan.helper.ValueCallback2;
import com.cytanix.util.utils.DateUtils;

final class KeyboardHeightListener implements ValueCallback2 {
	final YuquanBaseFragment fragment;
	final int offset;
	KeyboardHeightListener(YuquanBaseFragment fragment, int offset) {
		this.fragment = fragment;
		this.offset = offset;
	}
	
	@Override
	public final void onResult(int screenHeight, int screenY) {
		if (screenHeight < screenY) {
			// pageType is the stored reference value and is replaced here. For example, offset
			// 100, screenHeight 800 and pageType 1000 give extraCode 1000 - 850 = 150, and
			// pageType becomes 850.
			fragment.extraCode = fragment.pageType - (screenHeight + offset/2);
			String tag = "screenh====>"+ DateUtils.getScreenHeight(fragment.activity)+" h====>"+screenHeight+" Y====>"+fragment.pageType+" height====>"+fragment.extraCode;
			fragment.pageType = offset/2 + screenHeight;
		} else {
			fragment.extraCode = 0;
		}
		Message message = new Message();
		message.arg1 = fragment.extraCode;
		fragment.handler.sendMessage(message);
	}
}
