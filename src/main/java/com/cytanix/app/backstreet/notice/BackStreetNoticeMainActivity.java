/*
 * Shows the advert list for one street and starts the bidding flow. initView reads the "key" and
 * "chainstreet" extras, so onCreate calls it before loadNotices and submitAdvert, and submitAdvert
 * relies on those fields. The menu opens the pay screen for a result, and any RESULT_OK that comes
 * back triggers submitAdvert again. Tapping a listed notice opens either a shop item or a web
 * page, depending on the notice's type.
 */
package com.cytanix.app.backstreet.notice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.chain.ChainNotice;
import cn.cytanix.nemo.logic.chain.ChainStreet;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.ChatUrlWebModel;
import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;
import com.cytanix.app.mall.CytanixMallActivity;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.net.request.NetRequest;
import com.cytanix.app.widgets.BaseActivity2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class BackStreetNoticeMainActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private String key;
	private ChainStreet chainStreet;
	RelativeLayout noDataLayout;
	private TextView noDataText;
	ListView listView;
	NoticeAdapter adapter;
	TextView menuView;
	ElementRoleLoader publisher = new ElementRoleLoader();
	/**
	 * Starts empty and is passed to the pay screen as "shoplist", and nothing in this class adds
	 * to it. The pay screen reads its first entry, so the list needs at least one entry by the
	 * time the menu is tapped.
	 */
	ArrayList shopList = new ArrayList();
	DisplayImageOptions options;
	
	private void initView() {
		key = getIntent().getStringExtra("key");
		chainStreet = (ChainStreet) getIntent().getSerializableExtra("chainstreet");

		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText("广告");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_iv).setVisibility(View.INVISIBLE);
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rly);
		noDataText = (TextView) findViewById(R.id.nodata1_tv);
		noDataText.setText("暂无广告！");
		menuView = (TextView) findViewById(R.id.menu_iv);
		menuView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.entity_lv);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		adapter = new NoticeAdapter(this);
		listView.setAdapter(adapter);
		
		publisher.setCallback(new ElementRoleCallback(this));
		options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	private void loadNotices() {
		NetRequest request = new NetRequest();
		// The result is handled by NoticesLoadCallback, which receives this activity.
		request.query(2, new NoticesLoadCallback(this));
	}
	
	private void submitAdvert(){
		// Without a street object nothing is sent, so a screen opened without the "chainstreet"
		// extra only shows the list. The map carries the street key, the street's object and cert
		// codes, and the fixed values 3 and 0 under keys 660 and 662. The pay screen sends the
		// same request id with other values under 660.
		if(chainStreet != null){
			CytanixMap paramsMap = new CytanixMap();
			paramsMap.put(718, key);
			paramsMap.put(660, 3L);
			paramsMap.put(662, 0L);
			paramsMap.put(185, chainStreet.objectCode);
			paramsMap.put(706, chainStreet.certCode);
			submit(2, 3735558, paramsMap, new AdvertSubmitCallback(this));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any request that returns RESULT_OK resubmits,
		// including the pay screen started with request 0.
		if (resultCode == Activity.RESULT_OK) {
			submitAdvert();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		int id = view.getId();
		switch (id) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		
		case R.id.menu_iv:
			if (chainStreet != null) {
				Intent paintActIntent = new Intent(BackStreetNoticeMainActivity.this, BackStreetNoticePayActivity.class);
				paintActIntent.putExtra("key", key);
				paintActIntent.putExtra("shoplist", shopList);
				paintActIntent.putExtra("chainstreet", chainStreet);
				startActivityForResult(paintActIntent, 0);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_street_main);
		
		initView();
		loadNotices();
		submitAdvert();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChainNotice notice = (ChainNotice) adapter.dataList.get(position);
		// Type 0 opens the goods page from the shop and goods codes, and type 2 opens notice.url
		// in a web view. Any other type does nothing.
		switch (notice.type) {
		case 0:
			MallNavigator.open(this, notice.shopCode, notice.goodsCode);
			break;
		case 2:
			CytanixMallActivity.launch(this, CytanixMallActivity.class, ChatUrlWebModel.class, notice.url, null);
			break;
		}
	}
}
