/*
 * Click handler for the ladder invite that checks in order that the user is not the tower owner
 * (timeStamp equal to the user code), that bit 3 of flagByteD is set, that the user's stored
 * attribute has its low bit set, and the layer counts; the first failing check shows its toast,
 * and passing all starts the invite menu task.
 */
package com.cytanix.app.tower;

import android.view.View;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.profile.Profile;
import com.cytanix.util.widget.utils.AppCore;

final class UseLadderClickListener implements View.OnClickListener {
    final TowerLoadTask2 owner;

    UseLadderClickListener(TowerLoadTask2 towerLoadTask) {
        this.owner = towerLoadTask;
    }

    @Override
    public void onClick(View v) {
        if (owner.controller.towerInfo.timeStamp == owner.controller.activity.application.getUserCode()) {
            owner.controller.activity.toastNow("您是塔主不能使用塔吊");
        } else if (!Profile.hasBit3(owner.controller.towerInfo.flagByteD)) {
            owner.controller.activity.toastNow("塔吊功能已被禁用");
        } else {
            AppCore core = owner.controller.activity.application;
            boolean hasLadder = (FriendDataHelper.queryLongValue(core.getContentResolver(), Friends.MyInfo.CONTENT_URI,
                    "lCode=" + core.getUserCode(), "lMAttribute64") & 1L) > 0L;
            if (!hasLadder) {
                owner.controller.activity.toastNow("您没有塔吊，请先购买");
            } else {
                int count = owner.controller.towerInfo.maxCount;
                int totalCard = owner.controller.towerInfo.flagByteA;
                // E.g. maxCount 12 with flagByteA 20 leaves 8 and passes; flagByteA 16 leaves 4
                // and fails.
                if (count >= 10 && totalCard - count >= 5) {
                    owner.controller.activity.startNet(1,
                            new TowerInviteMenuTask(owner.controller));
                } else {
                    owner.controller.activity.toastNow("您当前所在塔层不满足使用塔吊的条件");
                }

            }

        }
    }
}
