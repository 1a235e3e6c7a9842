/*
 * Called by SelectModeDialog on an accepted confirm, before the mode value is saved.
 */
package com.cytanix.app.yutang.helper;

/**
 * 模式选择回调接口
 *
 */
public interface ModeSelectListener {
	
	void onModeConfirmed();
	
}
