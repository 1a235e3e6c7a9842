/*
 * Shows a selectable list of goods for a back-street shop and submits the chosen entry. onCreate
 * takes the goods list and the street item from the launching Intent. When no list was passed, it
 * requests one for the current account through LoadCallback. The confirm icon sends the street
 * key, shop code, account code and the adapter's selected id.
 */
package com.cytanix.app.backstreet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.backstreet.model.BackStreetItemData;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class RelationProductActivity extends BaseActivity2 {

	private ImageView okIv;
	private ListView listView;
	
	GoodsAdapter adapter;
	
	/**
	 * Raw list passed under the "datalist" extra; when it is null or empty, onCreate falls back to
	 * loadData.
	 */
	ArrayList dataList;
	BackStreetItemData itemData;
	
	private void loadData() {
		CytanixMap params = new CytanixMap();
		params.put(51, CytanixApp.getInstance().getAccountCode());
		params.put(739, 1L);
		submit(0, 3735572, params, new LoadCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.app_common_bar_right_iv:
			// Without the street item there is no street key or shop code to send, so the tap does
			// nothing.
			if (null == itemData)
				return;
			CytanixMap params = new CytanixMap();
			params.put(718, itemData.streetKey);
			params.put(706, itemData.shopCode);
			params.put(55, CytanixApp.getInstance().getAccountCode());
			params.put(660, 1L);
			// GoodsAdapter also receives the list's item clicks (wired in onCreate), and its
			// selected id is narrowed to int before it is sent.
			params.put(712, (int)adapter.getSelectedId());
			CytanixApp.getEngineLoader().submit(2, 3735563, params, new SubmitCallback(this));
			break;
		default:
			break;
		}
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);
		
		dataList = (ArrayList) getIntent().getSerializableExtra("datalist");
		itemData = (BackStreetItemData) getIntent().getSerializableExtra("itemdata");
		
		TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText("开店");
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		okIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		okIv.setVisibility(View.VISIBLE);
		okIv.setImageResource(R.drawable.ic_titlebar_ok);
		okIv.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.message_lv);
		listView.setScrollingCacheEnabled(false);
		
		adapter = new GoodsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		
		if (null != dataList && dataList.size() > 0) {
			adapter.setData(dataList);
		} else {
			this.loadData();
		}
		
	}

}
