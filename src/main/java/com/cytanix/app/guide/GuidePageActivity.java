/*
 * Shows the first-run guide as a ViewPager with one page drawable per entry of
 * VariableConstant.GUIDECOLOR_ARRAY, revealing one indicator dot per page. onCreate inflates the
 * layout, and initViews then fills the image array, measures the first dot, builds the handler and
 * the pager, and records in the "guidePage" preferences that the guide was shown. The pager
 * adapter, the page listener and the handler are all handed this activity. gotoMain starts
 * MainBaseActivity and finishes this screen, and Back key presses are consumed.
 */
package com.cytanix.app.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cytanix.nemo.util.constant.VariableConstant;

import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.lang.reflect.Field;

/**
 * 引导页面
 */
public class GuidePageActivity extends BaseActivity2{
	
	private ViewPager viewPager;
	int[] pageImages;
	Handler handler;
	ImageView selectedImageView;
	RelativeLayout guideLayout;
	private boolean finished;
	/**
	 * Natural pixel width of the first indicator dot, measured before layout has run.
	 */
	int pointWidth;
	int currentPage;
	/**
	 * The pager's right overscroll effect, read by reflection; it stays null if the lookup fails.
	 */
	EdgeEffectCompat rightEdgeEffect;
		
	private void initViews() {
		guideLayout = (RelativeLayout) findViewById(R.id.guide_rlyt);
		// The array length follows GUIDECOLOR_ARRAY, with indices 0 to 3 each getting their own
		// drawable and dot, and every index from 4 on reusing page 05 and dot 5; a length of 6
		// gives pages 01, 02, 03, 04, 05, 05.
		pageImages = new int[VariableConstant.GUIDECOLOR_ARRAY.length];
		for (int i = 0; i < pageImages.length; i++) {
			if (i == 0) {
				pageImages[i] = R.drawable.bg_guide_page_01;
				ImageView pointImageView = (ImageView) findViewById(R.id.swipe_photo_point_1);
				pointImageView.setVisibility(View.VISIBLE);
				// UNSPECIFIED specs let the dot report its natural size in onCreate, where
				// getMeasuredWidth would otherwise still be 0.
				pointImageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				pointWidth = pointImageView.getMeasuredWidth();
			} else if (i == 1) {
				pageImages[i] = R.drawable.bg_guide_page_02;
				findViewById(R.id.swipe_photo_point_2).setVisibility(View.VISIBLE);
			} else if (i == 2) {
				pageImages[i] = R.drawable.bg_guide_page_03;
				findViewById(R.id.swipe_photo_point_3).setVisibility(View.VISIBLE);
			} else if (i == 3) {
				pageImages[i] = R.drawable.bg_guide_page_04;
				findViewById(R.id.swipe_photo_point_4).setVisibility(View.VISIBLE);
			} else {
				pageImages[i] = R.drawable.bg_guide_page_05;
				findViewById(R.id.swipe_photo_point_5).setVisibility(View.VISIBLE);
			}
		}
		
		// Bound to the main looper, so the handler's messages run on the UI thread.
		handler = new GuideHandler(this, getMainLooper());
		
		initViewPager();
		selectedImageView = (ImageView) findViewById(R.id.guide_seleted_iv);
		
		// commit writes synchronously, so the shown flag is stored before the user can leave the
		// guide.
		getSharedPreferences("guidePage", Context.MODE_PRIVATE).edit().putBoolean("guideKey", true).commit();
		
	}

	private void initViewPager() {
		viewPager = (ViewPager)findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		// ViewPager keeps its right edge effect in a private field
		try {
			// getDeclaredField only sees fields declared by the exact runtime class, so a subclass
			// or a missing field throws NoSuchFieldException; that exception, or a failed cast, is
			// caught below and leaves rightEdgeEffect null.
			Field field = viewPager.getClass().getDeclaredField("mRightEdge");
			if (field != null) {
				field.setAccessible(true);
				rightEdgeEffect = (EdgeEffectCompat) field.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message 250 is dropped so it cannot trigger again, and the finished flag makes repeated
	 * calls start MainBaseActivity only once.
	 */
	final void gotoMain() {
		handler.removeMessages(250);
		if (!finished) {
			finished = true;
			startActivity(new Intent(this, MainBaseActivity.class));
			finish();
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_guidepage);	
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back so the guide is not closed by it; every other key reports
		// unhandled without calling super.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
		
}
