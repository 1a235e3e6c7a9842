/*
 * Selection listener for a two-icon toggle: it gives the right icon the tick and the left one the
 * circle, then records the choice in the shared Dialogs.resultType, TYPE_NEUTRAL for index 0 and
 * TYPE_OTHER for any other index.
 */
package com.cytanix.app.guide;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;

final class RodCircleClick implements View.OnClickListener {
	
	final ImageView leftIcon;
	final ImageView rightIcon;
	final int index;
	
	RodCircleClick(ImageView leftIcon, ImageView rightIcon, int index) {
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		leftIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
		rightIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
		
		if (index == 0) {
			Dialogs.resultType = Dialogs.TYPE_NEUTRAL;
		} else {
			Dialogs.resultType = Dialogs.TYPE_OTHER;
		}
	}
}
