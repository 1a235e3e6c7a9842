/*
 * Chat type menu for gifts. onCreate runs the base setup first and then replaces typeNames with
 * the gift labels. initData resolves each gift menu name to a drawable resource id.
 */
package com.cytanix.app.facegift.view;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;

import java.util.ArrayList;
import java.util.List;

public final class GiftChatTypeView extends com.cytanix.util.chat.face.ChatTypeView {
	
	@SuppressWarnings("unused")
	private final String tag = "SaleChatTypeView";

	public GiftChatTypeView(Context context, ChatInputCallback listener, int position) {
		super(context, listener, position);
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		this.typeNames = chatTypeLayout.getResources().getStringArray(R.array.gift_str_chat_type_label);
	}

	@Override
	public final List initData() {
		String[] namesMenu = chatTypeLayout.getResources().getStringArray(R.array.gift_chat_type_menu);
		List data = new ArrayList();
		// Ids come out in menu order; for example, the third name gives the third id.
		for (int i = 0; i < namesMenu.length; i++)
			data.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", namesMenu[i]));
		return data;
	}


}
