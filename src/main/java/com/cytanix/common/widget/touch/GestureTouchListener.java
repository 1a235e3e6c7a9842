/*
 * Turns raw touches into tap counts on the shared MultiClickListener state: each press counts a
 * tap and the first also arms the 500 ms long-click task, a release schedules the 200 ms click
 * resolution once, and extra pointers, outside touches, moves over 5 px or other actions reset the
 * count. Returning true keeps the rest of each gesture coming here.
 */
package com.cytanix.common.widget.touch;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	final MultiClickListener owner;
	
	GestureTouchListener(MultiClickListener multiClickListener) {
		this.owner = multiClickListener;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motion) {
		owner.view = view;
		
		switch (motion.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.pressed = true;
			owner.clickPending = true;
			owner.downTime = System.currentTimeMillis();
			owner.clickCount += 1;
			// A second press inside the window cancels the pending long click.
			if (owner.clickCount > 1) {
				view.removeCallbacks(owner.longClickTask);
			} else {
				view.postDelayed(owner.longClickTask, 500);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			owner.clickPending = false;
			owner.pressed = false;
			owner.clickCount = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			owner.clickPending = false;
			owner.pressed = false;
			owner.clickCount = 0;
			break;
		case MotionEvent.ACTION_OUTSIDE:
			owner.clickPending = false;
			owner.pressed = false;
			owner.clickCount = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (owner.lastMotionEvent != null) {
				MotionEvent motionEvent = owner.lastMotionEvent;
				// Distance is between consecutive moves, not from the press: (3,4) gives 5 and
				// keeps the tap, (4,4) gives about 5.66 and resets it.
				float distX = motion.getX(0) - motionEvent.getX(0);
				float distY = motion.getY(0) - motionEvent.getY(0);
				if (FloatMath.sqrt(distX * distX + distY * distY) > 5) {
					owner.clickPending = false;
					owner.pressed = false;
					owner.clickCount = 0;
				}
				motionEvent.recycle();
			}
			owner.lastMotionEvent = MotionEvent.obtain(motion);
			break;
		case MotionEvent.ACTION_UP:
			owner.pressed = false;
			owner.upTime = System.currentTimeMillis();
			if (owner.clickPending && !owner.clickScheduled) {
				owner.clickScheduled = true;
				//关键点，延迟一段时间后判断是几次连击
				view.postDelayed(owner.singleClickTask, 200);
			}
			break;
		default:
			owner.clickCount = 0;
			owner.clickPending = false;
			owner.pressed = false;
			break;
		}

		return true;
	}
}
