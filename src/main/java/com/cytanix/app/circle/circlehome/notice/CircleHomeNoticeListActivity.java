/*
 * Lists notices for the circles passed in as HomeList, using loading and item creation inherited
 * from RefreshCallback. loadNotices collects every circle code into one request parameter. While
 * doing so it turns on management mode if any circle has a nonzero value under key 662, and
 * remembers the first such circle. initRightButtons uses that result to show a publish button and
 * a filter button, or only a filter button. The filter picker lists "all" followed by one name per
 * circle, and its choice goes to adapter.filter. A RESULT_OK return from the publish screen
 * reloads the list.
 */
package com.cytanix.app.circle.circlehome.notice;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.RefreshCallback;
import com.cytanix.app.circle.circlehome.model.CircleHomeItem;
import com.cytanix.app.circle.circlehome.model.CircleHomeNotice;
import com.cytanix.app.circle.circlehome.publish.CircleHomePublishActivity;
import com.cytanix.app.circle.circlehome.publish.NoticePublishConfig;
import com.cytanix.app.widgets.picker.PickerView;

import java.util.ArrayList;

public class CircleHomeNoticeListActivity extends RefreshCallback {
	
	/**
	 * Set in loadNotices and never reset to false, so one circle with a nonzero 662 value keeps
	 * the manage buttons for the life of the activity.
	 */
	private boolean showManage;
	
	/**
	 * Entries are CytanixMap; their order fixes both the circle code order in the request and
	 * picker rows 1 to n.
	 */
	private ArrayList homeList;
	
	private NoticeListAdapter adapter;
	
	private ListView listView;
	private PopupWindow popupWindow;
	
	private PickerView pickerView;
	
	/**
	 * Row 0 is the "all" entry; row k corresponds to homeList entry k-1.
	 */
	private ArrayList pickerItems = new ArrayList();
	/**
	 * Replaced with the inherited dataList after every load.
	 */
	ArrayList noticeItems = new ArrayList();
	
	/**
	 * The first circle with a nonzero 662 value; it is not replaced on later reloads and is handed
	 * to the publish screen.
	 */
	private CytanixMap selectedMap;
	
//************************************ load data ************************************
	
	private void loadNotices(long[] circleCodes) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 5L);
		param.put(739, 2L);
		// A null argument means the codes are gathered from homeList, which must already be set by
		// initViews.
		if (circleCodes == null) {
			circleCodes = new long[homeList.size()];
			for (int i = 0; i < circleCodes.length; i++) {
				CytanixMap circleHomeMap = (CytanixMap) homeList.get(i);
				circleCodes[i] = circleHomeMap.getLong(338);
				// 只要有一个社区拥有管理权限就显示
				if ((int) circleHomeMap.getLong(662) != 0) {
					// Example: with 662 values 0, 2 and 1 across three circles, showManage becomes
					// true, selectedMap is the second map and all three codes are requested.
					showManage = true;
					if (selectedMap == null) {
						selectedMap = circleHomeMap;
					}
				}
			}
		}
		param.put(5, circleCodes);
		param.put(662, 1L);
		// loadData is inherited; when it completes, rows are created through createItem and
		// onDataLoaded refreshes the adapter.
		loadData(param);
	}

//************************************ init ************************************
	
	private void initRightButtons() {
		// With manage rights the first right button publishes and the second one filters; without
		// them, a single right button filters.
		if(showManage) {
			ImageView rightIV = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			rightIV.setImageResource(R.drawable.ic_titlebar_edit);
			rightIV.setVisibility(View.VISIBLE);
			rightIV.setOnClickListener(this);
			
			ImageView filterIV = (ImageView) findViewById(R.id.app_common_bar_right_two_iv);
			filterIV.setImageResource(R.drawable.ic_titlebar_filtrate);
			filterIV.setVisibility(View.VISIBLE);
			filterIV.setOnClickListener(this);
		} else {
			ImageView rightIV = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			rightIV.setImageResource(R.drawable.ic_titlebar_filtrate);
			rightIV.setVisibility(View.VISIBLE);
			rightIV.setOnClickListener(this);
		}
	}
	
	private void initViews() {
		homeList = (ArrayList) getIntent().getSerializableExtra("HomeList");
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("\u793e\u533a\u516c\u544a");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listview);
		adapter = new NoticeListAdapter(this);
		listView.setAdapter(adapter);
	}
	
	private void showFilterPopup() {
		// Created lazily on the first open and then reused; pickerView is assigned only here.
		if (popupWindow == null) {
			View menuView = View.inflate(this, R.layout.popwin_personal_info_animal, null);
			popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.anim.pop_fadein);
			pickerView = (PickerView) menuView.findViewById(R.id.setup_personal_info_pv);
			pickerView.setLoop(true);
			int textColor = getResources().getColor(R.color.common_blue_color);
			pickerView.setSelectedTextColor(textColor);
			pickerView.setNormalTextColor(textColor);
			pickerView.setAlphaGradient(false);
			menuView.findViewById(R.id.ok_llyt).setBackgroundColor(0xffffffff);
			menuView.findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
			
			menuView.findViewById(R.id.setup_personal_info_pv_ok).setOnClickListener(this);
			menuView.findViewById(R.id.top_view).setOnClickListener(this);
		}
		// Items are rebuilt on each open, so names follow the current info loader, and the
		// selection goes back to "all".
		if (!popupWindow.isShowing()) {
			pickerItems.clear();
			pickerItems.add("\u5168\u90e8");
			for(int i = 0; i < homeList.size(); i++) {
				long circleCode = ((CytanixMap) homeList.get(i)).getLong(338);
				pickerItems.add(CytanixApp.getInfoLoader().getName(circleCode).toString());
			}
			pickerView.setData(pickerItems);
			pickerView.setSelectedIndex(0);
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}
	
//************************************ function ************************************
	
	@Override
	public CircleHomeItem createItem(int dataCount, CytanixMap headerMap, CytanixMap dataMap) {
		// Every row gets a fresh CircleHomeNotice, whatever counts and maps are passed in.
		return new CircleHomeNotice();
	}

	@Override
	protected void onDataLoaded() {
		// Clear followed by addAll replaces the contents instead of appending, so reloads don't
		// duplicate rows.
		noticeItems.clear();
		noticeItems.addAll(dataList);
		adapter.notifyDataSetChanged();
	}
	
//************************************ system func ************************************
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; the reload passes null, so management mode is computed again
		// from homeList.
		if (resultCode == -1) {
			loadNotices(null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			if(showManage) {
				CircleHomePublishActivity.launch(this, selectedMap, NoticePublishConfig.class);
			} else {
				// without manage rights this button is the filter button
				showFilterPopup();
			}
			break;
		case R.id.app_common_bar_right_two_iv:
			showFilterPopup();
			break;
		// Example: picker index 0 gives circleCode 0 for "all", and index 2 gives the 338 value of
		// homeList.get(1).
		case R.id.setup_personal_info_pv_ok:
			popupWindow.dismiss();
			int selectedIndex = pickerView.getSelectedIndex();
			long circleCode = 0;
			if(selectedIndex != 0) {
				circleCode = ((CytanixMap) homeList.get(selectedIndex - 1)).getLong(338);
			}
			adapter.filter(circleCode);
			break;
		}
		// The base class sees every click after the switch.
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_noticelist);
		// initViews sets homeList before loadNotices reads it, and loadNotices sets showManage
		// before initRightButtons checks it.
		initViews();
		loadNotices(null);
		initRightButtons();
	}
	
	@Override
	protected void onResume() {
		// Adds nothing beyond the base onResume; data is reloaded only through onActivityResult.
		super.onResume();
	}
	
}
