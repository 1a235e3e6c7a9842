/*
 * Opens the publish-choice dialog for a RedPacketItem row, passing along that row's message code,
 * action number, text and group code.
 */
package com.cytanix.app.facegift.listitem;

import android.view.View;
import android.widget.Button;

import com.cytanix.util.widget.utils.BaseActivity;

final class ActionDialogListener implements View.OnClickListener {
    
    final RedPacketItem owner;
    
    private AddTeacherDialog dialog;
    
    final long messageCode;
    final int action;
    final String data;
    final long groupCode;
    final Button button;
    
    ActionDialogListener(RedPacketItem item, Button button, long msgCode, int action, String data, long groupCode) {
        owner = item;
        this.button = button;
        this.messageCode = msgCode;
        this.action = action;
        this.data = data;
        this.groupCode = groupCode;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the first click and kept; later clicks re-show it only when it
        // was dismissed, so a second dialog is never stacked. The host activity must be a
        // BaseActivity for the cast to succeed.
        if (dialog == null) {
            dialog = new AddTeacherDialog(owner, (BaseActivity) owner.callback.getHostActivity(), button, messageCode, action, data, groupCode);
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
