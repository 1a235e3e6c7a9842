/*
 * Turns a reported height change into a scroll request: on a shrink it computes how far the list
 * should move, stores that on the fragment and sends it to the UI handler.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Message;

import com.cytanix.app.yuquan.helper.ValueCallback2;
import com.cytanix.util.utils.DateUtils;

final class KeyboardHeightListener2 implements ValueCallback2 {
	
	final YuquanFragment fragment;
	final int offset;
	
	KeyboardHeightListener2(YuquanFragment fragment, int offset) {
		this.fragment = fragment;
		this.offset = offset;
	}

	@Override
	public final void onResult(int newHeight, int oldHeight) {
		if (newHeight < oldHeight) {
			// Example: targetFlag 1200, newHeight 800 and offset 100 give 1200 - (800 + 50) = 350
			// as the scroll distance; targetFlag then becomes 850.
			int onscreenTop = fragment.targetFlag - (newHeight + offset /2);
			fragment.pendingType = onscreenTop;
			String str = "screenh====>" + DateUtils.getScreenHeight(fragment.context) + " h====>" + newHeight + " Y====>" + fragment.targetFlag + " height====>" + fragment.pendingType;
			fragment.targetFlag = newHeight + offset /2;
		} else {
			// A height that grows or stays the same sends a scroll of zero.
			fragment.pendingType = 0;
		}
		Message msg = new Message();
		// arg1 = 1 selects the scroll branch in the fragment's handler, which scrolls the list by
		// arg2.
		msg.arg1 = 1;
		msg.arg2 = fragment.pendingType;
		fragment.uiHandler.sendMessage(msg);
	}
	
}
