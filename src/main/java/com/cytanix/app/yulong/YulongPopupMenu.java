/*
 * Popup menu for YulongMasterFragment, inflated from yulong_popupwindow_menu at full width and a
 * height given by the caller. All five clickable views route to onClick, which dismisses the popup
 * and then switches a tab, opens YulongShaiyuActivity, or does nothing more. The caller shows the
 * popup through getPopup.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public final class YulongPopupMenu implements View.OnClickListener {
	
	private CytanixActivity activity;
	private PopupWindow popup;
	private YulongMasterFragment fragment;
	
	/**
	 * The fragment must be attached to an CytanixActivity, otherwise the cast fails. Width fills
	 * the parent and height comes from the caller.
	 */
	public YulongPopupMenu(YulongMasterFragment fragment, int height) {
		this.fragment = fragment;
		this.activity = (CytanixActivity) fragment.getActivity();
		View view = activity.getLayoutInflater().inflate(R.layout.yulong_popupwindow_menu, null);
		view.findViewById(R.id.rlyt_menu).setOnClickListener(this);
		view.findViewById(R.id.yulong_zhangyu_llyt).setOnClickListener(this);
		view.findViewById(R.id.yulong_shouyu_llyt).setOnClickListener(this);
		view.findViewById(R.id.yulong_shouzhang_llyt).setOnClickListener(this);
		view.findViewById(R.id.yulong_shaiyu_llyt).setOnClickListener(this);
		popup = new PopupWindow(view);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(height);
		popup.setAnimationStyle(R.style.PopAnimation);
	}

	final PopupWindow getPopup() {
		return popup;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing before the switch means every item, including rlyt_menu, closes the menu
		// before it acts.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		switch (v.getId()) {
		case R.id.rlyt_menu:
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			break;
		case R.id.yulong_zhangyu_llyt:// 掌渔
			// Tab indices do not follow menu order: 掌渔 is 1, 守渔 is 0 and 守掌 is 4.
			fragment.selectTab(1);
			break;
		case R.id.yulong_shouyu_llyt:// 守渔
			fragment.selectTab(0);
			break;
		case R.id.yulong_shouzhang_llyt:// 守掌
			fragment.selectTab(4);
			break;
		case R.id.yulong_shaiyu_llyt:// 晒鱼
			// Started from the host activity captured in the constructor.
			Intent intent = new Intent(activity, YulongShaiyuActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
