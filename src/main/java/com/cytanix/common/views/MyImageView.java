package com.cytanix.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that reports clicks and long clicks to one callback. A press held 500 ms is a long
 * click (LongClickChecker, posted on the press); its release is then no click.
 */
public class MyImageView extends ImageView {

	boolean mIsLongClick;
	long mActionDownTime;
	long mActionUpTime;
	ICallBackClick callBackClick;

	public interface ICallBackClick {
		void click(View v);

		void onLongClick(View v);
	}

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallBackClick(final ICallBackClick callBack) {
		callBackClick = callBack;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.click(v);
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mActionDownTime = event.getEventTime();
			mIsLongClick = true;
			postDelayed(new LongClickChecker(this), 500);
			break;
		case MotionEvent.ACTION_UP:
			mActionUpTime = event.getEventTime();
			mIsLongClick = false;
			if (mActionUpTime - mActionDownTime >= 500) {
				setPressed(false);
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mIsLongClick = false;
			break;
		}
		return super.onTouchEvent(event);
	}
}
