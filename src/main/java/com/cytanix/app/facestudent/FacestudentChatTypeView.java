/*
 * Supplies the chat type menu of the student chat screen: labels and icons come from two string
 * arrays. Each name in the icon array is resolved to a drawable resource id, in array order.
 */
package com.cytanix.app.facestudent;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.util.ArrayList;
import java.util.List;

public final class FacestudentChatTypeView extends ChatTypeView {

	@SuppressWarnings("unused")
	private final String tag = "FaceStudentChatTypeView";

	public FacestudentChatTypeView(Context context,
			ChatInputCallback callback, int height) {
		super(context, callback, height);
	}

	/**
	 * Labels are loaded after super.onCreate, which this code relies on to have set up
	 * chatTypeLayout.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		typeNames = chatTypeLayout.getResources().getStringArray(R.array.student_str_chat_type_label);
	}
	
	/**
	 * Each name is turned into a drawable id through ResourceUtils, so the list keeps the array's
	 * order.
	 */
	@Override
	public List initData() {
		String[] resourcesId = chatTypeLayout.getResources().getStringArray(R.array.student_chat_type_menu);
		List list = new ArrayList();
		for (int i = 0; i < resourcesId.length; i++) {
			list.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", resourcesId[i]));
		}
		return list;
	}

}
