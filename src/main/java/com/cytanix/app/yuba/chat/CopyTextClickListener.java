/*
 * Copy option of the message menu: it puts the message text on the system clipboard and closes the
 * dialog.
 */
package com.cytanix.app.yuba.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

final class CopyTextClickListener implements View.OnClickListener {
    final Context context;
    final String text;
    final ChatOptionsDialog dialog;
    final ChatMessageMenuItem owner;

    CopyTextClickListener(ChatMessageMenuItem owner, Context context, String text, ChatOptionsDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.text = text;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        //获取剪贴板管理服务
        android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text); // 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
        dialog.dismiss();
    }
}
