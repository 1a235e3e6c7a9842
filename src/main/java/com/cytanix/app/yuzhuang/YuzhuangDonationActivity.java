/*
 * Merchant picker for one donation. The launching intent must carry a nonzero code extra, or the
 * screen closes with a toast. A DonationAdapter fills the list, and a ContentObserver on the
 * entity table is run on each start and unregistered on each stop. A confirmed choice is sent as a
 * SetResultTask through startNet.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.EntityTable.EntityInfo;

/**
 * 宇庄赞助商户选择
 *
 */
public class YuzhuangDonationActivity extends CytanixActivity {

	DonationAdapter adapter;
	
	private ContentObserver observer;
	
	long donationCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 数据错误
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		} else {
			// A missing extra reads as 0 and is rejected the same way as a missing intent.
			donationCode = intent.getLongExtra("code", 0);
			if (donationCode == 0) {
				toast("数据错误");
				finish();
				return;
			}
		}
		setContentView(R.layout.yuqun_activity_yuchang);
		((TextView)findViewById(R.id.app_tv_barname)).setText("选择商户");

		adapter = new DonationAdapter(this);
		ListView listView = (ListView)findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollListener(this));

		// 设置顶部按钮监听器
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		if (adapter != null) {
			// The null check covers an activity that finished early because of a bad intent,
			// before adapter was created.
			adapter.clearSlide();
		}
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new DonationObserver(this, new Handler());
		}
		// Calling onChange directly loads the current data once, before registering; later changes
		// arrive through the observer.
		observer.onChange(false);
		// Passing true also reports changes to URIs below the entity URI.
		this.getContentResolver().registerContentObserver(EntityInfo.CONTENT_URI, true, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			this.getContentResolver().unregisterContentObserver(observer);
		}
	}

	// 设置选中的赞助商户
	void selectDonation(long entityCode, long extra) {
		this.startNet(2, new SetResultTask(this, entityCode, 0L));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}

}
