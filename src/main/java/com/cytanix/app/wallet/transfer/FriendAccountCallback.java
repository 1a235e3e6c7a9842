package com.cytanix.app.wallet.transfer;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the friend's wallet: the transfer screen opens with the user's wallet (wallet_value)
 * and the payee (wallet_value2: the answer, the friend's code under 48), and the picker closes.
 */
class FriendAccountCallback extends EngineCallback {

	private final WalletTransferFriendActivity activity;
	private final long friendId;

	FriendAccountCallback(WalletTransferFriendActivity activity, long friendId) {
		this.activity = activity;
		this.friendId = friendId;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || activity.isFinishing()) {
			return;
		}
		CytanixMap payee = data == null ? new CytanixMap() : data;
		payee.put(48, friendId);
		Intent intent = new Intent(activity, WalletTransferActivity.class);
		intent.putExtra("wallet_value", activity.account);
		intent.putExtra("wallet_value2", payee);
		activity.startActivity(intent);
		activity.finish();
	}
}
