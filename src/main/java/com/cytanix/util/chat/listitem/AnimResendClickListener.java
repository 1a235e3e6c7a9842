/*
 * Resends a failed animation message from its options dialog. The old row leaves the list and the
 * message store, then the owner rebuilds the message from the same map and sends it.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class AnimResendClickListener implements View.OnClickListener {
    final AnimationChatItem owner;
    final int position;
    final Context context;
    final AbstractEasyMap message;
    final ChatOptionsDialog dialog;

    AnimResendClickListener(AnimationChatItem animLayout, int position, Context context, AbstractEasyMap item, ChatOptionsDialog dialog) {
        this.owner = animLayout;
        this.position = position;
        this.context = context;
        this.message = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The list row goes first, by the captured position, then the stored row by its id. Only
        // after both does resend read the message fields from the map.
        owner.chatLayout.deleteItem(position);
        short session = owner.chatLayout.getChatParams().sSession;
        int type = owner.chatLayout.getChatParams().chatType;
        ChatMessageDao.deleteChatMessageById(context, session, type, message.getString("_id"), owner.chatLayout.getChatParams().lGroup);
        owner.resend(message);
        dialog.dismiss();
    }
}
