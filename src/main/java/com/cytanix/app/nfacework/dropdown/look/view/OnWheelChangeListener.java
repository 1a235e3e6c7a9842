/*
 * Callback that NumPicker calls with the new index after each selection change.
 */
package com.cytanix.app.nfacework.dropdown.look.view;

public interface OnWheelChangeListener {
	void onValueChanged(int index);
}
