/*
 * Callback for a pet or identity index from SelectPkDialog, 0 to 3.
 */
package com.cytanix.app.yutang.helper;

public interface PkSelectListener {
	
	void onPkSelected(int which);
	
}
