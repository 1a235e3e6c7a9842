/*
 * Closes the options dialog it was given, leaving the message, its stored record and the chat list
 * unchanged.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 关闭提示窗口（选项）
 */
final class ChatDismissClickListener implements View.OnClickListener {
    final MusicListItem panel;
    final ChatOptionsDialog dialog;

    ChatDismissClickListener(MusicListItem panel, ChatOptionsDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
