/*
 * Chat type menu whose labels and icons come from two parallel string arrays. onCreate loads the
 * labels, and initData turns each icon name into a drawable id in the same order.
 */
package com.cytanix.app.facekeep.chat;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.util.ArrayList;
import java.util.List;

public final class KeepChatTypeView extends ChatTypeView {

	private final String tag = "KeepChatTypeView";

	public KeepChatTypeView(Context c, ChatInputCallback callback, int chatType) {
		super(c, callback, chatType);
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		
		// Assigned after super.onCreate, so the base setup has run before these labels are set.
		typeNames = chatTypeLayout.getResources().getStringArray(R.array.keep_str_chat_type_label);
	}
	
	@Override
	public final List initData() {
		String[] icons = chatTypeLayout.getResources().getStringArray(R.array.keep_chat_type_menu);
		int resId;
		List list = new ArrayList();
		for (int i = 0; i < icons.length; i++) {
			// Each name is looked up as a drawable in this layout's resources, so the list keeps
			// the array's order and length.
			resId = ResourceUtils.getResIdByName(chatTypeLayout, "drawable", icons[i]);
			list.add(resId);
		}
		return list;
	}
}
