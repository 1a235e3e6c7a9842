/*
 * Holds one NumPicker's string items; getItem returns null instead of throwing for any index
 * outside 0..count-1.
 */
package com.cytanix.app.nfacework.dropdown.look.view;

public final class WheelAdapter {
	//持有者对象置为final，不可再改变
	
	private String[] items;
	
	final NumPicker picker;
	
	public WheelAdapter(NumPicker picker, String[] items) {
		this.picker = picker;
		this.items = items;
	}

	public final int getCount() {
		return this.items.length;
	}
	
	public final String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index];
		}
		return null;
	}
}
