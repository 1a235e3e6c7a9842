/*
 * Holds one list item's text view, root view and selected flag for the activity.
 */
package com.cytanix.app.fishWood;

import android.view.View;
import android.widget.TextView;

final class WoodFishItemHolder {
	
	final WoodFishActivity activity;
	WoodFishItemHolder(WoodFishActivity act) {
		this.activity = act;
	}
	
	TextView textView;
	View view;
	boolean selected;

}
