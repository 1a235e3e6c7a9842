/*
 * Reports a failed request by calling onResult with code 2 and a null result, unless the fragment
 * is detached. The finally block hides loading when loadingFlag is positive, even if onResult
 * throws.
 */
package com.cytanix.util.widget.utils;

final class FragmentExceptionTask implements Runnable {
	
	final FragmentCallTask owner;
	
	FragmentExceptionTask (FragmentCallTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			if (!owner.fragment.isDetached()) {
				owner.callback.onResult(2, null);
			}
		} catch (Exception e) {
			String ret = "startNet, RESULT_EXCEPTION Exception " + e;
		} finally {
			if (owner.loadingFlag > 0) {
				owner.fragment.hideLoading();
			}
		}
	}
}
