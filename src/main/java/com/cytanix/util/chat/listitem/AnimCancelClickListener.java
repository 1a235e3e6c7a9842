/*
 * Click handler for the cancel option of an animation message's options dialog; it only dismisses
 * the dialog and leaves the message untouched.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class AnimCancelClickListener implements View.OnClickListener {
    final AnimationChatItem owner;
    final ChatOptionsDialog dialog;

    AnimCancelClickListener(AnimationChatItem animLayout, ChatOptionsDialog dialog) {
        this.owner = animLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
