package com.cytanix.app.gift.address;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * The user's delivery addresses. A plain list screen (the tree holds none): opened by the account screen; rows are
 * the answer's rows under 651, each shown by its name (256).
 */
public class GiftAddressListActivity extends BaseActivity2 {

	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_common_list);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("收货地址");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.gift_common_list_add_tv).setVisibility(View.GONE);
		findViewById(R.id.gift_common_list_tv).setVisibility(View.GONE);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.gift_common_list_listview)).setAdapter(adapter);
		load(new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				adapter.clear();
				ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
				if (rows != null) {
					for (int i = 0; i < rows.size(); i++) {
						adapter.add(((CytanixMap) rows.get(i)).getString(256));
					}
				}
				findViewById(R.id.gift_common_list_none_llyt).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	private void load(EngineCallback callback) {
		// Protocol choice: the gift module's address list, instruction 19*65536+4.
		submit(2, 1245188, new CytanixMap(), callback);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
