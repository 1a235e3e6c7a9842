/*
 * Handles a row in the message menu: it closes the menu, then passes row index 0 to 3 unchanged to
 * startMessageSettingTask.
 */
package com.cytanix.app.yuqun;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    final YuqunDetailInfoActivity activity;

    PopupItemClickListener(YuqunDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int which, long id) {
        this.activity.messageMenu.dismiss();
        // The switch has no default, so rows beyond 3 only close the menu.
        switch (which) {
        case 0:
            this.activity.startMessageSettingTask(0);
            break;
        case 1:
            this.activity.startMessageSettingTask(1);
            break;
        case 2:
            this.activity.startMessageSettingTask(2);
            break;
        case 3:
            this.activity.startMessageSettingTask(3);
            break;
        }
    }
}
