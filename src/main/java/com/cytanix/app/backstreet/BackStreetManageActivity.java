/*
 * Shows the back-street management page: a title bar and a grid of five fixed menu entries, each
 * an icon plus a label. onCreate sets the layout and fills the menu list before initViews builds
 * the grid adapter and item listener over this activity. It then submits request 2228233 with
 * EngineCallback2, which receives this activity.
 */
package com.cytanix.app.backstreet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.CircleWorkItem;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 后街管理页面
 */
public class BackStreetManageActivity extends BaseActivity2 {

	/**
	 * Filled once by initMenuItems in the order the grid shows: goods, rebate, advertising,
	 * discount template, membership card.
	 */
	ArrayList menuItems;
	long[] codes;

	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("管理");

		// The activity is the click listener for the back arrow and the title row; onClick tells
		// them apart by view id.
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.top_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.top_llyt).setVisibility(View.VISIBLE);
		findViewById(R.id.passageway_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.title_llyt).setOnClickListener(this);
		GridView gv = (GridView) findViewById(R.id.circlehome_passageway_gv);

		gv.setAdapter(new GridAdapter(this));
		gv.setOnItemClickListener(new GridItemClickListener(this));
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, BackStreetManageActivity.class);
		context.startActivity(intent);
	}

	private void initMenuItems() {
		menuItems = new ArrayList();
		menuItems.add(new CircleWorkItem(R.drawable.ic_backstreet_manage_goods, "货源管理"));
		menuItems.add(new CircleWorkItem(R.drawable.ic_backstreet_manage_rebate, "返利管理"));
		menuItems.add(new CircleWorkItem(R.drawable.ic_backstreet_manage_advertisement, "广告管理"));
		menuItems.add(new CircleWorkItem(R.drawable.ic_backstreet_manage_discount, "折扣模板"));
		menuItems.add(new CircleWorkItem(R.drawable.ic_backstreet_manage_membership, "会员卡管理"));
	}

	private void requestData() {
		CytanixMap map = new CytanixMap();
		// The request carries a single entry with value 0L under a numeric key.
		map.put(-30439, 0L);
		CytanixApp.getEngineLoader().submit(2, 2228233, map, new EngineCallback2(this));

	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; afterwards only the back arrow has an effect,
		// finishing the page.
		super.onClick(v);

		int id = v.getId();
		if (id == R.id.app_common_bar_left_iv) {
			finish();
		} else if (id == R.id.title_llyt) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_passage);
		initMenuItems();
		initViews();
		requestData();
	}

}
