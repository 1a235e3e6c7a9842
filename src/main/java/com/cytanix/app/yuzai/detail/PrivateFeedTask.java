package com.cytanix.app.yuzai.detail;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.YuyouResources;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.widget.utils.NetCallback;

final class PrivateFeedTask implements NetCallback {

	final YuzaiPrivateFragment fragment;
	PrivateFeedTask(YuzaiPrivateFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final Object request() {
		FishManager manager = new FishManager(fragment.application);
		// expressionIndex must be valid for stickerCounts here and for fishEmojiNames in onResult,
		// or the array access throws.
		fragment.state = YuyouResources.stickerCounts[fragment.expressionIndex];
		
		int result;
		// Kind 3 passes stamp (the owner) as the second argument, and every other kind passes 0L.
		if (fragment.fishInfo.kind == 3) {
			result = manager.feedFishWithType(fragment.fishInfo.code, fragment.fishInfo.stamp, fragment.state, fragment.expressionIndex);
		} else {
			result = manager.feedFishWithType(fragment.fishInfo.code, 0L, fragment.state, fragment.expressionIndex);
		}
    	if (result == 0) {
    		// Only an ownerless kind-2 fish updates left locally. All other fish trigger
    		// refresh instead, and both paths set pendingFlag.
    		if (fragment.fishInfo.kind == 2 && fragment.fishInfo.stamp == 0L) {
    			fragment.pendingFlag = true;
    			fragment.fishInfo.left += fragment.state;
    		} else {
    			fragment.pendingFlag = true;
    			fragment.getYuzaiFragment().refresh(false);
    		}
    	}
    	return result;
	}
	
	@Override
	public final void onResult(int status, Object result) {
		if (status == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				if (fragment.rootView != null) {
					String sticker = YuyouResources.fishEmojiNames[fragment.expressionIndex];
					fragment.activity.toastNow("喂养申请：" + sticker);
					fragment.getYuzaiFragment().refreshBalance();
					if (!fragment.isDetached()) {
						// tag is bounds-checked against bgFeedRawIds. Out of range, the
						// background stays unchanged but the method still returns.
						if (fragment.fishInfo.tag >= 0 && fragment.fishInfo.tag < YuyouResources.bgFeedRawIds.length) {
							fragment.playRawAnimationOnce(YuyouResources.bgFeedRawIds[fragment.fishInfo.tag]);
						}
						return;
					}
				}
				// Reached only when rootView is null or the fragment is detached.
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
		fragment.activity.toastNow("喂养申请提交失败");
		fragment.feeding = false;
	}
}
