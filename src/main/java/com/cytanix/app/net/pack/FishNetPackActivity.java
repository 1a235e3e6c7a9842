package com.cytanix.app.net.pack;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.net.data.DataLoader;
import com.cytanix.app.net.model.NetSpot;
import com.cytanix.app.net.request.NetRequest;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * The user's pack of nets (type 1). Picking one closes the pack with result 10, so the map reloads
 * its nets.
 */
public class FishNetPackActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	final DataLoader packList = new DataLoader();
	final ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishnet_pack);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("包裹");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.fishnet_pack_lv);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		new NetRequest().queryList(1, packList, new PackCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(10);
		finish();
	}

	static final class PackCallback extends EngineCallback {

		private final FishNetPackActivity activity;

		PackCallback(FishNetPackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			if (result != 0 || activity.isFinishing()) {
				return;
			}
			for (NetSpot spot : activity.packList.load(data)) {
				activity.names.add("网 " + spot.code);
			}
			activity.adapter.notifyDataSetChanged();
			if (activity.names.isEmpty()) {
				activity.toast("包裹里没有网");
			}
		}
	}
}
