package com.cytanix.app;

import cn.cytanix.nemo.util.debug.DebugUtil;

import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;

/** Watches the app's publish hook: changes to the picked codes are only logged. */
class PublishCallback implements ElementRoleLoader.Callback {

	PublishCallback(CytanixApp app) {
	}

	@Override
	public void onChanged(ElementRoleLoader loader) {
		DebugUtil.printd("CytanixApp", "publish hook, " + loader.size() + " codes");
	}
}
