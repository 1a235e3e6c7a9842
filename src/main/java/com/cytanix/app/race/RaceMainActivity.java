/*
 * Builds the race main screen. onCreate inflates the layout, sends clicks to this activity, sizes
 * the oil progress bar from a cover drawable and fills three LinearLayouts with rows of
 * ImageViews. The drawable ids for those rows come from RaceDataUtil, one set each for a speed
 * string, a time string and a ranking string. Each load method appends to a layout field that
 * onCreate assigns, so the loads must run after those findViewById calls. onClick maps view ids to
 * finishing the activity or to opening one of three dialogs.
 */
package com.cytanix.app.race;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cytanix.nemo.util.DeviceUtil;

import com.cytanix.app.R;
import com.cytanix.app.race.view.RaceDataUtil;
import com.cytanix.app.race.view.RacePublishDialog;
import com.cytanix.app.race.view.RaceRankingDialog;
import com.cytanix.app.race.view.RaceSelectDialog;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.progressbar.VerticalProgressBar;

import java.util.ArrayList;

public class RaceMainActivity extends BaseActivity2 {
	
	private VerticalProgressBar oilProgressBar;
	private LinearLayout speedLayout, timeLayout, rankingLayout;

	/**
	 * Adds one ImageView for each resource id RaceDataUtil returns for the string, in list order.
	 * Nothing is removed first, so a second call adds a second copy of the row.
	 */
	private void loadSpeedIcons(String edition) {
		ArrayList<Integer> resIds = RaceDataUtil.getSpeedIcons(edition);
		for (Integer resId : resIds) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(resId);
			speedLayout.addView(iv);
		}
	}
	
	/**
	 * A fixed clock icon comes first, with 15dp of right padding converted to pixels by
	 * DeviceUtil.dip2px. One ImageView then follows for each id returned for the time string.
	 */
	private void loadTimeIcons(String time) {
		ImageView iv = new ImageView(this);
		iv.setPadding(0, 0, DeviceUtil.dip2px(15.0F), 0);
		iv.setImageResource(R.drawable.ic_race_main_time);
		timeLayout.addView(iv);
		ArrayList<Integer> resIds = RaceDataUtil.getTimeIcons(time);
		for (Integer resId : resIds) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(resId);
			timeLayout.addView(imageView);
		}
	}
	
	/**
	 * Works like the speed row but fills rankingLayout from the ranking string's ids.
	 */
	private void loadRankingIcons(String ranking) {
		ArrayList<Integer> resIds = RaceDataUtil.getRankingIcons(ranking);
		for (Integer resId : resIds) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(resId);
			rankingLayout.addView(iv);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids that have no case go to default and do nothing.
		switch (v.getId()) {
		case R.id.race_main_back_rlyt:
			finish();
			break;
		case R.id.race_main_select_rlyt:
			new RaceSelectDialog(this).show();
			break;
		case R.id.race_main_pulish_rlyt:
			new RacePublishDialog(this).show();
			break;
		case R.id.race_racking_iv:
			// 排行榜
			new RaceRankingDialog(this).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_race_main);
		
		
		findViewById(R.id.race_main_pulish_rlyt).setOnClickListener(this);
		findViewById(R.id.race_main_back_rlyt).setOnClickListener(this);
		findViewById(R.id.race_main_select_rlyt).setOnClickListener(this);
		findViewById(R.id.race_main_setting_rlyt).setOnClickListener(this);
		findViewById(R.id.race_racking_iv).setOnClickListener(this);
		
		// This single image is separate from the ranking row below. Its drawable comes from
		// RaceDataUtil.getIcon, called with the string and a second argument of 0.
		ImageView rankingIv = (ImageView) findViewById(R.id.racking_iv);
		String test = "15";
		int resId = RaceDataUtil.getIcon(test, 0);
		rankingIv.setImageResource(resId);
		
		speedLayout = (LinearLayout) findViewById(R.id.race_speed_llyt);
		timeLayout = (LinearLayout) findViewById(R.id.race_time_llyt);
		rankingLayout = (LinearLayout) findViewById(R.id.race_racking_llyt);
		
		oilProgressBar = (VerticalProgressBar) findViewById(R.id.race_oil_pb);
		
		Drawable drawable = getResources().getDrawable(R.drawable.ic_race_oil_cover);
		// The bar gets the cover drawable's intrinsic size minus 2 pixels on each axis. For
		// example, a 100x200 drawable gives a 98x198 bar.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(drawable.getIntrinsicWidth() - 2, drawable.getIntrinsicHeight() - 2);
		oilProgressBar.setLayoutParams(layoutParams);

		String fishes = "128";
		// These three calls follow the layout assignments above, because each load method adds
		// views to one of those fields.
		loadSpeedIcons(fishes);
		String times = "88:88";
		loadTimeIcons(times);
		String rankings = "15";
		loadRankingIcons(rankings);
	}
	
	
}
