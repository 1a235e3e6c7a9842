/*
 * Clears the abnormal account state with a dynamic password. clearAlarm requires exactly six
 * digits, then starts a ChangeStateCallback request through startNet, and isFlash blocks a second
 * start while it is set. showSecretaryState reads the secretary codes from FriendDataHelper. With
 * at least one code, it fills a three-column grid through ChangeStateAdapter and hides the button.
 * With none, it shows a button that opens MySecretaryActivity, and the return from that screen
 * (request 0) runs the check again. onDestroy releases the adapter.
 */
package com.cytanix.app.shezhi.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;

import java.util.ArrayList;

/**
 * 设置异常状态
 */
public class ChangeStateActivity extends CytanixActivity {
	
	private EditText editext;
	String strInfo;
	private LinearLayout llyt_bottom;
	private TextView tv_changestate;
	private Button btn_secretary;

	boolean isFlash;
	
	private ChangeStateAdapter adapter;
	
	//发送解除命令
	private void clearAlarm() {
		strInfo = editext.getText().toString().trim();
		
		// Length is checked before content. "12345" fails here, while "12a456" passes the length
		// check and fails isDigit.
		if(strInfo.length() != 6) {
			toastNow("动态密码必须是6位数字");
			return;
		}
		if(!isDigit()) {
			toastNow("动态密码只能是数字");
			return;
		}
		// isFlash is set here and never cleared in this class, so later taps start nothing until
		// it is reset elsewhere.
		if(!isFlash) {
			isFlash = true;
			startNet(2, new ChangeStateCallback(this));
		}
	}
	
	//获得小秘书的账号集合
	private ArrayList<ChangeStateItem> getSecretaryList() {
		ArrayList<ChangeStateItem> items = new ArrayList<ChangeStateItem>();
		long[] codes = FriendDataHelper.getSecretaries(application);
		for (int i = 0; i < codes.length; i++) {
			// Zero codes are skipped, so {5, 0, 7} yields two items.
			if(codes[i] != 0) {
				ChangeStateItem item = new ChangeStateItem(this);
				item.code = codes[i];
				item.name = FriendDataHelper.getFriendDisplayName(application, codes[i]);
				items.add(item);
			}
		}
		return items;
	}
	
	//判断字符是否是数字
	private boolean isDigit() {
		boolean isDigit = false;
		int len = strInfo.length();
		for (int i = 0; i < len; i++) {
			char c = strInfo.charAt(i);
			// Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
			if(!Character.isDigit(c)) {
				return isDigit;
			}
		}
		isDigit = true;
		return isDigit;
	}
	
	private void showSecretaryState() {
		ArrayList<ChangeStateItem> items = getSecretaryList();
		// Views are looked up on first use and kept, because this method runs again from
		// onActivityResult.
		if (tv_changestate == null) {
			tv_changestate = (TextView) findViewById(R.id.tv_shehzi_changestate);
		}
		if(items.size() > 0) {
			tv_changestate.setText("请让您任意一位秘书为你设置动态密码，以证明是本人操作,即可解除异常状态");
			if (btn_secretary != null) {
				btn_secretary.setVisibility(View.GONE);
			}
			// The grid and adapter are built once, the first time any secretary exists. Later
			// calls only replace the items.
			if (llyt_bottom == null) {
				llyt_bottom = (LinearLayout) findViewById(R.id.llyt_bottom);
				GridView gv = (GridView) findViewById(R.id.gv_main);
				gv.setNumColumns(3);
				adapter = new ChangeStateAdapter(this);
				gv.setAdapter(adapter);
			}
			ChangeStateAdapter.setItems(adapter, items);
			llyt_bottom.setVisibility(View.VISIBLE);
		}
		else {
			tv_changestate.setText("需要小秘书为你设置动态密码，已证明是本人操作，才可解除异常状态！");
			if (btn_secretary == null) {
				btn_secretary = (Button) findViewById(R.id.btn_shezhi_secretary);
				btn_secretary.setOnClickListener(this);
			}
			btn_secretary.setVisibility(View.VISIBLE);
			// Still null if secretaries were never shown, in which case there is nothing to hide.
			if (llyt_bottom != null) {
				llyt_bottom.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code for request 0 refreshes, including a cancel.
		if(requestCode == 0) {
			showSecretaryState();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search://OK
			clearAlarm();
			break;
		case R.id.btn_shezhi_secretary:
			Intent intent = new Intent(this, MySecretaryActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_changestate_activity);
		((TextView)findViewById(R.id.app_tv_barname)).setText("异常状态");

		ImageView ok = (ImageView) findViewById(R.id.app_iv_search);
		ok.setImageResource(R.drawable.ic_ok);
		editext = (EditText) findViewById(R.id.et_shezhi_trends);
		showSecretaryState();
		ok.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// The adapter is null when the grid was never built, that is, when no secretary existed
		// during this screen's life.
		if (adapter != null) {
			ChangeStateAdapter.release(adapter);
		}
		super.onDestroy();
	}
}
