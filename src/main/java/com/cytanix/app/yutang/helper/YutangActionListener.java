package com.cytanix.app.yutang.helper;

/**
 * Receives YutangMoreMenu's choice: 0 for iv_time, 1 for iv_freeze.
 */
public interface YutangActionListener {	
	
	void onActionSelected(int action);
	
}
