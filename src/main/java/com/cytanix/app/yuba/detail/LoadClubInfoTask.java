/*
 * Syncs the club's info and then rebuilds the activity's member list from local storage. The
 * result code goes back to the activity through onResult. request fills clubInfo, members and
 * pendingCount before onResult reads the code, so onResult can rely on that state once the sync
 * returns 0.
 */
package com.cytanix.app.yuba.detail;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.struct.protocol.ClubInfo;
import com.cytanix.util.struct.protocol.ClubMember;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 加载鱼吧信息任务
 */
final class LoadClubInfoTask implements NetCallback {

    final YubaMasterDetailActivity activity;

    LoadClubInfoTask(YubaMasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        int result = new ClubSync(activity.application).syncClubInfo(activity.clubInfo);
        // The local refresh runs only when the sync returned 0. On any other code the members list
        // and clubInfo are left as they were.
        if (result == 0) {
            // Clearing first keeps the loads below from appending onto an earlier list.
            activity.members.clear();
            // 提取群名称和群签名信息
            Context context = activity.application;
            ClubInfo clubInfo = activity.clubInfo;
            Cursor cursor = null;
            try {
                // The filter joins createCode directly into the selection string. When no row
                // matches, name and sign keep their previous values.
                cursor = context.getContentResolver().query(FishBarInfo.FishBarClub.CONTENT_URI,
                        new String[]{"strName", "strSign"}, "lCreateCode=" + clubInfo.createCode, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    clubInfo.name = cursor.getString(cursor.getColumnIndex("strName"));
                    clubInfo.sign = cursor.getString(cursor.getColumnIndex("strSign"));
                }
            } catch (Exception e) {
                String message = "Exception:" + e;
            } finally {
                // The finally block closes the cursor whether the query succeeded, found nothing
                // or threw.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            ClubDao.loadMembersByType(activity.application, 3, activity.application.getClubCode(), activity.members);
            // pendingCount is taken after the type-3 load and before the limited loads add more
            // entries. It counts only those type-3 members.
            activity.pendingCount = activity.members.size();
            // In mode 3 the limited load passes 2, and two placeholder members with codes 0 and 1
            // are then added at the end. Other modes pass 4 and add no placeholders.
            if (activity.application.getMode() == 3) {
                ClubDao.loadMembersLimited(activity.application, 1, activity.application.getClubCode(), 2, activity.members);
                // 追加两个编号为 0 和 1 的附加项
                ClubMember pendingItem = new ClubMember();
                pendingItem.code = 0;
                activity.members.add(pendingItem);
                ClubMember recycleItem = new ClubMember();
                recycleItem.code = 1;
                activity.members.add(recycleItem);
            } else {
                ClubDao.loadMembersLimited(activity.application, 1, activity.application.getClubCode(), 4, activity.members);
            }
        }
        return result;
    }

    @Override
    public void onResult(int what, Object result) {
        if (what == 0 && result != null) {
            // result is the boxed int from request, and an Integer's hashCode equals its value. So
            // 0 here means success and a relayout, and 1810 shows the closed-club toast. Other
            // codes show nothing.
            if (result.hashCode() == 0) {
                activity.applyRoleLayout();
            } else if (result.hashCode() == 1810) {
                activity.toast("该鱼吧已关闭");
            }
        }
    }

}
