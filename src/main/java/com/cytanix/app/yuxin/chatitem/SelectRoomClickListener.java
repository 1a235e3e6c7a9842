/*
 * Opens SelectRoomActivity from a chat options dialog. It puts the message's fields in an
 * ExtraInfo under "info" and the panel's current chat parameters under "chat", then closes the
 * dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.select.SelectRoomActivity;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.struct.bundle2.ExtraInfo;

final class SelectRoomClickListener implements View.OnClickListener {
    final MusicListItem panel;
    final AbstractEasyMap item;
    final Context context;
    final ChatOptionsDialog dialog;

    SelectRoomClickListener(MusicListItem panel, AbstractEasyMap item, Context context, ChatOptionsDialog dialog) {
        this.panel = panel;
        this.item = item;
        this.context = context;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Fields map exactly as written: strAddr goes to remark, robName to address, strGoal to
        // phone and strDesc to name. Only strDesc skips String.valueOf and is passed exactly as
        // getString returns it.
        ExtraInfo extraInfo = new ExtraInfo();
        extraInfo.setRemark(String.valueOf(item.getString("strAddr")));
        extraInfo.setAddress(String.valueOf(item.getString("robName")));
        extraInfo.setPhone(String.valueOf(item.getString("strGoal")));
        extraInfo.setName(item.getString("strDesc"));
        Intent intent = new Intent(context, SelectRoomActivity.class);
        intent.putExtra("info", extraInfo);
        intent.putExtra("chat", panel.chatLayout.getChatParams());
        // The activity is started from the host activity rather than the stored context, and the
        // dialog closes only after startActivity returns.
        panel.callback.getHostActivity().startActivity(intent);
        dialog.dismiss();
    }

}
