/*
 * Checks the start time picked in YutangGameEditActivity against the stored end time and, when
 * accepted, stores it and shows it in the start time view.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.nfacework.dropdown.look.OnDateTimeSetListener;

final class StartTimePickListener implements OnDateTimeSetListener {
    final YutangGameEditActivity activity;

    StartTimePickListener(YutangGameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
        YutangGameEditActivity yutangGameEditActivity = this.activity;
        long startMillis = this.activity.toMillis(year, monthOfYear, dayOfMonth, hour, minute);
        // The start is accepted only when it is strictly before the end, or when no end is set
        // (endMillis 0). For example, end 5000 and start 6000 is rejected with the same toast as
        // the end picker and returns false.
        if (startMillis < this.activity.endMillis || this.activity.endMillis == 0) {
            yutangGameEditActivity.startMillis = startMillis;
            this.activity.startTimeView.setText(this.activity.formatDateTime(monthOfYear, dayOfMonth, hour, minute));
            return true;
        }
        this.activity.toast("结束时间必须大于开始时间");
        return false;
    }
}
