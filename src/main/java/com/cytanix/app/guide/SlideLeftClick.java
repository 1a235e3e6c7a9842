/*
 * Overlay click that starts the slide_left_show animation on the content layout and dismisses the
 * dialog at once; ClearAnimListener clears the animation when it ends.
 */
package com.cytanix.app.guide;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cytanix.app.R;

final class SlideLeftClick implements View.OnClickListener {
	
	final GuideAnimEndListener parent;
	
	SlideLeftClick(GuideAnimEndListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Animation animation = AnimationUtils.loadAnimation(parent.context, R.anim.slide_left_show);
		animation.setAnimationListener(new ClearAnimListener(this));
		parent.contentLayout.startAnimation(animation);
		
		parent.dialog.dismiss();
	}
}
