/*
 * Receives the trimmed text from WoodDialog on OK, which may be empty.
 */
package com.cytanix.app.fishWood.dialog;

public interface WoodInputListener {
	
	void onInput(String info);
}
