/*
 * Chat screen on top of the shared ChatActivity that hides the text input layout and clears the
 * card-type button image, supplying its own adapter and network message sender. A start-chat
 * broadcast receiver is registered in onInitViews before the base onInitViews runs and is
 * unregistered in onDestroy. The MessageSender and CodeResolver methods return fixed values, false
 * or 0, and receiver selection does nothing.
 */
package com.cytanix.app.yuxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yuxin.data.MessageSender;
import com.cytanix.app.yuxin.c.ChatStartReceiver;
import com.cytanix.app.yuxin.tradefri.CodeResolver;
import com.cytanix.util.chat.ChatActivity;

import java.util.List;
import java.util.Map;

public class AnyfisherChatActivity extends ChatActivity implements MessageSender, CodeResolver {

	private final String tag = "AnyfisherChatActivity";

	public BroadcastReceiver startReceiver;

	@Override
	protected final void onInitData() {
	}

	@Override
	protected final void initAdapter(Context context) {
		// This activity is passed in three argument slots of the adapter constructor, alongside
		// the shared chat parameters.
		chatAdapter = new YuxinChatAdapter(context, this, chatParams, this, this);
	}

	@Override
	protected final void onInitViews() {
		startReceiver = new ChatStartReceiver(this);
		IntentFilter intentFilter = new IntentFilter("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
		// onDestroy unregisters this receiver unconditionally, so this registration must have run
		// by then; otherwise unregisterReceiver throws IllegalArgumentException.
		registerReceiver(startReceiver, intentFilter);
		super.onInitViews();
	}

	@Override
	protected final void initListView() {
		// The base list setup runs before the input layout is hidden; onPostInit hides it again
		// before its own base call.
		super.initListView();
		/* 隐藏文字输入布局 */
		textLayout.setVisibility(View.GONE);
		/* 清除转换类型按钮图片 */
		sendCardButton.setImageBitmap(null);
	}

	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this);
	}

	@Override
	protected final void onPostInit() {
		chatTypeView.recycleUnDisplayAnim(0, 5);
		chatTypeView.recycleUnDisplayAnim(0, 5);
		chatTypeView.recycleUnDisplayAnim(0, 5);
		
		/* 隐藏文字输入布局 */
		textLayout.setVisibility(View.GONE);
		/* 清除转换类型按钮图片 */
		sendCardButton.setImageBitmap(null);
		
		super.onPostInit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回结果无回调处理
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(startReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onSelectionConfirm(Context context, boolean isCustom, boolean isDumb, List<Map<String, String>> receiverList,
			boolean asyn) {
		return false;
	}

	@Override
	protected final void openReceiverSelection(long entityCode) {

	}

	@Override
	public final int resolve(long session) {
		return 0;
	}

	@Override
	public final int send(long session, long account, int mode, long timeStamp, int id,
			String code) {
		return 0;
	}

}
