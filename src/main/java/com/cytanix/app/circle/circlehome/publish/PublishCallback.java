package com.cytanix.app.circle.circlehome.publish;

/** Told the outcome of a publish (0 success, else the engine's code). */
public interface PublishCallback {

	void onPublishResult(int code);
}
