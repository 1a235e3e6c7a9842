/*
 * Click handler for the popup's menu layout: it dismisses the menu's window if that window exists
 * and is showing.
 */
package com.cytanix.app.yuyou.detail;

import android.view.View;

@SuppressWarnings("unused")
final class PopupDismissListener implements View.OnClickListener {

	final PopupMenu menu;

	PopupDismissListener(PopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		if (menu.popupWindow != null && menu.popupWindow.isShowing()) {
			menu.popupWindow.dismiss();
		}
	}

}
