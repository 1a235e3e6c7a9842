/*
 * Callback run by SellConfirmDialog when its confirm button is tapped.
 */
package com.cytanix.app.yutang.helper;

public interface SellConfirmListener {
	
	/** 点击了确定按钮 */
	void onConfirm();
	
}
