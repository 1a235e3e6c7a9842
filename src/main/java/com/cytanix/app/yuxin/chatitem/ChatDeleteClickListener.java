/*
 * Deletes one chat message when its option is tapped. It removes the stored record by its _id
 * using the session, chat type and group from the panel's chat parameters, closes the options
 * dialog, and then drops the list row at the captured position.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

/**
 * 删除聊天记录
 */
final class ChatDeleteClickListener implements View.OnClickListener {
    final MusicListItem panel;
    final Context context;
    final AbstractEasyMap item;
    final ChatOptionsDialog dialog;
    final int position;

    ChatDeleteClickListener(MusicListItem panel, Context context, AbstractEasyMap item, ChatOptionsDialog dialog, int position) {
        this.panel = panel;
        this.context = context;
        this.item = item;
        this.dialog = dialog;
        this.position = position;
    }

    /**
     * Session, chat type and group are read at tap time, not when the listener is built, so they
     * follow the chat the panel currently shows.
     */
    public final void onClick(View view) {
        short table = panel.chatLayout.getChatParams().sSession;
        int chatType = panel.chatLayout.getChatParams().chatType;
        ChatMessageDao.deleteChatMessageById(context, table, chatType, item.getString("_id"), panel.chatLayout.getChatParams().lGroup);
        dialog.dismiss();
        panel.chatLayout.deleteItem(position);
    }
}
