/*
 * Confirm handler for the change-group prompt: it closes that dialog, then starts the change-group
 * network task through the detail activity that owns it.
 */
package com.cytanix.app.facegift;

import android.view.View;

final class ChangeGroupClickListener implements View.OnClickListener {
    
    final FacegiftChatDetailActivity activity;
    
    ChangeGroupClickListener(FacegiftChatDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.changeGroupDialog.dismiss();
        FacegiftChatDetailActivity.startChangeGroup(activity);
    }
}
