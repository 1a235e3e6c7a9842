package com.cytanix.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that reports clicks and long clicks to one callback.
 */
public class MyImageView extends ImageView {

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
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.click(v);
				}
			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (callBack != null) {
					callBack.onLongClick(v);
				}
				return true;
			}
		});
	}
}
