/*
 * Subclass of ClickTextView that adds no behaviour and has only constructors taking an
 * AttributeSet, so one must be supplied.
 */
package com.cytanix.app.widgets.clicktextview;

import android.content.Context;
import android.util.AttributeSet;

public class MoreTextClickTextView extends ClickTextView {

	public MoreTextClickTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MoreTextClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
