/*
 * Checks the end time picked in YutangGameEditActivity against the stored start time and, when
 * accepted, stores it and shows it in the end time view.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.nfacework.dropdown.look.OnDateTimeSetListener;

final class EndTimePickListener implements OnDateTimeSetListener {
    final YutangGameEditActivity activity;

    EndTimePickListener(YutangGameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConfirm(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
        YutangGameEditActivity yutangGameEditActivity = this.activity;
        long endMillis = this.activity.toMillis(year, monthOfYear, dayOfMonth, hour, minute);
        // The end is accepted only when it is strictly after the start, or when no start is set
        // (startMillis 0). For example, start 1000 and end 1000 is rejected with a toast and
        // returns false.
        if (this.activity.startMillis < endMillis || this.activity.startMillis == 0) {
            yutangGameEditActivity.endMillis = endMillis;
            this.activity.endTimeView.setText(this.activity.formatDateTime(monthOfYear, dayOfMonth, hour, minute));
            return true;
        }
        this.activity.toast("结束时间必须大于开始时间");
        return false;
    }
}
