/*
 * Calls startNetaOperation on the owning YutangLeftWord with 4 and 2 when it runs.
 */
package com.cytanix.app.yutang;

class YutangHideRunnable implements Runnable {

	final YutangLeftWord owner;
	
	YutangHideRunnable(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.startNetaOperation(4, 2);
	}
	
}
