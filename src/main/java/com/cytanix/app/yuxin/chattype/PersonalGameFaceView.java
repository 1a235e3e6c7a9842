/*
 * Five-column game menu for personal chats. onCreate loads the labels into typeNames, and initData
 * resolves icon names into drawable ids in array order. initGridView styles the grid and installs
 * PersonalGameItemClickListener, which sends the tapped label as chat text. Unlike GameFaceView,
 * this view keeps no activity or params and runs no extra action on a tap.
 */
package com.cytanix.app.yuxin.chattype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class PersonalGameFaceView extends ChatTypeView {

	private final String viewName = "PersonalGameFaceView";
	
	public PersonalGameFaceView(Context context, ChatInputCallback chatCallback, int height) {
		super(context, chatCallback, height);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		typeNames = chatTypeLayout.getResources().getStringArray(R.array.personal_game_str_chat_type_label);
	}
	
	@Override
	public void initGridView(GridView mGridView) {
		WeakReference<GridView> mWeakReference = new WeakReference<GridView>(mGridView);
		GridView mWeakGridView = mWeakReference.get();
		mWeakGridView.setNumColumns(5);
		mWeakGridView.setVerticalSpacing(0);
		mWeakGridView.setVerticalScrollBarEnabled(false);
		// A transparent cache hint and selector suppress the default scroll background and press
		// highlight.
		mWeakGridView.setCacheColorHint(Color.TRANSPARENT);
		mWeakGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mWeakGridView.setOnItemClickListener(new PersonalGameItemClickListener(this, mWeakGridView));
	}
	
	@Override
	public List initData() {
		String [] images = chatTypeLayout.getResources().getStringArray(R.array.personal_game_chat_type_menu);
		List resIds = new ArrayList();
		// The order is kept so that grid position i matches typeNames[i] in the click listener.
		for (int i = 0; i < images.length; i++) {
			resIds.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", images[i]));
		}
		return resIds;
	}


	
}
