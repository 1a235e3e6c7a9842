/*
 * Hides the fragment's loading indicator after a failed netaOperation, when loadingFlag is
 * positive.
 */
package com.cytanix.util.widget.utils;

final class FragmentErrorEndTask implements Runnable {
	
	final FragmentNetTask owner;
	
	FragmentErrorEndTask (FragmentNetTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.loadingFlag > 0) {
			owner.fragment.hideLoading();
		}
	}
}
