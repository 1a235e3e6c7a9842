/*
 * Click handler for the cancel option of a text message's options dialog; it only dismisses the
 * dialog and leaves the message as it is.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class CancelClickListener implements View.OnClickListener {
    final WordsChatItem owner;
    final ChatOptionsDialog dialog;

    CancelClickListener(WordsChatItem wordsChatLayout, ChatOptionsDialog dialog) {
        this.owner = wordsChatLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
