/*
 * Reloads the signed-in account's head image into the given view when the key callback reports
 * that same account's code.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.common.views.MyImageView;
import com.cytanix.util.yuyou.LongCallback;

final class AvatarLoadCallback implements LongCallback {
	
	final YuquanFragment fragment;
	final MyImageView view;
	
	AvatarLoadCallback(YuquanFragment fragment, MyImageView view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onKeyReceived(long key) {
		// Keys for other accounts are ignored, and so is a null view, so nothing is loaded for
		// them.
		if (key == fragment.app.getAccountCode() && view != null) {
			fragment.userIconLoader.loadHeadImage(view, fragment.app.getAccountCode());
		}
	}

}
