/*
 * Receives the option confirmed in SelectDialog: 0 for the first, 1 for the second.
 */
package com.cytanix.app.yuzai.widget.dialog;

public interface SelectListener {
	
	public void onSelected(int index);
	
}
