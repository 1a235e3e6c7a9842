/*
 * Receives the integer code picked in ExchangeDialog2, which is one of 0, 1, 3 or 4.
 */
package com.cytanix.app.yutang.helper;

public interface ExchangeTypeCallback {
	
	void onTypeSelected(int fiveType);

}
