/*
 * Declares what chat list items need from the list that hosts them: audio access, item lookup by
 * index, edit mode, deletion, media listing and play state.
 */
package com.cytanix.util.chat.listitem;

import android.media.AudioManager;
import android.widget.BaseAdapter;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.chat.params.ChatParams;

import java.util.List;

public interface ChatListHost {
	
	AudioManager getAudioManager();
	
	void refresh();

	void setEditMode(boolean editMode);
	
	int getItemType(int index);
	
	/**
	 * Values come back as strings; the voice completion listener parses "isSend" and
	 * "content_type" with Integer.parseInt, so they must hold integers there.
	 */
	String getItemValue(int index, String attr);
	
	AbstractEasyMap getItem2(int index);
	
	ChatParams getChatParams();
	
	BaseAdapter getAdapter();
	
	List<ChatMediaItem> getMediaList(boolean reverse);
	
	int getCount();
	
	void deleteItem(int index);
	
	void setPlayState(boolean isPlay, long mediaCode);
	
	boolean isItemChecked(int index);
	
}
