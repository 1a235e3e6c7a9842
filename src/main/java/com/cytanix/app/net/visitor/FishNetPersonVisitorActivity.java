/*
 * Shows the visitor screen for the current user as a three-page pager of harvest, push and visitor
 * lists, with paging enabled and three tab headers. initView must run before loadEntity because it
 * creates the NetRequest that loadEntity reuses to fetch info. A returned result code 100 reloads
 * info and refreshes the push page; code 102 does the same for the harvest page. onDestroy
 * releases the adapter, the fragment list, the cache and the shared AddressLoader, in the same
 * order as the entity screen.
 */
package com.cytanix.app.net.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.net.FishNetBaseActivity;
import com.cytanix.app.net.bean.HarvestMessage;
import com.cytanix.app.net.model.NetPostRequest;
import com.cytanix.app.net.data.AddressLoader;
import com.cytanix.app.net.request.NetRequest;

import java.util.ArrayList;

public class FishNetPersonVisitorActivity extends FishNetBaseActivity {
	
	// UI
	private APagingViewPager mViewPager;
	private ImageView mSettingIv;
	
	// tab 控件
	private TextView mHarvestTv;
	TextView mPushTv, mHarvestGoldenTv, mHarvestSilverTv,
		mVisitor1Tv, mVisitor2Tv, mVisitor3Tv;
	// tab 下划线
	View mVisitor1V, mVisitor2V, mVisitor3V;
	
	// Fragment
	ArrayList<Fragment> fragments;
	private ViewpagerFragmentAdapter pagerAdapter;
	int tabIndex;
	
	// viewRequest
	private NetRequest entityRequest;
	private LongSparseArray<Long> codeCache;
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		codeCache = new LongSparseArray<Long>();
		
		// Created once and reused by every loadEntity call; loadEntity would throw if it ran
		// before this line.
		entityRequest = new NetRequest();
		// 标题
		((TextView) findViewById(R.id.app_common_bar_title_tv))
		.setText(R.string.string_visitor);
		
		// 右上角设置
		mSettingIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		mSettingIv.setVisibility(View.VISIBLE);
		mSettingIv.setImageResource(R.drawable.iv_fishnet_setup);
		mSettingIv.setOnClickListener(this);	
		
		// 中间Viewpager和Fragment切换
		mViewPager = (APagingViewPager) findViewById(R.id.aviewpager);
		mViewPager.setPagingEnable(true);
		fragments = new ArrayList<Fragment>();
		// Indices 0, 1 and 2 are harvest, push and visitor; onClick and the casts in
		// onActivityResult depend on this order.
		fragments.add(new HarvestListFragment());
		fragments.add(new PushListFragment());
		fragments.add(new VisitorListFragment());
		
		// 设置适配器
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), fragments.size(),
				new PersonPagerFactory(this));
		mViewPager.setAdapter(pagerAdapter);
		
		// 添加事件回调
		mViewPager.setOnPageChangeListener(new PersonPageChangeListener(this));

		// Tab标题
		mHarvestTv = (TextView) findViewById(R.id.harvest_tv);
		// Only the main harvest label is hidden; the golden and silver harvest views are looked up
		// and left as the layout sets them.
		mHarvestTv.setVisibility(View.GONE);
		mPushTv = (TextView) findViewById(R.id.push_tv);
		mHarvestGoldenTv = (TextView) findViewById(R.id.harvest_golden_tv);
		mHarvestSilverTv = (TextView) findViewById(R.id.harvest_silver_tv);
		mVisitor1Tv = (TextView) findViewById(R.id.visitor1_tv);
		mVisitor2Tv = (TextView) findViewById(R.id.visitor2_tv);
		mVisitor3Tv = (TextView) findViewById(R.id.visitor3_tv);
		
		// tab下划线
		mVisitor1V = findViewById(R.id.visitor1_v);
		mVisitor2V = findViewById(R.id.visitor2_v);
		mVisitor3V = findViewById(R.id.visitor3_v);
		// 返回
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		// tab切换滑动
		findViewById(R.id.visitor1_rly).setOnClickListener(this);
		findViewById(R.id.visitor2_rly).setOnClickListener(this);
		findViewById(R.id.visitor3_rly).setOnClickListener(this);
		
	}
	
	/**
	 * 获取具体信息
	 */
	private void loadEntity() {
		entityRequest.requestInfo(new PersonPushCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Codes other than 100 and 102 reload nothing. super.onActivityResult is reached only
			// when data is non-null.
			if(resultCode == 100) {
				NetPostRequest request = (NetPostRequest) data.getSerializableExtra("key_fishnet_push");
				loadEntity();
				((PushListFragment) fragments.get(1)).refresh();
			} else if (resultCode == 102) {
				HarvestMessage harvestMsg = (HarvestMessage) data.getSerializableExtra("key_harvest");
				loadEntity();
				((HarvestListFragment) fragments.get(0)).refresh();
			} 
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		} else if (v.getId() == R.id.visitor1_rly) {
			// Each tab click paints its own label 0xffff7e37 and the other two 0xff999999, shows
			// only its own underline and moves to the matching page: visitor1 to 0, visitor2 to 1,
			// visitor3 to 2.
			mVisitor1Tv.setTextColor(0xffff7e37);
			mVisitor2Tv.setTextColor(0xff999999);
			mVisitor3Tv.setTextColor(0xff999999);
			mVisitor1V.setVisibility(View.VISIBLE);
			mVisitor2V.setVisibility(View.GONE);
			mVisitor3V.setVisibility(View.GONE);
			mViewPager.setCurrentItem(0);
		} else if (v.getId() == R.id.visitor2_rly) {
			mVisitor1Tv.setTextColor(0xff999999);
			mVisitor2Tv.setTextColor(0xffff7e37);
			mVisitor3Tv.setTextColor(0xff999999);
			mVisitor1V.setVisibility(View.GONE);
			mVisitor2V.setVisibility(View.VISIBLE);
			mVisitor3V.setVisibility(View.GONE);
			mViewPager.setCurrentItem(1);
		} else if (v.getId() == R.id.visitor3_rly) {
			mVisitor1Tv.setTextColor(0xff999999);
			mVisitor2Tv.setTextColor(0xff999999);
			mVisitor3Tv.setTextColor(0xffff7e37);
			mVisitor1V.setVisibility(View.GONE);
			mVisitor2V.setVisibility(View.GONE);
			mVisitor3V.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(2);
		} else if (v.getId() == R.id.app_common_bar_right_iv) {
			Intent intent = new Intent();
			// Opens the same settings screen as the entity visitor screen, without waiting for a
			// result.
			intent.setClass(this, FishNetFishmanSetUpActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishnet_visitor);
		initView();
		loadEntity();
	}

	@Override
	protected void onDestroy() {
		if (pagerAdapter != null) {
			// Teardown mirrors the entity screen: adapter first, then fragments, then cache and
			// the shared AddressLoader, all before super.onDestroy.
			pagerAdapter.destory();
		}
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
		if(codeCache != null) {
			codeCache.clear();
		}
		AddressLoader.getInstance().clear();
		super.onDestroy();
	}
	
}
