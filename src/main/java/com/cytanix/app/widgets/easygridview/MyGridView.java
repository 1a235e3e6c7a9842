package com.cytanix.app.widgets.easygridview;

import android.content.Context;
import android.util.AttributeSet;

/** The N screens' full-height grid: the common easygridview MyGridView. */
public class MyGridView extends com.cytanix.util.widget.easygridview.MyGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
