package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;

/**
 * 单聊里的拜师/收徒消息: 只显示消息内容, 回应在聊天底部的拜师面板里。
 */
public final class TeacherItem extends ChatListItem {

	public TeacherItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap data) {
		View view = View.inflate(context, R.layout.chat_teacher_item, null);
		((TextView) view.findViewById(R.id.teacher_tv_content)).setText(data.getString("content"));
		view.findViewById(R.id.teacher_btn_apply).setVisibility(View.GONE);
		return view;
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	@Override
	public final void refresh() {
	}
}
