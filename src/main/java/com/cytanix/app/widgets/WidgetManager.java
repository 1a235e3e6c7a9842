package com.cytanix.app.widgets;

/**
 * Holds the app's account-bound floating widgets; CytanixApp clears it when the account changes.
 * Nothing in this tree registers a widget, so clearing has nothing to remove.
 */
public class WidgetManager {

	private static final WidgetManager sInstance = new WidgetManager();

	public static WidgetManager getInstance() {
		return sInstance;
	}

	public void clear() {
	}
}
