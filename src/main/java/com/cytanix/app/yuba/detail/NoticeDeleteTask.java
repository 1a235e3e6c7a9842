/*
 * Deletes the open notice on the server and, only if that succeeds, from the local club store,
 * then closes the detail screen with a deleted result. Because the local delete waits on the
 * server status, a failed network call leaves the cached notice in place.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.widget.utils.NetCallback;

final class NoticeDeleteTask implements NetCallback {
    
    final YubaNoticeDetailActivity activity;

    NoticeDeleteTask(YubaNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        ClubSync clubSync = new ClubSync(activity.application);
        // The notice is identified by its code.
        int hit = clubSync.deleteNoticeFile(activity.application.getClubCode(), activity.notice.code);
        if (hit == 0) {
            ClubDao.deleteNotice(activity.application, activity.notice.code);
        }
        // The int is boxed to an Integer, whose hashCode() is the same value, so onResult's check
        // against 0 tests this status.
        return hit;
    }

    @Override
    public void onResult(int hit, Object result) {
        if (hit == 0 && result != null) {
            if (result.hashCode() == 0) {
                activity.toast("删除公告成功");
                YubaNoticeDetailActivity.finishWithDeleted(activity);
            } else {
                activity.toast("删除公告失败");
            }
        }
    }
}
