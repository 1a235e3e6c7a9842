/*
 * Shows a full-screen guide popup over an Activity, built from the yuxin_buy_guider layout. toggle
 * alternates between showing it at the bottom of a parent view and dismissing it, and returns true
 * only when it shows. Each show also schedules a ZGuideMarginTask with a top margin and a position
 * derived from the screen width. Tapping the content or calling dismiss() closes it.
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

/** 引导界面 */
public final class BuyGuider implements View.OnClickListener {

	private final String tag = "YuxinLYGuider";

	private DisplayMetrics metrics = new DisplayMetrics();

	ImageView imageTop, imageBottom;

	private PopupWindow popup;

	public BuyGuider(Context source) {

		// The source must be an Activity, because the cast below reads its window's display
		// metrics.
		WeakReference<Context> context = new WeakReference<Context>(source);
		
		((Activity) context.get()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		View content = View.inflate(context.get(), R.layout.yuxin_buy_guider, null);
		imageTop = ((ImageView) content.findViewById(R.id.imageView0));
		content.setOnClickListener(this);
		imageBottom = ((ImageView) content.findViewById(R.id.imageView1));

		popup = new PopupWindow(content);
		popup.setWidth(LayoutParams.MATCH_PARENT);
		popup.setHeight(LayoutParams.MATCH_PARENT);
	}

	public final boolean isShowing() {
		return popup.isShowing();
	}
	
	public final boolean toggle(View parent, int rightmost, int IvMarginTop) {

		boolean ret = false;
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			// The position is one fifth of the screen width, so a 1080-pixel display gives 216.
			// The Handler uses the calling thread's Looper, and the task runs 10 ms later, after
			// the popup has been shown.
			int centerX = metrics.widthPixels / 5;
			new Handler().postDelayed(new ZGuideMarginTask(this, IvMarginTop,
					centerX), 10);
			popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			ret = true;
		}
		return ret;
	}
	
	public final void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	public final void onClick(View v) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
