/*
 * Confirm handler for the exit-group prompt: it closes that dialog and then starts the exit-group
 * network task through the owning detail activity.
 */
package com.cytanix.app.facegift;

import android.view.View;

final class ExitGroupClickListener implements View.OnClickListener {

    final FacegiftChatDetailActivity activity;
    
    ExitGroupClickListener(FacegiftChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitGroupDialog.dismiss();
        FacegiftChatDetailActivity.startExitGroup(activity);
    }
}
