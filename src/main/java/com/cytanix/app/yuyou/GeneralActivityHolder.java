/*
 * Mutable holder tying a YuyouDetailGeneralActivity to one view, its text view and a selected
 * flag; the byte constructor argument is ignored.
 */
package com.cytanix.app.yuyou;

import android.view.View;
import android.widget.TextView;

final class GeneralActivityHolder {

	final YuyouDetailGeneralActivity activity;
	
	View view;
	TextView textView;
	boolean selected;
	
	private GeneralActivityHolder(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}

	GeneralActivityHolder(YuyouDetailGeneralActivity activity, byte unused) {
		this(activity);
	}
	
}
