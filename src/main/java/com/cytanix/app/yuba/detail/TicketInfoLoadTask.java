/*
 * Syncs the club's ticket groups, reads the chosen group's ticket class from the local store, then
 * reloads the ticket list and prepares the purchase request. request() writes ticketClass only
 * after a zero sync status, and onResult reads it.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 同步群信息并读取门票类别
 */
final class TicketInfoLoadTask implements NetCallback {
    
    final YubaTicketBuyActivity activity;

    TicketInfoLoadTask(YubaTicketBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        ClubSync clubSync = new ClubSync(activity.application);
        int hit = clubSync.syncTicketGroups(activity.application.getClubCode());
        if (hit == 0) {
            activity.ticketClass = (short) ClubDao.getTicketClass(activity.application, activity.groupCode);
        }
        return hit;
    }

    @Override
    public void onResult(int hit, Object result) {
        if (hit == 0 && result != null) {
            if (result.hashCode() == 0) {
                // Uses the ticketClass written in request(), then builds the purchase request.
                activity.ticketAdapter.reloadTickets(activity.ticketClass, activity.groupCode);
                activity.prepareRequest();
            } else if (result.hashCode() == 1810) {
                activity.toast("该鱼吧已关闭");
            } else {
                activity.toast("获取数据失败");
            }
        }
    }
}
