/*
 * Fifth option of the message menu: it removes the message from the list and from stored chat
 * messages, then hands its data back to the item to be sent again.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class HideMessageClickListener implements View.OnClickListener {
    final int position;
    final Context context;
    final AbstractEasyMap data;
    final ChatOptionsDialog dialog;
    final ChatMessageMenuItem owner;

    HideMessageClickListener(ChatMessageMenuItem owner, int position, Context context, AbstractEasyMap data, ChatOptionsDialog dialog) {

        this.owner = owner;

        this.position = position;
        this.context = context;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The list row is removed first, and the stored row is then deleted by its _id within this
        // chat's session, chat type and group. The data map is still held here, so resend receives
        // the full message after both deletions.
        owner.chatLayout.deleteItem(position);
        short iSession = owner.chatLayout.getChatParams().sSession;
        int iChatType = owner.chatLayout.getChatParams().chatType;
        ChatMessageDao.deleteChatMessageById(context, iSession, iChatType, data.getString("_id"), owner.chatLayout.getChatParams().lGroup);
        //重新发送
        owner.resend(data);
        dialog.dismiss();
    }
}
