/*
 * Click handler on TunyouGuider's guide view: it replaces the fill-after slide on both layouts
 * with a zero-distance translation, dismisses the guider, then clears the animations so both
 * layouts return to their untranslated position. Both weak references must still resolve, since
 * they are dereferenced without checks.
 */
package com.cytanix.app.guide;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

final class ResetAnimClick implements View.OnClickListener {
	
	final TunyouGuider outer;
	final WeakReference<RelativeLayout> weaLyt_back;
	final WeakReference<RelativeLayout> weaRl_layout_talk;

	ResetAnimClick(TunyouGuider outer, WeakReference<RelativeLayout> weaLyt_back, WeakReference<RelativeLayout> weaRl_layout_talk) {
		this.outer = outer;
		this.weaLyt_back = weaLyt_back;
		this.weaRl_layout_talk = weaRl_layout_talk;
	}

	@Override
	public void onClick(View v) {
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
		weaLyt_back.get().startAnimation(animation);
		weaRl_layout_talk.get().startAnimation(animation);
		outer.dismiss();
		
		weaLyt_back.get().clearAnimation();
		weaRl_layout_talk.get().clearAnimation();
	}
}
