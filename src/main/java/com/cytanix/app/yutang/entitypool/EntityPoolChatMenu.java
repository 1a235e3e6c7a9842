/*
 * Builds the entity-pool chat type menu. Labels come from one string array, and icons come from
 * drawable names in another array, each resolved to a resource id.
 */
package com.cytanix.app.yutang.entitypool;

import android.content.Context;
import android.content.res.Resources;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.util.ArrayList;
import java.util.List;

public final class EntityPoolChatMenu extends ChatTypeView {

	public EntityPoolChatMenu(Context context, ChatInputCallback callback, int height) {
		super(context, callback, height);
	}
	
	@Override
	public final void onCreate() {
		// The parent's onCreate runs first, so these labels replace whatever it set.
		super.onCreate();
		Resources res = chatTypeLayout.getResources();
		typeNames = res.getStringArray(R.array.entitypool_str_chat_type_label);
	}

	@Override
	public final List<?> initData() {
		Resources res = chatTypeLayout.getResources();
		String[] array = res.getStringArray(R.array.entitypool_chat_type_menu);
		List<Integer> list = new ArrayList<Integer>();
		// Each name is looked up as a drawable, and the list keeps the array's order.
		for (int i = 0; i < array.length; i++) {
			list.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", array[i]));
		}
		return list;
	}
}
