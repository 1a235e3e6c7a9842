/*
 * Handles a tap in the avatar source list by closing the head dialog, then starting the camera or
 * gallery crop flow with request code 982 and a 450 by 450 crop size.
 */
package com.cytanix.app.shezhi.personinfo;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.YuyouMgr;

final class AvatarSourceListener implements AdapterView.OnItemClickListener {

	final PersonalInfoActivity activity;

	AvatarSourceListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is dismissed first, so a position other than 0 or 1 still closes it even
		// though nothing is launched.
		activity.headDialog.dismiss();
		if (position == 0) {// 相机
			YuyouMgr.go2CameraForCrop(activity, 982, 450, 450);
		} else if (position == 1) {// 图库
			YuyouMgr.go2PhotoForCrop(activity, 982, 450, 450);
		}
	}
}
