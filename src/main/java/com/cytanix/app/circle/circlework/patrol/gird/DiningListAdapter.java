package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.stock.EntityDetailActivity;

import java.util.ArrayList;

/** Restaurants (kind 8): a restaurant opens its shop page. */
final class DiningListAdapter extends PatrolListAdapter {

	DiningListAdapter(Context context, long latitude, long longitude, ArrayList list) {
		super(context, latitude, longitude, list);
	}

	@Override
	void open(CytanixMap row) {
		Intent intent = new Intent(context, EntityDetailActivity.class);
		intent.putExtra("48", codeOf(row));
		context.startActivity(intent);
	}
}
