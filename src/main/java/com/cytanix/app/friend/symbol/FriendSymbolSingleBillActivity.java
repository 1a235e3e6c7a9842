/*
 * Shows the symbol bills for one friend as two tabs over a ViewPager, with a line indicator under
 * the tabs and a pull-to-refresh container. onCreate reads the friend code and sets up the tabs,
 * then the pager with BillPagerAdapter and BillPageChangeListener, then the refresh and load-more
 * listeners. It then calls requestBills, whose BillsCallback takes the reply. currentTab tracks
 * the highlighted tab, and selectTab keeps the tab colors in step with that field.
 */
package com.cytanix.app.friend.symbol;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.indicator.LineIndicator;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/** 某一好友鱼符交易记录界面 */
public class FriendSymbolSingleBillActivity extends BaseActivity2 {

	PullToRefreshBase pullRefresh;
	LineIndicator indicator;
	private TextView[] tabViews;
	/** 当前选中tab，从0开始 */
	int currentTab;
	private ViewPager viewPager;
	ArrayList pageTitleList, fragmentList;
	BillPagerAdapter pagerAdapter;
	private long friendCode;
	
	private void initTitleBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.friend_symbol_record);
	}

	/**
	 * Sends the friend code and fish type under fixed keys with request code 196627; onCreate
	 * starts with type 3.
	 */
	final void requestBills(int fishType) {
		CytanixMap param = new CytanixMap();
		param.put(1536, friendCode);
		param.put(-30432, fishType);
		
		submit(2, 196627, param, new BillsCallback(this));
	}
	
	// -------------------------------------- tabs && view pager --------------------------------------

	private void initTabs() {
		indicator = (LineIndicator) findViewById(R.id.indicator);
		// Each of the two tabs gets half the screen width. The division is done on integers, so a
		// 1081-pixel screen gives a line of 540.0.
		indicator.setLineWidth((float) (DeviceUtil.getScreenWidth() / 2));
		indicator.setOffset(0.0F);
		indicator.setTabCount(2);
		
		tabViews = new TextView[2];
		tabViews[0] = (TextView) findViewById(R.id.tv_one);
		tabViews[1] = (TextView) findViewById(R.id.tv_two);
		
		for (int i = 0; i < tabViews.length; i++) {
			// The tag stores the tab index as an Integer, which onClick casts back to pick the
			// page.
			tabViews[i].setTag(i);
			tabViews[i].setOnClickListener(this);
		}
		
		// currentTab still holds its default 0 here, so the first tab starts highlighted.
		tabViews[currentTab].setTextColor(getResources().getColor(R.color.common_blue_color));
	}
	
	final void selectTab(int index) {
		Resources res = getResources();
		// The old tab must be greyed before currentTab is overwritten; otherwise the previous
		// index is lost and that tab stays blue.
		tabViews[currentTab].setTextColor(res.getColor(R.color.common_text_unable_color));
		tabViews[index].setTextColor(res.getColor(R.color.common_blue_color));
		this.currentTab = index;
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.main_vp);
		
		pagerAdapter = new BillPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new BillPageChangeListener(this));
	}
	
	// ------------------------------------------------------------------------------------------------

	private void initPullRefresh() {
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullRefresh.setOnRefreshListener(new BillRefreshListener(this));
		pullRefresh.setOnLoadMoreListener(new BillLoadMoreListener(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.tv_one:
		case R.id.tv_two:
			int index = (Integer) v.getTag();
			// Clicking the tab already shown does nothing. Any other tab updates the colors and
			// moves the pager to the same index.
			if (currentTab != index) {
				selectTab(index);
				viewPager.setCurrentItem(index);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra leaves friendCode at 0, and requestBills sends that value as it is.
		friendCode = getIntent().getLongExtra("code", 0);
		
		this.setContentView(R.layout.activity_friend_symbol_bill);
		
		initTitleBar();
		initTabs();
		initViewPager();
		initPullRefresh();
		
		requestBills(3);
	}

}
