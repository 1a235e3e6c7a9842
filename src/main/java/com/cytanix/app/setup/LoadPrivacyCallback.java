package com.cytanix.app.setup;

import android.widget.ImageView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/**
 * Reply to the privacy settings (instruction 65553): every switch shows its option (protocol choice, as
 * IconMenuCallback: the values as a long array under 660, option n at index n - 1). Options set with 0 for
 * on (circle, tide, broadcast, adding by phone, guests, parking lock) and those set with 1 for on (group
 * verification, recommending by phone) are read the same way they are sent; option 9 names who may add
 * the user to groups (0 anyone, 1 friends).
 */
final class LoadPrivacyCallback extends EngineCallback {

	final SetupPrivacyActivity activity;

	LoadPrivacyCallback(SetupPrivacyActivity activity) {
		this.activity = activity;
	}

	private void show(ImageView view, boolean on) {
		view.setTag(on);
		activity.updateSwitch(view);
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		long[] values = what == 0 && data != null ? data.getLongArray(660) : null;
		if (values == null || values.length < 9 || activity.isFinishing()) {
			return;
		}
		show(activity.cycleSwitch, values[0] == 0L);
		show(activity.tideSwitch, values[1] == 0L);
		show(activity.broadSwitch, values[2] == 0L);
		show(activity.groupVerifySwitch, values[3] == 1L);
		show(activity.phoneAllowSwitch, values[4] == 0L);
		show(activity.phoneRecommendSwitch, values[5] == 1L);
		show(activity.guestSwitch, values[6] == 0L);
		show(activity.carVerifySwitch, values[7] == 0L);
		activity.groupSetupText.setText(values[8] == 0L ? R.string.setup_privacy_group_setup_anyone : R.string.setup_privacy_group_setup_friend);
	}
}
