/*
 * Cancel handler for the join-table prompt. It disables the outer button, sends a reject request
 * (param 3) through FaceSaleTask, then dismisses the dialog.
 */
package com.cytanix.app.facesale.action;

import android.view.View;

import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.widget.utils.PromptDialog;

final class RejectClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    final FaceSaleClickListener outer;

    RejectClickListener(FaceSaleClickListener outer, PromptDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The button is disabled before sending; FaceSaleTask re-enables it only if the result
        // code is nonzero.
        outer.button.setEnabled(false);
        FaceSaleMessage fsM = new FaceSaleMessage();
        fsM.param = 3;
        fsM.bAction = (byte) Integer.parseInt(outer.data.getString("bAction"));
        fsM.lGroup = Long.parseLong(outer.data.getString("_group"));
        fsM.lMessageCode = Long.parseLong(outer.data.getString("messageCode"));
        // Unlike the accept path, the reject request also carries the owner's senderCode in lLink.
        fsM.lLink = outer.owner.senderCode;
        new FaceSaleTask(outer.owner, outer.context, outer.button, fsM,0,
                fsM.lGroup).execute();
        dialog.dismiss();
    }
}
