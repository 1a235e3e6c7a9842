/*
 * Shows the visitor screen for one entity as a two-page pager of push and visitor fragments, with
 * paging enabled and two tab headers. Both fragments and the request are built with the entity
 * code read from the launching intent. onCreate sets the layout, then initView, then loadEntity;
 * initView must run first because it sets the entity code that loadEntity sends. A result with
 * code 101 requests the entity again and refreshes the push page. onDestroy releases the pager
 * adapter, the fragment list, the cache and the shared AddressLoader.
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
import com.cytanix.app.net.model.NetPostRequest;
import com.cytanix.app.net.data.AddressLoader;
import com.cytanix.app.net.request.NetRequest;

import java.util.ArrayList;

public class FishNetEntityVisitorActivity extends FishNetBaseActivity {
	
	// UI
	private APagingViewPager mViewPager;
	private ImageView mSettingIv;
	
	// tab 控件
	private TextView mHarvestTv;
	TextView mPushTv, mVisitor2Tv, mVisitor3Tv;
	// tab 下划线
	View mVisitor2V, mVisitor3V;
	
	// Fragment
	ArrayList<Fragment> fragments;

	// viewRequest
	private NetRequest entityRequest;
	
	private LongSparseArray<Long> codeCache;
	
	// 实体编码
	private long entityCode;
	
	// 适配器
	private ViewpagerFragmentAdapter pagerAdapter;
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		codeCache = new LongSparseArray<Long>();
		Intent intent = getIntent();
		// Falls back to 0 when the intent carries no "key_entitycode" extra; both fragments and
		// the request then receive 0.
		entityCode = intent.getLongExtra("key_entitycode", 0);
		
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
		// Order matters: index 0 is the push page and index 1 the visitor page, which
		// setCurrentItem in onClick and the cast in onActivityResult rely on.
		fragments.add(new EntityPushFragment(entityCode));
		fragments.add(new EntityVisitorFragment(entityCode));
		
		// 设置适配器
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), fragments.size(),
				new VisitorPagerFactory(this));
		mViewPager.setAdapter(pagerAdapter);
		
		// 添加事件回调
		mViewPager.setOnPageChangeListener(new VisitorPageChangeListener(this));

		// Tab标题
		mHarvestTv = (TextView) findViewById(R.id.harvest_tv);
		mHarvestTv.setVisibility(View.GONE);
		// The harvest header views are hidden because this screen has no harvest page.
		findViewById(R.id.harvest_tv_text).setVisibility(View.GONE);
		findViewById(R.id.harvest_tv_golden_text).setVisibility(View.GONE);
		findViewById(R.id.harvest_silver_tv_text).setVisibility(View.GONE);
		mPushTv = (TextView) findViewById(R.id.push_tv);
		mVisitor2Tv = (TextView) findViewById(R.id.visitor2_tv);
		mVisitor3Tv = (TextView) findViewById(R.id.visitor3_tv);
		// tab下划线
		mVisitor2V = findViewById(R.id.visitor2_v);
		// The push tab's underline starts visible because page 0 is shown first.
		mVisitor2V.setVisibility(View.VISIBLE);
		mVisitor3V = findViewById(R.id.visitor3_v);
		// 返回
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		// tab切换滑动
		findViewById(R.id.visitor1_rly).setVisibility(View.GONE);
		findViewById(R.id.visitor2_rly).setOnClickListener(this);
		findViewById(R.id.visitor3_rly).setOnClickListener(this);
		
	}
	
	/**
	 * 获取实体的具体信息
	 */
	private void loadEntity() {
		// A new NetRequest is made on every call, so each reload replaces the previous request
		// object.
		entityRequest = new NetRequest();
		entityRequest.request(1, entityCode, new VisitorPushCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (resultCode == 101) {
				NetPostRequest request = (NetPostRequest) data.getSerializableExtra("key_fishnet_push");
				// Only resultCode 101 with non-null data reloads the entity and refreshes the page
				// at index 0, which is cast to EntityPushFragment.
				loadEntity();
				((EntityPushFragment) fragments.get(0)).refresh();
			} 
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		} else if (v.getId() == R.id.visitor2_rly) {
			// Selecting a tab paints its label 0xffff7e37 and the other 0xff999999, shows only its
			// underline and moves the pager to the matching page.
			mVisitor2Tv.setTextColor(0xffff7e37);
			mVisitor3Tv.setTextColor(0xff999999);
			mVisitor2V.setVisibility(View.VISIBLE);
			mVisitor3V.setVisibility(View.GONE);
			mViewPager.setCurrentItem(0);
		} else if (v.getId() == R.id.visitor3_rly) {
			mVisitor2Tv.setTextColor(0xff999999);
			mVisitor3Tv.setTextColor(0xffff7e37);
			mVisitor2V.setVisibility(View.GONE);
			mVisitor3V.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(1);
		} else if (v.getId() == R.id.app_common_bar_right_iv) {
			Intent intent = new Intent();
			// The settings icon opens the reminder settings screen without waiting for a result.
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
			// The adapter is released before the fragment list is cleared and dropped.
			pagerAdapter.destory();
		}
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
		if(codeCache != null) {
			codeCache.clear();
		}
		// AddressLoader is a process-wide singleton, so its contents are cleared for every screen
		// that uses it when this activity is destroyed.
		AddressLoader.getInstance().clear();
		super.onDestroy();
	}
	
}
