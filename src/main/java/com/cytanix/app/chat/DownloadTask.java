package com.cytanix.app.chat;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/**
 * Asks the engine for a chat file's raw data; the engine writes it to the message media dir as
 * hash + "raw" and reports progress as a media map, which Transmiter broadcasts to
 * ChatFileDownActivity (label -30453 at 0 and 662 set route it to the picture broadcast).
 * Protocol choice: command 0x00070006 beside the chat send 0x00070004; 290 the chat, 48 the
 * message code, -31217 the hash, 662 = 1.
 */
final class DownloadTask implements Runnable {

	private static final int INS_CHAT_FILE_DOWN = 0x00070006;

	private final ChatFileDownActivity activity;

	DownloadTask(ChatFileDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CytanixMap data = new CytanixMap();
		data.put(290, activity.info.chatCode);
		data.put(48, activity.info.code);
		data.put(-31217, activity.info.hash);
		data.put(662, 1L);
		CytanixApp.getEngineLoader().submit(0, INS_CHAT_FILE_DOWN, data, null);
	}
}
