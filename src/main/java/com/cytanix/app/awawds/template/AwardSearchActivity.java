/*
 * Search screen that looks up an account or a phone number and collects the chosen codes in
 * AwardSearchAdapter. Intent extras give token, type, key and an optional starting long[] under
 * "code". A search submits a request whose result goes to SearchResultCallback. issueAward either
 * adds a code to the adapter or, for type 4, checks it through AwardEngine with
 * IssueAwardCallback. Cancel and back both return the adapter's codes under "code".
 */
package com.cytanix.app.awawds.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.awawds.common.AwardEngine;
import com.cytanix.app.widgets.BaseActivity2;

public class AwardSearchActivity extends BaseActivity2 {
	
	private int token;
	private int type;
	private int key;

	EditText searchEt;
	
	ImageView clearIv;
	
	TextView cancelTv;
	
	AwardSearchAdapter adapter;
	
	private AwardEngine awardEngine;
	
	/**
	 * Each missing extra defaults to 0.
	 */
	private void readIntent(){
		Intent intent = getIntent();
		token = intent.getIntExtra("token", 0);;
		type = intent.getIntExtra("type", 0);;
		key = intent.getIntExtra("key", 0);;
	}
	
	private void initViews(){
		ListView findLv = (ListView) findViewById(R.id.search_lv);
		adapter = new AwardSearchAdapter(this);
		findLv.setAdapter(adapter);
		// The starting codes are passed to the adapter only when the array is non-empty.
		long[] searchCodes = getIntent().getLongArrayExtra("code");
		if(searchCodes != null && searchCodes.length > 0){
			adapter.setCodes(searchCodes);
		}
		cancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
		cancelTv.setOnClickListener(this);
		clearIv = (ImageView) findViewById(R.id.dialog_clear_iv);
		clearIv.setOnClickListener(this);
		searchEt = (EditText) findViewById(R.id.dialog_search_et);
		searchEt.addTextChangedListener(new AwardSearchWatcher(this));
	}

	/**
	 * 按账号或手机号查询
	 */
	private void querySearch(String value){
		// Input that starts with a letter followed by 3 to 19 letters, digits, underscores or
		// hyphens (4 to 20 chars in total) is sent as an account. Anything else is treated as a
		// phone number: spaces are removed and "+86" is added in front, so "12 34" becomes
		// "+861234".
		if (!value.matches("^[a-zA-Z][a-zA-Z0-9_-]{3,19}$")) {
			value = "+86" + value.replace(" ", "");
		}
		CytanixMap modelMap = new CytanixMap();
		modelMap.put(739, 3L);
		modelMap.put(3, value);
		submit(2, 65579, modelMap, new SearchResultCallback(this));
	}
	
	/**
	 * For type 4, a code whose CodeUtil type is 0 is refused with a toast. Other codes go through
	 * a lazily created AwardEngine, and IssueAwardCallback receives the code. Every other type
	 * adds the code to the adapter directly.
	 */
	void issueAward(long code) {
		if (type == 4) {
			if (CodeUtil.getType(code) == 0) {
				toast("会员证不可以颁发给个人");
			} else {
				if (awardEngine == null) {
					awardEngine = new AwardEngine();
				}
				awardEngine.loadWallAwards(5, code, 0, 0L, key, 0, 0L, 0, new IssueAwardCallback(this, code));
			}
		} else {
			adapter.addCode(code);
		}
	}
	
	/**
	 * Searches run only when token is 0; any other token ignores the submit.
	 */
	private void onSearchSubmit(String value) {
		if (token == 0) {
			querySearch(value);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dialog_clear_iv:
			searchEt.setText("");
			break;
		case R.id.dialog_cancel_tv:
			// The button text decides its role: "取消" finishes with the collected codes, and any
			// other label submits a search, which needs non-blank trimmed input.
			if ("取消".equals(cancelTv.getText().toString())) {
				finishWithResult();
			} else {
				String value = searchEt.getText().toString().trim();
				if(DataUtil.isEmpty(value)){
					toast("请输入搜索内容");
					return;
				}
				onSearchSubmit(value);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		setContentView(R.layout.activity_award_search);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no adapter, the default back handling runs. Otherwise, RESULT_OK is set only when
		// the adapter returns a non-null array, and the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter == null) {
				return super.onKeyDown(keyCode, event); 
			}
			long[] result = adapter.getCodes();
			if (result != null) {
				Intent intent = new Intent();
				intent.putExtra("code", result);
				setResult(RESULT_OK, intent);
			}
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	/**
	 * Same result handling as the back key, except that it still finishes when the adapter is
	 * null.
	 */
	private void finishWithResult() {
		if (adapter != null) {
			long[] result = adapter.getCodes();
			if (result != null) {
				Intent intent = new Intent();
				intent.putExtra("code", result);
				setResult(RESULT_OK, intent);
			}
		}
		finish();
	}
}
