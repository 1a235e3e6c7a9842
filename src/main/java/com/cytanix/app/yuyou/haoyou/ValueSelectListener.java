/*
 * Receives the value chosen in ValuePickerDialog, which is 1, 2 or 3 and never 0.
 */
package com.cytanix.app.yuyou.haoyou;

public interface ValueSelectListener {
	void onValueSelected(int position);
}
