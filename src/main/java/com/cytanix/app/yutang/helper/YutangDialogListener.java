package com.cytanix.app.yutang.helper;

/**
 * Receives YutangMorePopup's choice: 0 for iv_shell, 1 for iv_couple.
 */
public interface YutangDialogListener {	
	
	void onOptionSelected(int option);
	
}
