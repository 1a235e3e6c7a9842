/*
 * Sends a walk-to-fish-list request for the fragment's fish and turns the numeric reply into a
 * toast. request() passes the fish code, the text, and the flag as byte 1 or 0 to
 * FishManager.updateFishName, and onResult reads the reply only when token is 0. On success it
 * also asks the parent YuzaiFragment, if there is one, to refresh its balance.
 */
package com.cytanix.app.yuzai.detail;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuzai.YuzaiFragment;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 申请到鱼榜
 */
final class FishListApplyCallback implements NetCallback {

	final YuzaiDetailFragment fragment;
	
	final String text;
	
	final boolean flag;
	
	FishListApplyCallback(YuzaiDetailFragment fragment, String text, boolean flag) {
		this.fragment = fragment;
		this.text = text;
		this.flag = flag;
	}
	
	@Override
	public Object request() {
		return new FishManager(fragment.application).updateFishName(fragment.fishInfo.code, text, (byte) (flag ? 1 : 0), 0L);
	}

	@Override
	public void onResult(int token, Object object) {
		
		
		if (token == 0) {
			int ret = (Integer) object;
			if (ret == 0) {
				fragment.activity.toastNow("遛崽到鱼榜的申请提交成功");
				YuzaiFragment fragment_ = fragment.getYuzaiFragment();
				if (fragment_ != null) {
					fragment_.refreshBalance();
				}
				return;
			} else {
				String error = FishUtil.getFishErrorMessage(ret);
				if (error != null) {
					fragment.activity.toastNow(error);
					return;
				}
				switch (ret) {
				case 32:
					fragment.activity.toastNow("抱歉，您的剩余鱼数不足");
					return;
				case 33:
					fragment.activity.toastNow("抱歉，遛崽到鱼榜的次数已达到本周的上限");
					return;
				case 50:
					fragment.activity.toastNow("抱歉，遛崽的次数已达到今天的上限");
					return;
				case 43:
				case 53:
					fragment.activity.toastNow("在活动开始之前不能进行遛崽");
					return;
				case 35:
					fragment.activity.toastNow("私崽、学崽不能遛");
					return;
				}
			}
		}
		fragment.activity.toastNow("遛崽到鱼榜的申请提交失败");
	}

}
