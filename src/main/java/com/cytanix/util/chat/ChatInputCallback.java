/*
 * Callback that receives either finished input text or a chosen index.
 */
package com.cytanix.util.chat;

public interface ChatInputCallback {

	void onTextReady(String text);
	
	void onIndexSelected(int index);
	
}
