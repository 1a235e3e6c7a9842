package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;
import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.CreditIconHelper;

import java.util.ArrayList;

/** Grid workers (kind 7): a worker opens that person's profile. */
final class GridMemberListAdapter extends PatrolListAdapter {

	GridMemberListAdapter(Context context, long latitude, long longitude, ArrayList list) {
		super(context, latitude, longitude, list);
	}

	@Override
	void open(CytanixMap row) {
		CreditIconHelper.showDetail(codeOf(row));
	}
}
