/*
 * Animation listener that, once the slide animation ends, clears the animation from the content
 * layout held by the GuideAnimEndListener behind its SlideLeftClick.
 */
package com.cytanix.app.guide;

import android.view.animation.Animation;

final class ClearAnimListener implements Animation.AnimationListener {
	
	final SlideLeftClick parent;
	
	ClearAnimListener(SlideLeftClick parent) {
		this.parent = parent;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		parent.parent.contentLayout.clearAnimation();
	}
}
