/*
 * Switch listener that saves the checked state through SettingsStore.saveLastTime under key 141.
 * It writes 1 when checked and 0 when unchecked, on every change, with the activity's application
 * as the Context.
 */
package com.cytanix.app.yutang;

import android.content.Context;
import android.widget.CompoundButton;

import com.cytanix.util.data.SettingsStore;

final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    
    final YutangSettingActivity activity;
    
    SettingSwitchListener(YutangSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SettingsStore.saveLastTime((Context) activity.application, 141, 1);
        } else {
            SettingsStore.saveLastTime((Context) activity.application, 141, 0);
        }
    }
}
