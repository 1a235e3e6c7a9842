/*
 * Category strip for the face panel. Its data is one drawable resource id for each name in the
 * facework_nchat_type_menu array, and onCreate loads the matching label array into typeNames.
 */
package com.cytanix.app.nfacework.facelist;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.chat.ChatInputCallback;
import com.cytanix.util.chat.face.ChatTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情分类列表视图
 */
public final class FaceTypeView extends ChatTypeView {

	private final String tag = "FaceNChatTypeView";

	public FaceTypeView(Context context, ChatInputCallback callback, int faceDividerHeight) {
		super(context, callback, faceDividerHeight);
	}

	@Override
	public final void onCreate() {
		// The base onCreate runs first, so the label array assigned next replaces any typeNames
		// value it set.
		super.onCreate();
		// 设置表情类型的提示label
		this.typeNames = chatTypeLayout.getResources().getStringArray(R.array.facework_nchat_type_menu_label);
	}

	@Override
	public final List initData() {
		String[] types = this.chatTypeLayout.getResources().getStringArray(R.array.facework_nchat_type_menu);
		List data = new ArrayList();
		for (int i = 0; i < types.length; i++) {
			// Names are looked up at run time, so list order follows array order, one id per name.
			int resourceId = ResourceUtils.getResIdByName(this.chatTypeLayout,
					"drawable", types[i]);
			data.add(Integer.valueOf(resourceId));
		}
		return data;
	}
}
