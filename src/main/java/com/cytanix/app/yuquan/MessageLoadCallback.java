/*
 * Binds the activity's adapter to the activity's list view when the action callback fires.
 */
package com.cytanix.app.yuquan;

final class MessageLoadCallback implements ActionCallback {

    final MessageActivity activity;

    MessageLoadCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.fragment.bindListView(activity.listView);
    }

}
