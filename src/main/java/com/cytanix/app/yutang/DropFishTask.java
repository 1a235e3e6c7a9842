/*
 * Runs one drop request between two codes on the network worker and reports the outcome through
 * the fragment. request sends the pool message with the main activity's group code and nest type,
 * and onResult maps the returned code to a follow-up.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 下竿任务
 * 
 */
final class DropFishTask implements NetCallback {

	final YutangItemFragment	fragment;
	final long					fromCode;
	final long					toCode;

	DropFishTask(YutangItemFragment yutangItemFragment, long fromCode, long toCode) {
		this.fragment = yutangItemFragment;
		this.fromCode = fromCode;
		this.toCode = toCode;
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.sendPoolMessage(fromCode, toCode, fragment.mainActivity.getGroupCode(), fragment.mainActivity.getNestType());
	}

	/**
	 * On code 0 loading stays visible and delayRefresh(toCode) takes over. Every other outcome,
	 * including a transport error, hides loading first and then toasts a message.
	 */
	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode == 0) {
			int code = (Integer) result;
			if (code == 0) {
				fragment.delayRefresh(toCode);
			} else if (code == 1801) {
				fragment.mainActivity.hideLoading();
				fragment.toast(R.string.facenest_pod_fail_rom_bomb);
			} else if (code == 1798) {
				fragment.mainActivity.hideLoading();
				fragment.toast("您已经下过竿了");
			} else if (code == 1799) {
				fragment.mainActivity.hideLoading();
				fragment.toast("鱼竿正在修理无法使用");
			} else if (code == 29) {
				// Only this code also refreshes the fragment data before its toast.
				fragment.mainActivity.hideLoading();
				fragment.refreshData();
				fragment.toast("您的道具不够不能下竿");
			} else if (code == 1804) {
				fragment.mainActivity.hideLoading();
				fragment.toast("您没有水了，无法下竿");
			} else {
				fragment.mainActivity.hideLoading();
				fragment.toast("下竿失败");
			}
		} else {
			fragment.mainActivity.hideLoading();
			fragment.toast("下竿失败");
		}
	}
}
