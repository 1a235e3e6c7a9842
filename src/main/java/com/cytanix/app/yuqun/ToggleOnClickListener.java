/*
 * Closes the dissolve dialog, then calls sendSettingRequest(true); it mirrors
 * ToggleOffClickListener, which passes false after the quit dialog.
 */
package com.cytanix.app.yuqun;

import android.view.View;

final class ToggleOnClickListener implements View.OnClickListener {

    final YuqunDetailInfoActivity activity;

    ToggleOnClickListener(YuqunDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dissolveDialog.dismiss();
        this.activity.sendSettingRequest(true);
    }
}
