package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Associations (kind 9): an association lists its members (codes under 51). */
final class AssociationListAdapter extends PatrolListAdapter {

	AssociationListAdapter(Context context, long latitude, long longitude, ArrayList list) {
		super(context, latitude, longitude, list);
	}

	@Override
	void open(CytanixMap row) {
		Intent intent = new Intent(context, AssociationListActivity.class);
		intent.putExtra("patrol_list", row);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		context.startActivity(intent);
	}
}
