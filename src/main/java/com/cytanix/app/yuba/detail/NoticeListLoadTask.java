/*
 * Syncs the current club's notices from the server, loads them from the local store into a private
 * list, and on success copies them into the activity's list. The first successful load creates and
 * attaches the NoticeListAdapter, and later loads only notify it. The local read also needs a zero
 * sync status, so a failed sync leaves the shown list untouched.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.PageInfo;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class NoticeListLoadTask implements NetCallback {
    
    final YubaNoticelistActivity activity;

    /** Filled on the worker thread; onResult moves it into activity.notices on the UI thread. */
    final ArrayList<PageInfo> loaded = new ArrayList<PageInfo>();

    NoticeListLoadTask(YubaNoticelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        ClubSync clubSync = new ClubSync(activity.application);
        int hit = clubSync.syncNotices(activity.application.getClubCode());
        if (hit == 0) {
            ClubDao.loadNotices(activity.application, activity.application.getClubCode(), loaded);
        }
        // Boxed as an Integer, whose hashCode() equals this status for the check in onResult.
        return hit;
    }

    @Override
    public void onResult(int hit, Object result) {
        if (hit == 0 && result != null) {
            if (result.hashCode() == 0) {
                // Clear followed by addAll keeps the same list object that the adapter reads,
                // instead of replacing it.
                activity.notices.clear();
                activity.notices.addAll(loaded);
                // 刷新界面
                if (activity.adapter == null) {
                    activity.adapter = new NoticeListAdapter(activity, activity);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (result.hashCode() == 1810) {
                activity.toast("该鱼吧已关闭");
            } else {
                activity.toast("获取公告数据失败");
            }
        }
    }
}
