package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlehome.CircleHomeDetailActivity;

import java.util.ArrayList;

/** Communities (kind 1): a community opens its home page. */
final class CommunityListAdapter extends PatrolListAdapter {

	CommunityListAdapter(Context context, long latitude, long longitude, ArrayList list) {
		super(context, latitude, longitude, list);
	}

	@Override
	void open(CytanixMap row) {
		CircleHomeDetailActivity.launch(context, codeOf(row));
	}
}
