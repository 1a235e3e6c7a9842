/*
 * Opening-a-shop screen: it reads the shop item from the "itemdata" extra and, on create, submits
 * a request carrying the account code with OpenShopLoadCallback. The enter-goods button branches
 * on its current label: "立即进货" opens SourceActivity with the item's id, and any other label opens
 * RelationProductActivity with goodsList and the item under request 50. An OK result from that
 * request returns RESULT_OK to the caller and closes this screen.
 */
package com.cytanix.app.backstreet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.backstreet.model.BackStreetItemData;
import com.cytanix.app.backstreet.source.SourceActivity;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class OpenShopActivity extends BaseActivity2 {
	ArrayList goodsList;
	Button enterGoodsBtn;
	private BackStreetItemData item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_open_shop);
		// Stays null if the extra is missing, in which case the "立即进货" path opens nothing.
		item = (BackStreetItemData) getIntent().getSerializableExtra("itemdata");
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("开店");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		enterGoodsBtn = (Button) findViewById(R.id.enter_goods_btn);
		enterGoodsBtn.setOnClickListener(this);
		requestOpenShop();

	}

	private void requestOpenShop() {
		CytanixMap map = new CytanixMap();
		map.put(51, CytanixApp.getInstance().getAccountCode());
		map.put(739, 1L);
		submit(0, 3735572, map, new OpenShopLoadCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 50 && resultCode == RESULT_OK) {

			// Passes the OK result on so the screen that started this one sees success.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// The title back button and the system back key both end in finish with no result set.
			onBackPressed();
			break;

		case R.id.enter_goods_btn:
			// Compares the button's label at click time, so whatever text the button carries then
			// picks the branch.
			if (enterGoodsBtn.getText().equals("立即进货")) {
				if (item != null) {
					Intent intent = new Intent(OpenShopActivity.this, SourceActivity.class);
					intent.putExtra("key", item.id);
					startActivity(intent);
				}

			} else {
				Intent intent = new Intent(OpenShopActivity.this, RelationProductActivity.class);
				intent.putExtra("datalist", goodsList);
				intent.putExtra("itemdata", item);
				startActivityForResult(intent, 50);
			}
			break;
		}
	}

}
