/*
 * Group chat-type menu that switches between a normal and a tester set of labels and icons. The
 * choice follows a mode that onCreate reads from SettingsStore. initData depends on the chatMode
 * stored there, so onCreate must run before it.
 */
package com.cytanix.app.yuxin.chattype;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;
import com.cytanix.util.data.SettingsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class GroupChatTypeView extends ChatTypeView {

	private final String viewName = "GroupChatTypeView";
	
	public GroupChatTypeView(Context context, ChatInputCallback chatCallback, int height) {
		super(context, chatCallback, height);
	}
	// Set in onCreate. initData picks the tester icons only when it is 1.
	private int chatMode = 0; //0 正常模式， 1 测试模式
	@Override
	public void onCreate() {
		super.onCreate();
		// The mode is read with key 43L. A value other than 0 or 1 leaves typeNames as
		// super.onCreate left it, while initData then uses the normal icon set.
		chatMode = SettingsStore.getLastTime(chatTypeLayout, 43L);
		if(chatMode == 0){
			typeNames = chatTypeLayout.getResources().getStringArray(R.array.group_str_chat_type_label);	
		}else if(chatMode ==1){
			typeNames = chatTypeLayout.getResources().getStringArray(R.array.group_str_chat_type_label_tester);	
		}
	}
	
	@Override
	public List initData() {
		String [] images = chatTypeLayout.getResources().getStringArray(R.array.group_chat_type_menu);
		// Mode 1 swaps in the tester icons, matching the tester labels chosen in onCreate.
		if(chatMode ==1){
			images = chatTypeLayout.getResources().getStringArray(R.array.group_chat_type_menu_tester);	
		}
		List resIds =	 new ArrayList();;
		for (int i = 0; i < images.length; i++) 
			resIds.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", images[i]));
		return resIds;
	}
	
}
