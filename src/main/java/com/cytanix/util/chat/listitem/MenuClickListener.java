/*
 * Toggles the activity's pop-up menu. The first tap builds it with the activity's pendingCount and
 * caches it on the activity. Later taps dismiss it if it is showing, or else show it at the bottom
 * of the window of the tapped view.
 */
package com.cytanix.util.chat.listitem;

import android.view.Gravity;
import android.view.View;

/** 展示或者隐藏toolbar */
final class MenuClickListener implements View.OnClickListener {

	final UrlWebViewActivity activity;
	
	MenuClickListener(UrlWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (activity.popupWindow == null) {
				UrlPopMenu menu = new UrlPopMenu(activity, activity.pendingCount, activity);
				activity.popupWindow = menu.getPopupWindow();
			}
			if (activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
			} else {
				activity.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {
			String log = "menuIvOnClickListener, Exception:" + e;
		}
	}

}
