/*
 * Sends the two-byte group-invite setting for YufangPrivacyActivity. On a reply of what 0 with
 * status 0 it rewrites the group-join text from the same two booleans. Either outcome clears
 * groupPending.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class GroupInviteToggleCallback implements NetCallback {

    final YufangPrivacyActivity activity;
    final boolean showFish;
    final boolean allowFriends;

    GroupInviteToggleCallback(YufangPrivacyActivity activity, boolean showFish, boolean allowFriends) {
        this.activity = activity;
        this.showFish = showFish;
        this.allowFriends = allowFriends;
    }

    @Override
    public Object request() {
        // Both values are inverted so that true becomes 0: showFish true with allowFriends false
        // sends (0, 1).
        byte showFishValue = (byte) (showFish ? 0 : 1);
        byte allowFriendsValue = (byte) (allowFriends ? 0 : 1);
        return new AccountService(activity.application).setAttributePair(showFishValue, allowFriendsValue);
    }

    @Override
    public void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            activity.toastNow("设置成功");
            // The text shows the requested pair, not a value read back from the server.
            activity.setGroupJoinText(showFish, allowFriends);
            activity.groupPending = false;
        } else {
            activity.toastNow("设置失败：是否允许邀请我加群");
            activity.groupPending = false;
        }
    }

}
