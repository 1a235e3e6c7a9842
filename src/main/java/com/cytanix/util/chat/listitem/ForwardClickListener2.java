/*
 * Starts forwarding a text message. After closing the options dialog, it opens
 * SelectReTransmitActivity with the owner's current content, type 4 and a list holding the chat's
 * sender code then its group. The result comes back under request code 916.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.select.SelectReTransmitActivity;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

final class ForwardClickListener2 implements View.OnClickListener {
    final WordsChatItem owner;
    final ChatOptionsDialog dialog;
    final Context context;

    ForwardClickListener2(WordsChatItem wordsChatLayout, ChatOptionsDialog dialog, Context context) {
        this.owner = wordsChatLayout;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(context, SelectReTransmitActivity.class);
        // owner.content is the text stored by the most recent onBindItem, not a value captured by
        // this listener.
        intent.putExtra("info", owner.content);
        intent.putExtra("type", 4); //普通文本的转发
        ArrayList<Long> lcodes = new ArrayList<Long>();
        lcodes.add(owner.chatLayout.getChatParams().lSenderCode);
        lcodes.add(owner.chatLayout.getChatParams().lGroup); 
        intent.putExtra("code", lcodes);
        // context must be a BaseActivity, otherwise the cast throws ClassCastException.
        BaseActivity activity = (BaseActivity) context;
        activity.startActivityForResult(intent, 916);
    }
}
