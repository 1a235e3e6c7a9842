/*
 * Toggles the fragment's menu popup on each tap. The first tap builds a YuxinMenuPopup sized to
 * the space below the tapped view, and later taps reuse it.
 */
package com.cytanix.app.yuxin;

import android.view.Gravity;
import android.view.View;

import com.cytanix.util.utils.DateUtils;

final class MenuToggleClickListener implements View.OnClickListener {
	
	final YuxinFragment fragment;
	
	MenuToggleClickListener(YuxinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View src) {
		// firstLaunch is cleared before building, so every later tap only shows or hides the
		// stored popup.
		if (fragment.firstLaunch) {
			fragment.firstLaunch = false;
			
			int[] outLocation = new int[2];
			src.getLocationInWindow(outLocation);
			// The height runs from the tapped view's bottom edge to the screen height: a screen of
			// 1920, a view top of 1700 and a view height of 120 give 100.
			int popupHeight = DateUtils.getScreenHeight(fragment.activity) 
					- outLocation[1] - src.getHeight();
			YuxinMenuPopup popup = new YuxinMenuPopup(fragment, popupHeight);
			fragment.menuPopup = popup.getPopupWindow();
		}
		
		if (fragment.menuPopup != null) {
			if (fragment.menuPopup.isShowing()) {
				fragment.menuPopup.dismiss();
			} else {
				fragment.menuPopup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
			}
		}
	}

}
