/*
 * Bridges ActionCallback to the activity's adapter: each action makes the adapter request data
 * starting from its last item's time.
 */
package com.cytanix.app.yuquan;

final class ActivityCallback implements ActionCallback {

    final Yuquan4MeActivity activity;

    ActivityCallback(Yuquan4MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.adapter.requestCode(activity.adapter.getLastItemTime());
    }
}
