package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.patrol.TopicGirdMapActivity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolEntity;

import java.util.ArrayList;

/** Teams (kind 0): a team opens its patrol map, as a team row of the grid does. */
final class TeamListAdapter extends PatrolListAdapter {

	TeamListAdapter(Context context, long latitude, long longitude, ArrayList list) {
		super(context, latitude, longitude, list);
	}

	@Override
	void open(CytanixMap row) {
		PatrolEntity patrol = new PatrolEntity();
		patrol.parse(row);
		patrol.code = codeOf(row);
		Intent intent = new Intent(context, TopicGirdMapActivity.class);
		intent.putExtra("patrolbig", patrol);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
