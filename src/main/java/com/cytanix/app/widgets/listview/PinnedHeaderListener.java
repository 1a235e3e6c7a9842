package com.cytanix.app.widgets.listview;

import android.view.View;

/** Fills a PinnedListView's pinned header for the first visible row (e.g. that row's section title). */
public interface PinnedHeaderListener {

	void configurePinnedHeader(View header, int position);
}
