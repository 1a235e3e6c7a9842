/*
 * Lists the contests that can be published for one merchant, whose code arrives in the intent, and
 * loads them with a single request whose reply goes to ElementBoatListCallback. fillInfo copies an
 * ElementEntity's fields, plus this screen's elementCode, into an ElementInfo attached to a list
 * item. With intent_mode 1, a share button opens a friend picker with request code 1. A non-zero
 * code returned from it triggers a share request handled by ElementBoatShareCallback.
 */
package com.cytanix.app.dragonboat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.ElementEntity;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.dragonboat.adapter.ElementBoatAdapter;
import com.cytanix.app.dragonboat.model.ElementInfo;
import com.cytanix.app.dragonboat.model.ElementItem;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.pool.PoolGroupSelectModel;
import com.cytanix.app.widgets.BaseActivity2;

/**龙舟的所有的可发布活动的列表
 * 
 */
public class ElementBoatListActivity extends BaseActivity2 {
	
	/**
	 * Bound to listView in initData before loadList runs.
	 */
	ElementBoatAdapter adapter;
	long elementCode;
	//------------------------------------------------------ System methods●
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_element_boat_list);
		
		// Defaults to 0 when the caller passed no code.
		elementCode = getIntent().getLongExtra("intent_element_code", 0);
		
		initView();
		initData();
		
	}
	
	//----------------------------------------------------- Init methods●
	
	private ImageView backIv;
	private TextView titleTv;
	private ListView listView;	
	private void initView() {
		backIv = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		listView = (ListView) findViewById(R.id.element_boat_list_lv);
		
		titleTv.setText("参赛详情");
		
		// Only mode 1 shows and wires the share button, and mode 0 leaves it hidden.
		if (getIntent().getIntExtra("intent_mode", 0) == 1) {
			// 有转发功能
			findViewById(R.id.app_common_bar_right_iv).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.app_common_bar_right_iv)).setImageResource(R.drawable.ic_titlebar_share);
			findViewById(R.id.app_common_bar_right_iv).setOnClickListener(this);
		}
		
		backIv.setOnClickListener(this);
	}
	
	/**
	 *
	 * @param elementCode for 参赛详情
	 * @param intent_mode  0:查看参赛详情  1：查看参赛详情，可以分享
	 */
	public static void start(Context content,long elementCode, int intent_mode) {
		Intent intent = new Intent(content,ElementBoatListActivity.class);
		intent.putExtra("intent_element_code", elementCode);
		intent.putExtra("intent_mode", intent_mode);
		content.startActivity(intent);
	}
	
	/**
	 * The item's elementCode comes from this screen, and the other fields come from the entity.
	 */
	final void fillInfo(ElementItem item, ElementEntity ee) {
		ElementInfo info = new ElementInfo();
		info.name = ee.name;
		info.elementCode = elementCode;
		info.code = ee.code;
		info.time = ee.time;
		info.count = ee.count;
		info.remark = ee.remark;
		item.setInfo(info);
	}
	
	private void initData() {
		adapter = new ElementBoatAdapter(this);
		listView.setAdapter(adapter);
		
		loadList();
	}
	
	//--------------------------------------------- main operation methods●
	
	private void loadList() {
		// Uses the same request id as the publish check, with different flag values.
		CytanixMap request = new CytanixMap();
		request.put(50, elementCode);
		request.put(739, 1L);
		request.put(48, 0L);
		submit(1, 3276806, request, new ElementBoatListCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// A returned code of 0 means nothing was picked, so no share request is sent.
		if (requestCode == 1 && data != null) {
			long code = data.getLongExtra("code", 0);
			if (code == 0) {
				return;
			}
			CytanixMap request = new CytanixMap();
			request.put(50, elementCode);
			request.put(2048, code);
			BaseApp.getEngineLoader().submit(2, 3276814, request, new ElementBoatShareCallback(this));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
			
		case R.id.app_common_bar_right_iv:
			// Request code 1 routes the picker's result to onActivityResult.
			SelectFriendActivity.startSelectFriendActivity(this, PoolGroupSelectModel.class, null, 1);
			break;
		}
	}
	
}
