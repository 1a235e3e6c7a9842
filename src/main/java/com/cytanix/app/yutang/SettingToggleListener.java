/*
 * Toggle listener that forwards each change to the activity's startNetaOperation with first
 * argument 4. It passes 1 when checked and 2 when unchecked.
 */
package com.cytanix.app.yutang;

import android.widget.CompoundButton;

final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    final YutangSettingActivity activity;
    
    SettingToggleListener(YutangSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.startNetaOperation(4, 1);
        } else {
            activity.startNetaOperation(4, 2);
        }
    }
}
