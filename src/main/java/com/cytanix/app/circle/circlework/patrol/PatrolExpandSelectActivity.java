/*
 * Shows a list and returns the item tapped to the fragment that opened it. The "type" extra, which
 * is also the request code, picks the mode. Type 65 sets the sponsor title and loads sponsors
 * through SponsorLoadCallback. Type 66 only sets its title here. The search button opens a popup
 * list with its own adapter and item listener. A tap on the main list returns RESULT_OK and closes
 * the screen.
 */
package com.cytanix.app.circle.circlework.patrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.friend.widget.SelectPopup;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class PatrolExpandSelectActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	private ListView listView;
	int type;
	ExpandSelectAdapter adapter;
	SelectPopup popup;
	ExpandSelectAdapter popupAdapter;
	
	LongSparseArray entityCodes;
	ArrayList entityList;
	
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.common_lv);
		adapter = new ExpandSelectAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.common_search).setVisibility(View.VISIBLE);
		findViewById(R.id.common_search).setOnClickListener(this);
		// Any type other than 65 or 66 leaves the default title and loads nothing.
		if (type == 65) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择赞助商");
			loadSponsors();
		} else if (type == 66){
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择情景案例");
		}
	}

	/**
	 * The request code equals the type, so the caller can tell the modes apart in onActivityResult
	 * by requestCode alone.
	 */
	public static void start(Fragment fragment, int type) {
		Intent intent = new Intent(fragment.getActivity(), PatrolExpandSelectActivity.class);
		intent.putExtra("type", type);
		fragment.startActivityForResult(intent, type);
	}
	
	/**
	 * The popup and its adapter are built on the first call and reused later. show() runs only
	 * when the popup is hidden, so a second tap does not reopen it.
	 */
	private void showPopup(View v) {
		if (popup == null) {
			popup = new ExpandPopup(this, this, v);
		}
		if (popupAdapter == null) {
			popupAdapter = new ExpandSelectAdapter(this);
		}
		if (!popup.isShowing()) {
			popup.show();
		}
		ListView listView = popup.getListView();
		// Sets the adapter only once, so rows already loaded in the popup survive repeated opens.
		if (listView.getAdapter() == null) {
			listView.setAdapter(popupAdapter);
		}
		// Popup taps go to PopupItemClickListener, not to onItemClick, which serves only the main
		// list.
		listView.setOnItemClickListener(new PopupItemClickListener(this));
	}

	/**
	 * Sends a detail request for the item whose code sits under key 368 in myMap;
	 * ExpandDetailCallback receives myMap along with the reply.
	 */
	final void loadDetail(CytanixMap myMap, int myGroup, int myIndex) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, 2l);
		data.put(368, myMap.getLong(368));
		CytanixApp.getEngineLoader().submit(2, 2228234, data, new ExpandDetailCallback(this, myMap));
	}
	
	private void loadSponsors() {
		new CircleWorkApi().request(3, 0, new SponsorLoadCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.common_search:
			showPopup(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		type = getIntent().getIntExtra("type", 0);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// Rows are read back as CytanixMap, so the adapter must hold CytanixMap items.
		CytanixMap map = (CytanixMap) listView.getItemAtPosition(position);
		if (type == 65) {
			data.putExtra("code", map.getLong(368));
			data.putExtra("name", map.getString(256));
		} else if (type == 66){
			
		}
		// Type 66 still returns RESULT_OK, but the intent carries no extras.
		setResult(Activity.RESULT_OK, data);
		finish();
	}

}
