package com.cytanix.app.net.loader;

import java.util.ArrayList;

/**
 * The rows loaded so far for one paged query: each page's rows are added and handed to the
 * listener; clear() starts over.
 */
public class DataLoader {

	/** Told of the rows of each page. */
	public interface Listener {
		void onLoaded(ArrayList rows);
	}

	private final ArrayList rows = new ArrayList();
	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void clear() {
		rows.clear();
	}

	public void add(ArrayList page) {
		rows.addAll(page);
		if (listener != null) {
			listener.onLoaded(page);
		}
	}
}
