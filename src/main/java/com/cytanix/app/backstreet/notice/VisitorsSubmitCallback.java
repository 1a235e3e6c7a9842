package com.cytanix.app.backstreet.notice;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The advert visitors of the shown shop (answer of 3735583) fill the list; none shows the no-data
 * layout. Protocol choice: the visitors are the rows under 651, each with the visitor's account
 * under 48.
 */
final class VisitorsSubmitCallback extends EngineCallback {

	final BackStreetNoticeVisitorsActivity activity;

	VisitorsSubmitCallback(BackStreetNoticeVisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.visitorAdapter.setData(rows == null ? new ArrayList() : rows);
		activity.noDataLayout.setVisibility(activity.visitorAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
