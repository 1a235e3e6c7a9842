/*
 * One-shot pre-draw hook that DragGridView installs after a drop swap. By the time it runs, the
 * grid has laid out the swapped data. It slides the view at the old drag slot in from an offset of
 * one cell toward the target, with 300 ms accelerate-decelerate motion. It then records the target
 * as the new drag position.
 */
package com.cytanix.app.yuxin.game.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.LinkedList;
import java.util.List;

final class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
	
	final DragGridView dragGrid;
	final ViewTreeObserver observer;
	final int targetPosition;

	ReorderPreDrawListener(DragGridView dragGrid, ViewTreeObserver observer, int targetPosition) {
		this.dragGrid = dragGrid;
		this.observer = observer;
		this.targetPosition = targetPosition;
	}

	@Override
	public final boolean onPreDraw() {
		// Removed first so it fires only for this layout pass.
		observer.removeOnPreDrawListener(this);

		View firstView;
		View lastView;

		// Still the slot the drag started from; it is replaced at the end.
		final int firstPosition = dragGrid.dragPosition;
		final int endPosition = targetPosition;
		List<Animator> animList = new LinkedList<Animator>();
		/*
		 * 如果是往后移
		 */
		if (endPosition > firstPosition) {
			firstView = dragGrid.getChildAt(firstPosition - dragGrid.getFirstVisiblePosition());
			lastView = dragGrid.getChildAt(endPosition - dragGrid.getFirstVisiblePosition());
			System.out.println(firstPosition);
			// The target counts as a lower row only if its y exceeds the start's by more than 10
			// px.
			if (lastView.getY() > firstView.getY() + 10) {
				Log.e("DragGridView", "isForward mNumColumns");
				// Example with 5 columns, dragging 1 to 7: the target is lower and to the right,
				// so the view starts one width right and one height down and slides back.
				if (lastView.getX() > firstView.getX() && lastView.getY() > firstView.getY()) {
					animList.add(DragGridView.createTranslateAnimator(firstView, firstView.getWidth(), 0, firstView.getHeight(), 0));
				} else if (lastView.getX() < firstView.getX() && lastView.getY() > firstView.getY()) {
					animList.add(DragGridView.createTranslateAnimator(firstView, -firstView.getWidth(), 0, firstView.getHeight(), 0));
				} else {
					// Same column: vertical offset only.
					animList.add(DragGridView.createTranslateAnimator(firstView, 0, 0, firstView.getHeight(), 0));
				}
			} else {
				Log.e("DragGridView", "isForward mNumColumns not");
				// Same row: starts one width to the right.
				animList.add(DragGridView.createTranslateAnimator(firstView, firstView.getWidth(), 0, 0, 0));
			}
			/*
			 * 如果是往前移
			 */
		} else {
			firstView = dragGrid.getChildAt(firstPosition - dragGrid.getFirstVisiblePosition());
			lastView = dragGrid.getChildAt(endPosition - dragGrid.getFirstVisiblePosition());

			// Mirror of the forward case, with offsets to the left and upward.
			if (firstView.getY() > lastView.getY() + 10) {
				Log.e("DragGridView", "not isForward mNumColumns");
				if (lastView.getX() < firstView.getX() && lastView.getY() < firstView.getY()) {
					animList.add(DragGridView.createTranslateAnimator(firstView, -firstView.getWidth(), 0, -firstView.getHeight(), 0));
				} else if (lastView.getX() > firstView.getX() && lastView.getY() < firstView.getY()) {
					animList.add(DragGridView.createTranslateAnimator(firstView, firstView.getWidth(), 0, -firstView.getHeight(), 0));
				} else {
					animList.add(DragGridView.createTranslateAnimator(firstView, 0, 0, -firstView.getHeight(), 0));
				}
			} else {
				Log.e("DragGridView", "not isForward mNumColumns not");
				animList.add(DragGridView.createTranslateAnimator(firstView, -firstView.getWidth(), 0, 0, 0));
			}
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animList);
		set.setDuration(300);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.addListener(new DragAnimatorListener(dragGrid));
		set.start();
		// Later drops swap from the target slot.
		dragGrid.dragPosition = targetPosition;
		// Returning true lets this frame draw.
		return true;
	}
}
