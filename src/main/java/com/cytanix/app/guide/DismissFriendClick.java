/*
 * Click listener that closes the friend guide through FriendGuider.dismiss, which also cancels its
 * pending auto-dismiss.
 */
package com.cytanix.app.guide;

import android.view.View;

final class DismissFriendClick implements View.OnClickListener {
	
	final FriendGuider outer;
	
	DismissFriendClick(FriendGuider outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		outer.dismiss();
	}
}
