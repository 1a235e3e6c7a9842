/*
 * Callback that receives the clicked view, the spannable string, a position and an exchange array
 * for a span click.
 */
package com.cytanix.util.views;

import android.text.SpannableString;
import android.view.View;

public interface SpanClickCallback {
	
	void onSpanClick(View widget, SpannableString span, int position, Object[] exchange);

}
