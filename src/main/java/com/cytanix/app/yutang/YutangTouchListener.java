/*
 * Calls hideInput on every touch event and returns false, so the view still handles the touch.
 */
package com.cytanix.app.yutang;

import android.view.MotionEvent;
import android.view.View;

class YutangTouchListener implements View.OnTouchListener {
	
	final YutangLeftWord owner;
	
	YutangTouchListener(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.hideInput();
		return false;
	}
	
}
