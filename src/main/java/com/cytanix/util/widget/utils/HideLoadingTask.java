/*
 * Posted last by ActivityNetTask; hides loading when loadingFlag is positive.
 */
package com.cytanix.util.widget.utils;

final class HideLoadingTask implements Runnable {
	
	final ActivityNetTask owner;
	
	HideLoadingTask (ActivityNetTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.loadingFlag > 0) {
			owner.activity.hideLoading();
		}
	}
}
