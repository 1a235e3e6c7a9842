/*
 * Callback for a limit picker's chosen index; PodLimitDialog passes 0 to 4.
 */
package com.cytanix.app.yutang.helper;

public interface LimitSelectListener {
	
	void onLimitSelected(int which);
	
}
