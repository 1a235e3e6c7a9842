/*
 * Loads circle messages from the local cycle database and builds list items from them with
 * buildItem. Every query shares one filter: iStatus=0, type not 134, isFriend=0 and iState=1.
 */
package com.cytanix.app.yuquan;

import android.content.Context;
import android.widget.ListView;

import com.cytanix.app.yuquan.fragment.YuquanAdapter;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.views.SpanClickListener;

import java.util.ArrayList;

public final class MyCircleAdapter extends YuquanAdapter {
	
	public MyCircleAdapter(Context context, SpanClickListener clickListener, YuquanCallback callback, ListView view) {
		super(context, clickListener, callback, view);
	}
	
	@Override
	protected ViewState findItem(long cycleCode) {
		// Looks up one message by code under the same filter; buildItem gets whatever the query
		// returns.
		String where = "messageCode=" + cycleCode + " and iStatus=0 and type!=134 and isFriend=0 and iState=1";
		MessageStruct cycle = CycleDatabase.queryCycleBySelection(context, where);
		return buildItem(cycle, 30);
	}

	@Override
	protected ArrayList<ViewState> loadItems(long lastCycleTime) {
		String selection = "iStatus=0 and type!=134 and isFriend=0 and iState=1";
		// A first load (lastCycleTime 0) takes up to 5 rows. Later pages take up to 10 rows, so
		// 1700 loads rows with lastTime at or below 1700.
		int limit = 5;
		if (lastCycleTime != 0) {
			selection = "lastTime<=" + lastCycleTime + " and iStatus=0 and type!=134 and isFriend=0 and iState=1";
			limit = 10;
		}
		ArrayList<MessageStruct> cycles = CycleDatabase.queryCycles(context, selection, limit);
		// A null query result gives null. Null messages, or items buildItem returns as null, are
		// skipped.
		if (cycles != null) {
			ArrayList<ViewState> views = new ArrayList<ViewState>();
			for (int i = 0; i < cycles.size(); i++) {
				MessageStruct cycle = cycles.get(i);
				if (cycle != null) {
					ViewState item = buildItem(cycle, 30);
					if (item != null) {
						views.add(item);
					}
				}
			}
			return views;
		}
		return null;
	}
	
	@Override
	public void release() {
		super.release();
	}
}
