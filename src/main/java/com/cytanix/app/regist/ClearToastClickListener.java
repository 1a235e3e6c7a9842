/*
 * Cancels the fragment's shared toast on each click, and does nothing while that toast has not
 * been created.
 */
package com.cytanix.app.regist;

import android.view.View;

final class ClearToastClickListener implements View.OnClickListener {
	
	final Regist1stFragment f;
	
	ClearToastClickListener(Regist1stFragment f) {
		this.f = f;
	}
	
	@Override
	public final void onClick(View v) {
		if(f.toast!=null){
			f.toast.cancel();
		}
	}
}
