/*
 * Shows records for the pool given by the "PoolCode" extra. When that code equals the current
 * account code, the screen has two pages linked to a visible title strip; otherwise the strip is
 * hidden and the pager has only one page. The right bar icon is set to a delete image, and it acts
 * only while page 1 is showing. onCreate creates the CollectModel and reads poolCode before
 * initView, because initView decides the page count from poolCode.
 */
package com.cytanix.app.pool.record;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.widget.ACommonNaviHsv;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.pool.manager.CollectModel;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 钓鱼记录界面
 */
public class PoolRecordActivity extends BaseActivity2 implements AdapterView.OnItemClickListener  {

	private ViewPager viewPager;
	private ViewpagerFragmentAdapter pagerAdapter;
	ACommonNaviHsv naviHsv;
	ImageView rightIv;
	
	/**
	 * Holds the "PoolCode" extra, or 0 when it is absent; it is compared with the account code to
	 * choose between one and two pages.
	 */
	private long poolCode;
	
	ArrayList fragments;

	private CollectModel poolManager;
	
	private void initView() {
		
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.pool_record_title);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setOnClickListener(this);
		rightIv.setImageResource(R.drawable.ic_titlebar_del);
		
		viewPager = (ViewPager) findViewById(R.id.record_vp);
		naviHsv = (ACommonNaviHsv) findViewById(R.id.record_navi_hsv);
		
		int viewsCount = 0;
		// Only the viewer's own pool gets the second page and the tab strip; for any other pool,
		// viewsCount stays 1.
		if(poolCode == mApplication.getAccountCode()) {
			SparseArray<String> teamNames = new SparseArray<String>();
			teamNames.put(0, getString(R.string.pool_record_mypool));
			teamNames.put(1, getString(R.string.pool_record_myrecord));
			naviHsv.build(teamNames,teamNames.size(),0,R.layout.inflate_commmon_title_item,R.id.inflate_common_title_tv,R.layout.inflate_commmon_title_moving,
                    R.color.invite_contacts_title_nor, R.color.invite_contacts_title_press);
			naviHsv.setOnItemClickListener(this);
			naviHsv.show();
			naviHsv.setVisibility(View.VISIBLE);
			
			viewsCount = 2;
		} else {
			naviHsv.setVisibility(View.GONE);
			
			viewsCount = 1;
		}
		
		// The adapter is built with viewsCount pages, so the pager holds either 1 or 2 pages.
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), viewsCount, new RecordPagerFactory(this));
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setOnPageChangeListener(new RecordPageChangeListener(this));
	}
	
	public long getPoolCode() {
		return poolCode;
	}
	
	public CollectModel getPoolManager() {
		if(poolManager == null && !this.isFinishing()){
			poolManager = new CollectModel(this); 
		}
		return poolManager;
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:{
			finish();
		}break;
		case R.id.app_common_bar_right_iv:{
			// Page index 1 exists only when viewsCount is 2, so the delete icon does nothing on a
			// one-page pager.
			if(viewPager.getCurrentItem() == 1){
				((RecordFragment)fragments.get(1)).onDeleteClick();
			}
		}break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pool_record);
		
		poolManager = new CollectModel(this);
		// This must run before initView, which compares poolCode with the account code.
		poolCode = getIntent().getLongExtra("PoolCode", 0);
		
		fragments = new ArrayList();

		initView();
	}

	@Override
	protected void onDestroy() {

		if (poolManager != null) {
			poolManager.release();
			poolManager = null;
		}
		if (pagerAdapter != null) {
			pagerAdapter.destory();
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tab position equals page index because both are built with the same count.
		viewPager.setCurrentItem(position);
	}
	
}
