package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.circle.circlework.common.CircleWorkHelper;

import java.util.ArrayList;

/**
 * The units of one kind around the user: each row shows the unit's name (its code under 50, else
 * 48), its distance from the user and its address; a tap opens the unit the way its kind is
 * opened. Places are in millionths of a degree (the unit's under 178/177).
 */
public abstract class PatrolListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final Context context;
	final long latitude;
	final long longitude;
	final ArrayList list;

	public PatrolListAdapter(Context context, long latitude, long longitude, ArrayList list) {
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
		this.list = list;
	}

	static long codeOf(CytanixMap row) {
		return row.getLong(50) != 0 ? row.getLong(50) : row.getLong(48);
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CytanixMap row = (CytanixMap) getItem(position);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 20, 30, 20);
		TextView nameTv = new TextView(context);
		CytanixApp.getInfoLoader().setName(nameTv, codeOf(row), 0.0F);
		layout.addView(nameTv);
		if (row.getLong(178) != 0 || row.getLong(177) != 0) {
			LatLng place = new LatLng(row.getLong(178) / 1E06, row.getLong(177) / 1E06);
			TextView distanceTv = new TextView(context);
			distanceTv.setText((int) AMapUtils.calculateLineDistance(place, new LatLng(latitude / 1E06, longitude / 1E06)) + "m");
			layout.addView(distanceTv);
			TextView addressTv = new TextView(context);
			CircleWorkHelper.getInstance().showAddress(addressTv, place);
			layout.addView(addressTv);
		}
		return layout;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		open((CytanixMap) getItem(position));
	}

	abstract void open(CytanixMap row);
}
