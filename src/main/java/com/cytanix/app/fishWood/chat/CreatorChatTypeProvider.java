package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CreatorChatTypeProvider extends ChatTypeView {

	public CreatorChatTypeProvider(Context context, ChatInputCallback inputCallback, int height) {
		super(context, inputCallback, height);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		typeNames = chatTypeLayout.getResources().getStringArray(R.array.woodfish_creator_str_chat_type_label);
	}
	
	@Override
	public void initGridView(GridView view) {
		GridView gridView = new WeakReference<GridView>(view).get();
		int columns = 5;
		gridView.setNumColumns(columns);
		gridView.setVerticalSpacing(0);
		gridView.setVerticalScrollBarEnabled(false);
		// A transparent cache hint and selector remove the default scroll tint and press highlight
		// from the grid cells.
		gridView.setCacheColorHint(0x00000000);
		gridView.setSelector(new ColorDrawable(0x00000000));
		gridView.setOnItemClickListener(new CreatorTypeItemClickListener(this, gridView));
	}
	
	@Override
	public List<?> initData() {
		String[] strings = chatTypeLayout.getResources().getStringArray(R.array.woodfish_creator_chat_type_menu);
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < strings.length; i++) {
			// Each menu string is a drawable resource name; it is resolved to its id in array
			// order, so each icon lines up with its label.
			int resId = ResourceUtils.getResIdByName(chatTypeLayout, "drawable",strings[i]);
			list.add(resId);
		}
		return list;
	}
	
}
