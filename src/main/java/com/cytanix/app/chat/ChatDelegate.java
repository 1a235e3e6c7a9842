package com.cytanix.app.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.chat.model.ChatParam;
import com.cytanix.app.chat.sender.ChatMessageSender;

/**
 * The chat screen behind ChatActivity, for the chat named by the "ChatParam" extra (code, else
 * chatCode). The tree has no engine chat screen (message list, panels); this is the smallest
 * honest one: the chat's name, the texts sent from it, a text box and a send button that sends the
 * text through ChatMessageSender. A chat with no code closes at once.
 */
class ChatDelegate implements View.OnClickListener {

	private Activity activity;
	private long chatCode;
	private EditText input;
	private LinearLayout sentTexts;

	void attach(Activity activity) {
		this.activity = activity;
	}

	void init(Bundle savedInstanceState) {
		ChatParam param = (ChatParam) activity.getIntent().getSerializableExtra("ChatParam");
		if (param != null) {
			chatCode = param.code != 0 ? param.code : param.chatCode;
		}
	}

	void afterCreate(Bundle savedInstanceState) {
		if (chatCode == 0) {
			ToastUtil.toast("数据错误");
			activity.finish();
			return;
		}
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(activity);
		title.setTextSize(18);
		CytanixApp.getInfoLoader().setName(title, chatCode, 0f);
		root.addView(title);
		sentTexts = new LinearLayout(activity);
		sentTexts.setOrientation(LinearLayout.VERTICAL);
		root.addView(sentTexts);
		input = new EditText(activity);
		root.addView(input);
		Button send = new Button(activity);
		send.setText("发送");
		send.setOnClickListener(this);
		root.addView(send);
		activity.setContentView(root);
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtil.toast("不能发送空消息");
			return;
		}
		new ChatMessageSender().send(chatCode, 100L, text, 0L);
		TextView sent = new TextView(activity);
		sent.setText(text);
		sentTexts.addView(sent);
		input.setText("");
	}

	void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	void onBackPressed() {
		activity.finish();
	}

	void onPause() {
	}

	void onRestart() {
	}

	void onResume() {
	}

	void onStart() {
	}

	void onStop() {
	}

	void onRecreate() {
	}

	void release() {
		activity = null;
	}
}
