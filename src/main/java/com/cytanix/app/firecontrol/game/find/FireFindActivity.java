/*
 * Shows a two-page swipe screen titled "发现", with tab labels "演习" and "灭火" above a ViewPager and a
 * LineIndicator underneath. onCreate sets the layout, then wires the title bar, then builds the
 * pager and tabs. Tapping a label moves the pager to page 0 or 1. updateTabColor colours the label
 * that matches index blue and the other grey. The pager adapter is released in onDestroy.
 */
package com.cytanix.app.firecontrol.game.find;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.indicator.LineIndicator;

/**
 * 发现
 */
public class FireFindActivity extends BaseActivity2 {
	
	private TextView tabOneTv, tabTwoTv;

	private ViewPager viewPager;
	private RecordPagerAdapter pagerAdapter;
	
	/**
	 * Page position read by updateTabColor. It starts at 0, so the first tab is highlighted when
	 * the screen opens.
	 */
	int index;
	
	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("发现");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_title_tv).setOnClickListener(new TitleClickListener(this));
	}
	
	LineIndicator indicator;
	private void initViews() { 
		indicator = (LineIndicator) findViewById(R.id.indicator);
		// The indicator line spans half the screen width, one tab's share of the two tabs set
		// below.
		indicator.setLineWidth((float) (DeviceUtil.getScreenWidth() / 2)); 
		indicator.setOffset(0.0F);
		indicator.setTabCount(2);
		viewPager = (ViewPager) findViewById(R.id.main_vp);
		pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		
		tabOneTv = (TextView) findViewById(R.id.tv_one);
		tabTwoTv = (TextView) findViewById(R.id.tv_two);
		tabOneTv.setText("演习");
		tabTwoTv.setText("灭火");
		tabOneTv.setOnClickListener(this);
		tabTwoTv.setOnClickListener(this);
		
		// Runs once here so the labels match index before any page change happens.
		updateTabColor();
	}
	
	final void updateTabColor() { 
		int blue = getResources().getColor(R.color.menu_text_blue);
		int gray = getResources().getColor(R.color.common_text_unable_color); 
		// Only 0 and 1 are handled; any other value leaves both label colours as they were.
		switch (index) {
		case 0:
			tabOneTv.setTextColor(blue);
			tabTwoTv.setTextColor(gray);
			break;
		case 1: 
			tabOneTv.setTextColor(gray);
			tabTwoTv.setTextColor(blue);
			break; 
		default:
			break; 
		} 
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv: {
			finish();
			break;
		}
		case R.id.tv_one: { 
			viewPager.setCurrentItem(0);
			break; 
		} 
		case R.id.tv_two: { 
			viewPager.setCurrentItem(1);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_viewpager_two);
		initTitleBar(); 
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pagerAdapter is still null if initViews never ran, so the null check avoids a crash when
		// releasing it.
		if (pagerAdapter != null) pagerAdapter.release();
	}
	
}
