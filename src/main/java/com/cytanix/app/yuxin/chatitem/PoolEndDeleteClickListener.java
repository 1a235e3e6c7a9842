/*
 * Handles the delete slot of the pool-end options dialog. It removes the stored message by its
 * _id, using the session, chat type and group read from the layout's chat parameters at tap time.
 * It then closes the dialog and removes the list row at the position captured when the dialog was
 * built.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

/**
 * 删除消息
 */
final class PoolEndDeleteClickListener implements View.OnClickListener {
    final PoolInfieldEndLayout layout;
    final Context context;
    final AbstractEasyMap data;
    final ChatOptionsDialog dialog;
    final int position;

    PoolEndDeleteClickListener(PoolInfieldEndLayout layout, Context context, AbstractEasyMap data, ChatOptionsDialog dialog, int position) {
        this.layout = layout;
        this.context = context;
        this.data = data;
        this.dialog = dialog;
        this.position = position;
    }

    /**
     * Nothing is cached between taps, and the chat parameters are read again on each tap.
     */
    public final void onClick(View view) {
        short table = layout.chatLayout.getChatParams().sSession;
        int chatType = layout.chatLayout.getChatParams().chatType;
        ChatMessageDao.deleteChatMessageById(context, table, chatType, data.getString("_id"), layout.chatLayout.getChatParams().lGroup);
        dialog.dismiss();
        layout.chatLayout.deleteItem(position);
    }
}
