/*
 * Lists the pool entities of the account in the "account" extra and opens a detail screen for the
 * tapped one. onCreate starts tag 25, netaOperation fills a new entities list through PoolSync,
 * and netaOperationRet sets the adapter on a zero status or shows a failure toast.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public class YutangEntityList extends CytanixActivity implements AdapterView.OnItemClickListener {

	YuyouViewLoader loader;
	private ListView listView;
	private ArrayList<EntityRequest> entities;
	
	private long accountCode;
	
	
	@Override
	protected Object netaOperation(Object reqArg) {
		// reqArg is unboxed as an Integer tag; only 25 loads anything, and other tags return -1.
		switch ((Integer) reqArg) {
		case 25:
			PoolSync sync = new PoolSync(application);
			// Each load makes a fresh list, which loadPoolEntities fills while returning its
			// status. The result handler later builds the adapter over this same list.
			entities = new ArrayList<EntityRequest>();
			return sync.loadPoolEntities(accountCode, entities);
		}
		return -1;
	}

	@Override
	protected void netaOperationRet(int code, Object reqArg, Object retArg) {
		// A nonzero code is ignored, and a nonzero status only shows the failure toast, so the
		// list stays without an adapter.
		if (code == 0) {
			int state = (Integer) retArg;
			switch ((Integer) reqArg) {
			case 25:
				if (state == 0) {
					listView.setAdapter(new EntityListAdapter(this, entities));
				} else {
					toast("获取列表失败");
				}
				break;
				
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facenest_entity_activity);
		Intent intent = getIntent();
		// A missing Intent or an account code of 0 closes the screen before any view is wired or
		// any load starts.
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		accountCode = intent.getLongExtra("account", 0);
		if (accountCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		TextView tv = (TextView) findViewById(R.id.app_tv_barname);
		tv.setText("堂主");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_entity);
		listView.setOnItemClickListener(this);
		
		startNetaOperation(2, 25);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The entity is read back from the adapter, which exists only after a load has succeeded.
		EntityRequest entity = (EntityRequest) parent.getAdapter().getItem(position);
		YuyouNavigator.startYuzhangDetail(this, entity.code, false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loader is released only when it has been set.
		if (loader != null) {
			loader.release();
		}
	}
	
}
