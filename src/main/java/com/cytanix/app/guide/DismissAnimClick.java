/*
 * Click handler for the dimmed backdrop TunyouGuider shows while its slide runs; when both layouts
 * are still reachable it acts only if lyt_back is not shown, otherwise it just dismisses the
 * guider's dialog.
 */
package com.cytanix.app.guide;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

final class DismissAnimClick implements View.OnClickListener {
	
	final TunyouGuider outer;
	final WeakReference<RelativeLayout> weaLyt_back;
	final WeakReference<RelativeLayout> weaRl_layout_talk;

	DismissAnimClick(TunyouGuider outer, WeakReference<RelativeLayout> weaLyt_back, WeakReference<RelativeLayout> weaRl_layout_talk) {
		this.outer = outer;
		this.weaLyt_back = weaLyt_back;
		this.weaRl_layout_talk = weaRl_layout_talk;
	}

	@Override
	public void onClick(View v) {
		RelativeLayout lyt_back = weaLyt_back.get();
		RelativeLayout rl_layout_talk = weaRl_layout_talk.get();
		if (null != lyt_back && null != rl_layout_talk) {
			if (!lyt_back.isShown()) {
				// A zero-distance translation replaces the running fill-after slide, and clearing
				// it afterwards leaves both layouts at their untranslated position.
				TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
				lyt_back.startAnimation(animation);
				rl_layout_talk.startAnimation(animation);
				
				outer.dialog.dismiss();
				
				lyt_back.clearAnimation();
				rl_layout_talk.clearAnimation();
			}
		} else {
			// If either layout was collected, the dialog is still closed.
			outer.dialog.dismiss();
		}	
	}
}
