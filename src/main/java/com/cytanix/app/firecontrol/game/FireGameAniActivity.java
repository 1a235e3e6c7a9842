/*
 * Plays an opening animation about one second after the screen opens. A handler on the main looper
 * receives an empty message 0 after 1000 ms. startAnimation loads the scale animation, attaches
 * AniAnimationListener and runs it on the top image.
 */
package com.cytanix.app.firecontrol.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class FireGameAniActivity extends BaseActivity2	{

	
	/*控件*/
	private ImageView topIv;
	/**
	 * Package-visible, so other classes in this package can reach the hydrant image.
	 */
	ImageView hydrantIv;
	/*动画*/
	Animation animation;
	/*启动延时*/
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fire_game_ani);
		hydrantIv = (ImageView) findViewById(R.id.fire_hydrant_iv);
		topIv = (ImageView) findViewById(R.id.fire_top_iv);
		handler = new AniHandler(this, Looper.getMainLooper());
		// The delay is posted on the main looper, so the message is handled on the UI thread.
		handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	/**
	 * Uses topIv, which onCreate sets, so it has to be called after onCreate.
	 */
	final void startAnimation() {
		animation = AnimationUtils.loadAnimation(this, R.anim.ani_fire_scale);
		animation.setAnimationListener(new AniAnimationListener(this));
		topIv.startAnimation(animation);
	}
	
}
