/*
 * Click listener that closes its dialog; FaceSaleDialog attaches it to the cancel button just
 * before showing.
 */
package com.cytanix.app.facesale;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final FaceSaleDialog dialog;

	DismissClickListener(FaceSaleDialog view) {
		dialog = view;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
