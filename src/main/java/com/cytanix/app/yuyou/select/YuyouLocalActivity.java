/*
 * Runs a three-level location picker: a nation list, then the provinces of the chosen nation, then
 * the cities of the chosen province. Each level is a fragment that reads its rows from a content
 * provider into a shared static code list and its own name list. The code and name picked at one
 * level are kept in static fields, which the next level's query filter and the final city action
 * read. Back, whether the toolbar arrow or the key, moves up one level. A city pick either starts
 * a region-saving network task or returns the joined address, depending on the launch mode.
 */
package com.cytanix.app.yuyou.select;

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
import com.cytanix.util.provider.tables.Friends.MyCity;
import com.cytanix.util.provider.tables.Friends.MyNation;
import com.cytanix.util.provider.tables.Friends.MyProvince;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

public class YuyouLocalActivity extends CytanixActivity {

	/**
	 * Shared by all three fragments and refilled by each loadData in the same loop as the item
	 * names, so index N holds the code of the row shown at position N; onCreate replaces it with a
	 * new list.
	 */
	static ArrayList<Integer> itemCodes;
	/**
	 * Set by the nation pick and read by ProvinceFragment's where clause; provinceCode plays the
	 * same role for CityFragment.
	 */
	static int nationCode;
	static int provinceCode;
	static String nationName;
	static String provinceName;
	
	FragmentManager fragmentManager;
	Fragment currentFragment;
	TextView titleView;
	/**
	 * Read from the "flag" extra with a default of 0; CityFragment acts on a pick only for 1 and
	 * 2, so any other value leaves a city tap with no effect.
	 */
	int mode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		mode = intent.getIntExtra("flag", 0);
		setContentView(R.layout.yuyou_activity_contact_default);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		itemCodes = new ArrayList<Integer>();
		fragmentManager = this.getSupportFragmentManager();
		showNationFragment();
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				// The toolbar arrow goes from city to province and from province to nation, and
				// closes the activity at nation level, where onKeyDown instead passes the key to
				// the superclass.
				if (currentFragment instanceof CityFragment) {
					showProvinceFragment();
				} else if (currentFragment instanceof ProvinceFragment) {
					showNationFragment();
				} else {
					finish();
				}
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)  {
			if (currentFragment instanceof CityFragment) {
				showProvinceFragment();
				return true;
			} else if (currentFragment instanceof ProvinceFragment) {
				showNationFragment();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showNationFragment() {
		titleView.setText("选择国家");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A new fragment is created on every call rather than reused, so returning to a level
		// builds its list again.
		currentFragment = new NationFragment();
		transaction.replace(R.id.llyt_main, currentFragment);
		transaction.commit();
	}
	
	final void showProvinceFragment() {
		titleView.setText("选择省份");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = new ProvinceFragment();
		transaction.replace(R.id.llyt_main, currentFragment);
		transaction.commit();
	}
	
	/**
	 * Blank parts are skipped and a province equal to the city is not repeated: ("A","B","B")
	 * gives "A B", ("A",null,"C") gives "A C", and a blank nation with province "B" gives " B"
	 * with a leading space.
	 */
	static String joinAddress(String nationName, String provinceName, String cityName) {
		String address = "";
		if (!StringHelper.isBlank(nationName)) {
			address = nationName;
		}
		
		if (!StringHelper.isBlank(provinceName)) {
			address = address + " " + provinceName;
			if (!StringHelper.isBlank(cityName) && !provinceName.equals(cityName)) {
				address = address + " " + cityName;
			}
		} else if (!StringHelper.isBlank(cityName)) {
			address = address + " " + cityName;
		}
		return address;
	}
	
	public static class NationFragment extends SelectLocalFragment {

		@Override
		protected final void loadData(boolean isAnew) {
			ArrayList<String> items = getItems();
			// Both lists are cleared before the query so that codes and names stay aligned even
			// when the query fails partway.
			itemCodes.clear();
			items.clear();
			Uri uri = MyNation.CONTENT_URI;
			String[] projection = new String[]{"code", "name"};
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(uri, projection, null, null, "sort asc");
				if (cursor != null && cursor.moveToFirst()) {
					do {
						itemCodes.add(cursor.getInt(0));
						items.add(cursor.getString(1));
					} while(cursor.moveToNext());
				}
			} catch (Exception e) {
				// a failed query shows what was read so far
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			// Runs after success or failure, so the list shows whatever rows were read, possibly
			// none.
			refreshList();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Valid because itemCodes and the items list were filled row by row together in
			// loadData.
			nationCode = itemCodes.get(position);
			nationName = getItems().get(position);
			((YuyouLocalActivity) activity).showProvinceFragment();
		}
	}
	
	public static class ProvinceFragment extends SelectLocalFragment {

		@Override
		protected final void loadData(boolean isAnew) {
			ArrayList<String> items = getItems();
			itemCodes.clear();
			items.clear();
			Uri uri = MyProvince.CONTENT_URI;
			String[] projection = new String[]{"iID", "name"};
			// nationCode is an int, so the filter is a plain comparison such as "iNationCode=5",
			// taken from the last nation pick.
			String where = "iNationCode=" + nationCode;
			String order = "sort asc";
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(uri, projection, where, null, order);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						itemCodes.add(cursor.getInt(0));
						items.add(cursor.getString(1));
					} while(cursor.moveToNext());
				} else if (isAnew) {
					requestProvinces();
				}
			} catch (Exception e) {
				// A failed query triggers the same fetch, under the same isAnew condition.
				if (isAnew) {
					requestProvinces();
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			refreshList();
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			provinceCode = itemCodes.get(position);
			provinceName = getItems().get(position);
			YuyouLocalActivity localActivity = (YuyouLocalActivity) activity;
			// Does inline what a showCityFragment method would do: it sets the title, makes
			// CityFragment current and replaces the container, so the back handlers can recognise
			// the city level.
			localActivity.titleView.setText("选择城市");
			FragmentTransaction transaction = localActivity.fragmentManager.beginTransaction();
			localActivity.currentFragment = new CityFragment();
			transaction.replace(R.id.llyt_main, localActivity.currentFragment);
			transaction.commit();
		}
		
		private void requestProvinces() {
			startNet(2, new ProvinceListTask(this));
		}
	}
	
	public static class CityFragment extends SelectLocalFragment {

		@Override
		protected final void loadData(boolean isAnew) {
			ArrayList<String> items = getItems();
			itemCodes.clear();
			items.clear();
			Uri uri = MyCity.CONTENT_URI;
			String[] projection = new String[]{"iID", "strName"};
			// Filters cities by the province code stored in onItemClick above.
			String where = "iRelateCode=" + provinceCode;
			String order = "iSort asc";
			Cursor cursor = null;
			try {
				cursor = activity.getContentResolver().query(uri, projection, where, null, order);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						itemCodes.add(cursor.getInt(0));
						items.add(cursor.getString(1));
					} while(cursor.moveToNext());
				} else if (isAnew) {
					requestCities();
				}
			} catch (Exception e) {
				if (isAnew) {
					requestCities();
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			refreshList();
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			YuyouLocalActivity activity = (YuyouLocalActivity) this.activity;
			switch (activity.mode) {
				// Mode 1 passes all three codes and names to SetRegionTask; the activity stays
				// open while it runs.
				case 1:
					String cityName = getItems().get(position);
					activity.startNet(2, new SetRegionTask(activity, nationCode, provinceCode, itemCodes.get(position), nationName, provinceName, cityName));
					break;
				case 2:
					cityName = getItems().get(position);
					// Mode 2 joins the names with joinAddress and sends the string back under
					// "info" with result code 0.
					String address = joinAddress(nationName, provinceName, cityName);
					Intent intent = new Intent();
					intent.putExtra("info", address);
					activity.setResult(0, intent);
					activity.finish();
					break;
			}
		}
		
		private void requestCities() {
			startNet(2, new CityListTask(this));
		}
	}
}
