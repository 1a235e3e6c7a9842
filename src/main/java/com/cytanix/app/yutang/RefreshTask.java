/*
 * Updates the fragment's roomData for one owner on the network worker, then either binds the nest
 * info or marks a pending failure.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 刷新任务
 * 
 */
final class RefreshTask implements NetCallback {

	final YutangItemFragment	fragment;
	final long					ownerCode;

	RefreshTask(YutangItemFragment yutangItemFragment, long l) {
		this.fragment = yutangItemFragment;
		this.ownerCode = l;
	}

	/**
	 * loadingData is cleared here as soon as the update returns, and again in onResult.
	 */
	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		int result = sender.updatePlayerPool(fragment.roomData, ownerCode);
		fragment.loadingData = false;
		return result;
	}

	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode != 0) {
			fragment.loadingData = false;
			fragment.mainActivity.hideLoading();
			// If the fragment has detached, the progress view is left alone once loading is
			// hidden.
			if (fragment.isDetached()) {
				return;
			}
			YutangItemFragment.hideProgressStatic(fragment);
		} else {
			fragment.loadingData = false;
			YutangItemFragment.hideProgressStatic(fragment);
			fragment.mainActivity.hideLoading();
			
			int code = (Integer) result;
			// Both 0 and 50 count as success. Any other code sets hasPending and shows a failure
			// toast.
			if (code == 0 || code == 50) {
				fragment.hasPending = false;
				fragment.bindNestInfo();
			} else {
				fragment.hasPending = true;
				fragment.toast("刷新失败");
			}
		}
	}
}
