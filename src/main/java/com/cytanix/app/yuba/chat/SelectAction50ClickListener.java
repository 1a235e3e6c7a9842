/*
 * Sixth option of the message menu, attached to every dialog: it passes option code 50 and the
 * message data to the item host's handleOption, then closes the dialog.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class SelectAction50ClickListener implements View.OnClickListener {

    final Context context;
    final int position;
    final AbstractEasyMap data;
    final ChatOptionsDialog dialog;
    final ChatMessageMenuItem owner;

    SelectAction50ClickListener(ChatMessageMenuItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.position = position;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // handleOption runs before dismiss, so the dialog is still showing while the host handles
        // option 50.
        owner.callback.handleOption(context, 50, data);
        dialog.dismiss();
    }
}
