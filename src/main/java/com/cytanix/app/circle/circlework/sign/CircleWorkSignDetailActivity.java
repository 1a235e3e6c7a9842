/*
 * Shows sign-in details for a list of employee records passed in the intent. The list is sorted,
 * records that have coordinates but no address are sent for asynchronous reverse geocoding, and
 * the sign list of the first record after sorting is requested from the server. Results arrive
 * through GeocodeListener, EmployeeSignCallback and SignDetailCallback, along with a main-looper
 * handler whose pending work onDestroy clears.
 */
package com.cytanix.app.circle.circlework.sign;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.CircleWorkSignTypeMapper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 签到详情
 */
public class CircleWorkSignDetailActivity extends BaseActivity2 {

	private GeocodeSearch geocodeSearch;

	Handler handler;
	ConfirmDialog dialog;
	// 员工列表
	ArrayList employees;
	int pendingIndex;
	int pendingCount;
	EmployeeAdapter adapter;
	SignInfoAdapter infoAdapter;
	ListView listView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		// super.onClick runs for every view, including after finish() on the back icon.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_sign_detail);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("打卡详情");
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnScrollListener(new ScrollListener(this));
		geocodeSearch = new GeocodeSearch(mApplication);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener(this));
		handler = new MainHandler(this, Looper.getMainLooper());
		loadEmployees();
	}

	private void loadEmployees() {
		employees = new ArrayList();
		ArrayList list = (ArrayList) getIntent().getSerializableExtra("key_employee_list");
		employees.addAll(list);
		Collections.sort(employees, new EmployeeComparator(this));
		if (employees.size() > 0) {
			// 没有地址但有坐标的记录，异步反查地址
			for (CircleWorkSignTypeMapper mapper : (ArrayList<CircleWorkSignTypeMapper>) employees) {
				// Stored coordinates are millionths of a degree and zero means unset, so both must
				// be nonzero; for example, 39908692 becomes 39.908692 in the query.
				if (mapper.address == null && mapper.latitude != 0 && mapper.longitude != 0) {
					LatLonPoint point = new LatLonPoint(mapper.latitude / 1E06, mapper.longitude / 1E06);
					// Searches within 10 meters of the point, given in the "autonavi" coordinate
					// system; each answer arrives separately on GeocodeListener.
					RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 10, "autonavi");
					geocodeSearch.getFromLocationAsyn(regeocodeQuery);
				}
			}
			CircleWorkSignTypeMapper employee = (CircleWorkSignTypeMapper) employees.get(0);
			// Only the first record after sorting is loaded at start.
			requestSignList(employee.entityCode, employee.employeeCode);
		}
	}

	final void requestSignInfo(long partCode) {
		CytanixMap data = new CytanixMap();
		data.put(48, partCode);
		submit(0, 2228248, data, new SignDetailCallback(this));
	}

	private void requestSignList(long entityCode, long memberCode) {
		CytanixMap data = new CytanixMap();
		data.put(-30456, 2L);
		data.put(368, memberCode);
		data.put(739, 8L);
		data.put(661, CytanixApp.getAccount().getAccountCode());
		// entityCode is not part of the request; it is handed to the callback instead.
		submit(0, 2228225, data, new EmployeeSignCallback(this, entityCode));
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// A null token removes every pending callback and message, so none runs after the
			// activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

}
