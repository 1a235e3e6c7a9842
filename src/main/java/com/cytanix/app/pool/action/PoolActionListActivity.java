package com.cytanix.app.pool.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.pool.manager.CollectModel;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * The actions of the user's pool, with a button to create one. A creation is passed back to the
 * pool ("fresh"), which reloads.
 */
public class PoolActionListActivity extends BaseActivity2 {

	final ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pool_action_list);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("时行");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.pool_action_create_tv).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		((ListView) findViewById(R.id.pool_action_lv)).setAdapter(adapter);
		new CollectModel(this).loadPoolActions(mApplication.getAccountCode(), 0, new ListCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		} else if (v.getId() == R.id.pool_action_create_tv) {
			startActivityForResult(new Intent(this, PoolCreateActionActivity.class), 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getBooleanExtra("fresh", false)) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	static final class ListCallback extends EngineCallback {

		private final PoolActionListActivity activity;

		ListCallback(PoolActionListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			ArrayList list = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
			if (list != null) {
				for (Object o : list) {
					activity.names.add(((CytanixMap) o).getString(290));
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
