/*
 * Declares a callback that delivers an integer code together with its name.
 */
package com.cytanix.app.yuquan.publishwords;

public interface ResultCallback {
	public abstract void onResult (int code, String name);
}
