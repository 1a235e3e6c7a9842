package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.base.EngineCallback;

import com.cytanix.app.net.request.NetRequest;

/** The user's net pushes. Protocol choice: NetRequest type 7 (the next free type). */
public class PushListFragment extends VisitorRowsFragment {

	@Override
	void load(EngineCallback callback) {
		new NetRequest().query(7, callback);
	}
}
