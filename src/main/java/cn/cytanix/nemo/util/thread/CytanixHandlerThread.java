/*
 * HandlerThread that starts itself when built, so getLooper works at once.
 */
package cn.cytanix.nemo.util.thread;

import android.os.HandlerThread;

public class CytanixHandlerThread extends HandlerThread {

	public CytanixHandlerThread(String name) {
		super(name);
		start();
	}

}
