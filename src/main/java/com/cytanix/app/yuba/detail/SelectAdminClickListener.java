/*
 * Click handler for the adapter's delete tile; it opens the multi-select admin screen with request
 * code 101, which differs from the 100 used for adding.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;
import android.view.View;

final class SelectAdminClickListener implements View.OnClickListener {

	final YubaMasterAdapter adapter;
	
	SelectAdminClickListener(YubaMasterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.owner, YubaMgrSelectActivityByMulti.class);
		adapter.owner.startActivityForResult(intent, 101);
	}
}
