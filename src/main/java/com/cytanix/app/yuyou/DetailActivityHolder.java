/*
 * Mutable holder tying a YuyouDetailActivity to one view, its text view and a selected flag; the
 * byte constructor argument is ignored.
 */
package com.cytanix.app.yuyou;

import android.view.View;
import android.widget.TextView;

/**
 * 友友详情中的控件、文字及选中状态
 */
final class DetailActivityHolder {

	final YuyouDetailActivity activity;

	View view;
	TextView textView;
	boolean selected;

	private DetailActivityHolder(YuyouDetailActivity activity) {
		this.activity = activity;
	}

	DetailActivityHolder(YuyouDetailActivity activity, byte unused) {
		this(activity);
	}
}
