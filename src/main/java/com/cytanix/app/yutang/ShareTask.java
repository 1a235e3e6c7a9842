package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.yutang.FishResult;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 分享任务
 * 
 */
final class ShareTask implements NetCallback {

	final YutangItemFragment	fragment;
	final FishResult			info;

	ShareTask(YutangItemFragment yutangItemFragment, FishResult fishResult) {
		this.fragment = yutangItemFragment;
		this.info = fishResult;
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.updateFishPod(info);
	}

	@Override
	public final void onResult(int errorCode, Object result) {
		// Loading is hidden on every path, including transport errors.
		if (errorCode != 0) {
			fragment.mainActivity.hideLoading();
			return;
		}
		
		int code = (Integer) result;
		fragment.mainActivity.hideLoading();
		// Code 0 shows the success dialog; any other code the failure dialog.
		if (code == 0) {
			YutangItemFragment.showShareSuccess(fragment, R.string.yutang_share_success);
		} else {
			YutangItemFragment.showShareFail(fragment, R.string.yutang_share_fail);
		}
	}
}
