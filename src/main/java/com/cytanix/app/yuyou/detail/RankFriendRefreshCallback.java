/*
 * Refreshes the compared friend's info for the rank detail activity and clears rankLoading on both
 * outcomes. showToast decides whether the result is toasted.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class RankFriendRefreshCallback implements NetCallback {
	
	final YuyouRankDetailActivity activity;
	final boolean showToast;
	
	RankFriendRefreshCallback(YuyouRankDetailActivity activity, boolean showToast) {
		this.activity = activity;
		this.showToast = showToast;
	}
	
	@Override
	public final Object request() {
		return new FriendApi(activity.application).fetchFriendInfo(activity.code);
	}

	@Override
	public final void onResult(int status, Object result) {
		if (status == 0 && (Integer) result == 0) {
			if (showToast) activity.toastNow("刷新成功");
			// Only when updateTitles reports true is the pager rebuilt, after which the title of
			// the still-selected page is shown again.
			if (activity.updateTitles()) {
				activity.pagerAdapter.notifyDataSetChanged();
				activity.showTitle(activity.viewPager.getCurrentItem());
			}
			activity.rankLoading = false;
		} else {
			if (showToast) activity.toastNow("刷新失败");
			activity.rankLoading = false;
		}
	}

}
