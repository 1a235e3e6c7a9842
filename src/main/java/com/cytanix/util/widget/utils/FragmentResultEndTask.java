/*
 * Hides loading when loadingFlag is positive, reaching the fragment through the result task's own
 * owner.
 */
package com.cytanix.util.widget.utils;

final class FragmentResultEndTask implements Runnable {
	
	final FragmentResultTask owner;
	
	FragmentResultEndTask (FragmentResultTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.owner.loadingFlag > 0) {
			owner.owner.fragment.hideLoading();
		}
	}
}
