/*
 * Plays a door-opening intro and then moves to login. After an 800 ms start offset, the left image
 * slides one full width left over 2 s and the right image one width right over 1.5 s. From the
 * start, the text scales up threefold around its centre in 1 s and fades out over 1.5 s.
 * NaviDoorLoginTask is posted at 2300 ms, when the right door finishes and before the left door's
 * 2800 ms end, so login opens while the left slide is still running.
 */
package com.cytanix.app.navigate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

public class NaviDoorActivity extends Activity {

	private ImageView leftImage, rightImage;
	private TextView animText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigate_door_activity);
		
		leftImage = (ImageView) this.findViewById(R.id.navi_iv_left);
		rightImage = (ImageView) this.findViewById(R.id.navi_iv_right);
		
		animText = (TextView) this.findViewById(R.id.navi_tv_anim);
        
        AnimationSet aniSet = new AnimationSet(true);
        TranslateAnimation ani = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f, 
        		Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        ani.setDuration(2000);
        aniSet.setStartOffset(800);
        aniSet.addAnimation(ani);
        // setFillAfter keeps each view at its end position; without it the doors would snap back
        // when their animations end.
        aniSet.setFillAfter(true);
        leftImage.startAnimation(aniSet);
        
        aniSet = new AnimationSet(true);
        ani = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, 
        		Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        ani.setDuration(1500);
        aniSet.addAnimation(ani);
        aniSet.setStartOffset(800);
        aniSet.setFillAfter(true);
        rightImage.startAnimation(aniSet);
        
        aniSet = new AnimationSet(true);
        ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAni.setDuration(1000);
        // The text ends almost fully transparent and is held there by fill-after.
        AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.0001f);
        alphaAni.setDuration(1500);
        aniSet.addAnimation(scaleAni);
        aniSet.addAnimation(alphaAni);
        aniSet.setFillAfter(true);
        animText.startAnimation(aniSet);
        
        new Handler().postDelayed(new NaviDoorLoginTask(this), 2300);
	}
}
