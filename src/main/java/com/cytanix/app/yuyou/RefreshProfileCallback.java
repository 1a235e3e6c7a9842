/*
 * Loads a person's full profile. request() fills a new PlayerBase through
 * YuyouRequest.syncPlayerFull and, for pull refreshes, also refetches friend info. onResult()
 * clears the activity's refreshing flag, reports the status and ends the pull animation. A null
 * refreshView marks a non-pull load, which gets no success toast and no friend refetch.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.message.FriendApi;
import com.cytanix.app.message.YuyouRequest;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class RefreshProfileCallback implements NetCallback {

    /**
     * Bit mask passed to syncPlayerFull; bit 2 also decides whether the icon is redrawn.
     */
    final int flags;
    final PullToRefreshBase refreshView;

    final YuyouDetailActivity activity;

    /**
     * Rebuilt on each request() for activity.lCode.
     */
    private PlayerBase playerData;

    RefreshProfileCallback(YuyouDetailActivity activity, int flags, PullToRefreshBase refreshView) {
        this.activity = activity;
        this.flags = flags;
        this.refreshView = refreshView;
    }

    @Override
    public Object request() {
        playerData = new PlayerBase(activity.lCode);
        YuyouRequest request = new YuyouRequest(activity.application);
        int result = request.syncPlayerFull(playerData, flags, true, true);
        if (result == 0 && refreshView != null) {
            //刷新好友信息
            FriendApi friendApi = new FriendApi(activity.application);
            // Runs only after a successful sync, and its return value is ignored.
            friendApi.fetchFriendInfo(activity.lCode);
        }
        return result;
    }

    @Override
    public void onResult(int result, Object object) {
        // Cleared first so every outcome ends the refreshing state.
        activity.isFlash = false;
        if (result == 0) {
            int statusCode = (Integer) object;
            if (statusCode == 0) {
                if (refreshView != null) {
                    activity.toastNow("刷新成功");
                    // Every path calls onRefreshComplete() on the view when one was given, failures included.
                    refreshView.onRefreshComplete();
                }
                // Example: flags 7 gives 7 & 2 = 2, so showIcon() runs; flags 5 gives 0 and skips
                // it. This applies to both pull and non-pull loads.
                if ((flags & 2) > 0) {
                    activity.showIcon();
                }
                return;
            } else if (statusCode == 31) {
                activity.toastNow("无法找到对应的用户");
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            } else if (statusCode == 62 || statusCode == 2054) {
                activity.toastNow("该用户帐号已失效");
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
        }
        activity.toastNow("取资料失败");
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

}
