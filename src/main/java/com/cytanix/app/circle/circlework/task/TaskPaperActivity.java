/*
 * Lets the user pick a related info item for an entity and returns the choice to the screen that
 * opened it. start() launches it for a result, so the context it receives must be an Activity.
 * onCreate reads the entity, adds a fixed "不显示资讯" option, attaches PaperAdapter and
 * PaperItemClickListener to the list, and submits a query through the app's engine loader with
 * PaperLoadCallback. Picking the fixed option returns paperCode 0 with RESULT_OK. buildPaperMap
 * indexes nested records by their key-59 value.
 */
package com.cytanix.app.circle.circlework.task;

import android.app.Activity;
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

import java.util.ArrayList;

public class TaskPaperActivity extends TaskBaseActivity {
	
	LongSparseArray paperMap;
	ArrayList paperList;
	private ListView listView;
	long entityId;
	PaperAdapter adapter;
	
	/**
	 * 生成实体资讯表
	 * @param origin 原来的实体资讯表
	 * @param records 记录
	 */
	public static LongSparseArray buildPaperMap(LongSparseArray origin, ArrayList records) {
		// Null records return origin as given, possibly null; origin is created only when there
		// are records to add.
		if (records != null) {
			if (origin == null) {
			origin = new LongSparseArray();
			}
			for (int i = 0; i < records.size(); i++) {
				CytanixMap cytanixMap = (CytanixMap) records.get(i);

				// Each record must carry a nested map under 739. Entries with 0 under key 59 are
				// skipped, and a later entry with the same key replaces an earlier one. For
				// example, two records with key 59 equal to 7 leave only the second.
				CytanixMap paperInfo = cytanixMap.getCytanixMap(739);
				if (paperInfo.getLong(59) != 0)
				origin.put(paperInfo.getLong(59), paperInfo);
			}
		}
		return origin;
	}

	private void initTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleTv.setText("关联资讯");
		
		View leftIv = findViewById(R.id.app_common_bar_left_iv);
		leftIv.setOnClickListener(this);
	}
	
	/**
	 * The cast below throws ClassCastException if context is not an Activity.
	 */
	public static void start(Context context, long entity, int requestCode) {
		Intent it = new Intent(context, TaskPaperActivity.class);
		it.putExtra("entity", entity);
		((Activity) context).startActivityForResult(it, requestCode);
	}
	
	private void initViews() {
		TextView tv =  (TextView) findViewById(R.id.task_paper_tv);
		tv.setText("不显示资讯");
		tv.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.task_paper_lv);
		adapter = new PaperAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PaperItemClickListener(this));
	}
	
	private void loadPapers() {
		// Replaced on each load, so entries from an earlier query do not remain.
		paperMap = new LongSparseArray();
		CytanixMap param = new CytanixMap();
		// The request carries the entity under key 49 together with fixed values for the other
		// keys.
		param.put(-30432, 2L);
		param.put(49, entityId);
		param.put(59, 0L);
		CytanixApp.getEngineLoader().submit(0, 1179659, param, new PaperLoadCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.task_paper_tv:
			Intent data = new Intent();
			// paperCode is put as an int 0, so the caller must read it as an int.
			data.putExtra("paperCode", 0);
			data.putExtra("paperName", "不显示资讯");
			setResult(RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_paper);
		
		entityId = getIntent().getLongExtra("entity", 0);
		initTitleBar();
		initViews();
		loadPapers();
	}
}
