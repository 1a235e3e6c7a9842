package com.cytanix.util.setting;

import android.content.Context;

import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.AppCore;

/**
 * Local fishing settings. Key 141 (sound on a catch) is kept only on the device
 * (YutangSettingActivity and its switch write it); synSetting fills in its default, on.
 */
public final class SettingSync {

	public static void synSetting(AppCore app) {
		SettingsStore.saveLastTime((Context) app, 141, 1);
	}
}
