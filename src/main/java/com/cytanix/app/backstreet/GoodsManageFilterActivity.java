/*
 * Shop picker screen: it shows the shop codes from the "entityCode" extra through a
 * FilterShopAdapter, which serves as both the list adapter and its item-click listener.
 * ex_shop_code holds the currently chosen code from the "code" extra, 0 when absent. The title
 * back button finishes without setting a result.
 */
package com.cytanix.app.backstreet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class GoodsManageFilterActivity extends BaseActivity2 {

	long ex_shop_code;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		long[] entityCodes = intent.getLongArrayExtra("entityCode");
		ex_shop_code = intent.getLongExtra("code", 0);

		setContentView(R.layout.activity_common_list);

		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText("选择商户");

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.common_lv);
		FilterShopAdapter shopAdapter = new FilterShopAdapter(this);
		listView.setAdapter(shopAdapter);
		listView.setOnItemClickListener(shopAdapter);

		// The codes are handed over after the adapter is attached to the list.
		shopAdapter.setEntityCodes(entityCodes);
	}
	
}
