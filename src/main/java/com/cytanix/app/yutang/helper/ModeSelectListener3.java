/*
 * Receives the mode index picked in AddFishModeDialog, 0 or 1.
 */
package com.cytanix.app.yutang.helper;

public interface ModeSelectListener3 {
	void onModeSelected(int mode);
}
