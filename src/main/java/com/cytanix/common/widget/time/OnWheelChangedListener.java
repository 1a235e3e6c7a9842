package com.cytanix.common.widget.time;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {

	void onChanged(BaseWheelView wheel, int oldValue, int newValue);

}
