/*
 * Confirm button of the clear-chat dialog. After closing the dialog, it builds the chat URI from
 * mode and group type and calls QuanGroupDao.deleteChatsByGroupCode for the group. The returned
 * count decides whether a ClearChatRecordTask starts.
 */
package com.cytanix.app.yuqun;

import android.net.Uri;
import android.view.View;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;

final class ExportChatClickListener implements View.OnClickListener {

    final YuqunDetailInfoActivity activity;

    ExportChatClickListener(YuqunDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.clearChatDialog.dismiss();
        // groupInfo.type is read below, so stop while detail data is still missing.
        if (this.activity.isDataMissing()) {
            this.activity.toastNow("数据未取到，请稍后再试");
            return;
        }
        Uri uri = ChatParams.getUri(this.activity.application, this.activity.mode, this.activity.groupInfo.type);
        int count = QuanGroupDao.deleteChatsByGroupCode(this.activity.application, uri, this.activity.groupCode);
        // A count of 0 or less starts no task and only toasts that the record is already empty. A
        // positive count is passed into the task for its success toast.
        if (count > 0) {
            this.activity.startNet(2, new ClearChatRecordTask(this.activity, count, uri));
        } else {
            this.activity.toastNow("聊天记录已为空");
        }
    }
}
