/*
 * Submits the activity's notice to the current club and maps the returned status to a toast. On
 * status 0 the activity is closed through finishWithCreated. Each other listed status gets its own
 * message, and the activity stays open so the user can edit and retry.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 创建公告
 */
final class NoticeCreateTask implements NetCallback {
    
    final YubaNoticeCreateActivity activity;

    NoticeCreateTask(YubaNoticeCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        ClubSync sync = new ClubSync(activity.application);
        // code 0 sends 1, any other code sends 7.
        int iBlue = activity.notice.code == 0 ? 1 : 7;
        // allowState is passed on from the activity unchanged, and the notice object carries the
        // content.
        return sync.submitRecord(activity.application.getClubCode(), activity.allowState, iBlue, activity.notice);
    }

    @Override
    public void onResult(int hit, Object result) {
        // With a nonzero hit or a null result no toast appears and the screen stays unchanged.
        if (hit == 0 && result != null) {
            // Each status is compared via result.hashCode(); a status with no branch of its own,
            // such as 3, falls to the generic failure toast.
            if (result.hashCode() == 0) {
                activity.toast("创建公告成功!");
                YubaNoticeCreateActivity.finishWithCreated(activity);
            } else if (result.hashCode() == 1810) {
                activity.toast("该鱼吧已关闭");
            } else if (result.hashCode() == 26) {
                activity.toast("公告内容不能为空");
            } else if (result.hashCode() == 29) {
                activity.toast("已达到最大公告数量限制");
            } else if (result.hashCode() == 15) {
                activity.toast("存储空间不足");
            } else if (result.hashCode() == 74) {
                activity.toast("发布内容大小超过最大限制");
            } else if (result.hashCode() == 88) {
                activity.toast("公告内容重复");
            } else {
                activity.toast("创建公告失败!");
            }
        }
    }
}
