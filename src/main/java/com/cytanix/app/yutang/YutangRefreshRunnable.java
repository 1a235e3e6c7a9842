/*
 * Calls showInput on the owning YutangLeftWord when it runs.
 */
package com.cytanix.app.yutang;

class YutangRefreshRunnable implements Runnable {

	final YutangLeftWord owner;
	
	YutangRefreshRunnable(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.showInput();
	}
	
}
