/*
 * Toggles the soft keyboard through the owner's InputMethodManager. It is posted when the layout
 * is closed without hasMore set.
 */
package com.cytanix.app.yutang;

import android.view.inputmethod.InputMethodManager;

class YutangToggleKeyboardRunnable implements Runnable {

	final YutangCheckedChangeListener owner;
	
	YutangToggleKeyboardRunnable(YutangCheckedChangeListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  	
	}
	
}
