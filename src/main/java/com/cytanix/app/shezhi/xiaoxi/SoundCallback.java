/*
 * Network callback that asks the account service to change the sound setting, then on success
 * updates the prompt toggle and its saved flag.
 */
package com.cytanix.app.shezhi.xiaoxi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class SoundCallback implements NetCallback {
	final MessageReminderActivity activity;
	final boolean enabled;

	SoundCallback(MessageReminderActivity activity, boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public Object request() {
		byte value;
		// As in the other callbacks, enabled true sends 0 and false sends 1, and success stores
		// !enabled.
		if (enabled) {
			value = 0;
		} else {
			value = 1;
		}

		AccountService service = new AccountService(activity.application);
		return service.setAttribute(value);
	}

	@Override
	public void onResult(int code, Object data) {
		if (code == 0) {
			int value = (Integer) data;
			if (value == 0) {
				activity.toastNow("设置成功");
				MessageReminderActivity.applyToggleBackground(activity.promptToggle, !enabled);
				activity.savePromptAllowed(!enabled);
				activity.promptBusy = false;
				return;
			}
		}
		// promptBusy is cleared whether the call succeeds or fails.
		activity.toastNow("设置失败：是否开启声音");
		activity.promptBusy = false;
	}

}
