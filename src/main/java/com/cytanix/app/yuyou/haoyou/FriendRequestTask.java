/*
 * Sends one friend request flag for a player as a background network call, then reports the
 * outcome to the user with a toast. The request runs in request() and the reply arrives in
 * onResult().
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class FriendRequestTask implements NetCallback {

	final HaoyouFragment fragment;
	final byte type;
	final long playerCode;
	
	FriendRequestTask(HaoyouFragment fragment, byte type, long playerCode) {
		this.fragment = fragment;
		this.type = type;
		this.playerCode = playerCode;
	}
	
	@Override
	public final Object request() {
		// The byte type and player code are passed through unchanged, and the API's result becomes
		// the param of onResult().
		return new FriendApi(fragment.activity.application).sendFriendFlag(type, playerCode);
	}
	
	@Override
	public final void onResult(int what, Object param) {
		// A what of 0 means the call returned a result, and only then is param read as an Integer
		// status code.
		if (what == 0) {
			int code = (Integer) param;
			if (code == 0) {
				fragment.toast("成功发送请求");
			} else if (code == 5) {
				fragment.toast("对方已经同意请求，请勿重复请求");
			} else {
				fragment.toast("发送请求失败");
			}
		} else {
			fragment.toast("发送请求失败");
		}
	}
	
}
