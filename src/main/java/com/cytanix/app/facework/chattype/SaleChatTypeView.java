/*
 * Supplies the chat-type menu from resources: its labels when created and its icons as drawable
 * resource ids.
 */
package com.cytanix.app.facework.chattype;

import android.content.Context;
import android.content.res.Resources;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;

import java.util.ArrayList;
import java.util.List;

public final class SaleChatTypeView extends com.cytanix.util.chat.face.ChatTypeView {

	private final String viewName = "SaleChatTypeView";
	
	public SaleChatTypeView(Context context, ChatInputCallback inputCallback, int fragmentIndex) {
		super(context, inputCallback, fragmentIndex);
	}
	
	@Override
	public final void onCreate() {
		super.onCreate();
		Resources res = chatTypeLayout.getResources();
		// Runs after super.onCreate, so this label array is the value typeNames ends with.
		typeNames = res.getStringArray(R.array.facework_str_chat_type_label);
	}
	
	@Override
	public final List initData() {
		Resources res = chatTypeLayout.getResources();
		String[] imgIds = res.getStringArray(R.array.facework_chat_type_menu);
		List data = new ArrayList();
		for (int i = 0; i < imgIds.length; i++) {
			// Each entry is a drawable name resolved to its id, so the list keeps the array's
			// order and length with one Integer per name.
			int pictureId = ResourceUtils.getResIdByName(chatTypeLayout, "drawable", imgIds[i]);
			data.add(pictureId);
		}
		return data;
	}
	
}
