/*
 * Receives the loaded display name of a candidate administrator and writes it into the
 * confirmation dialog's question; the size argument is ignored.
 */
package com.cytanix.app.yuba.chat;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringCallback;

final class AppointAdminCallback implements StringCallback {

    final AddRoomMemberSearchFragment owner;
    final PromptDialog dialog;

    AppointAdminCallback(AddRoomMemberSearchFragment owner, PromptDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onTextLoaded(int size, String text) {
        dialog.setScaledContentText("确定任命" + text + "为此聊天室管理员吗？");
    }
}
