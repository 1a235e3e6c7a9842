/*
 * A ChatOperations that does nothing. Every int method returns 0, createRoom and getCodes return
 * null, and setCodes ignores its argument. The stored activity is never read. A caller wired to
 * this object gets 0 for every operation, whatever message it passes.
 */
package com.cytanix.util.chat;

import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.CreateRoomResult;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.AppCore;

import java.util.List;

final class EmptyChatCallback implements ChatOperations {
	final ChatActivity activity;
	EmptyChatCallback(ChatActivity activity) { this.activity = activity; }
	@Override
	public int addMessage(ChatMessage msg) {return 0;}
	@Override
	public int saveMessage(ChatMessage msg,boolean betop) {return 0;}
	@Override
	public int deleteMessages(ChatMessage msg, List<Long> entityCodes) {return 0;}
	@Override
	public int joinChat(ChatParams chatParams, ExtendedRecord record) {return 0;}
	@Override
	public int bindChatView(AppCore application, PageInfo pageInfo) {return 0;}
	/**
	 * Callers must handle a null CreateRoomResult while this object is in use.
	 */
	@Override
	public CreateRoomResult createRoom(Object obj) {return null;}
	/**
	 * Nothing is kept, so a later getCodes still returns null.
	 */
	@Override
	public void setCodes(long[] code) {}
	@Override
	public long[] getCodes() {return null;}
	@Override
	public int ackMessage(ChatMessage msg) {return 0;}
	@Override
	public int revokeMessage(ChatMessage msg) {return 0;}
	@Override
	public int readMessage(ChatMessage msg) {return 0;}
	@Override
	public int resendMessage(ChatMessage msg) {return 0;}
	@Override
	public int removeRoom(Object obj) {return 0;}
	@Override
	public int forwardMessage(ChatMessage message) {return 0;}
	@Override
	public int collectMessage(ChatMessage message) {return 0;}
	@Override
	public int reportMessage(ChatMessage message) {return 0;}
	@Override
	public int pinMessage(ChatMessage message) {return 0;}
}
