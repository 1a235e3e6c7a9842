/*
 * Shows a titled list to pick one entry from; launch passes the title, items and type, and
 * onCreate stores items and type before initList creates the adapter and click listener.
 */
package com.cytanix.app.circle.circlehome.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 单选列表
 */
public class SingleSelectActivity extends BaseActivity2 {
	
	private ListView listView;
	
	ArrayList items;
	
	int selectType;
	
	private SingleSelectAdapter adapter;
	
	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}
	
	@SuppressWarnings("unchecked")
	public static void launch(Context context, String title, ArrayList items, int requsetcode, int type) {
		Intent i = new Intent(context, SingleSelectActivity.class);
		i.putExtra("title", title);
		i.putExtra("list", items);
		i.putExtra("type", type);
		((BaseActivity2)context).startActivityForResult(i, requsetcode);
	}
	
	private void initList() {
		listView = (ListView) findViewById(R.id.common_lv);
		adapter = new SingleSelectAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SingleSelectItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		super.onClick(v);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
		// Assigned before initList so the adapter and item listener are created after the data is
		// in place.
		items = (ArrayList) getIntent().getSerializableExtra("list");
		// When no type extra is given, the type defaults to 0.
		selectType = getIntent().getIntExtra("type", 0);
		
		initTitleBar();
		initList();
	}
}
