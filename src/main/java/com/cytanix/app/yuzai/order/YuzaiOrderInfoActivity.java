/*
 * Tabbed statistics screen for one order: three tab labels switch a ViewPager between pages 0, 1
 * and 2, and a page change listener follows swipes. The intent's code must be non-zero, and the
 * hosted fragments read it straight from this activity.
 */
package com.cytanix.app.yuzai.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class YuzaiOrderInfoActivity extends CytanixActivity {
	private ViewPager pager;
	
	/**
	 * Read by YuzaiOrderGrowFragment and YuzaiFeedRecordFragment when they are hosted here.
	 */
	protected long orderCode;  // 鱼崽订单号

	TextView feedTab;
	View feedLine;
	TextView growTab;
	View growLine;
	TextView recordTab;
	View recordLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		orderCode = intent.getLongExtra("code", 0);
		if (orderCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		setContentView(R.layout.yuzai_orderinfo_activity);
		((TextView) findViewById(R.id.app_tv_barname)).setText("统计信息");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		feedTab = (TextView) findViewById(R.id.tv_feed);
		growTab = (TextView) findViewById(R.id.tv_grow);
		recordTab = (TextView) findViewById(R.id.tv_record);
		
		feedTab.setText("喂养记录");
		growTab.setText("成长记录");
		recordTab.setText("福气指数");
		
		feedLine = findViewById(R.id.v_feed);
		growLine = findViewById(R.id.v_grow);
		recordLine = findViewById(R.id.v_record);

		feedTab.setOnClickListener(this);
		growTab.setOnClickListener(this);
		recordTab.setOnClickListener(this);
		
		pager = (ViewPager) findViewById(R.id.vp_order);
		pager.setAdapter(new OrderPagerAdapter(this, getSupportFragmentManager()));
		pager.setOnPageChangeListener(new OrderPageChangeListener(this));
		// The screen opens on the feed tab.
		pager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.tv_feed:
			pager.setCurrentItem(0);
			break;
		case R.id.tv_grow:
			pager.setCurrentItem(1);
			break;
		case R.id.tv_record:
			pager.setCurrentItem(2);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
