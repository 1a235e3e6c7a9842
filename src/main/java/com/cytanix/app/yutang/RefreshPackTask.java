/*
 * Asks the server for player status, filling a new LunchInfo that is not kept afterwards. request
 * returns null and onResult does nothing, so any effect comes from loadPlayerStatus itself.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 拉取背包的加载器
 */
final class RefreshPackTask implements NetCallback {

	final YutangPackFriendActivity activity;

	RefreshPackTask(YutangPackFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		new PoolSync(activity.application).loadPlayerStatus(new LunchInfo());
		return null;
	}

	@Override
	public final void onResult(int status, Object payload) {

	}
}
