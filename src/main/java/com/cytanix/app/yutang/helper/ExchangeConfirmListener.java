package com.cytanix.app.yutang.helper;

/**
 * Called only with a nonzero count.
 */
public interface ExchangeConfirmListener {

	/**
	 * 点击确定后回调
	 * 
	 * @param choice
	 *            :要兑换的数量
	 */
	void onConfirm(int choice);
}
