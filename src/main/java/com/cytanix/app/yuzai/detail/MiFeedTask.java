/*
 * Feeds the mi fragment's fish and reacts to the reply. On success, request adds state to
 * fishInfo.left and sets pendingFlag. onResult shows a success toast and refreshes the balance. If
 * the view is still attached, it plays a one-shot feed animation chosen by fishInfo.tag. Code 33
 * reports the remaining allowance, other codes are mapped to messages, and each failure clears
 * feeding.
 */
package com.cytanix.app.yuzai.detail;

import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.widget.utils.NetCallback;

final class MiFeedTask implements NetCallback {

	final YuzaiMiFragment fragment;
	MiFeedTask(YuzaiMiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final Object request() {
		int result = new FishManager(fragment.application).feedFish(fragment.fishInfo.code, 0L, fragment.state);
    	if (result == 0) {
    		fragment.pendingFlag = true;
    		fragment.fishInfo.left += fragment.state;
    	}
    	return result;
	}
	
	@Override
	public final void onResult(int status, Object result) {
		if (status == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				if (fragment.rootView != null) {
					fragment.activity.toastNow("喂养成功");
					fragment.getYuzaiFragment().refreshBalance();
					if (!fragment.isDetached()) {
						// Zero is used as the no-animation marker.
						int resId = 0;
						// tag 0 to 11 maps to the mi1 to mi12 feed animations. Any other
						// value leaves resId at 0, so the background is unchanged.
						switch (fragment.fishInfo.tag) {
						case 0:
							resId = R.raw.yuzai_bg_mi1_feed;
							break;
						case 1:
							resId = R.raw.yuzai_bg_mi2_feed;
							break;
						case 2:
							resId = R.raw.yuzai_bg_mi3_feed;
							break;
						case 3:
							resId = R.raw.yuzai_bg_mi4_feed;
							break;
						case 4:
							resId = R.raw.yuzai_bg_mi5_feed;
							break;
						case 5:
							resId = R.raw.yuzai_bg_mi6_feed;
							break;
						case 6:
							resId = R.raw.yuzai_bg_mi7_feed;
							break;
						case 7:
							resId = R.raw.yuzai_bg_mi8_feed;
							break;
						case 8:
							resId = R.raw.yuzai_bg_mi9_feed;
							break;
						case 9:
							resId = R.raw.yuzai_bg_mi10_feed;
							break;
						case 10:
							resId = R.raw.yuzai_bg_mi11_feed;
							break;
						case 11:
							resId = R.raw.yuzai_bg_mi12_feed;
							break;
						}
						if (resId != 0) {
							fragment.playRawAnimationOnce(resId);
						}
						
						// Returns even when no animation played, so showOperateDialog runs only
						// when rootView is null or the fragment is detached.
						return;
					}
				}
				fragment.showOperateDialog();
				return;
			} else if (errorCode == 33) {
				int surplus = GiftDao.getSurplus(fragment.application, fragment.fishInfo.code);
				if (surplus > 0) {
					fragment.activity.toastNow("喂食克数过大, 最多可以再喂" + surplus + "克");
				} else {
					fragment.activity.toastNow("喂食克数过大");
				}
				fragment.feeding = false;
				return;
			} else {
				// The fish error lookup runs first, then the feed message, and the first non-null
				// text is shown.
				String fishError = FishUtil.getFishErrorMessage(errorCode);
				if (fishError != null) {
					fragment.activity.toastNow(fishError);
					fragment.feeding = false;
					return;
				}
				String fishFeed = FishUtil.getFeedMessage(fragment.application, errorCode, fragment.fishInfo.code);
				if (fishFeed != null) {
					fragment.activity.toastNow(fishFeed);
					fragment.feeding = false;
					return;
				}
			}
		}
		// This path uses toastNow, where the dream and famous tasks use toast.
		fragment.activity.toastNow("喂养失败");
		fragment.feeding = false;
	}
}
