package com.cytanix.app.shezhi.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.CreateRoomResult;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.List;
import java.util.Map;

/**
 * A scanned text ("result"). A long press on it opens the copy menu: copy, or forward through the
 * receiver picker, whose choice is confirmed in a dialog and sent as the chats send a forwarded text.
 */
public class YujingTextResultActivity extends CytanixActivity implements SelectionParams.ISessionParamsCallback {

	TextView tv_content;
	String contentStr;
	TimeCodec copyMenuDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_activity_yujing_text);
		contentStr = getIntent().getStringExtra("result");
		((TextView) findViewById(R.id.app_tv_barname)).setText("扫描结果");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText(contentStr);
		copyMenuDlg = new TimeCodec(this, "复制", "转发");
		tv_content.setOnLongClickListener(new TextMenuLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_iv_back) {
			finish();
		}
	}

	@Override
	public boolean onSelectionConfirm(Context context, boolean isGroup, boolean newGroup,
			List<Map<String, String>> receivers, boolean operator) {
		PromptDialog dialog = new PromptDialog(context, 12);
		dialog.setTitleText("转发给");
		dialog.setScaledContentText(newGroup ? receivers.size() + "人" : receivers.get(0).get("name"));
		dialog.setConfirmListener(new RetransmitClickListener(this, newGroup, isGroup, receivers,
				(CytanixApplication) application, context, dialog));
		return false;
	}

	/** Several receivers: their room is made as the chats make one (netaOperation), then its group chat opens with the text. */
	final void retransmission(ReceiverParams params) {
		startNetaOperation(1, params);
	}

	@Override
	protected Object netaOperation(Object data) {
		return ChatActivity.createRoomWithMembers(new ChatNetOperator((CytanixApplication) application, null), (ReceiverParams) data);
	}

	@Override
	protected void netaOperationRet(int result, Object data, Object backData) {
		CreateRoomResult room = (CreateRoomResult) backData;
		if (room == null || room.result != 0) {
			toast("转发失败");
			return;
		}
		ChatParams cp = new ChatParams();
		cp.paramType = 4;
		cp.sSession = 2;
		cp.lGroup = room.roomCode;
		cp.strTile = room.roomName;
		cp.obj = contentStr;
		Intent groupIntent = new Intent(this, GroupChatsActivity.class);
		groupIntent.putExtra("ChatParams", cp);
		startActivity(groupIntent);
	}
}
