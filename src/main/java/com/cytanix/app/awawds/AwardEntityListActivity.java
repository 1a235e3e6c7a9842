/*
 * Shows a list of identities to pick from, titled by the "type" extra: 1 means choosing an
 * identity, any other value means choosing an issuing identity. The list is seeded with one row
 * for the signed-in account, and then identities are requested through CircleWorkApi with an
 * IdentityCallback. requestEntities submits a separate request through EntityResponseHandler.
 * scheduleRetry posts message 0 on a RetryHandler bound to the main looper.
 */
package com.cytanix.app.awawds;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 身份选择列表（type 为 1 时选择身份，否则选择颁发身份）
 */
public class AwardEntityListActivity extends BaseActivity2 {

	/**
	 * Filled by setupList before loadIdentities runs, so the callbacks can rely on it existing.
	 */
	AwardEntityAdapter adapter;
	int listType;
	int retryCount;
	private Handler handler;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listType = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.activity_common_list);
		if (listType == 1)
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择身份");
		else
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择颁发身份");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		setupList();
		loadIdentities();
	}

	private void setupList() {
		ListView lv = (ListView) findViewById(R.id.common_lv);
		adapter = new AwardEntityAdapter(this, getLayoutInflater());
		lv.setAdapter(adapter);
		ArrayList<ContentTypeHelper> datas = new ArrayList<ContentTypeHelper>();
		ContentTypeHelper helper = new ContentTypeHelper(this);
		helper.code = mApplication.getAccountCode();
		// The seeded row is the signed-in account with type 6, so the list starts with exactly one
		// entry.
		helper.type = 6;
		datas.add(helper);
		adapter.setData(datas);
	}

	private void loadIdentities() {
		new CircleWorkApi().request(2, 0, new IdentityCallback(this));
	}

	final void requestEntities() {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 3L);
		submit(2, 131117, param, new EntityResponseHandler(this));
	}

	/** 第 5 次立即发送消息，否则延迟 1 秒发送 */
	final void scheduleRetry() {
		if (handler == null)
			handler = new RetryHandler(this, Looper.getMainLooper());
		// Dropping any pending message 0 keeps at most one retry queued. retryCount is never reset
		// in this class, so only the fifth call fires at once; the sixth and later calls wait 1 s
		// again.
		handler.removeMessages(0);
		++retryCount;
		if (retryCount == 5)
			handler.sendEmptyMessage(0);
		else
			handler.sendEmptyMessageDelayed(0, 1000L);
	}
}
