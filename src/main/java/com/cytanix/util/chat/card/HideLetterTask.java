/*
 * Hides the floating letter overlay. The alphabetic bar listener posts it 500 ms after each letter
 * change.
 */
package com.cytanix.util.chat.card;

import android.view.View;

final class HideLetterTask implements Runnable {
	
	final ChatNameCardSelectActivity activity;
	
	HideLetterTask(ChatNameCardSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void run() {
    	activity.floatLetterView.setVisibility(View.GONE);
    }
}
