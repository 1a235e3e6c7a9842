/*
 * Installed in the first slot of the pool-end options dialog, this listener only closes that
 * dialog and leaves the message and the list untouched.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 关闭提示窗口（选项）
 */
final class PoolEndDismissClickListener implements View.OnClickListener {
    final PoolInfieldEndLayout layout;
    final ChatOptionsDialog dialog;

    PoolEndDismissClickListener(PoolInfieldEndLayout layout, ChatOptionsDialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
