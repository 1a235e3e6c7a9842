/*
 * Installed in the sixth slot of the pool-end options dialog, it passes the message data to the
 * layout's callback with option code 50 and then closes the dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 转发聊天记录
 */
final class PoolEndForwardClickListener implements View.OnClickListener {
    final PoolInfieldEndLayout layout;
    final Context context;
    final int position;
    final AbstractEasyMap data;
    final ChatOptionsDialog dialog;

    PoolEndForwardClickListener(PoolInfieldEndLayout layout, Context context, int position, AbstractEasyMap data, ChatOptionsDialog dialog) {
        this.layout = layout;
        this.context = context;
        this.position = position;
        this.data = data;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // handleOption runs first, so the dialog stays visible while it works and closes only if
        // it returns normally.
        layout.callback.handleOption(context, 50, data);
        dialog.dismiss();
    }
}
