/*
 * Cancels the fragment's shared toast when the watched view gains focus, so a hint shown for
 * another field does not stay on screen.
 */
package com.cytanix.app.regist;

import android.view.View;

final class ToastCancelFocusListener implements View.OnFocusChangeListener {
	
	final Regist1stFragment f;
	
	ToastCancelFocusListener(Regist1stFragment f) {
		this.f = f;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus&&f.toast!=null) {
			f.toast.cancel();
		}
	}
}
