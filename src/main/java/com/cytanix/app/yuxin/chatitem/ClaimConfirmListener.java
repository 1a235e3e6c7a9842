/*
 * Confirm handler for the claim prompt. It runs AwardSubmitTask with the parent listener's
 * context, group, message code, sender code, session and button, then dismisses the prompt.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.app.yuxin.award.AwardSubmitTask;
import com.cytanix.util.widget.utils.PromptDialog;

final class ClaimConfirmListener implements View.OnClickListener {
    final ClaimClickListener parent;
    final PromptDialog dialog;

	ClaimConfirmListener(ClaimClickListener parent, PromptDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View view) {
        new AwardSubmitTask(parent.context, parent.group, parent.messageCode, parent.senderCode, parent.session, parent.button).execute();
        dialog.dismiss();
    }

}
