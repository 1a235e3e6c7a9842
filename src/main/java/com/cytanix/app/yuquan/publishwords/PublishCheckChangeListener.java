/*
 * Each time the checkbox toggles, YuquanHelper stores its new checked state under the "publish"
 * flag for this activity.
 */
package com.cytanix.app.yuquan.publishwords;

import android.widget.CompoundButton;

import com.cytanix.app.yuquan.helper.YuquanHelper;

final class PublishCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final PublishWordsActivity activity;

	PublishCheckChangeListener (PublishWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		YuquanHelper.saveFlag(activity, "publish", isChecked);
	}

}
