/*
 * Makes chatTypeLayout visible. YutangCheckedChangeListener posts it with a delay after hiding the
 * keyboard.
 */
package com.cytanix.app.yutang;

import android.view.View;

class YutangShowKeyboardRunnable implements Runnable {

	final YutangCheckedChangeListener owner;
	
	YutangShowKeyboardRunnable(YutangCheckedChangeListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.chatTypeLayout.setVisibility(View.VISIBLE);
	}
	
}
