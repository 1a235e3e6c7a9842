/*
 * Full-screen popup with two arrow images, closed by any tap on it. The constructor records
 * display metrics, which requires the context to be an Activity. show either closes a visible
 * popup or opens it at the bottom, and 10 ms later SellGuiderShowTask positions the arrows using a
 * fifth of the screen width.
 */
package com.cytanix.app.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

/**
 * 寄售物品的操作提示
 * 
 */

public final class SellGuiderPopup implements View.OnClickListener{
	
	final private String tag = "YuxinSellGuider";
	/**
	 * Package-private so SellGuiderShowTask can read and change their layout parameters.
	 */
	ImageView leftArrow, rightArrow;
	private DisplayMetrics metrics = new DisplayMetrics();
	private PopupWindow popup;
	
	public SellGuiderPopup(Context context) {
		WeakReference<Context> weaContext = new WeakReference<Context>(context);
		((Activity) weaContext.get()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		View rootView = View.inflate(weaContext.get(), R.layout.yuxin_sell_guider, null);
		leftArrow = (ImageView) rootView.findViewById(R.id.imageView0);
		rightArrow = (ImageView) rootView.findViewById(R.id.imageView1);
		rootView.setOnClickListener(this);
		popup = new PopupWindow(rootView);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);
	}
	
	public boolean isShowing() {
		return popup.isShowing();
	}
	
	/**
	 * Works as a toggle: it returns false when it closed an open popup and true when it opened
	 * one; selectPosition is not read.
	 */
	public boolean show(View parentView, int selectPosition, int yPixelOffset) {
		if (popup.isShowing()) {
			popup.dismiss();
			return false;
		} else {
			// Example: a 1080-pixel-wide screen gives 216-pixel items.
			int itemWidth = metrics.widthPixels / 5;
			new Handler().postDelayed(new SellGuiderShowTask(this, yPixelOffset, itemWidth), 10);
			popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			return true;
		}	
	}
	
	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		} 
	}
	
	@Override
	public void onClick(View v) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
	
}
