package com.cytanix.app.setup;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.widget.dialog.ChatOptionDialog;

/** Who may add the user to groups, as picked (0 anyone, 1 friends): sent as option 9; accepted, the row shows it. */
final class SceneStudyReceiver implements ChatOptionDialog.OnOptionSelectedListener {

	final SetupPrivacyActivity activity;
	final String[] items;
	final ChatOptionDialog dialog;

	SceneStudyReceiver(SetupPrivacyActivity activity, String[] items, ChatOptionDialog dialog) {
		this.activity = activity;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onOptionSelected(final int index) {
		IconMenuCallback.set(activity, 9, index, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.groupSetupText.setText(items[index]);
				}
			}
		});
	}
}
