/*
 * Counterpart of RodCircleClick: it ticks the left icon, circles the right one, and stores
 * TYPE_GOOD in Dialogs.resultType for index 0 or TYPE_BAD otherwise, which ConfirmCallbackClick
 * later copies into the clicked view's tag.
 */
package com.cytanix.app.guide;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;

final class RodTickClick implements View.OnClickListener {
	
	final ImageView leftIcon;
	final ImageView rightIcon;
	final int index;
	
	RodTickClick(ImageView leftIcon, ImageView rightIcon, int index) {
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		leftIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
		rightIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
		
		if (index == 0) {
			Dialogs.resultType = Dialogs.TYPE_GOOD;
		} else {
			Dialogs.resultType = Dialogs.TYPE_BAD;
		}
	}
}
