/*
 * When an input dialog closes, posts SoftInputResetTask to run 100 milliseconds later on a Handler
 * tied to the current thread's Looper.
 */
package com.cytanix.app.yuxin.facesale;

import android.content.DialogInterface;
import android.os.Handler;

final class SoftInputResetListener implements DialogInterface.OnDismissListener {
	
	final FaceSaleHelper outer;
	
	SoftInputResetListener(FaceSaleHelper outer) {
		this.outer = outer;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		new Handler().postDelayed(new SoftInputResetTask(SoftInputResetListener.this), 100);
	}
	
}
