package com.cytanix.common.widget.time;

/**
 * The items of a wheel: either the numbers min..max in a format (e.g. "%02d"), or fixed texts.
 */
public final class WheelAdapter {

	private final String[] items;

	public WheelAdapter(int min, int max, String format) {
		items = new String[max - min + 1];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.format(format, min + i);
		}
	}

	public WheelAdapter(String... items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}

}
