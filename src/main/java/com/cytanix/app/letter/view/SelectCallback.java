package com.cytanix.app.letter.view;

/** Hears the add button: the picked receivers are shown, or cleared. */
interface SelectCallback {

	void onShowItems();

	void onClearItems();
}
