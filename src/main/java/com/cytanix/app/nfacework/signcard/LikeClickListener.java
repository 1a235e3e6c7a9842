/*
 * Handles a tap on a card's like button. It marks the row's stored answer as 5, greys out and
 * disables the button, builds a FaceChatMessage from the row's string fields, and passes the
 * message to SignCardTask together with the owner, button and row.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 赞按钮的点击监听类
 */
final class LikeClickListener implements View.OnClickListener {

	private Button button;
	private Context context;
	private AppCore app;
	/**
	 * Row data from createView. Its fields are read at click time, not when the listener is built.
	 */
	private AbstractEasyMap item;
	final SignCardItem2 owner;

	public LikeClickListener(SignCardItem2 owner, Button button,
			Context context, AbstractEasyMap item) {
		this.owner = owner;
		this.button = button;
		this.context = context;
		this.item = item;
		this.app = (AppCore) context.getApplicationContext();
	}

	@Override
	public void onClick(View v) {
		// Every field is parsed from a string, so a missing or non-numeric value throws
		// NumberFormatException before any task starts. Answer 5 is one of the values createView
		// draws as a disabled grey button.
		int faceId = Integer.parseInt(item.getString("faceid"));
		// 点赞中
		WorkChatDb.setChatAnswerAlt(app,
				Long.parseLong(item.getString("messageCode")),
				5, 0L, "");
		SignCardItem2.setButtonState(button, R.drawable.yuban_light_gray, "领", false);

		FaceChatMessage message = new FaceChatMessage();
		message.lSenderCode = Long.parseLong(item.getString("senderCode")); // 发送者
		// The message has a single recipient, and that recipient is the row's sender.
		message.lsToCode = new long[] {
				Long.parseLong(item.getString("senderCode")) }; // 接收者
		message.lMessageCode = Long.parseLong(item.getString("senderCode"));
		message.linkCode = Long.parseLong(item.getString("senderCode"));
		message.param = 9;
		message.faceId = faceId; // 动作类型
		message.iPx = Integer.parseInt(item.getString("px")); // 座标:像素点
																// x
		message.iPy = Integer.parseInt(item.getString("py")); // 座标:像素点 y
		message.lGroup = Long.parseLong(item.getString("_group")); // 鱼群
		message.locaction = item.getString("location"); // 座标:地址
		message.strContent = item.getString("content"); // 监督宣言
		// This last assignment fixes lMessageCode to the row's messageCode, the same key marked
		// with answer 5 above.
		message.lMessageCode = Long.parseLong(item.getString("messageCode"));
		// A cast to byte keeps the low 8 bits, so faceIds up to 127 pass through unchanged.
		message.bCheck = (byte) (Integer.parseInt(item.getString("faceid")));
		message.iTime = Integer.parseInt(item.getString("signtime"));
		message.bAnswer = (byte) 0;
		// The session value is narrowed to a short, which keeps its low 16 bits.
		message.sSession = (short) (Integer.parseInt(item.getString("session")));
		new SignCardTask(owner, context, button, item).execute(new FaceChatMessage[] { message });
	}

}
