package com.cytanix.app.yutang.helper;

/**
 * Receives the dialog's choice field; 0 unless something set it.
 */
public interface SelectCallback {

	/**
	 * 点击确定后回调
	 * 
	 * @param choice
	 *            :对话框中的选择
	 */
	void onSelect(int choice);

}
