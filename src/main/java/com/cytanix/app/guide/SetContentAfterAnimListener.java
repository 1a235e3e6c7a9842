/*
 * Animation listener that swaps TunyouGuider's dialog content to the given guide view once the
 * slide ends, so the dimmed placeholder covers the screen until then.
 */
package com.cytanix.app.guide;

import android.view.View;
import android.view.animation.Animation;

final class SetContentAfterAnimListener implements Animation.AnimationListener {
	
	final TunyouGuider outer;
	final View view;
	
	SetContentAfterAnimListener(TunyouGuider outer, View view) {
		this.outer = outer;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		outer.dialog.setContentView(view);
	}
}
