/*
 * Shows a list of member entries passed in through the intent, fills in missing display names, and
 * lets the user act on an entry according to the "type" extra. readIntent must run before
 * initViews, because the adapter's fourth constructor flag depends on type. MemberListAdapter
 * reports taps back through the AwardMsgCallback methods. An item action either submits an
 * add-member request or a bind request through the engine loader. Cancel, the blank area and the
 * back key all return listData under "content" with RESULT_OK.
 */
package com.cytanix.app.awawds.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class AwardMsgSearchActivity extends BaseActivity2 implements AwardMsgCallback{
	
	/**
	 * Caller tag from the intent; it decides whether names are filled in, which adapter flag is
	 * used, and what an item action does.
	 */
	private String type;

	private EditText searchEt;
	
	ImageView clearIv;
	
	ListView listView;
	
	MemberListAdapter adapter;
	
	/**
	 * Both default to 0 when the extra is absent and are copied into each add-member request.
	 */
	private long entityCode;
	private long qrcode;
	
	ArrayList searchResults;
	ArrayList listData;
	
	/**
	 * For the two recognised types, every entry whose key 256 is empty gets the name found by the
	 * info loader for its key 48 value, but only when that name is non-empty. The maps are changed
	 * in place, so the list returned by finishWithResult carries the filled names. If the intent
	 * is null, listData stays null.
	 */
	private void readIntent(){
		Intent intent = getIntent();
		if (intent != null) {
			listData= (ArrayList) intent.getSerializableExtra("listdata");
			type = intent.getStringExtra("type");
			entityCode = intent.getLongExtra("entityCode", 0L);
			qrcode = intent.getLongExtra("qrcode", 0L);
			// A null or empty list, or any other type, skips the name fill.
			if (DataUtil.isNotEmpty(type) && listData != null && listData.size() > 0) {
				if (type.equals("AwardMsgMemberListActivity")) {
					for (int i = 0; i < listData.size(); i++) {
						// Each element must be a CytanixMap, or the cast throws
						// ClassCastException.
						CytanixMap modelMap = (CytanixMap) listData.get(i);
						String friendName = modelMap.getString(256);
						if (TextUtils.isEmpty(friendName)) {
							CytanixString name = CytanixApp.getInfoLoader().getName(modelMap.getLong(48));
							if (!name.isEmpty()) {
								modelMap.put(256, name.toString());
							}
						}
					}
				} else if (type.equals("AwardMsgBindListActivity")) {
					for (int i = 0; i < listData.size(); i++) {
						CytanixMap modelMap = (CytanixMap) listData.get(i);
						String friendName = modelMap.getString(256);
						if (TextUtils.isEmpty(friendName)) {
							CytanixString name = CytanixApp.getInfoLoader().getName(modelMap.getLong(48));
							if (!name.isEmpty()) {
								modelMap.put(256, name.toString());
							}
						}
					}
				}
			}
		}
		// Created on every path, even when the intent is null.
		searchResults = new ArrayList();
	}
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.lv);
		listView.setScrollingCacheEnabled(false);
		// Only the bind type passes true as the fourth argument; every other type, including null,
		// passes false.
		if (DataUtil.isNotEmpty(type) && type.equals("AwardMsgBindListActivity")) {
			adapter = new MemberListAdapter(this,listView,false,true);
		}else{
			adapter = new MemberListAdapter(this,listView,false,false);
		}
		listView.setAdapter(adapter);
		// Routes the adapter's select, action and long-press events to the methods of this
		// activity.
		adapter.setCallback(this);
		clearIv = (ImageView) findViewById(R.id.search_clear_iv);
		searchEt = (EditText) findViewById(R.id.search_et);
		searchEt.addTextChangedListener(new AwardMsgSearchWatcher(this));
		clearIv.setOnClickListener(this);
		findViewById(R.id.cancel_tv).setOnClickListener(this);
		findViewById(R.id.none_v).setOnClickListener(this);
	}
	
	/**
	 * Returns the list received in the intent, with any names filled in by readIntent; the extra
	 * is null when the intent carried no list.
	 */
	private void finishWithResult(){
		Intent intent = new Intent();
		intent.putExtra("content", listData);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onItemSelect(CytanixMap modelmap) {
		if(DataUtil.isNotEmpty(type) && type.equals("AwardMsgMemberListActivity")){
		}
	}

	/**
	 * The request carries entityCode at key 58, qrcode at key 48, the tapped entry's key 48 value
	 * at key 50 and 1 at key 739. MemberAddCallback receives that same entry code.
	 */
	private void addMember(CytanixMap modelmap) {
		long code = modelmap.getLong(48);
		CytanixMap map = new CytanixMap();
		map.put(58, entityCode);
		map.put(48, qrcode);
		map.put(50, code);
		map.put(739, 1L);
		CytanixApp.getEngineLoader().submit(2, 3670024, map, new MemberAddCallback(this, code));
	}
	/*** 关联奖状； */
	private void bindAward(CytanixMap model){
		// The entry's values are moved to new keys: 48 goes to 58, 280 goes to 55, and 129 goes to
		// 48. Key 739 is set to 2, where the add-member request uses 1.
		CytanixMap msgMap = new CytanixMap();
		msgMap.put(739, 2L);
		msgMap.put(58, model.getLong(48));
		msgMap.put(55, model.getLong(280));
		msgMap.put(48, model.getLong(129));
		CytanixApp.getEngineLoader().submit(2, 3670020, msgMap, new BindAwardCallback(this, model));
	}
	

	@Override
	public void onItemAction(CytanixMap modelmap) {
		// A null or unrecognised type ignores the action.
		if(DataUtil.isNotEmpty(type)){
			if(type.equals("AwardMsgMemberListActivity")){
				addMember(modelmap);
			}else if(type.equals("AwardMsgBindListActivity")){
				bindAward(modelmap);
			}
		}
	}

	@Override
	public void onItemLongPress(CytanixMap modelmap) {
	}
	
	@Override
	public void onClick(View v) {
		// Cancel and the blank area both leave with the current list, not with a cancelled result.
		switch (v.getId()) {
		case R.id.cancel_tv:
		case R.id.none_v:
			finishWithResult();
			break;
		case R.id.search_clear_iv:
			searchEt.setText("");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opens the soft keyboard as soon as the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		setContentView(R.layout.activity_letter_search);
		readIntent();
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the screen always finishes with RESULT_OK and the
		// list instead of closing with no result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	
}
