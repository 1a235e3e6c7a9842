/*
 * Lets the user choose an organization from a list and send that choice to the server. onCreate
 * sets up the title, the list with its adapter and click listener, and starts the entity query.
 * mergeEntities removes duplicates by key 368 into a LongSparseArray, and toList turns it back
 * into a list for the adapter.
 */
package com.cytanix.app.circle.circlework.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class TaskEntityActivity extends TaskBaseActivity {

	ArrayList entityList; 
	LongSparseArray entityMap;
	int entityType;
	private ListView listView;
	TaskEntityAdapter adapter;
	
	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("组织选择");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}
	
	/**
	 * The context is cast to BaseActivity2, so only such activities can call this.
	 */
	public static void start(Context mContext, int type, int requestCode) {
		Intent intent = new Intent(mContext, TaskEntityActivity.class);
		intent.putExtra("type", type);
		((BaseActivity2) mContext).startActivityForResult(intent, requestCode);
	}

	/**选取公司*/
	void selectEntity(final CytanixMap map, final int requestCode, int isSet) {
		CytanixMap contentMapt = new CytanixMap();
		contentMapt.put(-30432, 2L);
		contentMapt.put(368, map.getLong(368));
		CytanixApp.getEngineLoader().submit(2, 2228234, contentMapt, new SelectEntityCallback(this, map));
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.task_entity_list);
		adapter = new TaskEntityAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EntityItemClickListener(this));
		loadEntities();
	}

	private void loadEntities() {
		CircleWorkApi api = new CircleWorkApi();
		api.request(3, 0, new EntityListCallback(this));
	}

	/**合并，去相同*/
	@SuppressWarnings("unchecked")
	protected LongSparseArray mergeEntities(LongSparseArray origins, ArrayList entities) {
		if (entities != null) {
			if (origins == null) {
				origins = new LongSparseArray();
			}
			for (int i = 0; i < entities.size(); i++) {
				CytanixMap entity = (CytanixMap) entities.get(i);
				if (entity.getLong(368) == 0) {
					continue;
				}
				origins.put(entity.getLong(368), entity);
			}
		}
		return origins;
	}

	@SuppressWarnings("unchecked")
	public ArrayList toList(LongSparseArray list) {
		ArrayList arrayList = new ArrayList();
		if (list != null) {
			for (int i=0;i<list.size();i++) {
				arrayList.add(list.valueAt(i));
			}
		}
		return arrayList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// Finishing does not skip the super.onClick call below.
			finish();
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_entity);
		entityMap = new LongSparseArray();
		entityType = getIntent().getIntExtra("type", 0);
		initTitleBar();
		initViews();
	}
	
}
