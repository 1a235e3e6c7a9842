/*
 * Options-dialog handler that only dismisses the dialog it was given; it leaves the message and
 * the list as they are.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissClickListener3 implements View.OnClickListener {
    final AwardItem owner;
    final ChatOptionsDialog dialog;

	DismissClickListener3(AwardItem owner, ChatOptionsDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
