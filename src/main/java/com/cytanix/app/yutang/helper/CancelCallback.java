/*
 * Callback interface that a dialog calls to report that it was cancelled.
 */
package com.cytanix.app.yutang.helper;

public interface CancelCallback {

	/** 对话框取消后的回调 **/
	void onCancel();

}
