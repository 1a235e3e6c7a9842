/*
 * Asks for the player status with a fresh LunchInfo on the network worker, discards the reply by
 * returning null, and does nothing when the result arrives.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 不处理结果的请求任务
 * 
 */
final class NoopRequestTask implements NetCallback {

	final YutangItemFragment fragment;

	NoopRequestTask(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.mainActivity.application);
		sender.loadPlayerStatus(new LunchInfo());
		return null;
	}

	@Override
	public final void onResult(int errorCode, Object result) {}
}
