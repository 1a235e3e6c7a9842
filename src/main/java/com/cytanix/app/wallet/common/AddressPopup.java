package com.cytanix.app.wallet.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Picks a province, then one of its cities (names under 256 in the area answers); the pair goes to the listener. */
public class AddressPopup extends PopupWindow {

	public interface OnRegionListener {
		void onRegionSelected(String province, String city);
	}

	private Activity activity;
	private WalletApi api;
	private OnRegionListener listener;
	private final ArrayList names = new ArrayList();
	private final ArrayAdapter adapter;
	private String province;

	public AddressPopup(Activity activity, WalletApi api) {
		super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.api = api;
		ListView list = (ListView) getContentView();
		list.setBackgroundColor(Color.WHITE);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = (String) names.get(position);
				if (province == null) {
					province = name;
					load(province);
				} else {
					dismiss();
					if (listener != null) {
						listener.onRegionSelected(province, name);
					}
				}
			}
		});
	}

	public void setOnRegionListener(OnRegionListener listener) {
		this.listener = listener;
	}

	/** Shows the provinces (again). */
	public void showPopup() {
		province = null;
		load(null);
		if (!isShowing() && activity != null) {
			showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	private void load(String parent) {
		if (api == null) {
			return;
		}
		api.queryArea(2, parent, new EngineCallback() {
			@Override
			public void callbackProcess(int result, CytanixMap data) {
				names.clear();
				ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
				if (rows != null) {
					for (int i = 0; i < rows.size(); i++) {
						names.add(((CytanixMap) rows.get(i)).getString(256));
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** Drops the screen and requester it holds. */
	public void release() {
		activity = null;
		api = null;
		listener = null;
	}
}
