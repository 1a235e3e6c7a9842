/*
 * Detects a vertical swipe by comparing the Y of the first ACTION_MOVE with the Y of ACTION_UP. It
 * calls one of two abstract hooks when they differ by more than 120 pixels and never consumes the
 * event.
 */
package com.cytanix.util.yuyou;

import android.view.MotionEvent;
import android.view.View;

// 触摸滑动监听基类:
public abstract class SwipeListener implements View.OnTouchListener {

    public abstract void onSwipeUp();

    public abstract void onSwipeDown();

    private float downY;
    private float upY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // downY 0 means unset, so a gesture that truly starts at y 0 takes the next move's
                // Y instead.
                if (downY == 0)
                    downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                upY = event.getY();
                if (downY == 0)
                    downY = upY;

                // Y grows downward: moving from 500 to 350 gives 150 and calls onSwipeDown, and
                // moving from 350 to 500 calls onSwipeUp. A difference of 120 or less calls
                // neither.
                if ((downY - upY) > 120) {
                    onSwipeDown();
                } else if ((upY - downY) > 120) {
                    onSwipeUp();
                }

                downY = 0;
                break;

            default:
                break;
        }

        // Returning false lets the view's own touch handling run as well.
        return false;
    }
}
