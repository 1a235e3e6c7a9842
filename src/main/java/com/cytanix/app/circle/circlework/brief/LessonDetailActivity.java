/*
 * Shows points statistics for either a person or a lesson. onCreate reads the mode, entity code,
 * person code, lesson index and lesson name from the intent, builds the list with a header, then
 * loadData submits one request whose callback is handed this activity. The header and the request
 * both depend on those intent values, so they are read before initView and loadData run. The items
 * list starts empty and is shared with the adapter.
 */
package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 描述:课程详情<br>
 */
public class LessonDetailActivity extends BaseActivity2 {

	ArrayList items;
	int mode;
	LessonDetailAdapter adapter;
	long entityCode;
	private long personCode;
	private long lessonIndex;
	private String lessonName;

	private TextView titleView;
	private ListView listView;

	private void initView() {
		//////////////////// 标题栏/////////////////////////
		initTitleBar();

		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		adapter = new LessonDetailAdapter(this, this, items);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(createHeader());
		listView.setAdapter(adapter);
	}

	/**
	 * The index and name are not passed here, so onCreate reads 0 for the lesson index and null
	 * for the lesson name.
	 */
	public static void startDetail(Context context, int mode, long entityCode, long personCode) {
		Intent intent = new Intent(context, LessonDetailActivity.class);
		intent.putExtra("param", mode);
		intent.putExtra("entitycode", entityCode);
		intent.putExtra("code", personCode);
		context.startActivity(intent);
	}
	
	public static void startDetailWithIndex(Context context, int mode, long entityCode, long personCode, long lessonIndex, String lessonName) {
		Intent intent = new Intent(context, LessonDetailActivity.class);
		intent.putExtra("param", mode);
		intent.putExtra("entitycode", entityCode);
		intent.putExtra("code", personCode);
		intent.putExtra("index", lessonIndex);
		intent.putExtra("name", lessonName);
		context.startActivity(intent);
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText("积分统计");
		ImageView leftView = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		leftView.setOnClickListener(this);

		View rightView = findViewById(R.id.app_common_bar_right_iv);
		rightView.setVisibility(View.GONE);
	}

	private View createHeader() {
		View header = View.inflate(this, R.layout.activity_lesson_detail_top, null);
		Button button = (Button) header.findViewById(R.id.lesson_detail_btn);
		button.setText("积分统计");
		ImageView iconView = (ImageView) header.findViewById(R.id.cycle_usericon_iv);
		TextView nameView = (TextView) header.findViewById(R.id.cycle_username_tv);
		// A non-zero person code shows that person's icon and employee name. With 0, the icon is
		// hidden and the lesson name given to startDetailWithIndex is shown instead.
		if (personCode != 0) {
			iconView.setVisibility(View.VISIBLE);
			CytanixApp.getInfoLoader().setIcon(iconView, personCode, R.drawable.ic_default);
			CytanixApp.getInfoLoader().setWorkEmployeeName(nameView, entityCode, personCode, 1.0F);
		} else {
			iconView.setVisibility(View.GONE);
			nameView.setText(lessonName);
		}
		return header;
	}

	private void loadData() {
		CytanixMap param = new CytanixMap();
		param.put(739, mode);
		param.put(48, entityCode);
		// Mode 1 adds the person code and mode 2 adds the lesson index. Any other mode, including
		// the default 0 when the extra is absent, sends only the mode and the entity code.
		if (mode == 1) {
			param.put(51, personCode);
		} else if (mode == 2) { 
			param.put(647, lessonIndex);
		}
		CytanixApp.getEngineLoader().submit(1, 2228280, param, new LessonDetailCallback(this));
	}

	/**************************************************** 生命周期 *************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brief_lesson_detail);
		items = new ArrayList();

		// The mode travels under the "param" key and the person code under "code", matching both
		// start methods.
		mode = getIntent().getIntExtra("param", 0);
		lessonIndex = getIntent().getLongExtra("index", 0);
		entityCode = getIntent().getLongExtra("entitycode", 0);
	    personCode = getIntent().getLongExtra("code", 0);
		lessonName = getIntent().getStringExtra("name");
		initView();
		loadData();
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
