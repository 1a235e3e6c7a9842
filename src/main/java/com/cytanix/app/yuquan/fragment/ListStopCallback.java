/*
 * When the list callback stops, it gives focus back to the list, closes any adapter popup, sends
 * the comment if the edit bar is visible, and then tells the navigator to go back.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

final class ListStopCallback implements com.cytanix.app.yuquan.ListCallback {
	
	final YuquanFragment fragment;
	
	ListStopCallback(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onStop() {
		if (!fragment.listView.hasFocus()) {
			fragment.listView.requestFocus();
		}
		if (fragment.listAdapter != null) {
			fragment.listAdapter.dismissPopup();
		}
		if (fragment.editLayout.getVisibility() == View.VISIBLE) {
			fragment.sendComment();
		}
		fragment.navigator.onBack();
	}
	
}
