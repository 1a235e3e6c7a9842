package com.cytanix.app.yulong;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class PasteAnimationListener implements Animation.AnimationListener {
	
	final YulongShouZhangFragment fragment;
	final TextView view;
	
	PasteAnimationListener(YulongShouZhangFragment fragment, TextView view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
