package com.cytanix.app.circle;

import android.app.Activity;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * What differs between the circles CircleActivity shows: the title, the broadcast action of the
 * circle's updates, the menu, the outbox, and the header pages (items: 290 entity code, 48
 * activity code), which loadData asks for.
 * Protocol choice: the rank module 25 (1638400), offset 28, with 292 circle type and 290 circle
 * code; the pages come back as a list of maps under 651.
 */
public abstract class CircleDataProvider {

	static final int INS_PAGES = 1638400 + 28;

	protected final Activity activity;
	public ArrayList items = new ArrayList();
	protected long circleCode;
	protected int circleType;
	private CircleDataListener callback;

	protected CircleDataProvider(Activity activity) {
		this.activity = activity;
	}

	public abstract String getTitle();

	public abstract BroadcastAction getBroadcastAction();

	/** The labels of the title bar menu (CircleMenuDialog). */
	public abstract String[] getMenuItems();

	/** What the menu acts on: the circle type. */
	public int getMenuCode() {
		return circleType;
	}

	/** The send icon (shown while the outbox holds items) opens the circle's outbox. */
	public abstract void onSendClick();

	public void setCircleCode(long circleCode) {
		this.circleCode = circleCode;
	}

	public void setCircleType(int circleType) {
		this.circleType = circleType;
	}

	public void setCallback(CircleDataListener callback) {
		this.callback = callback;
	}

	public void loadData() {
		CytanixMap params = new CytanixMap();
		params.put(292, circleType);
		params.put(290, circleCode);
		BaseApp.getEngineLoader().submit(0, INS_PAGES, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null) {
					return;
				}
				ArrayList list = data.getList_CytanixMap(651);
				items.clear();
				if (list != null) {
					items.addAll(list);
				}
				if (callback != null) {
					callback.onDataChanged();
				}
			}
		});
	}
}
