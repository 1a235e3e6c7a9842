/*
 * Confirm-button handler of the appointment dialog. It keeps the chosen member code and the
 * dialog, so the network task can read the code and dismiss the dialog on success.
 */
package com.cytanix.app.yuba.chat;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class AppointAdminConfirmListener implements View.OnClickListener {

    final AddRoomMemberSearchFragment owner;
    final long memberCode;
    final PromptDialog dialog;

    AppointAdminConfirmListener(AddRoomMemberSearchFragment owner, long memberCode, PromptDialog dialog) {
        this.owner = owner;
        this.memberCode = memberCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.startNet(2, new AppointAdminTask(this));//任命聊天室管理员
    }
}
