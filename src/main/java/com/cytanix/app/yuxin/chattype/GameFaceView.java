/*
 * Builds a five-column game menu for the chat input panel. onCreate loads the labels into
 * typeNames, and initData resolves a second array of icon names into drawable ids in array order.
 * initGridView installs GameItemClickListener, which reads the activity, application, chatParams
 * and faceConfig fields of this view to launch the tapped item's action. Those fields must
 * therefore hold their values before the first tap.
 */
package com.cytanix.app.yuxin.chattype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.cytanix.app.R;
import com.cytanix.app.dialog.InputDialog;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class GameFaceView extends ChatTypeView {

	private final String viewName = "GameFaceView";
	
	public GameFaceView(Context context, ChatInputCallback chatCallback, int height,
			BaseActivity activity, ChatParams chatParams) {
		super(context, chatCallback, height);
		this.activity = activity;
		// The application is read from the activity, so activity must be non-null here.
		this.application = activity.application;
		this.chatParams = chatParams;
	}
	BaseActivity activity;
	AppCore application;
	// These fields are package-visible so GameItemClickListener can hand them to FaceSaleHelper.
	// faceConfig is not set by this class; the listener forwards whatever value it holds.
	InputDialog faceConfig; 
	ChatParams chatParams ; 
	
	@Override
	public void onCreate() {
		super.onCreate();
		typeNames 	   = chatTypeLayout.getResources().getStringArray(R.array.game_str_chat_type_label);
	}
	
	@Override
	public void initGridView(GridView mGridView) {
		WeakReference<GridView> mWeakReference = new WeakReference<GridView>(mGridView) ;
		GridView mWeakGridView = mWeakReference.get();
		mWeakGridView.setNumColumns(5);
		mWeakGridView.setVerticalSpacing(0);
		mWeakGridView.setVerticalScrollBarEnabled(false);
		// A transparent cache hint and selector keep the grid from drawing the default background
		// while scrolling or the highlight when pressed.
		mWeakGridView.setCacheColorHint(Color.TRANSPARENT);
		mWeakGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mWeakGridView.setOnItemClickListener(new GameItemClickListener(this, mWeakGridView));
	}
	
	@Override
	public List initData() {
		String [] images  = chatTypeLayout.getResources().getStringArray(R.array.game_chat_type_menu);
		List resIds =	 new ArrayList();;
		// One id per icon name, in array order. Grid position i thus lines up with typeNames[i],
		// which the click listener sends as text.
		for (int i = 0; i < images.length; i++) 
			resIds.add(ResourceUtils.getResIdByName(chatTypeLayout, "drawable", images[i]));
		return resIds;
	}

	
}
