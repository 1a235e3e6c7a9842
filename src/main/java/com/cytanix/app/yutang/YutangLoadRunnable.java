/*
 * Calls showInput on the owning YutangLeftWord when it runs.
 */
package com.cytanix.app.yutang;

class YutangLoadRunnable implements Runnable{

	final YutangLeftWord owner;
	
	YutangLoadRunnable(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.showInput();
	}

}
