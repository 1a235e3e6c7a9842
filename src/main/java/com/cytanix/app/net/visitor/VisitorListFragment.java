package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.base.EngineCallback;

import com.cytanix.app.net.request.NetRequest;

/** The visitors of the user's nets (NetRequest type 2, the visitors). */
public class VisitorListFragment extends VisitorRowsFragment {

	@Override
	void load(EngineCallback callback) {
		new NetRequest().query(2, callback);
	}
}
