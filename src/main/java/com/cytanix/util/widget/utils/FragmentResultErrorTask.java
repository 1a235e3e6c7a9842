package com.cytanix.util.widget.utils;

/**
 * Reports a failed netaOperation to the fragment with result 2, on the handler's thread.
 */
final class FragmentResultErrorTask implements Runnable {
	
	final FragmentNetTask owner;
	
	FragmentResultErrorTask (FragmentNetTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			owner.fragment.netaOperationRet(2, owner.param, null);
		} catch (Exception e) {
			// An error thrown by the callback is dropped, so the handler thread does not crash.
		}
	}
}
