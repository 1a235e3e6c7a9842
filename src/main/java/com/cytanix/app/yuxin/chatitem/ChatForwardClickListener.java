/*
 * Hands the chosen message to the panel's callback with the fixed option code 50, and then closes
 * the options dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 转发聊天记录
 */
final class ChatForwardClickListener implements View.OnClickListener {
    final MusicListItem panel;
    final Context context;
    final int position;
    final AbstractEasyMap item;
    final ChatOptionsDialog dialog;

    ChatForwardClickListener(MusicListItem panel, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
        this.panel = panel;
        this.context = context;
        this.position = position;
        this.item = item;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed only after handleOption returns, so an exception there leaves it
     * open.
     */
    public final void onClick(View view) {
        panel.callback.handleOption(context, 50, item);
        dialog.dismiss();
    }
}
