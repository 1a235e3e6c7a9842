/*
 * Carries a member code and its confirmation dialog to the removal step. A click starts
 * BlackListRemoveTask on the activity, and that task later reads activity, blackCode and dialog
 * back from this listener.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class BlackListRemoveClickListener implements View.OnClickListener {
    
    final ClubBlackListActivity activity;
    
    final long blackCode;
    
    final PromptDialog dialog;

    BlackListRemoveClickListener(ClubBlackListActivity activity, long blackCode, PromptDialog dialog) {
        this.activity = activity;
        this.blackCode = blackCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startNet(2, new BlackListRemoveTask(this));
    }
}
