/*
 * Seventh option of the message menu: it passes option code 51 and the message data to the item
 * host's handleOption, then closes the dialog.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class SelectAction51ClickListener implements View.OnClickListener {

    final Context context;
    final int position;
    final AbstractEasyMap data;
    final ChatOptionsDialog dialog;
    final ChatMessageMenuItem owner;

    SelectAction51ClickListener(ChatMessageMenuItem owner, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.position = position;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This listener is attached only when ChatMessageMenuItem enables the extra option, so it
        // never runs for the signed-in account's own messages.
        owner.callback.handleOption(context, 51, data);
        dialog.dismiss();
    }
}
