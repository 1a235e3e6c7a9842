/*
 * Confirm handler of the blacklist notice that finishes the chat activity the receiver belongs to.
 */
package com.cytanix.app.yuba.chat;

import android.view.View;

final class ExitAfterBlacklistListener implements View.OnClickListener {

    final BlacklistBroadcastReceiver owner;

    ExitAfterBlacklistListener(BlacklistBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
