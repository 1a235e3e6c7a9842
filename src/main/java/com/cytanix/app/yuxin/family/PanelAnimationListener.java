/*
 * Finishes each panel animation by emptying textLayout. A finished close immediately starts the
 * matching open. A finished open refills textLayout with the 50dp menu row for step 1 or the talk
 * and voice rows for step 2. Any other step leaves textLayout empty and invisible.
 */
package com.cytanix.app.yuxin.family;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.cytanix.util.utils.DateUtils;

final class PanelAnimationListener implements Animation.AnimationListener {
	
	final CytanixFamilyActivity activity;
	
	final int step;
	
	final boolean show;
	
	PanelAnimationListener(CytanixFamilyActivity activity, int flag, boolean show) {
		this.activity = activity;
		this.step = flag;
		this.show = show;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Views are removed on every end, so an open step always adds to an empty layout and never
		// adds the menu row twice.
		activity.textLayout.setVisibility(View.INVISIBLE);
        activity.textLayout.removeAllViews();
        if (step == 1 && !show) {
        	activity.startPanelAnimation(activity, activity.textLayout, true, 1);
        } else if (step == 2 && !show) {
        	activity.startPanelAnimation(activity, activity.textLayout, true, 2);
        }
		if (show && step == 1) {
			activity.textLayout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DateUtils.dp2px(activity, 50.0F));
			activity.textLayout.addView(activity.menuView, linLayoutParam);
		}
		if (show && step == 2) {
			activity.textLayout.setVisibility(View.VISIBLE);
			activity.textLayout.addView(activity.talkView);
			activity.textLayout.addView(activity.voiceLayout);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }

}
