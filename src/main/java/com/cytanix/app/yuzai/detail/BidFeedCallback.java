package com.cytanix.app.yuzai.detail;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Single weighed feed for the bid fragment. request performs the call, and onResult reports the outcome
 * and manages the feeding flag.
 */
final class BidFeedCallback implements NetCallback {

	final YuzaiBidFragment fragment;
	BidFeedCallback(YuzaiBidFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final Object request() {
		int result = new FishManager(fragment.application).feedFish(fragment.fishInfo.code, 0L, fragment.state);
    	if (result == 0) {
    		// Growth rises by state only on success. pendingFlag marks that rise as not yet
    		// persisted.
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
						// A true result returns without showOperateDialog, so feeding and
						// pendingFlag stay set.
						if (fragment.loadFeedStageTwo()) {
							return;
						} else {
							fragment.startNetaOperation(0, Integer.valueOf(14));
						}
					}
				}
				// Reached when the view is gone, when the fragment is detached, or after stage two
				// had to be requested.
				fragment.showOperateDialog();
				return;
			} else {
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
		// A non-zero status, or an error code neither lookup recognises, ends here and releases
		// feeding.
		fragment.activity.toast("喂养失败");
		fragment.feeding = false;
	}
}
