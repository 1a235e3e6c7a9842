/*
 * Notified by TreatTask after a successful request restarts the treatment countdown.
 */
package com.cytanix.app.yutang.helper;

public interface TreatCallback {
	public void onTreat();
}
