package com.cytanix.app.chat;

/** The page behind a SharePopup: its refresh item reloads the page. */
public interface ShareCallback {

	void webRefresh();
}
