package com.cytanix.app.help;

import android.view.View;

/** The bar's back icon closes the help page. */
final class LeftIconClickListener implements View.OnClickListener {

	final BaseHelpActivity activity;

	LeftIconClickListener(BaseHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
