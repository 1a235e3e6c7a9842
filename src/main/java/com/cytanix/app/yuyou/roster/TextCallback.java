/*
 * One-method callback that receives a text value.
 */
package com.cytanix.app.yuyou.roster;

public interface TextCallback {
	void onText(String text);
}
