package com.cytanix.app.setup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Opens a link row's address (718) in the browser; a row without one does nothing. */
final class LinkOpener {

	private LinkOpener() {
	}

	static void open(Activity activity, CytanixMap link) {
		String url = link.getString(718);
		if (url != null && url.length() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
