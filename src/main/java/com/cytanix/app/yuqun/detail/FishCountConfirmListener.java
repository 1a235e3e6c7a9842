/*
 * Validates the amount typed into the activity's setting dialog. When the amount is valid, it
 * closes the dialog and applies it with updateFishCount. The allowed range depends on isXuezaiqun:
 * 1 to 10 when it is set, otherwise 1 to 999 through a three-character limit.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class FishCountConfirmListener implements View.OnClickListener {

    final YuqunJuanyuActivity activity;

    FishCountConfirmListener(YuqunJuanyuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Zero doubles as the rejected marker. Every invalid branch leaves amount at 0, so the
        // final check skips the update and the dialog stays open.
        int amount = 0;
        String count = activity.settingDialog.getInputText().trim();
        if (activity.isXuezaiqun) {
            if (count.length() == 0) {
                activity.toastNow("请输入园丁鱼的克数");
            } else {
                amount = Integer.parseInt(count);
                if (amount <= 0) {
                    amount = 0;
                    activity.toastNow("园丁鱼的克数需要大于0克");
                } else if (amount > 10) {
                    amount = 0;
                    activity.toastNow("园丁鱼的克数最大为10g/条");
                }
            }
        } else {
            if (count.length() == 0) {
                activity.toastNow("请输入冒泡鱼的克数");
            } else {
                // Length is checked before parsing, so "1000" is refused here while "999" goes on
                // to parseInt.
                if (count.length() > 3) {
                    activity.toastNow("冒泡鱼的克数限制为三位数");
                } else {
                    amount = Integer.parseInt(count);
                    if (amount <= 0) {
                        amount = 0;
                        activity.toastNow("冒泡鱼的克数需要大于0克");
                    }
                }
            }
        }
        if (amount != 0) {
            activity.settingDialog.dismiss();
            YuqunJuanyuActivity.updateFishCount(activity, amount);
        }
    }
}
