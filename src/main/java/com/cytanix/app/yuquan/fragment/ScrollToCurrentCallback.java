/*
 * On action, calls the list adapter's requestCode method, passing in the time of the adapter's
 * last item.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.app.yuquan.ActionCallback;

final class ScrollToCurrentCallback implements ActionCallback {
	
	final YuquanFragment fragment;
	
	ScrollToCurrentCallback(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		fragment.listAdapter.requestCode(fragment.listAdapter.getLastItemTime());
	}
	
}
