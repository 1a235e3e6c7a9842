/*
 * Toggles the fragment's main popup menu. The first click creates the menu with a bottom offset
 * and caches its window; later clicks show or dismiss that window.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.YuquanPopupMenu;

final class SharePopupClickListener implements View.OnClickListener {
	
	final YuquanFragment fragment;
	
	SharePopupClickListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.popupWindow == null) {
			Resources resources = fragment.activity.getResources();
			// Uses the same offset formula as the category menu: root height minus the clicked
			// view's height plus the bottom dimension.
			int yOffset = fragment.rootView.getHeight() - v.getHeight() + resources.getDimensionPixelSize(R.dimen.llyt_center_bottom);
			YuquanPopupMenu popupMenu = new YuquanPopupMenu(fragment, yOffset);
			fragment.popupWindow = popupMenu.getPopupWindow();
		}
		
		if (fragment.popupWindow != null) {
			if (fragment.popupWindow.isShowing()) {
				fragment.popupWindow.dismiss();
			} else {
				// Closes the category popup first, and the category listener does the reverse, so
				// the two are never shown together by these clicks.
				if (fragment.secondPopup != null && fragment.secondPopup.isShowing()) {
					fragment.secondPopup.dismiss();
				}
				fragment.popupWindow.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
			}
		}
	}
	
}
