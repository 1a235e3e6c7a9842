package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 群聊里的拜师/收徒消息: 显示消息内容, 别人发来的消息带"收徒"按钮; 长按可删除、分享。
 */
public final class TeacherMultiItem extends ChatListItem {

	public TeacherMultiItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap data) {
		View view = View.inflate(context, R.layout.chat_teacher_item, null);
		TextView content = (TextView) view.findViewById(R.id.teacher_tv_content);
		Button apply = (Button) view.findViewById(R.id.teacher_btn_apply);
		content.setText(data.getString("content"));
		// Own messages and those already answered (duration set) offer no button.
		boolean received = "0".equals(data.getString("isSend"));
		boolean answered = !"0".equals(data.getString("duration"));
		if (received && !answered) {
			apply.setVisibility(View.VISIBLE);
			apply.setOnClickListener(new ApplyOnClick(this, data));
		} else {
			apply.setVisibility(View.GONE);
		}
		return view;
	}

	/** 发出拜师/收徒请求: type 4 收徒 */
	final void follow(int type, AbstractEasyMap data) {
		long messageCode = Long.parseLong(data.getString("messageCode"));
		long senderCode = Long.parseLong(data.getString("senderCode"));
		BaseActivity activity = (BaseActivity) callback.getHostActivity();
		activity.startNet(0, new ApplyTask(this, messageCode, type, senderCode, 0,
				chatLayout.getChatParams().lGroup, activity));
	}

	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap data) {
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, false, true);
		callback.beforeShowOptions();
		dialog.setFirstClickListener(new DismissOnClick(this, dialog));
		dialog.setFourthClickListener(new ConfirmOnClick(this, context, data, dialog, position));
		dialog.setSixthClickListener(new ShareOnClick(this, context, position, data, dialog));
		dialog.show();
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	@Override
	public final void refresh() {
	}
}
