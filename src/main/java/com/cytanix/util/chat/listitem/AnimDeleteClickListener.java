/*
 * Deletes an animation message from its options dialog. The stored row is removed by its "_id",
 * using the session, chat type and group from the owner's chat parameters. The dialog then closes
 * and the list drops the row.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class AnimDeleteClickListener implements View.OnClickListener {
    final AnimationChatItem owner;
    final Context context;
    final AbstractEasyMap message;
    final ChatOptionsDialog dialog;
    final int position;

    AnimDeleteClickListener(AnimationChatItem animLayout, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
        this.owner = animLayout;
        this.context = context;
        this.message = item;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        short sSession = owner.chatLayout.getChatParams().sSession;
        int type = owner.chatLayout.getChatParams().chatType;
        ChatMessageDao.deleteChatMessageById(context, sSession, type, 
                message.getString("_id"), owner.chatLayout.getChatParams().lGroup);
        dialog.dismiss();
        // The row is removed by the position captured when the dialog was built, so that index
        // must still point at this message.
        owner.chatLayout.deleteItem(position);
    }
}
