/*
 * Fourth option of the message menu: it deletes the message from stored chat messages by its _id,
 * closes the dialog and removes its row from the list, without sending it again.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class RemoveMessageClickListener implements View.OnClickListener {
    final Context context;
    final AbstractEasyMap data;
    final ChatOptionsDialog dialog;
    final int position;
    final ChatMessageMenuItem owner;

    RemoveMessageClickListener(ChatMessageMenuItem owner, Context context, AbstractEasyMap data, ChatOptionsDialog dialog, int position) {
        this.owner = owner;
        this.context = context;
        this.data = data;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        short iSession = owner.chatLayout.getChatParams().sSession;
        int iChatType = owner.chatLayout.getChatParams().chatType;
        // The stored row is found by _id within the chat's session, chat type and group. The
        // database delete runs before the list row is removed, while position still refers to the
        // tapped row.
        ChatMessageDao.deleteChatMessageById(context, iSession, iChatType, data.getString("_id"), owner.chatLayout.getChatParams().lGroup);
        dialog.dismiss();
        owner.chatLayout.deleteItem(position);
    }
}
