package com.cytanix.util.chat.listitem;

import com.cytanix.util.chat.params.ChatMessage;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytanix.common.bdmap.model.CachedLocation;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.EasyAdapterCallback;
import com.cytanix.util.chat.ChatOperations;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.MediaInfo;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.groupchat.GroupInfo;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.widget.utils.AppCore;

import java.util.concurrent.ExecutorService;

/**
 * Services a chat list item needs from its host: sending each kind of message, option handling,
 * and access to the activity, app core and executor.
 */
public interface ChatItemHost extends EasyAdapterCallback {
	
	public boolean checkCode(long code);
	public int querySession(int session);
	public int queryGroup(long group);
	public int queryMessage(long messagecode);
	public void sendToReceivers(ReceiverParams params);
	public void sendMedia(MediaInfo info);
	public void sendLocation(CachedLocation location);
	public void sendContact(String name , long code);
	public void sendNameCard(NameCardParams params);
	/**
	 * Plain text is sent from this package with face 0 and a null item.
	 */
	public void sendText(String content , int face , FaceItem item);
	public void setStarted(boolean start);
	public void sendToCode(long code , String content , boolean isbatch );
	public void sendOptions(String info, int optionsType, int rangeType, int limitValue, long group, long code);
	public int sendExtendedRecord(ExtendedRecord extendedRecord);
	/**
	 * Callers choose the optionType values; the favorite option passes 50.
	 */
	public void handleOption(Context context , int optionType, AbstractEasyMap data);
	public Activity getHostActivity();
	public void sendSessionInfo(short count, short session, long group, long sender,
			String version, long user, String key, long flag, long expiration, 
			long thisSessionID, long userPassSuffix, String name, long timeout);
	public AppCore getAppCore();
	public View getContentView();
	public ExecutorService getExecutor();
	/**
	 * Items call this just before an options dialog is shown.
	 */
	public void beforeShowOptions();
	public int getChatState();
	/** the chat list's scroll state (AbsListView.OnScrollListener constants) */
	public int getScrollState();
	public void refreshChat();
	public ChatOperations getChatOperations();
	public GroupInfo getGroupInfo();
	/**
	 * Called after a group member was added as private (@) receiver of the input.
	 */
	public void onPrivateChatChanged();
	/** Sends the image again; raw for the original picture. */
	public void sendImage(long messageCode, String path, boolean raw);
	/** Sends a recorded voice message. */
	public void sendVoice(String path, long duration);
	/** Asks for the full video of the row at position; 0 when the request went out. */
	public int download(int position);
	/** Builds one outgoing message of the host's chat, stores it and updates the message list. */
	public ChatMessage buildMessage(short sType, short session, long senderCode, long group, String content,
			long reserve, String reserve2, long duration, long longitude, long latitude, long size, String description,
			long receiverCode);
	/** Asks for the screen-sized picture of a message; the download's result code. */
	public int loadScreenImage(long messageCode);
	/** Asks for the original picture of a message, in resumable blocks; the download's result code. */
	public int loadRawImage(long messageCode);
	/** Cancels the send of a message still in progress; false when it can't be cancelled. */
	public boolean canCancelMessage(long messageCode);
	
}
