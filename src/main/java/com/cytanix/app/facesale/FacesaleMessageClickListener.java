/*
 * Prompt dialog button handler that starts sending the given message through the activity. It then
 * closes both the activity's own dialog and the prompt dialog it was built with.
 */
package com.cytanix.app.facesale;

import android.view.View;

import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.widget.utils.PromptDialog;

final class FacesaleMessageClickListener implements View.OnClickListener {
    
    final FacesaleActivity activity;
    final FaceSaleMessage message;
    final PromptDialog dialog;
    
    FacesaleMessageClickListener(FacesaleActivity activity, FaceSaleMessage message, PromptDialog dialog) {
        this.activity = activity;
        this.message = message;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        activity.startSendOperation(message);
        activity.dialog.dismiss();
        dialog.dismiss();
    }
}
