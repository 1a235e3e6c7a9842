package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.base.EngineCallback;

import com.cytanix.app.net.request.NetRequest;

/** The user's net harvests. Protocol choice: NetRequest type 6 (the next free type). */
public class HarvestListFragment extends VisitorRowsFragment {

	@Override
	void load(EngineCallback callback) {
		new NetRequest().query(6, callback);
	}
}
