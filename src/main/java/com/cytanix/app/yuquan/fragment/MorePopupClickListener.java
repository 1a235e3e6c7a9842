/*
 * Toggles the category popup menu. The first click builds the menu and caches both the menu and
 * its window on the fragment; later clicks show or dismiss that cached window. Before the menu is
 * shown, the other popup is closed so only one stays open, and each entry's badge is refreshed
 * from stored last times.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.CategoryPopupMenu;
import com.cytanix.util.data.SettingsStore;

final class MorePopupClickListener implements View.OnClickListener {
	
	final YuquanFragment fragment;
	
	MorePopupClickListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.hideSoftInput();
		if (fragment.secondPopup == null) {
			Resources resources = fragment.getResources();
			// The offset is the root height minus the clicked view's height plus a bottom
			// dimension, for example 1920 - 120 + 30 = 1830 px.
			int yOffset = fragment.rootView.getHeight() - v.getHeight() + resources.getDimensionPixelSize(R.dimen.llyt_center_bottom);
			fragment.itemMenu = new CategoryPopupMenu(fragment, yOffset);
			fragment.secondPopup = fragment.itemMenu.getPopupWindow();
		}
		
		// Guards against the menu having returned no window.
		if (fragment.secondPopup != null) {
			if (fragment.secondPopup.isShowing()) {
				fragment.secondPopup.dismiss();
			} else {
				if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
					fragment.popupWindow.dismiss();
				}
				
				long lastTime;
    			boolean badge0;
    			boolean badge1;
    			boolean badge2;
    			boolean badge3;
    			boolean badge4;
    			boolean badge5;
    			
    			// A stored last time above zero turns on the badge for that key; zero or below
    			// leaves it off.
    			lastTime = SettingsStore.getLastTime(fragment.getActivity(), 28L);
    			badge0 = lastTime > 0;
    			
    			lastTime = SettingsStore.getLastTime(fragment.getActivity(), 29L);
    			badge1 = lastTime > 0;
    			
    			lastTime = SettingsStore.getLastTime(fragment.getActivity(), 30L);
    			badge2 = lastTime > 0;
    			
    			lastTime = SettingsStore.getLastTime(fragment.getActivity(), 31L);
    			badge3 = lastTime > 0;
    			
    			lastTime = SettingsStore.getLastTime(fragment.getActivity(), 32L);
    			badge4 = lastTime > 0;

    			lastTime = SettingsStore.getLastTime(fragment.getActivity(), 33L);
    			badge5 = lastTime > 0;
    			
    			// Entry 0 never gets a badge; entries 1 to 6 map in order to keys 28 to 33, the
    			// same keys read above.
    			fragment.itemMenu.updateBadge(0, false, 0);
    			fragment.itemMenu.updateBadge(1, badge0, 28);
    			fragment.itemMenu.updateBadge(2, badge1, 29);
    			fragment.itemMenu.updateBadge(3, badge2, 30);
    			fragment.itemMenu.updateBadge(4, badge3, 31);
    			fragment.itemMenu.updateBadge(5, badge4, 32);
    			fragment.itemMenu.updateBadge(6, badge5, 33);
    			
				fragment.secondPopup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
			}
		}
	}
	
}
