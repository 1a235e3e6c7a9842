/*
 * Options-dialog handler that passes the message to the host's handleOption with option code 50
 * and then dismisses the dialog. The host call runs first, so it happens while the dialog is still
 * open.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class ItemMenuListener implements View.OnClickListener {
    final AwardItem owner;
    final Context context;
    final int position;
    final AbstractEasyMap item;
    final ChatOptionsDialog dialog;

	ItemMenuListener(AwardItem owner, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.position = position;
        this.item = item;
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View view) {
        owner.callback.handleOption(context, 50, item);
        dialog.dismiss();
    }

}
