/*
 * Handles taps on the head-photo menu by closing the menu and then opening the camera for item 0
 * or the photo picker for item 1, both with crop arguments 982, 450, 450; any other item only
 * closes it.
 */
package com.cytanix.app.yuqun;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.YuyouMgr;

final class PhotoMenuItemListener implements AdapterView.OnItemClickListener {

	final YuqunDetailBinder owner;

	PhotoMenuItemListener(YuqunDetailBinder owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.photoMenu.dismiss();
		switch (position) {
		case 0:
			YuyouMgr.go2CameraForCrop(owner.activity, 982, 450, 450);
			break;
		case 1:
			YuyouMgr.go2PhotoForCrop(owner.activity, 982, 450, 450);
			break;
		}
	}
}
