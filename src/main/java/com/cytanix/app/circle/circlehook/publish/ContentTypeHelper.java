package com.cytanix.app.circle.circlehook.publish;

import cn.cytanix.nemo.util.debug.DebugUtil;

/** Watches the picked receivers of the publish screen: changes are only logged (the screen refreshes its pages itself). */
final class ContentTypeHelper implements ElementRoleLoader.Callback {

	ContentTypeHelper(PublishActivity activity) {
	}

	@Override
	public void onChanged(ElementRoleLoader loader) {
		DebugUtil.printd("PublishActivity", "receivers, " + loader.size() + " codes");
	}
}
