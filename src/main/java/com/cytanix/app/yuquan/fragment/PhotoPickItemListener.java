/*
 * Handles the photo menu: position 0 calls go2CameraForCrop and position 1 calls go2PhotoForCrop,
 * both with the same three numeric arguments. Every position, including others, dismisses the
 * menu.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.YuyouMgr;

final class PhotoPickItemListener implements AdapterView.OnItemClickListener {
	final YuquanBaseFragment fragment;
	PhotoPickItemListener(YuquanBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			YuyouMgr.go2CameraForCrop(fragment.photoHost, 982, 1080, 750);
		} else if (position == 1) {
			YuyouMgr.go2PhotoForCrop(fragment.photoHost, 982, 1080, 750);
		}
		fragment.photoMenu.dismiss();
	}
}
