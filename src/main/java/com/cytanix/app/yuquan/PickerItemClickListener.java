/*
 * Photo source menu handler. Row 0 opens the camera and row 1 the gallery, both with cropping and
 * the fixed arguments 982, 1080 and 750; the popup menu then closes.
 */
package com.cytanix.app.yuquan;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.YuyouMgr;

final class PickerItemClickListener implements AdapterView.OnItemClickListener {
	
	final YuquanBaseActivity activity;
	
	PickerItemClickListener(YuquanBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (0 == position) {
			YuyouMgr.go2CameraForCrop(activity, 982, 1080, 750);
		} else if (1 == position) {
			YuyouMgr.go2PhotoForCrop(activity, 982, 1080, 750);
		}
		activity.popupMenu.dismiss();
	}
}
