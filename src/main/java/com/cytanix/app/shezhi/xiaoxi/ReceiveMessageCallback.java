/*
 * Network callback that asks the account service to change whether message notifications are
 * received; on success it flips the notify switch and sets the prompt and vibrate toggles and all
 * three saved flags to the same new value.
 */
package com.cytanix.app.shezhi.xiaoxi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class ReceiveMessageCallback implements NetCallback {
	final MessageReminderActivity activity;
	final boolean enabled;

	ReceiveMessageCallback(MessageReminderActivity activity, boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public Object request() {
		byte value;
		// enabled true sends 0 and false sends 1; a success then shows and stores !enabled.
		if (enabled) {
			value = 0;
		} else {
			value = 1;
		}

		AccountService service = new AccountService(activity.application);
		return service.setAttribute4(value);
	}

	@Override
	public void onResult(int code, Object data) {
		if (code == 0) {
			int value = (Integer) data;
			if (value == 0) {
				activity.toastNow("设置成功");
				activity.applySwitchState(activity.notifyToggle, !enabled);
				MessageReminderActivity.applyToggleBackground(activity.promptToggle, !enabled);
				MessageReminderActivity.applyToggleBackground(activity.vibrateToggle, !enabled);

				activity.saveNotifyAllowed(!enabled);
				activity.saveVibrateAllowed(!enabled);
				activity.savePromptAllowed(!enabled);
				activity.notifyBusy = false;
				return;
			}
		}
		// A non-zero code or a result other than 0 lands here; notifyBusy is cleared on both
		// paths.
		activity.toastNow("设置失败：是否接收消息通知");
		activity.notifyBusy = false;
	}
}
