/*
 * Callback that reports a new select-all state as a boolean.
 */
package com.cytanix.app.yumiao;

public interface SelectAllListener {

	void onSelectAllChanged(boolean state);
	
}
