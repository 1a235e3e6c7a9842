/*
 * Shows a list of merchant entities to pick from, loaded by a network task started in onCreate.
 * openThrowEntity passes the location extras this screen received on to FishMapThrowEntityActivity
 * along with the chosen entity code. A result of 400 from there closes this screen with result 10,
 * which FishMapMainActivity handles.
 */
package com.cytanix.app.fishmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.facespot.FacespotRecord;

import java.util.ArrayList;

public class FishMapEntityListActivity extends CytanixActivity {

	ListView listView;

	EntityListAdapter adapter;

	ArrayList<FacespotRecord> entities;

	// 以当前位置和地址打开投放页面
	void openThrowEntity(long code) {
		// Absent extras become 0 and a null address; the values are passed on unchanged, in the
		// microdegree form openEntityList puts.
		long longitude = getIntent().getLongExtra("longitude", 0L);
		long latitude = getIntent().getLongExtra("latitude", 0L);
		String address = getIntent().getStringExtra("Address");

		Intent intent = new Intent(this, FishMapThrowEntityActivity.class);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		intent.putExtra("Address", address);
		intent.putExtra("code", code);
		startActivityForResult(intent, 0);
	}

	void reloadEntities() {
		startNet(2, new FetchDropCountTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 400 ends this screen with result 10, and FishMapMainActivity then re-centers on
		// its position and reloads nearby nets.
		if (resultCode == 400) {
			setResult(10);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back: // 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmap_entitylist_activity);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText("选择商户");

		listView = (ListView) findViewById(R.id.lv_entity);
		listView.setOnItemClickListener(new EntityClickListener(this));

		entities = new ArrayList<FacespotRecord>();

		startNet(2, new EntityListTask(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The adapter is null when it was never set, so the loader is released only when it
		// exists.
		if (adapter != null) {
			adapter.releaseLoader();
		}
		if (entities != null) {
			entities.clear();
		}
	}
}
