/*
 * Installed in the first slot of the pool-start options dialog, this listener only closes that
 * dialog and leaves the message and the list untouched.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 关闭提示窗口（选项）
 */
final class PoolStartDismissClickListener implements View.OnClickListener {
    final PoolInfieldStartLayout layout;
    final ChatOptionsDialog dialog;

    PoolStartDismissClickListener(PoolInfieldStartLayout layout, ChatOptionsDialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
