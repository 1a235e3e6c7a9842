/*
 * Copies the text captured when the options dialog was built to the clipboard through
 * android.text.ClipboardManager, then dismisses the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class CopyClickListener2 implements View.OnClickListener {
    final WordsChatItem owner;
    final Context context;
    final String text;
    final ChatOptionsDialog dialog;

    CopyClickListener2(WordsChatItem wordsChatLayout, Context context, String text, ChatOptionsDialog dialog) {
        this.owner = wordsChatLayout;
        this.context = context;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // setText replaces whatever the clipboard held before.
        clip.setText(text);
        dialog.dismiss();
    }
}
