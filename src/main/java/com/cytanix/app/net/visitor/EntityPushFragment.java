package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.base.EngineCallback;

import com.cytanix.app.net.request.NetRequest;

/** The pushes of one entity (NetRequest type 1 with the entity's code, an entity's pushes). */
public class EntityPushFragment extends VisitorRowsFragment {

	final long entityCode;

	public EntityPushFragment(long entityCode) {
		this.entityCode = entityCode;
	}

	@Override
	void load(EngineCallback callback) {
		new NetRequest().request(1, entityCode, callback);
	}
}
