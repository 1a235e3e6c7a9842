/*
 * Handles the "more" option of an animation message's options dialog by handing the message map to
 * the owner's callback with option code 50, then dismissing the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class AnimMoreActionClickListener implements View.OnClickListener {
    final AnimationChatItem owner;
    final Context context;
    final int position;
    final AbstractEasyMap message;
    final ChatOptionsDialog dialog;

    AnimMoreActionClickListener(AnimationChatItem animLayout, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
        this.owner = animLayout;
        this.context = context;
        this.position = position;
        this.message = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The callback runs while the dialog is still showing; dismissal follows it.
        owner.callback.handleOption(context, 50, message);
        dialog.dismiss();
    }
}
