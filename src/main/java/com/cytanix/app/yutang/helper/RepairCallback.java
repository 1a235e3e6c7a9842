/*
 * Receives the repair count confirmed in RepairDialog, always at least 1.
 */
package com.cytanix.app.yutang.helper;

public interface RepairCallback {
	
	public void onRepairConfirmed(int num);
	
}
