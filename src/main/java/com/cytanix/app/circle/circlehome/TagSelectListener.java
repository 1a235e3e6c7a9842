package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.picker.PickerCallback;

/** The picked tag: its code (48) is the activity's type, its label (256) is shown. */
final class TagSelectListener implements PickerCallback {

	final CircleHomePromotionalPublishActivity activity;

	TagSelectListener(CircleHomePromotionalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int index, Object option) {
		activity.typeCode = ((CytanixMap) option).getLong(48);
		activity.tagTv.setText(((CytanixMap) option).getString(256));
	}
}
