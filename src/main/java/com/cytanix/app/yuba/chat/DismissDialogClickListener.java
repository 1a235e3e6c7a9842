/*
 * First option of the message menu; it only closes the options dialog and takes no action on the
 * message.
 */
package com.cytanix.app.yuba.chat;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    final ChatOptionsDialog dialog;
    final ChatMessageMenuItem owner;

    DismissDialogClickListener(ChatMessageMenuItem owner, ChatOptionsDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
