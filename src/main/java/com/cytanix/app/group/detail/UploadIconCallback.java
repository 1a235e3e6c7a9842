package com.cytanix.app.group.detail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** Reply to the new group icon (instruction 262165): accepted, the round icon sent is shown. */
final class UploadIconCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;
	final Bitmap icon;

	UploadIconCallback(GroupDetailGeneralActivity activity, Bitmap icon) {
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			((ImageView) activity.findViewById(R.id.group_icon_iv)).setImageBitmap(icon);
		} else {
			activity.toast("上传失败");
		}
	}
}
