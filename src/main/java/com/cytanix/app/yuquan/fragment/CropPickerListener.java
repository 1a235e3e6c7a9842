/*
 * Handles taps in the avatar option list: position 0 opens the camera for cropping and position 1
 * opens the photo picker, both with the same three values.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.YuyouMgr;

final class CropPickerListener implements AdapterView.OnItemClickListener {
	
	final YuquanFragment fragment;
	
	CropPickerListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			YuyouMgr.go2CameraForCrop(fragment.activity, 982, 1080, 750);
		} else if (position == 1) {
			YuyouMgr.go2PhotoForCrop(fragment.activity, 982, 1080, 750);
		}
		// Runs for every position, including ones beyond 1 that start nothing, so any tap closes
		// the dialog.
		fragment.optionsDialog.dismiss();
	}
	
}
