/*
 * Click handler that toggles the fragment's menu popup. It builds the popup on the first click and
 * flushes the chat adapter before each showing.
 */
package com.cytanix.app.yuxin;

import android.view.Gravity;
import android.view.View;

import com.cytanix.app.R;

final class YuxinPopupClickListener implements View.OnClickListener {

	final YuxinFragment fragment;
	
	YuxinPopupClickListener(YuxinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// firstLaunch is cleared before building, so the popup is built once.
		if (fragment.firstLaunch) {
			fragment.firstLaunch = false;
			int[] location = new int[2];
			v.getLocationInWindow(location); // 获取组件在窗体中(状态栏以下)的location
			// The popup height is the root view's height minus the clicked view's height plus the
			// llyt_center_bottom dimension.
			int height = fragment.rootView.getHeight() - v.getHeight() + fragment.getResources().getDimensionPixelSize(R.dimen.llyt_center_bottom);
			YuxinSimpleMenuPopup popup = new YuxinSimpleMenuPopup(fragment, height);
			fragment.menuPopup = popup.getPopupWindow();
		}
		
		// If building gave no window, menuPopup stays null and clicks do nothing.
		if (fragment.menuPopup != null) {
			if (fragment.menuPopup.isShowing()) {
				fragment.menuPopup.dismiss();
			} else {
				if (fragment.chatAdapter != null) {
					fragment.chatAdapter.onFlush();
				}
				fragment.menuPopup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
			}
		}
	}
	
}
