package com.cytanix.app.cupboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsCupboard;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * The cupboard ("taste") game of the games hub: lists the fish-coin treasures that can be claimed
 * (InsCupboard.CUPBOARD_COOKIE_ALL); an empty answer says there are none.
 */
public class CupboardMainActivity extends BaseActivity2 {

	ListView listView;
	TextView emptyView;
	final ArrayList<String> items = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cupboard_main);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("龙舌宴");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.cupboard_main_lv);
		emptyView = (TextView) findViewById(R.id.cupboard_main_empty_tv);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));

		submit(1, InsCupboard.CUPBOARD_COOKIE_ALL, new CytanixMap(), new CookieListCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}

	/** The treasures come as a list of maps (tag 651), each with its name under 290. */
	static final class CookieListCallback extends EngineCallback {

		private final CupboardMainActivity activity;

		CookieListCallback(CupboardMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			if (activity.isFinishing()) {
				return;
			}
			activity.items.clear();
			ArrayList list = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
			if (list != null) {
				for (Object o : list) {
					activity.items.add(((CytanixMap) o).getString(290));
				}
			}
			((ArrayAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
			activity.emptyView.setText(activity.items.isEmpty() ? "暂无可领取的法宝" : "");
		}
	}
}
