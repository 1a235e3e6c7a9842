/*
 * When the listener reports a stop, this callback moves focus back to the list, closes the
 * adapter's popup, hides the input panel if it is visible and calls hideHelper.hide. onStart does
 * nothing.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.ListCallback;

final class PanelCallback implements ListCallback {
	final YuquanBaseFragment fragment;
	PanelCallback(YuquanBaseFragment fragment) {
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
		if (fragment.adapter != null) {
			fragment.adapter.dismissPopup();
		}
		if (fragment.inputPanel.getVisibility() == View.VISIBLE) {
			fragment.hideInputPanel();
		}
		fragment.hideHelper.hide();
	}
}
