/*
 * Lets the user pick a delivery area and returns it as the "info" extra with result code 808. If
 * the launching intent carries an "info" list, that list is shown as-is. Otherwise the user picks
 * a province, then a city, each read from a content provider, and a network request is made when
 * the local table is empty. The fragments and the activity share state through static fields:
 * ProvinceFragment stores the chosen province before swapping in CityFragment, which reads it to
 * filter cities. Back from the city list returns to a fresh province list; back anywhere else
 * finishes with no result.
 */
package com.cytanix.app.yuzai.show;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.select.SelectLocalFragment;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

public class YuzaiDeliveryAddressActivity extends CytanixActivity {

	FragmentManager fragmentManager;
	/**
	 * Checked by both back handlers to decide between returning to provinces and finishing.
	 */
	Fragment currentFragment;
	
	TextView titleView;
	
	/**
	 * Static so the nested fragments can read them; localAreas is reassigned by every onCreate,
	 * regionIds only when browsing provinces.
	 */
	static ArrayList<String> localAreas;// 当地
	/**
	 * Row IDs kept in the same order as the current fragment's items, so one list position indexes
	 * both.
	 */
	static ArrayList<Integer> regionIds;// 省市ID
	static String selectedProvinceName;// 选择的省
	static int selectedProvinceId;// 选择的省ID

	public static class ProvinceFragment extends SelectLocalFragment {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Both lists were filled row by row in loadData, so position selects the matching ID
			// and name.
			selectedProvinceId = regionIds.get(position);
			selectedProvinceName = getItems().get(position);
			YuzaiDeliveryAddressActivity mActivity = (YuzaiDeliveryAddressActivity) activity;
			mActivity.titleView.setText("选择城市");
			FragmentTransaction transaction = mActivity.fragmentManager.beginTransaction();
			mActivity.currentFragment = new CityFragment();
			transaction.replace(R.id.llyt_main, mActivity.currentFragment);
			transaction.commit();
		}

		/**请求省列表*/
		private void requestProvinceList() {
			startNet(2, new ProvinceListTask(this));
		}
		
		@Override
		protected final void loadData(boolean isRequest) {
			ArrayList<String> items = getItems();
			// Both lists are cleared first so a reload never appends to stale rows.
			regionIds.clear();
			items.clear();
			Uri uri = Friends.MyProvince.CONTENT_URI;
			String[] projection = { "iID", "name" };
			String selection = "iNationCode=35";
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(uri, projection, selection, null, "sort asc");
				if (cursor != null) {
					// A null cursor, an empty result or a thrown exception each lead to a network
					// fetch, but only when isRequest is true.
					if (cursor.moveToFirst()) {
						do {
							regionIds.add(cursor.getInt(0));
							items.add(cursor.getString(1));
						} while (cursor.moveToNext());
					} else if (isRequest) requestProvinceList();
				} else if (isRequest) requestProvinceList();
			} catch (Exception e) {
				String message = "update:" + e;
				if (isRequest) requestProvinceList();
			} finally { if (cursor != null && !cursor.isClosed()) cursor.close(); }
			// Runs on every path, so an empty list is shown while a request is pending.
			refreshList();
		}
	}
	
	public static class CityFragment extends SelectLocalFragment {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			String cityName = getItems().get(position);
			// The label joins province and city, so 广东 and 东莞 give 广东东莞. A city that is blank or
			// equals the province gives the province alone, a blank province gives the city alone,
			// and both blank gives an empty string.
			String info = "";
			if (!StringHelper.isBlank(selectedProvinceName)) {
				if (!StringHelper.isBlank(cityName) && !selectedProvinceName.equals(cityName)) info = selectedProvinceName + cityName;
				else info = selectedProvinceName;
			} else if (!StringHelper.isBlank(cityName)) info = cityName;
			
			YuzaiDeliveryAddressActivity mActivity = (YuzaiDeliveryAddressActivity) activity;
			Intent intent = new Intent();
			intent.putExtra("info", info);
			
			// 808 is the result code YuzaiDeliveryActivity checks before reading "info".
			mActivity.setResult(808, intent);
			mActivity.finish();
		}

		/**请求市列表*/
		private void requestCityList() {
			startNet(2, new CityListTask(this));
		}
		
		@Override
		protected final void loadData(boolean isRequest) {
			ArrayList<String> items = getItems();
			// Shares regionIds with ProvinceFragment; clearing it drops the province IDs, but the
			// chosen one is already held in selectedProvinceId.
			regionIds.clear();
			items.clear();
			Uri uri = Friends.MyCity.CONTENT_URI;
			String[] projection = { "iID", "strName" };
			// Cities are filtered by the ID stored when a province was tapped.
			String selection = "iRelateCode=" + selectedProvinceId;
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(uri, projection, selection, null, "iSort asc");
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							regionIds.add(cursor.getInt(0));
							items.add(cursor.getString(1));
						} while (cursor.moveToNext());
					} else if (isRequest) requestCityList();
				} else if (isRequest) requestCityList();
			} catch (Exception e) {
				String message = "update:" + e;
				if (isRequest) requestCityList();
			} finally { if (cursor != null && !cursor.isClosed()) cursor.close(); }
			refreshList();
		}
	}
	
	public static class YuzaiLocalFragment extends SelectLocalFragment {
		@Override
		protected final void loadData(boolean isRequest) {
			ArrayList<String> items = getItems();
			items.clear();
			// localAreas is the list passed in the launching intent; its entries are copied into
			// the fragment's own items.
			items.addAll(localAreas);
			refreshList();
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			Intent intent = new Intent();
			// The chosen entry is returned unchanged.
			intent.putExtra("info", localAreas.get(position));
			YuzaiDeliveryAddressActivity mActivity = (YuzaiDeliveryAddressActivity) activity;
			mActivity.setResult(808, intent);
			mActivity.finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			// A new ProvinceFragment is built rather than reused, so provinces are loaded again
			// from the provider.
			if (currentFragment instanceof CityFragment) {
				titleView.setText("选择省份");
				// 更新
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				currentFragment = new ProvinceFragment();
				transaction.replace(R.id.llyt_main, currentFragment);
				transaction.commit();
			} else finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yuyou_activity_contact_default);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		
		fragmentManager = getSupportFragmentManager();
		Intent intent = getIntent();
		// The serializable extra is cast unchecked to a list of strings; because localAreas is
		// assigned inside the condition, a launch without the list resets it to null.
		if (intent != null && (localAreas = (ArrayList<String>) intent.getSerializableExtra("info")) != null) {
			titleView.setText("选择地区");
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			currentFragment = new YuzaiLocalFragment();
			transaction.replace(R.id.llyt_main, currentFragment);
			transaction.commit();
		} else {
			// A fresh list is created only for province browsing; the local-list path never
			// touches regionIds.
			regionIds = new ArrayList<Integer>();
			titleView.setText("选择省份");
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			currentFragment = new ProvinceFragment();
			transaction.replace(R.id.llyt_main, currentFragment);
			transaction.commit();
		}
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Mirrors the back button: the hardware back key steps from cities to provinces and is
			// consumed; otherwise default handling applies.
			if (currentFragment instanceof CityFragment) {
				titleView.setText("选择省份");
				// 更新
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				currentFragment = new ProvinceFragment();
				transaction.replace(R.id.llyt_main, currentFragment);
				transaction.commit();
				return true;
			} else return super.onKeyDown(keyCode, event);
		} else return super.onKeyDown(keyCode, event);
	}
}
