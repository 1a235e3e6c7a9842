/*
 * Lists points types for an entity and is started for a result with a request code chosen by the
 * caller. onCreate reads the select code, entity code and flag from the intent. initView then
 * builds the adapter around an empty list and the select code. Finally, loadLessons submits one of
 * two requests depending on the flag, each with a callback that is handed this activity.
 */
package com.cytanix.app.circle.circlework.brief;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.BaseFragment;

import java.util.ArrayList;

public class LessonSelectActivity extends BaseActivity2 {

	private long entityCode;
	private ListView listView;
	LessonSelectAdapter adapter;
	ArrayList lessons;
	private long selectCode;
	int flag;

	private void initView() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择积分类型");
		listView = (ListView) findViewById(R.id.lv_brief_entity);
		listView.setScrollingCacheEnabled(false);
		lessons = new ArrayList();
		adapter = new LessonSelectAdapter(this, this, lessons, selectCode);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LessonItemClickListener(this));
	}

	/**
	 * @param entityCode 实体code
	 */
	public static void startByEntityCode(BaseActivity2 activity, long entityCode, int requestCode, long selectCode) {
		// Delegates with flag 0, which loadLessons treats like any flag other than 2 or 3.
		startWithFlag(activity, entityCode, requestCode, selectCode, 0);
	}
	
	public static void startWithFlag(BaseActivity2 activity, long entityCode, int requestCode, long selectCode, int flag) {
		Intent intent = new Intent(activity, LessonSelectActivity.class);
		intent.putExtra("entitycode", entityCode);
		intent.putExtra("select", selectCode);
		intent.putExtra("flag", flag);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void startFromFragment(BaseFragment fragment, long entityCode, int requestCode, long selectCode, int flag) {
		Intent intent = new Intent(fragment.getActivity(), LessonSelectActivity.class);
		intent.putExtra("entitycode", entityCode);
		intent.putExtra("select", selectCode);
		intent.putExtra("flag", flag);
		// Starting from the fragment delivers the result to the fragment's onActivityResult rather
		// than only to its activity.
		fragment.startActivityForResult(intent, requestCode);
	}

	private void loadLessons() {
		// Flags 2 and 3 send only the entity code to one request. Every other flag sends a fixed
		// mode of 1 plus the entity code to another request, each with its own callback type.
		if (flag == 2 || flag == 3) {
			CytanixMap param = new CytanixMap();
			param.put(48, entityCode);
			CytanixApp.getEngineLoader().submit(1, 2228282, param, new LessonListCallback(this));
		} else {
			CytanixMap paramMap = new CytanixMap();
			paramMap.put(739, 1L);
			paramMap.put(48, entityCode);
			CytanixApp.getEngineLoader().submit(1, 2228279, paramMap, new LessonSelectCallback(this));
		}
	}
	
	/**************************************************** 生命周期 *************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_brief_entity);
		// selectCode must be read before initView, which hands it to the adapter. The lessons list
		// is created in initView, so it exists before loadLessons runs.
		selectCode = getIntent().getLongExtra("select", 0);
		entityCode = getIntent().getLongExtra("entitycode", 0);
		flag = getIntent().getIntExtra("flag", 0);
		initView();
		loadLessons();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}
}
