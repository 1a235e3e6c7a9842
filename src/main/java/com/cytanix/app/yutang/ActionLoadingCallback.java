/*
 * When the user confirms a mode, shows the activity's loading indicator first and then asks it to
 * put the item into a pod, using the item's seed and serialNo.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.ModeSelectListener;
import com.cytanix.util.struct.game.Grade;

/**
 * 确认后显示加载并发起请求
 */
final class ActionLoadingCallback implements ModeSelectListener {

	final YutangPackFriendActivity activity;
	final Grade item;

	ActionLoadingCallback(YutangPackFriendActivity activity, Grade item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onModeConfirmed() {
		activity.showLoading();
		activity.putIntoPod(item.seed, item.serialNo);
	}
}
