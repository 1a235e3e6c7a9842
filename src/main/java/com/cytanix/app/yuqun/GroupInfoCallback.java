/*
 * Stores a changed group name and description on the activity, then calls showMemberGrid. The two
 * values are assigned first so the redraw reads them.
 */
package com.cytanix.app.yuqun;

import com.cytanix.app.yuyou.roster.OnNamesChangedListener;

final class GroupInfoCallback implements OnNamesChangedListener {

    final YuqunDetailInfoBaseActivity activity;

    GroupInfoCallback(YuqunDetailInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNamesChanged(String groupName, String description) {
        this.activity.groupName = groupName;
        this.activity.description = description;
        this.activity.showMemberGrid();
    }
}
