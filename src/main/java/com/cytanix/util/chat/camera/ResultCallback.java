/*
 * Receives a result path along with an isMine flag.
 */
package com.cytanix.util.chat.camera;

public interface ResultCallback {
	public void onResult(String path, boolean isMine);
}
