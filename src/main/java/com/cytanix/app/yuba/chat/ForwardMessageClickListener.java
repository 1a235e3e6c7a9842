/*
 * Forward option of the message menu: it closes the dialog and opens SelectReTransmitActivity with
 * the message text, type 4 and the chat's sender and group codes.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.select.SelectReTransmitActivity;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

final class ForwardMessageClickListener implements View.OnClickListener {
    final ChatOptionsDialog dialog;
    final Context context;
    final ChatMessageMenuItem owner;

    ForwardMessageClickListener(ChatMessageMenuItem owner, ChatOptionsDialog dialog, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(context, SelectReTransmitActivity.class);
        // content2 holds the text of the last bound message, which matches this dialog because
        // each bind builds its own dialog.
        intent.putExtra("info", owner.content2);
        intent.putExtra("type", 4);
        // The code list holds two entries in a fixed order, sender code then group code. The
        // context must be a BaseActivity for the cast when starting, and the result comes back
        // under request code 916.
        ArrayList<Long> codes = new ArrayList<>();
        codes.add(owner.chatLayout.getChatParams().lSenderCode);
        codes.add(owner.chatLayout.getChatParams().lGroup);
        intent.putExtra("code", codes);
        ((BaseActivity) context).startActivityForResult(intent, 916);
    }
}
