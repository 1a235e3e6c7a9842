/*
 * Receiver of CheckableClickSpan clicks. closeEnable carries the span's checkable flag, and
 * clickType carries the value set by the movement method.
 */
package com.cytanix.util.views;

import android.text.SpannableString;
import android.view.View;

public interface SpanClickListener {
	
	void onSpanClickDetailed(View widget, SpannableString span, int position, Object[] exchange, boolean closeEnable, int clickType);

}
