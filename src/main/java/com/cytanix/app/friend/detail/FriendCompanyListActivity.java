/*
 * Lists the members of a company. The company code and an optional array of member codes come from
 * the intent. The list uses CompanyMemberAdapter both as adapter and as item click listener.
 * Request 2228299 with the company code goes out only when no member array was passed.
 */
package com.cytanix.app.friend.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 同公司
 */
public class FriendCompanyListActivity extends BaseActivity2 {

	private long companyCode;
	long[] entityCodes;
	CompanyMemberAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		companyCode = intent.getLongExtra("code", 0);
		entityCodes = intent.getLongArrayExtra("entityCode");
		setContentView(R.layout.activity_common_list);
		initList();
		// When the caller supplied entityCodes, no request is made.
		if (entityCodes == null) requestMembers();
	}
	
	private void initList() { 
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.friend_company);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.common_lv);
		adapter = new CompanyMemberAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
	}
	
	private void requestMembers() {
		CytanixMap data = new CytanixMap();
		data.put(5, companyCode);
		data.put(739, 32L);
		data.put(-30456, 2L);
		submit(2, 2228299, data, new CompanyMembersCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv: {
			finish();
			break;
		}
		default:
			break;
		}
	}
}
