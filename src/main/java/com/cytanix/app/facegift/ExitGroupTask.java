/*
 * Network callback for leaving the group. request() dismisses the room through RoomSyncer and,
 * when that returns 0, writes room 0 onto the gift record linked to the group. onResult() maps the
 * code to a toast and decides whether the detail screen finishes. Success returns RESULT_OK with
 * an exit flag, codes 2085 and 2083 finish without setting a result, and 43 keeps the screen open.
 */
package com.cytanix.app.facegift;

import android.app.Activity;
import android.content.Intent;

import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.widget.utils.NetCallback;

final class ExitGroupTask implements NetCallback {

    final FacegiftChatDetailActivity activity;

    ExitGroupTask(FacegiftChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object request() {
		RoomSyncer exit = new RoomSyncer(activity.application);
		int resultCode = exit.dismissRoom(activity.groupCode);
		if(resultCode == 0) {
			long uTargetCode = GiftDao.getGiftCodeByRoom((BaseApplication) activity.application, activity.groupCode);
			if(uTargetCode != 0)
				GiftDao.setRoom(activity.application, uTargetCode, 0);
		}
		return resultCode;
    }

    @Override
    public final void onResult(int resultCode, Object result) {
        if (resultCode == 0) {
        	int code = (Integer) result;
            if (code == 0) {
            	activity.toastNow("退出群成功");
                Intent data = new Intent();
                // The caller can read the boolean extra "exit" to tell a completed exit apart from
                // other results.
                data.putExtra("exit", true);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                return;
            } else if(code == 2085) {
            	activity.toastNow("该群已解散");
            	activity.finish();
            	return;
            } else if(code == 2083) {
            	activity.toastNow("你已不在此群里");
            	activity.finish();
            	return;
            } else if(code == 43){
            	activity.toastNow("新创建的群需要存在大于60分钟的时间，才能被解散");
            	return;
            }
        }
        // Reached on a transport failure or on any code not matched above.
        activity.toastNow("退出群失败");
    }
}
