/*
 * Confirm handler for the join-table prompt built by FaceSaleClickListener. It disables the outer
 * button, sends an accept request (param 2) through FaceSaleTask using the outer listener's row
 * data, then closes the dialog.
 */
package com.cytanix.app.facesale.action;

import android.view.View;

import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.widget.utils.PromptDialog;

final class AcceptClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    final FaceSaleClickListener outer;

    AcceptClickListener(FaceSaleClickListener outer, PromptDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The button is disabled before the request starts, so repeat taps do nothing while it
        // runs; FaceSaleTask re-enables it only when the result code is nonzero.
        outer.button.setEnabled(false);
        FaceSaleMessage fsM = new FaceSaleMessage();
        fsM.param = 2;
        fsM.bAction = (byte) Integer.parseInt(outer.data.getString("bAction"));
        fsM.lGroup = Long.parseLong(outer.data.getString("_group"));
        fsM.lMessageCode = Long.parseLong(outer.data.getString("messageCode"));
        new FaceSaleTask(outer.owner, outer.context, outer.button, fsM, 0,
                fsM.lGroup).execute();
        dialog.dismiss();

    }
}
