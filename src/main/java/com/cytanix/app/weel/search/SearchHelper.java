package com.cytanix.app.weel.search;

/** Holds the answer handler of the search screen. */
class SearchHelper {

	private Object callback;

	SearchHelper(WeelSearchActivity activity) {
	}

	void setCallback(Object callback) {
		this.callback = callback;
	}
}
