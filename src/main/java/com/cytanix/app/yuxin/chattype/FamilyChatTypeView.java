/*
 * Supplies the family chat-type menu from two parallel string arrays in the app resources.
 * onCreate loads the labels into typeNames, and initData turns each icon name into a drawable
 * resource id.
 */
package com.cytanix.app.yuxin.chattype;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class FamilyChatTypeView extends ChatTypeView {

	private final String viewName = "CytanixFamailyTypeView";
	
	public FamilyChatTypeView(Context context, ChatInputCallback chatCallback, int height) {
		super(context, chatCallback, height);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		typeNames = chatTypeLayout.getResources().getStringArray(R.array.anyfsih_famaily_str_chat_type_label_tester);	
	}
	
	@Override
	public List initData() {
		// Each name is looked up as a drawable, and the returned list keeps the array's order and
		// length. Position i of the menu therefore pairs icon i with label i.
		String [] images = chatTypeLayout.getResources().getStringArray(R.array.cytanix_famaily_chat_type_menu_tester);		
		List resIds =	 new ArrayList();;
		for (int i = 0; i < images.length; i++) 
			resIds.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", images[i]));
		return resIds;
	}
	
}
