/*
 * Prompt dialog button handler that has the activity send the bare catch message for the given
 * group, then closes the dialog.
 */
package com.cytanix.app.facesale;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class FacesaleDeleteClickListener implements View.OnClickListener {
    
    final FacesaleActivity activity;
    final long groupCode;
    final PromptDialog dialog;
    
    FacesaleDeleteClickListener(FacesaleActivity activity, long groupCode, PromptDialog dialog) {
        this.activity = activity;
        this.groupCode = groupCode;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        activity.sendBareCatchMessage(groupCode);
        dialog.dismiss();
    }
}
