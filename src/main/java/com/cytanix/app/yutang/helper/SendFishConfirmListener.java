/*
 * Callback SendFishDialog runs on confirm, passing the fish type and the hide checkbox state, 0 or
 * 1.
 */
package com.cytanix.app.yutang.helper;

public interface SendFishConfirmListener {
	
	/** 确实要发通用鱼 */
	void onSendConfirm(int fishType, int v);
	
}
