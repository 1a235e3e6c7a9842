/*
 * Turns three broadcast actions into calls on the owning FaceNChatsActivity: a position change
 * re-checks group permission, finishActivity closes the chat screen, and an area change for this
 * group closes the detail popup and tells the user. A null intent or any other action does
 * nothing.
 */
package com.cytanix.app.nfacework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.header.ClockRecord;

/**
 * 聊天界面广播接收
 */
final class ChatBroadcastReceiver extends BroadcastReceiver {

    /**
     * Owning chat screen; every branch reads its chat params or calls back into it.
     */
    final FaceNChatsActivity activity;

    ChatBroadcastReceiver(FaceNChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && intent.getAction().equals("positionChange")) {// 如果是权限变更

            int iRole = intent.getIntExtra("role", 0);

            long code = BitFields.clearLow(activity.chatParams.lGroup);
            // A missing role extra reads as 0 and goes to onPermissionChanged. A nonzero role
            // without permission on the cleared group code reloads the worker book (update type 3).
            if (iRole != 0 && !FishWorkUtil.hasPermission(activity.application, code)) {// 还是没有权限
                ClockRecord entity = new ClockRecord();
                entity.groupCode = activity.chatParams.lGroup;
                entity.updateType = 3;
                activity.startNetaOperation(1, entity);
            } else {
                activity.onPermissionChanged();
            }
        } else if (intent != null && intent.getAction().equals("finishActivity")) {
            activity.finish();
        } else if (intent != null && intent.getAction().equals("areaChange")) {
            // A missing code extra reads as 0, and only a match with this chat's cleared group
            // code reacts, so area changes for other groups are ignored.
            long group = intent.getLongExtra("code", 0);
            if (group == BitFields.clearLow(activity.chatParams.lGroup)) {
                activity.dismissDetailPopup();
                activity.toastNow("您的下访权限发生变化");
            }
        }
    }

}
