package com.cytanix.app.firecontrol.game;

import android.view.View;
import android.view.animation.Animation;

/** When the scale animation of the top image ends, the hydrant shows. */
class AniAnimationListener implements Animation.AnimationListener {

	private final FireGameAniActivity activity;

	AniAnimationListener(FireGameAniActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.hydrantIv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
