/*
 * Pages through persons with one fragment each and controls an auto-harvest toggle. The toggle is
 * stored in SharedPreferences "weelhavst" under "autohavst" plus the account code; it is on when
 * the stored value equals the account code and off at 0. onCreate reads the extras, sets prefs,
 * builds the views, then queries records with mode 1. setupPager makes the adapter from list and
 * jumps to the starting person; if auto is on, it posts AutoHavstRunnable after one second.
 * Switching auto on sends AutoHavstMessage to the fragment on screen.
 */
package com.cytanix.app.weel.havst;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerStateFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelApi;
import com.cytanix.app.weel.WeelBaseActivity;

import java.util.ArrayList;

/**
 * 捞鱼Activity
 */
public class WeelHavstPersonActivity extends WeelBaseActivity {
	
	// 自动捞取信息表
	public SharedPreferences prefs;
	// 顶栏控件
	private ImageView harvestButton;
	// 页面展示列表
	private ViewPager viewPager;
	/**
	 * Public so that fragments or helpers can reach the summary block.
	 */
	public View summaryView;
	// fragment适配器
	ViewpagerStateFragmentAdapter pagerAdapter;
	// 查询记录
	LongSparseArray records;
	public ArrayList list;

	long personCode;
	public long fishCode;
	long lastCode;

	ArrayList lengths;
	
	// 当前展示人code
	long currentCode;

	private long accountCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weel_havst_person);
		
		// Cached before initViews because the preference key is built from it.
		accountCode = mApplication.getAccountCode();

		personCode = getIntent().getLongExtra("code", 0L);
		fishCode = getIntent().getLongExtra("fish", 0L);

		// Must be set before initViews, which reads the toggle state from it.
		prefs = getSharedPreferences("weelhavst", Context.MODE_PRIVATE);

		initViews();

		// getIntegerArrayListExtra returns null when the extra is absent.
		lengths = getIntent().getIntegerArrayListExtra("lengths");

		loadRecords(1);
	}

	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		harvestButton = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		harvestButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getResources().getString(R.string.weel_havst));
		// 判断是否自动收取,给顶栏按钮加对应icon
		boolean isHarvest = getAutoHavstCode() == accountCode ? true : false;
		if (isHarvest) {
			harvestButton.setImageResource(R.drawable.btn_weel_harvest_auto);
		} else {
			harvestButton.setImageResource(R.drawable.btn_weel_harvest_hand);
		}
		harvestButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.weel_havst_person_vp);
		viewPager.setOnPageChangeListener(pageListener);

		summaryView = findViewById(R.id.weel_havst_person_include);
	}

	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Records the person code (field 48) of the selected page; list must hold that
			// position.
			currentCode = ((CytanixMap) list.get(position)).getLong(48);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageScrollStateChanged(int state) {}
	};

	final void setupPager() {
		if (list == null || list.size() == 0) {
			return;
		}
		// One fragment per entry in list, created through WeelHavstFragmentCreator.
		pagerAdapter = new ViewpagerStateFragmentAdapter(getSupportFragmentManager(), list.size(), new WeelHavstFragmentCreator(this));
		viewPager.setAdapter(pagerAdapter);

		for (int i = 0; i < list.size(); i++) {
			CytanixMap record = (CytanixMap) list.get(i);
			// Only the first match is used; with no match the pager stays on page 0 and no auto
			// harvest is scheduled.
			if (record.getLong(48) == personCode) {
				viewPager.setCurrentItem(i, false);
				if (getAutoHavstCode() == mApplication.getAccountCode()) {
					// The Handler binds to the calling thread's looper and runs the task after
					// 1000 ms.
					new Handler().postDelayed(new AutoHavstRunnable(this), 1000L);
				}
				break;
			}
		}
	}

	private void saveAutoHavstCode(long code) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("autohavst" + accountCode, code);
		// commit() writes synchronously and returns once the value is stored.
		editor.commit();
	}

	final long getAutoHavstCode() {
		// A missing key reads as 0, which counts as off.
		return prefs.getLong("autohavst" + accountCode, 0L);
	}

	final void refreshFragments() {
		// Before setupPager has run there is no adapter and nothing to notify.
		if (pagerAdapter == null) {
			return;
		}
		pagerAdapter.sendDataToFragment(viewPager.getCurrentItem(), new AutoHavstMessage(this));
	}

	/**
	 * @param mode
	 *            状态
	 */
	private void loadRecords(int mode) {
		// Results from any earlier query are dropped before the new one starts.
		records = new LongSparseArray();
		WeelApi.queryHavstRecords(this, mApplication.getAccountCode(), 0, 0, 0, mode, new WeelHavstPersonRecordsCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// Toggles the icon and the stored code; only turning auto on notifies the current
			// fragment.
			if (getAutoHavstCode() == accountCode) {
				harvestButton.setImageResource(R.drawable.btn_weel_harvest_hand);
				saveAutoHavstCode(0L);
			} else {
				harvestButton.setImageResource(R.drawable.btn_weel_harvest_auto);
				saveAutoHavstCode(accountCode);
				refreshFragments();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (pagerAdapter != null) {
			// Releases fragment state before list is cleared and the activity is torn down.
			pagerAdapter.destory();
		}
		if (list != null) {
			list.clear();
		}
		super.onDestroy();
	}

	/**
	 * @param context
	 * @param code
	 *            人的code
	 * @param fish
	 * @param persons
	 *            人的列表
	 * @param lengths
	 *            长度列表
	 */
	public static void start(Context context, long code, long fish, ArrayList persons, ArrayList lengths) {
		Intent intent = new Intent(context, WeelHavstPersonActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("fish", fish);
		intent.putExtra("lengths", lengths);
		// NEW_TASK lets a non-activity context start this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
