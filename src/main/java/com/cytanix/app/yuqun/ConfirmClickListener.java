/*
 * Confirm button of the clear-members dialog: it closes the dialog before starting the activity's
 * group submit task.
 */
package com.cytanix.app.yuqun;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final YuqunDetailInfoActivity activity;

    ConfirmClickListener(YuqunDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.clearMembersDialog.dismiss();
        this.activity.startGroupSubmitTask();
    }
}
