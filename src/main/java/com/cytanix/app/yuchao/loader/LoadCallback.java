package com.cytanix.app.yuchao.loader;

/**
 * Receives loader results: FirstPageTask calls onLoaded and NextPageTask calls onUpdated.
 */
public interface LoadCallback {

	void onLoaded(Object data);
	void onUpdated(Object data);
}
