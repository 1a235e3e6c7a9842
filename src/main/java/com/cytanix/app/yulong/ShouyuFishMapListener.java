/*
 * A prompt dialog button that saves the current time under settings key 161, as
 * ShouyuDismissListener does, then opens FishMapMainActivity and closes the dialog. Because both
 * buttons write the same key, either choice records the time.
 */
package com.cytanix.app.yulong;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.fishmap.FishMapMainActivity;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.PromptDialog;

final class ShouyuFishMapListener implements View.OnClickListener {
	
	final YulongShouyuActivity activity;
	
	final PromptDialog dialog;
	
	ShouyuFishMapListener(YulongShouyuActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SettingsStore.saveLastTimeLong(activity.application, 161, System.currentTimeMillis());
		activity.startActivity(new Intent(activity, FishMapMainActivity.class));
		dialog.dismiss();
	}

}
