package com.cytanix.app.yuchao;

import com.cytanix.common.widget.adapter.EasyAdapterCallback;

/**
 * Host of a tide list adapter; asked to refresh the list when the adapter's data changed. The
 * adapter also hands it to its base as the EasyAdapterCallback.
 */
public interface Refreshable extends EasyAdapterCallback {

	void refresh();
}
