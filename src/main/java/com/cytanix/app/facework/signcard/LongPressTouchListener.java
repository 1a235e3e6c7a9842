/*
 * Touch handler for an image that swaps in a bordered copy of its drawable while pressed and
 * restores the saved drawable on release or cancel. A release within 500 ms of the press reports
 * click to the callback. Each press also posts a LongPressCheckTask, which reads this listener's
 * package-visible pressed, downTime, upTime, callback and imageView fields to decide on a long
 * click. Pointer changes, moves of more than 5 px and unknown actions clear pressed. onTouch
 * returns true for every event, so it consumes the whole gesture.
 */
package com.cytanix.app.facework.signcard;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.BitmapUtils;
import com.cytanix.common.views.MyImageView;

final class LongPressTouchListener implements View.OnTouchListener {
	
	final FaceChatItemBase owner;
	
	ImageView imageView;
	/**
	 * Both values are passed unchanged to BitmapUtils.addRoundBorder when building the pressed
	 * image.
	 */
	private int touchColor = 0x88334455;
	private int highlightAlpha = 0;
	/**
	 * Kept across gestures; each is replaced only when the view has a drawable at press time.
	 */
	Bitmap pressedBitmap = null;
	Drawable normalDrawable = null;
	long downTime;
	long upTime;
	boolean pressed = false;
	MyImageView.ICallBackClick callback;

	public LongPressTouchListener(FaceChatItemBase owner, MyImageView.ICallBackClick callback) {
		this.owner = owner;
		this.callback = callback;
	}

	private float lastX, lastY;
	private boolean hasLastMove;
	private Handler longPressHandler;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The listener assumes it is attached to an ImageView; any other view throws
		// ClassCastException.
		imageView = (ImageView)v;
		// Masking strips the pointer index bits, so multi-touch actions match the plain constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			hasLastMove = false;
			if (imageView.getDrawable() != null) {
				normalDrawable = imageView.getDrawable();
				pressedBitmap = BitmapUtil.drawableToBitmap(normalDrawable);
			}
			if (pressedBitmap != null) {
				imageView.setImageBitmap(BitmapUtils.addRoundBorder(pressedBitmap, touchColor, highlightAlpha));
				downTime = System.currentTimeMillis();
				pressed = true;
				
				// 500毫秒后检查是否为长按
				if (longPressHandler == null) {
					longPressHandler = new Handler();
				}
				// Drops any check still pending from an earlier press, so only the latest press
				// can trigger a long click.
				longPressHandler.removeCallbacksAndMessages(null);
				longPressHandler.postDelayed(new LongPressCheckTask(this), 500);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pressed = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pressed = false;
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			imageView.setImageDrawable(normalDrawable);
			
			upTime = System.currentTimeMillis();
			// A release under 500 ms counts as a click. The pending check still runs later but
			// finds pressed false.
			if (upTime - downTime < 500) {
				if (callback != null) {
					callback.click(imageView);
				}
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			
			if (hasLastMove) {
				float x = lastX - event.getX(0);
				float y = lastY - event.getY(0);
				// Compares consecutive move events, not total drift. A move of 3 px by 4 px gives
				// 5, which is not over 5, so the press stays.
				if (FloatMath.sqrt(x * x + y * y) > 5f) {
					pressed = false;
				}
			}
			
			lastX = event.getX(0);
			lastY = event.getY(0);
			hasLastMove = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			// The image is restored only if a press was highlighted.
			if (pressedBitmap != null) {
				pressed = false;
				imageView.setImageDrawable(normalDrawable);
			}
			break;	
		default:
			pressed = false;
			break;
		}
		return true;
	}
}
