/*
 * View holder for the fragment that pairs a root view and a label with a selected flag.
 */
package com.cytanix.app.yuqun;

import android.view.View;
import android.widget.TextView;

final class YuqunFragmentHolder {

	final YuqunFragment fragment;
	
	YuqunFragmentHolder(YuqunFragment context) {
		this.fragment = context;
	}
	
	TextView nameView;
	View rootView;
	boolean selected;
}
