package com.cytanix.app.letter.data;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Asks the engine for letters (letters module 25, offset 1, as LetterBaseActivity.pullMessages):
 * the letters come back as letter broadcasts, and the reply goes to the callback.
 * Protocol choice: offsets of module 25 beyond 1 and 2 (3 delete a sender's letters, 4 set a letter's
 * state, 5 answer a friend request, 6 answer a group apply or invite, 7 recommended friends, 8 an entity's
 * info) and their tags follow the pull's tags (290 sender/target, 48 serial or start, 338 count,
 * -32750 letter code, 678 state, 2048 group, 718 text); FriendDetailActivity's agreeJoinApply and
 * agreeInvite are agreeGroupApply and agreeGroupInvite here.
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

	/** Pulls count letters of the conversation chatCode older than the letter code (type << 32 | seq). */
	public void loadMessages(long chatCode, long seq, long type, int count, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(290, chatCode);
		params.put(-32750, (type << 32) | seq);
		params.put(338, count);
		BaseApp.getEngineLoader().submit(0, INS_LETTER_PULL, params, callback);
	}

	/** Deletes all letters of target. */
	public void clearMessages(long target, Object callback) {
		clearMessages(target, 0, 0, callback);
	}

	/** Deletes count letters of target from start (count 0: all). */
	public void clearMessages(long target, int start, int count, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(290, target);
		params.put(48, start);
		params.put(338, count);
		BaseApp.getEngineLoader().submit(0, 1638400 + 3, params, callback);
	}

	/** Sets the state (678) of the letter msgCode of sender. */
	public void updateStatus(long msgCode, long sender, int status) {
		CytanixMap params = new CytanixMap();
		params.put(-32750, msgCode);
		params.put(290, sender);
		params.put(678, status);
		BaseApp.getEngineLoader().submit(0, 1638400 + 4, params, null);
	}

	/** Replies text to the friend request letter msgCode (answering byMsgCode) of friendCode. */
	public void replyFriendRequest(long friendCode, String text, long msgCode, long byMsgCode, long from, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, friendCode);
		params.put(718, text);
		params.put(-32750, msgCode);
		params.put(-32749, byMsgCode);
		params.put(290, from);
		params.put(660, 0);
		BaseApp.getEngineLoader().submit(0, 1638400 + 5, params, callback);
	}

	/** Agrees to the friend request letter msgCode of friendCode. */
	public void agreeFriendRequest(long friendCode, long from, long msgCode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, friendCode);
		params.put(290, from);
		params.put(-32750, msgCode);
		params.put(660, 1);
		BaseApp.getEngineLoader().submit(0, 1638400 + 5, params, callback);
	}

	/** Agrees to sender's apply to join the group. */
	public void agreeGroupApply(long sender, long groupCode, String groupName, long from, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, sender);
		params.put(2048, groupCode);
		params.put(718, groupName);
		params.put(290, from);
		params.put(660, 1);
		BaseApp.getEngineLoader().submit(0, 1638400 + 6, params, callback);
	}

	/** Agrees to sender's invite into the group. */
	public void agreeGroupInvite(long sender, long groupCode, long from, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, sender);
		params.put(2048, groupCode);
		params.put(290, from);
		params.put(660, 2);
		BaseApp.getEngineLoader().submit(0, 1638400 + 6, params, callback);
	}

	/** Asks for the friends recommended to account. */
	public void queryRecommend(long account, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, account);
		BaseApp.getEngineLoader().submit(0, 1638400 + 7, params, callback);
	}

	/** Asks for the info (name, icon...) of the entity code. */
	public void queryEntityInfo(long code, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		BaseApp.getEngineLoader().submit(0, 1638400 + 8, params, callback);
	}
}
