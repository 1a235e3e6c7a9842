package com.cytanix.app.backstreet;

/** Answer of a back-street request: the parsed entity, or the engine's code and a message. */
public interface OnResultListener<T> {

	void onSuccess(T result);

	void onFail(int errorCode, String errorDesc);
}
