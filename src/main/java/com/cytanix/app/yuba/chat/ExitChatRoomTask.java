/*
 * Network callback for leaving a chat room. It calls RoomSyncer.quitRoom with the room's group
 * code and, on success, returns to the caller with an exit flag.
 */
package com.cytanix.app.yuba.chat;

import android.app.Activity;
import android.content.Intent;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class ExitChatRoomTask implements NetCallback {
    final LeaveRoomClickListener host;

    ExitChatRoomTask(LeaveRoomClickListener host) {
        this.host = host;
    }

    @Override
    public Object request() {
        return new RoomSyncer(host.activity.application).quitRoom(host.activity.groupCode);
    }

    @Override
    public void onResult(int what, Object result) {
        // Success needs what 0 and a result of 0, and the result is cast to Integer. On success
        // the caller receives RESULT_OK with exit=true before the activity finishes.
        if (what == 0 && (Integer) result == 0) {
            host.activity.toastNow("退出聊天室成功！");
            Intent i = new Intent();
            i.putExtra("exit", true);
            host.activity.setResult(Activity.RESULT_OK, i);
            host.activity.finish();
        } else {
            host.activity.toastNow("退出聊天室失败！");
        }
    }
}
