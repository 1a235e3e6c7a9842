package com.cytanix.app.yutang.helper;

/**
 * 取消监听者
 * 
 */
public interface CancelListener {

	/**
	 * 取消
	 * 
	 * @param shareFlag
	 *            1: 分享, 0: 不分享
	 */
	public void onCancel(int shareFlag);
}
