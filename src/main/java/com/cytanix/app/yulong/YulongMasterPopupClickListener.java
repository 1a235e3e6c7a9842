/*
 * Toggles the master fragment's popup menu. The first click builds a YulongPopupMenu with an
 * offset of the root view height minus the clicked view's height plus the bottom bar dimension,
 * and caches its popup on the fragment. Each click then shows the popup at the bottom of the root
 * view, or dismisses it if it is already showing.
 */
package com.cytanix.app.yulong;

import android.view.Gravity;
import android.view.View;

import com.cytanix.app.R;

final class YulongMasterPopupClickListener implements View.OnClickListener
{
	final YulongMasterFragment fragment;
	
	YulongMasterPopupClickListener(YulongMasterFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		if (fragment.popupWindow == null)
		{
			// 弹出弹出选择框，需要加上底部导航的高度
			int offset = fragment.rootView.getHeight() - v.getHeight() + fragment.getResources().getDimensionPixelSize(R.dimen.llyt_center_bottom);
			// 显示选择框
			YulongPopupMenu menu = new YulongPopupMenu(fragment, offset);
			fragment.popupWindow = menu.getPopup();
		}
		// Checked again because the cached popup is used only if getPopup produced one; otherwise
		// the next click tries the build again.
		if (fragment.popupWindow != null)
		{
			if (fragment.popupWindow.isShowing())
			{
				fragment.popupWindow.dismiss();
			}
			else
			{
				fragment.popupWindow.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
			}
		}
	}
}
