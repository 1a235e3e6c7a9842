/*
 * Called by WaterDialog after the checkbox state is saved on confirm.
 */
package com.cytanix.app.yutang.helper;

public interface WaterConfirmListener {
	void onConfirm();
}
