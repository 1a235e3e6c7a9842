package com.cytanix.app.yuchao;

/**
 * Host of a tide list adapter; asked to refresh the list when the adapter's data changed.
 */
public interface Refreshable {

	void refresh();
}
