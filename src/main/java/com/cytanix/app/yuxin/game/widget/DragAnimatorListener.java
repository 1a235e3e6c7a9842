/*
 * Mirrors the reorder animation's run state into DragGridView.animationEnd, false from start to
 * end, so a drop triggers another swap only after the previous animation has finished.
 */
package com.cytanix.app.yuxin.game.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragAnimatorListener extends AnimatorListenerAdapter{
	
	final DragGridView dragGrid;

	DragAnimatorListener(DragGridView dragGrid) {
		this.dragGrid = dragGrid;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		dragGrid.animationEnd = true;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		dragGrid.animationEnd = false;
	}
	
}
