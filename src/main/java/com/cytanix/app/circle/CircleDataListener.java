package com.cytanix.app.circle;

/** Told by a CircleDataProvider when its pages (items) have been loaded. */
public interface CircleDataListener {

	void onDataChanged();
}
