package com.cytanix.util.chat.report;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.ChatActivity;

import java.util.List;

/**
 * 举报时选择作为证据的聊天消息: 列出这次聊天的消息(可勾选别人发来的), 按返回键确认,
 * 把选中消息的code以 "msgCode" 返回。
 */
public class ChatReportActivity extends ChatActivity {

	@Override
	protected void initAdapter(Context context) {
		chatAdapter = new ChatReportListAdapter(context, this, chatParams);
	}

	@Override
	protected void onInitViews() {
		textLayout.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		List<List<Long>> checked = ((ChatReportListAdapter) chatAdapter).startLoad();
		Intent data = new Intent();
		if (checked != null) {
			List<Long> ids = checked.get(0);
			long[] codes = new long[ids.size()];
			for (int i = 0; i < codes.length; i++) {
				codes[i] = ids.get(i);
			}
			data.putExtra("msgCode", codes);
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
