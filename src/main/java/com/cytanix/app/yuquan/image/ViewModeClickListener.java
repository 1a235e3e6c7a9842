/*
 * On click, starts the image task when the activity's fromType is 1 and otherwise requests
 * deletion of the picture. It then dismisses the dialog, which is the util.widget.utils
 * PromptDialog, in both cases.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 浏览模式切换
 */
final class ViewModeClickListener implements View.OnClickListener {
    final YuquanImageActivity activity;
    final PromptDialog dialog;

    ViewModeClickListener(YuquanImageActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (activity.fromType == 1) {
            YuquanImageActivity.startImageTask(activity);
        } else {
            YuquanImageActivity.requestDeletePicture(activity);
        }
        dialog.dismiss();
    }
}
