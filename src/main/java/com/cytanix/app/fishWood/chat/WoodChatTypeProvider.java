package com.cytanix.app.fishWood.chat;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.util.ArrayList;
import java.util.List;

public final class WoodChatTypeProvider extends ChatTypeView {

	public WoodChatTypeProvider(Context context, ChatInputCallback inputCallback, int height) {
		super(context, inputCallback, height);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		typeNames = chatTypeLayout.getResources().getStringArray(R.array.woodfish_str_chat_type_label);
	}
	
	@Override
	public List<?> initData() {
		String[] strings = chatTypeLayout.getResources().getStringArray(R.array.woodfish_chat_type_menu);
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < strings.length; i++) {
			// Each name in the menu array becomes a drawable id in array order, so icons line up
			// with typeNames.
			int resId = ResourceUtils.getResIdByName(chatTypeLayout, "drawable",strings[i]);
			list.add(resId);
		}
		return list;
	}
	
}
