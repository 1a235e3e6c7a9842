package com.cytanix.app.widgets.picker;

/**
 * Told which option of an OptionPicker was chosen: its index and the option itself.
 */
public interface PickerCallback {

	void onPick(int index, Object option);
}
