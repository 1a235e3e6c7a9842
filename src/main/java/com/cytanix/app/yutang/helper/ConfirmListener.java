package com.cytanix.app.yutang.helper;

/**
 * 确认监听
 * 
 */
public interface ConfirmListener {

	/**
	 * 确认
	 * 
	 * @param shareFlag
	 *            1: 分享, 0: 不分享
	 */
	public void onConfirm(int shareFlag);
}
