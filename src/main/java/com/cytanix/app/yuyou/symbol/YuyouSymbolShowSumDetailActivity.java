/*
 * Lists, per friend, how many of one symbol were sent or received, for the symbol picked on the
 * summary screen. onCreate reads that symbol from the extras, sets the title and starts
 * ShowSumDetailLoader with it. showList turns the records into one row per friend with a positive
 * count.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.struct.message3.ShortRecord;

import java.util.ArrayList;

public class YuyouSymbolShowSumDetailActivity extends CytanixActivity {

	SumDetailAdapter adapter;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = super.getIntent();
		if (intent == null) {
			super.toast("数据错误");
			super.finish();
			return;
		}
		// Missing extras default to 0, and crowCode defaults to false.
		int value = intent.getIntExtra("index", 0);
		int symbol = intent.getIntExtra("info", 0);
		boolean crowCode = intent.getBooleanExtra("crowCode", false);
		super.setContentView(R.layout.yuyou_activity_yufu_detail_friend);
		String barTitle = FishUtil.getTagName(value, symbol);
		if (barTitle == null) {
			barTitle = "鱼符";
		}
		((TextView) super.findViewById(R.id.app_tv_barname)).setText(barTitle);
		super.startNet(2, new ShowSumDetailLoader(this, crowCode, value, symbol));
		super.findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	void showList(ArrayList<ShortRecord> records, boolean received) {
		ArrayList<SumDetailItem> entries = new ArrayList<SumDetailItem>();
		// received takes sizeB as the count, otherwise sizeA is used; a record whose chosen count
		// is 0 or less gets no row, so sizeA 0 with sizeB 4 appears only on the received list.
		if (received) {
			int size = records.size();
			for (int i = 0; i < size; i++) {
				ShortRecord sr = records.get(i);
				if (sr.sizeB > 0) {
					SumDetailItem entry = new SumDetailItem(this);
					entry.userId = sr.id;
					entry.count = sr.sizeB;
					entries.add(entry);
				}
			}
		} else {
			int size = records.size();
			for (int i = 0; i < size; i++) {
				ShortRecord sr = records.get(i);
				if (sr.sizeA > 0) {
					SumDetailItem entry = new SumDetailItem(this);
					entry.userId = sr.id;
					entry.count = sr.sizeA;
					entries.add(entry);
				}
			}
		}
		// Each call replaces any previous adapter with a new one; onDestroy releases the latest.
		adapter = new SumDetailAdapter(this, entries);
		ListView listView = (ListView) super.findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			super.finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}

}
