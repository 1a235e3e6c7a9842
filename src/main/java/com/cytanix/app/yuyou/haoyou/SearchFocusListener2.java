/*
 * Hides the soft keyboard when the search field loses focus and does nothing when focus is gained.
 * The input method manager is looked up on the first loss of focus and then reused. Hiding is
 * skipped when isActive returns false.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 
 * 焦点变化
 *
 */
final class SearchFocusListener2 implements View.OnFocusChangeListener {
	
	private InputMethodManager inputMgr;
	
	final FuyouActivity activity;
	
	SearchFocusListener2(FuyouActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (inputMgr == null) {
				inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (inputMgr.isActive()) {
				inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
	
}
