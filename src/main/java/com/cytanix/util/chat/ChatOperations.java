/*
 * Contract for the message and room actions a chat host supplies, most of them returning an int
 * status. It extends Serializable so an implementation can be serialized along with the objects
 * that hold it.
 */
package com.cytanix.util.chat;

import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.CreateRoomResult;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.AppCore;

import java.io.Serializable;
import java.util.List;

public interface ChatOperations extends Serializable {

	/**
	 * Serialized implementations stay compatible only while this value is unchanged.
	 */
	long serialVersionUID = 1022L;
	
	int addMessage(ChatMessage message);
	
	int deleteMessages(ChatMessage message, List<Long> ids);
	
	int forwardMessage(ChatMessage message);
	
	int saveMessage(ChatMessage message, boolean localExclusive);
	
	int joinChat(ChatParams params, ExtendedRecord record);
	
	int bindChatView(AppCore app, PageInfo pageInfo);
	
	int readMessage(ChatMessage message);
	
	int revokeMessage(ChatMessage message);
	
	int collectMessage(ChatMessage message);
	
	int removeRoom(Object object);
	
	int reportMessage(ChatMessage message);

	CreateRoomResult createRoom(Object object);
	
	int resendMessage(ChatMessage message);

	/**
	 * Stores an array of codes that getCodes returns; what the values mean is up to the
	 * implementation.
	 */
	void setCodes(long[] params);
	
	long[] getCodes();

	int pinMessage(ChatMessage message);
	
	int ackMessage(ChatMessage message);
	
}
