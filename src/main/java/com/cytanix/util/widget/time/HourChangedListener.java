/*
 * Fallback hour-wheel listener that TimeWheelPicker.setup attaches when the caller passes no hour
 * listener; it keeps a reference to that picker.
 */
package com.cytanix.util.widget.time;

import com.cytanix.common.widget.time.BaseWheelView;
import com.cytanix.common.widget.time.OnWheelChangedListener;

final class HourChangedListener implements OnWheelChangedListener {
	final TimeWheelPicker picker;

	HourChangedListener(TimeWheelPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public final void onChanged(BaseWheelView wheel, int oldValue, int newValue) {
		
	}
}
