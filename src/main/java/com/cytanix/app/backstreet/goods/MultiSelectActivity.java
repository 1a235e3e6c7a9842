/*
 * Shows a caller-supplied list in a ListView through MultiSelectAdapter and returns the chosen
 * items. start packs the title, the items and a select type into the Intent, and onCreate reads
 * them back before the title bar and list are built. Confirm returns selectedItems under "list"
 * with RESULT_OK. Back finishes with no result.
 */
package com.cytanix.app.backstreet.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 多选列表
 */
public class MultiSelectActivity extends BaseActivity2 {

	/**
	 * items arrives through the "list" extra. selectedItems starts empty, MultiSelectAdapter's check
	 * boxes fill it, and it is returned under "list" on confirm.
	 */
	ArrayList items;
	ArrayList selectedItems;

	private ListView listView;
	private MultiSelectAdapter adapter;
	
	/**
	 * Read from the "type" extra, and 0 when that extra is absent.
	 */
	private int selectType;

	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_titlebar_ok);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);
	}

	/**
	 * The cast means context must be a BaseActivity2. The chosen items come back to its
	 * onActivityResult under requestCode.
	 */
	public static void start(Context context, String title, ArrayList items, int selectType, int requestCode) {
		Intent intent = new Intent(context, MultiSelectActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("list", items);
		intent.putExtra("type", selectType);
		((BaseActivity2) context).startActivityForResult(intent, requestCode);
	}
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.common_lv);
		adapter = new MultiSelectAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// selectedItems is created in onCreate, so confirm always returns a list, which is empty
		// when nothing was checked.
		case R.id.app_common_bar_right_iv:
			Intent intent = new Intent();
			intent.putExtra("list", this.selectedItems);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		// No setResult is called here, so the caller receives Android's default RESULT_CANCELED
		// with no data.
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		this.items = (ArrayList) getIntent().getSerializableExtra("list");
		this.selectType = getIntent().getIntExtra("type", 0);
		// The list is created before initViews builds the adapter that fills it.
		this.selectedItems = new ArrayList();
		initTitleBar();
		initViews();
	}

}
