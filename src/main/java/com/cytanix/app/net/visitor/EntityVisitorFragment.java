package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.base.EngineCallback;

import com.cytanix.app.net.request.NetRequest;

/** The visitors of one entity (NetRequest type 2, the visitors, with the entity's code). */
public class EntityVisitorFragment extends VisitorRowsFragment {

	final long entityCode;

	public EntityVisitorFragment(long entityCode) {
		this.entityCode = entityCode;
	}

	@Override
	void load(EngineCallback callback) {
		new NetRequest().request(2, entityCode, callback);
	}
}
