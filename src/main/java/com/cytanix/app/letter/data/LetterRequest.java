package com.cytanix.app.letter.data;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Asks the engine for letters (letters module 25, offset 1, as LetterBaseActivity.pullMessages):
 * the letters come back as letter broadcasts, and the reply goes to the callback.
 */
public class LetterRequest {

	/** Letters module (25), offset 1: pull letters. */
	private static final int INS_LETTER_PULL = 1638400 + 1;

	/** Pulls the letter list; mode 0 pulls older ones. */
	public void load(int mode) {
		CytanixMap params = new CytanixMap();
		params.put(660, mode);
		BaseApp.getEngineLoader().submit(0, INS_LETTER_PULL, params, null);
	}

	/** Pulls count letters of one sender (target) from start. */
	public void queryMessages(long target, long start, long count, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(290, target);
		params.put(48, start);
		params.put(338, count);
		BaseApp.getEngineLoader().submit(0, INS_LETTER_PULL, params, callback);
	}

	/** Marks the letters of target up to msgCode as read (letters module 25, offset 2); mode as the caller's. */
	public void clearUnread(long msgCode, long target, int mode) {
		CytanixMap params = new CytanixMap();
		params.put(-32750, msgCode);
		params.put(290, target);
		params.put(660, mode);
		BaseApp.getEngineLoader().submit(0, 1638400 + 2, params, null);
	}
}
