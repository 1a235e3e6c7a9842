/*
 * Shows a list of records of one kind, chosen by the "type" extra, and lets the user open the
 * publish screen or, for type 4, filter the list by a category picked in a bottom popup. On create
 * it sets the title, builds the adapter and sends a request answered by PassageCountCallback;
 * returning from the publish screen with request code 11 sends a second request with the returned
 * codes, answered by PassageListCallback. fillCodeMap and sortByTime turn raw item maps into a
 * list keyed by record code and ordered newest first.
 */
package com.cytanix.app.circle.circlehome.passageway;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.logic.info.RecordInfo;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.picker.PickerView;

import java.util.ArrayList;

public class CircleHomePassageListActivity extends BaseActivity2 {

	ImageView rightIv;
	ImageView filterIv;

	private ListView listView;
	PassageListAdapter listAdapter;

	int type;

	ArrayList typeNames = new ArrayList();
	ArrayList typeCodes = new ArrayList();
	ArrayList selectedList = new ArrayList();
	LongSparseArray itemsByCode = new LongSparseArray();
	ArrayList items = new ArrayList();

	private PopupWindow popupWindow;
	private PickerView picker;
	
	boolean isPickerVisible;
	DisplayImageOptions displayOptions;

	/**
	 * Keys each item by the code parsed from its field 651 bytes; a null list returns the given
	 * map unchanged, even if that map is null. An item whose code is already present replaces the
	 * earlier one, since LongSparseArray.put overwrites.
	 */
	LongSparseArray fillCodeMap(LongSparseArray existingMap, ArrayList itemsList) {
		if (itemsList != null) {
			if (existingMap == null)
				existingMap = new LongSparseArray();
			for (int i = 0; i < itemsList.size(); i++) {
				CytanixMap item = (CytanixMap) itemsList.get(i);
				byte[] fW2Bytes = item.getByteArray(651);
				RecordInfo infoOfF6 = new RecordInfo();
				if (fW2Bytes != null) {
					infoOfF6.parse(fW2Bytes);
				}
				existingMap.put(infoOfF6.code, item);
			}
		}
		return existingMap;
	}

	/**
	 * Bubble sort, descending by the time parsed from field 651; items without it count as time 0.
	 * Example with times 5, 0, 9: the first pass swaps 0 and 9 giving 5, 9, 0, the second swaps 5
	 * and 9 giving 9, 5, 0.
	 */
	ArrayList sortByTime(LongSparseArray itemMap) { // 排序从大到小
		ArrayList sortedList = new ArrayList();
		for (int i = 0; i < itemMap.size(); i++) {
			sortedList.add(itemMap.valueAt(i));
		}
		for (int i = 0; i < sortedList.size() - 1; i++) {
			for (int j = 0; j < sortedList.size() - i - 1; j++) {
				RecordInfo record = new RecordInfo();
				long currentTime, nextTime;
				CytanixMap current = (CytanixMap) sortedList.get(j);
				if (current.getByteArray(651) != null) {
					byte[] currentBytes = current.getByteArray(651);
					record.parse(currentBytes);
					currentTime = record.time;
				} else {
					currentTime = 0;
				}
				CytanixMap next = (CytanixMap) sortedList.get(j + 1);
				if (next.getByteArray(651) != null) {
					byte[] nextBytes = next.getByteArray(651);
					record.parse(nextBytes);
					nextTime = record.time;
				} else {
					nextTime = 0;
				}
				if (currentTime < nextTime) {
					Object temp = sortedList.get(j);
					sortedList.set(j, sortedList.get(j + 1));
					sortedList.set(j + 1, temp);
				}
			}
		}
		return sortedList;
	}

	private void initTitle() {
		// Only type 4 gets the filter icon and its click listener; types 5 and 6 only change the
		// title.
		if (type == 5) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("投诉建议");
		} else if (type == 6) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("咨询求助");
		}
		else if(type == 4){
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("通知");
			filterIv = (ImageView) findViewById(R.id.app_common_bar_right_two_iv);
			filterIv.setImageResource(R.drawable.ic_titlebar_filtrate);
			filterIv.setOnClickListener(this);
		}
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);
	}

	public static void start(Context context, int type) {
		Intent intent = new Intent(context, CircleHomePassageListActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * Called only from onActivityResult; the type sent is the one this screen was opened with.
	 */
	void loadHomeList(long[] songCodes) { 
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2l);
		params.put(0x2E3, 2l);
		params.put(5, songCodes);
		params.put(0x296, type);
		CytanixApp.getEngineLoader().submit(2, 3473420, params, new PassageListCallback(this));
	}

	private void initList() {
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_circlehome_activity_image_default)
		.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		// "全部" is always picker index 0, which is why onClick shifts picker indexes by one when
		// reading typeCodes.
		typeNames.add("全部");
		listView = (ListView) findViewById(R.id.circlehome_passage_lv);
		listAdapter = new PassageListAdapter(this);
		listView.setAdapter(listAdapter);
	}
	
	private void showPicker() {
		// The popup and picker are built once and reused; each later show only reloads the names
		// and resets the selection to the first entry.
		if (null == popupWindow) {
			View root = View.inflate(this, R.layout.popwin_personal_info_animal, null);
			popupWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.anim.pop_fadein);
			picker = (PickerView)root.findViewById(R.id.setup_personal_info_pv);
			picker.setLoop(true);
			int color = getResources().getColor(R.color.common_blue_color);
			picker.setSelectedTextColor(color);
			picker.setDividerColor(color);
			picker.setShowDivider(false);
			root.findViewById(R.id.ok_llyt).setBackgroundColor(Color.WHITE);
			root.findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
			root.findViewById(R.id.setup_personal_info_pv_ok).setOnClickListener(this);
			root.findViewById(R.id.top_view).setOnClickListener(this);
		}
		
		if (!popupWindow.isShowing()) {
			picker.setData(typeNames);
			picker.setSelectedIndex(0);
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	private void requestData() {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2l);
		params.put(-30439, 0l);
		CytanixApp.getEngineLoader().submit(2, 3473409, params, new PassageCountCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 11 is the request code handed to CircleHomePassagePublishActivity.start in onClick; a
		// cancelled result or missing data leaves the list unchanged.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			if (data != null) {
				long[] songCodes = data.getLongArrayExtra("homecode");
				loadHomeList(songCodes);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			CircleHomePassagePublishActivity.start(this, type, selectedList, 11);
			break;
		case R.id.app_common_bar_right_two_iv:
			showPicker();
			break;
		case R.id.setup_personal_info_pv_ok: // 确定
			popupWindow.dismiss();
			int index = picker.getSelectedIndex();
			// Index 0 maps to code 0 (all); any other index i reads typeCodes at i - 1, so picker
			// index 2 picks typeCodes.get(1).
			long typeCode = (index == 0? 0 : (Long) typeCodes.get(index - 1));
			listAdapter.filterByCode(typeCode);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_passage_list);
		// Must be read before initTitle, which branches on it; a missing extra gives 0, matching
		// none of the titled types.
		type = getIntent().getIntExtra("type", 0);
		initTitle();
		initList();
		requestData();
	}

}
