/*
 * Shows the grid members of the group whose code comes in the "code" extra, which is 0 if absent.
 * The list, its WorkerAdapter and its scroll listener are set up first, and then
 * CircleHomeApplyRequest is asked, with 2 and the group code, to load members into
 * WorkerLoadCallback. On destroy the adapter is released and dropped.
 */
package com.cytanix.app.circle.circlehome;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * @Description: 邻工列表
 */
public class CircleHomeWorkerListActivity extends BaseActivity2 {

	long groupCode;

	private CircleHomeApplyRequest loader;
	WorkerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupCode = getIntent().getLongExtra("code", 0);
		
		setContentView(R.layout.activity_common_list);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("邻工");
		TextView tipTv = (TextView) findViewById(R.id.top_hint_tv);
		tipTv.setText("网格成员");
		tipTv.setVisibility(View.VISIBLE);
		
		// The adapter must exist before the request starts, since the callback fills it.
		initList();
		loadWorkers();
	}
	
	// 初始化列表
	private void initList() {
		ListView listView = (ListView) findViewById(R.id.common_lv);
		adapter = new WorkerAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new WorkerScrollListener(this));
	}

	
	// 加载邻工列表
	private void loadWorkers() {
		// The request object is created once and reused on later loads.
		if (loader == null) {
			loader = new CircleHomeApplyRequest();
		}
		loader.request(2, groupCode, new WorkerLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter once; the null check and reset keep a second release from running.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

}
