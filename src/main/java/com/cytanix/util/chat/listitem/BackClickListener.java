/*
 * On any click of the view it is attached to, asks the UrlWebViewActivity given at construction to
 * run openInBrowser.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {

	final UrlWebViewActivity activity;

	BackClickListener(UrlWebViewActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		activity.openInBrowser();

	}

}
