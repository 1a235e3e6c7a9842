/*
 * Callback that BuyFriendDialog invokes when the user taps its OK button.
 */
package com.cytanix.app.yuxin.tradefri;

public interface BuyFriendConfirmCallback {

	void onConfirm();
}
