package com.cytanix.app.letter;

import android.os.Bundle;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

/**
 * Base of the letter (message list) screens. A letter conversation's code carries its kind as the
 * code's number (CodeUtil.getNumber: 3 friends, 12 games, 24 system, ...). The screen receives the
 * letter broadcasts (extras: "letter_msg", "chat_room_code", ...) through its broadcast hooks once
 * initBase/registerBroadcasts has run, and pulls its messages from the engine with pullMessages;
 * they come back as letter broadcasts.
 */
public class LetterBaseActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod {

	/** Letters module (25), offset 1: pull a conversation's messages. */
	private static final int INS_LETTER_PULL = 1638400 + 1;

	/** This screen's conversation: the "letter_target" extra (0 without it). */
	protected long targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetId = getIntent().getLongExtra("letter_target", 0);
	}

	protected void initBase() {
		registerBroadcasts();
	}

	protected void registerBroadcasts() {
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this)
				.registerBroad(BroadCastConstants.gActionLetterUpdateMsg, DefaultMethodBundleTask.class, true, 1)
				.registerBroad(BroadCastConstants.gActionLetterSecondUpdateMsg, DefaultMethodBundleTask.class, true, 1);
	}

	@Override
	protected void onDestroy() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		super.onDestroy();
	}

	/**
	 * Whether a letter broadcast belongs to the conversation target of the given kind: its room
	 * code ("chat_room_code", else tag 290 of "letter_msg") is target, and has that kind.
	 */
	protected boolean isTargetMessage(int kind, BroadcastAction action, Object data, long target) {
		if (!(data instanceof Bundle)) {
			return false;
		}
		Bundle bundle = (Bundle) data;
		long room = bundle.getLong("chat_room_code");
		if (room == 0) {
			CytanixMap map = (CytanixMap) bundle.getSerializable("letter_msg");
			room = map == null ? 0 : map.getLong(290);
		}
		return room == target && CodeUtil.getNumber(room) == kind;
	}

	/** As isTargetMessage, for the screens that refresh a whole conversation. */
	protected boolean checkUpdate(int kind, BroadcastAction action, Object data, long target) {
		return isTargetMessage(kind, action, data, target);
	}

	/** Asks the engine for count messages of this screen's conversation (targetId) from start; mode 0 pulls older ones. */
	public void pullMessages(int start, int mode, int count) {
		CytanixMap params = new CytanixMap();
		params.put(290, targetId);
		params.put(48, start);
		params.put(660, mode);
		params.put(338, count);
		submit(SHOW_NO_LOADING, INS_LETTER_PULL, params, null);
	}

	@Override
	public void broadcastCallback(BroadcastAction action, Object result) {
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object data) {
		return data;
	}
}
