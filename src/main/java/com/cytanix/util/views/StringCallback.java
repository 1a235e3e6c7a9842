/*
 * Callback that receives a single string result.
 */
package com.cytanix.util.views;

public interface StringCallback {

	void onStringResult(String urlResultString);

}
