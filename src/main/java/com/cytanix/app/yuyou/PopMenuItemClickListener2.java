/*
 * Item-click handler for the activity's popup menu: it closes the popup, then acts on the tapped
 * row's position.
 */
package com.cytanix.app.yuyou;

import android.view.View;
import android.widget.AdapterView;

/**
 * 更多按钮 Popup的点击监听器
 * 通用页面
 */
final class PopMenuItemClickListener2 implements AdapterView.OnItemClickListener {

	final YuyouDetailGeneralActivity activity;

	PopMenuItemClickListener2(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is dismissed before the switch, so it closes even for positions other than 0
		// and 1, which do nothing else.
		activity.popMenu.getPopupWindow().dismiss();

		switch (position) {
			case 0: // 推荐名片
				activity.go2SendCard();
				break;
			case 1: // 邀请入群
				activity.go2InviteRoom();
				break;
		}
	}

}
