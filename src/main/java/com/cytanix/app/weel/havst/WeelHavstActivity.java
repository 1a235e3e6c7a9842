/*
 * Shows a harvest screen whose pager holds a single page with a grid and a total line. Every
 * onResume resets the total to zero and queries records with flag 3. The refresh button in the top
 * bar queries again with flag 2. Each query first replaces personRecords with an empty map, and
 * WeelHavstRecordsCallback receives the results. Tapping a grid cell opens WeelHavstPersonActivity
 * for that person, passing the fish code taken from this screen's intent.
 */
package com.cytanix.app.weel.havst;

import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerViewAdapter;

import com.cytanix.app.R;
import com.cytanix.app.weel.WeelApi;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class WeelHavstActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
	
	private ViewPager viewPager;
	/**
	 * Public so that helper classes built with this activity can reach it.
	 */
	public LinearLayout emptyLayout;
	ArrayList views;
	private ViewpagerViewAdapter pagerAdapter;
	
	private GridView gridView;
	WeelHavstGridAdapter gridAdapter;
	TextView titleView;

	LongSparseArray personRecords;
	ArrayList persons;
	private ArrayList lengths;
	
	private long fishCode;

	public final String typeKey = "Type";

	public final int incomeType = 0;

	public final int payType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weel_havst);
		
		fishCode = getIntent().getLongExtra("fish", 0L);
		
		initViews();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.weel_havst_vp);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_common_refresh);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);

		views = new ArrayList();

		View view = LayoutInflater.from(mApplication).inflate(R.layout.inflater_weel_havst, null);
		View pageView = LayoutInflater.from(mApplication).inflate(R.layout.inflater_weel_havst, null);

		// Looked up in the activity layout, not in the pager page.
		emptyLayout = (LinearLayout) findViewById(R.id.no_data_llyt);
		
		TextView barTitleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		barTitleView.setText(getResources().getString(R.string.weel_havst));

		// Only pageView goes into the pager, so there is one page. The grid and title are looked up
		// on that page.
		views.add(pageView);

		// The grid and title are taken from the same page view the pager will show.
		gridView = (GridView) pageView.findViewById(R.id.weel_havst_inflater_gv);
		gridView.setOnItemClickListener(this);
		gridAdapter = new WeelHavstGridAdapter(this);
		gridView.setAdapter(gridAdapter);

		titleView = (TextView) pageView.findViewById(R.id.weel_havst_inflater_title_tv);
		
		// Page count comes from views.size(), so it is 1 here; pages are built by
		// WeelHavstViewCreator.
		pagerAdapter = new ViewpagerViewAdapter(views.size(), new WeelHavstViewCreator(this));

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new WeelHavstPageChangeListener(this));
	}

	private void loadPersonRecords(int flag) {
		// A new empty map drops any earlier results before each query.
		personRecords = new LongSparseArray();
		WeelApi.queryHavstRecords(this, mApplication.getAccountCode(), 0, 0, 0, flag, new WeelHavstRecordsCallback(this));
	}

	private void refreshTotal() {
		titleView.setText(getString(R.string.weel_havst) + "\uff1a0g");
		loadPersonRecords(3);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from the person screen, so the total and
		// records reload each time.
		refreshTotal();
	}
	
	@Override
	protected void onDestroy() {
		if (pagerAdapter != null) {
			// Lets the pager adapter release its pages before the activity is torn down.
			pagerAdapter.ondestory();
		}
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null list or a position past its end ignores the tap.
		if (persons == null || persons.size() <= position) {
			return;
		}
		CytanixMap record = (CytanixMap) persons.get(position);
		// Field 48 holds the person code; the person screen uses it to choose its starting page.
		long personCode = record.getLong(48);
		WeelHavstPersonActivity.start(this, personCode, fishCode, persons, lengths);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// Refresh uses flag 2 instead of 3 and leaves the title text as it is.
			loadPersonRecords(2);
			break;
		default:
			break;
		}
	}
}
