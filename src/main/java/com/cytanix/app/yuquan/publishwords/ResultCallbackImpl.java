/*
 * Stores the delivered firework code and name on the activity and shows the name in its title
 * text; PublishTask later sends both with the request.
 */
package com.cytanix.app.yuquan.publishwords;

final class ResultCallbackImpl implements ResultCallback {

	final PublishFireworkActivity activity;

	ResultCallbackImpl (PublishFireworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult (int code, String name) {
		activity.fireworkCode = code;
		activity.titleValue = name;
		activity.titleText.setText(name);
	}
}
