package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.CircleWorkEntityDetailActivity;

import java.util.ArrayList;

/** Fellow-townsmen associations (kind 10): each opens its organisation page. */
final class FellowTownListAdapter extends PatrolListAdapter {

	FellowTownListAdapter(Context context, long latitude, long longitude, ArrayList list) {
		super(context, latitude, longitude, list);
	}

	@Override
	void open(CytanixMap row) {
		Intent intent = new Intent(context, CircleWorkEntityDetailActivity.class);
		intent.putExtra("key_entity_code", codeOf(row));
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
