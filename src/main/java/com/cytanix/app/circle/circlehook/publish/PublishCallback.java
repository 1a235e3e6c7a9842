package com.cytanix.app.circle.circlehook.publish;

/** What the publish pages ask of their screen: show a waiting dialog and its progress. */
public interface PublishCallback {

	void showLoading();

	void updateLoading(int progress);
}
