/*
 * Receives the trimmed text WarningDialog reads when its confirm button is pressed.
 */
package com.cytanix.app.yutang.helper;

public interface InputListener {
	void onInput(String inputString);
}
