/*
 * Hands a successful result to the callback with code 0 only when BaseFragment.isDoInUI returns
 * true for this fragment and result. Loading is hidden in finally when loadingFlag is positive.
 */
package com.cytanix.util.widget.utils;

final class FragmentSuccessTask implements Runnable {
	
	final FragmentCallTask owner;
	final Object result;
	
	FragmentSuccessTask (FragmentCallTask owner, Object result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		try {
			if (BaseFragment.isDoInUI(owner.fragment, result)) {
				owner.callback.onResult(0, result);
			}
		} catch (Exception e) {
			String ret = "startNet, RESULT_SUCCESS Exception " + e;
		} finally {
			if (owner.loadingFlag > 0) {
				owner.fragment.hideLoading();
			}
		}
	}
}
