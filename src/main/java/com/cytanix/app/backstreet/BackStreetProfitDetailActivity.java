/*
 * Shows profit details. start packs the total income and a detail list into the intent, and
 * onCreate unpacks them with defaults of 0 and null. The total is shown with a "g" suffix, and the
 * list is handed to ProfitAdapter only when it has entries.
 */
package com.cytanix.app.backstreet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class BackStreetProfitDetailActivity extends BaseActivity2 {

	private ListView listView;
	private ProfitAdapter adapter;
	private long allIncome;//总收益数了
	private ArrayList  dataList;//详细数据列表

	/**
	 * The list travels as a Serializable extra, so every element must be serializable too, or
	 * starting the activity fails.
	 */
	public static void start(Context context,ArrayList datalist,long allIncome) {
		Intent intent = new Intent(context, BackStreetProfitDetailActivity.class);
		intent.putExtra("all_income", allIncome);
		intent.putExtra("datalist", datalist);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back simply finishes, and the title-bar arrow goes through here as well.
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			onBackPressed();
			break;
		case R.id.receiver_profit_tv:
			// Tapping the claim button only shows a toast message.
			toast("领取收益");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profit);
		
		Intent intent = getIntent();
		allIncome = intent.getLongExtra("all_income",0);
		dataList = (ArrayList) getIntent().getSerializableExtra("datalist");
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("收益详情");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		((TextView) findViewById(R.id.profit_num_tv)).setText(allIncome+"g");
		findViewById(R.id.receiver_profit_tv).setOnClickListener(this);
		
		listView =(ListView) findViewById(R.id.lv);
		adapter = new ProfitAdapter(this, this);
		listView.setAdapter(adapter);
		
		// A null or empty list leaves the adapter with whatever data it was built with.
		if(dataList != null && dataList.size() > 0)
			adapter.setData(dataList);
	}


}
