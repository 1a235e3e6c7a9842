/*
 * Closes the quit dialog, then calls sendSettingRequest(false); ToggleOnClickListener does the
 * same with true after the dissolve dialog.
 */
package com.cytanix.app.yuqun;

import android.view.View;

final class ToggleOffClickListener implements View.OnClickListener {

    final YuqunDetailInfoActivity activity;

    ToggleOffClickListener(YuqunDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.quitDialog.dismiss();
        this.activity.sendSettingRequest(false);
    }
}
