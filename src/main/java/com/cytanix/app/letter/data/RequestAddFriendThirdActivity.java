/*
 * Detail screen for a friend request or a reply to one. It lists the verification messages and
 * offers accept, add and reply actions. onCreate reads the intent extras, registers for friend
 * chat broadcasts and builds the views; refreshView then shows the friend's name and icon, draws
 * verifyList into verifyLayout, and submits a request for the verification list. On a friend chat
 * broadcast, broadcastHandleMethod replaces verifyList from the payload, and broadcastCallback
 * clears verifyLayout and redraws from verifyList. Back returns msgCode as the result only when
 * hasReplied is true.
 */
package com.cytanix.app.letter.data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.task.letter.LetterUpdateTask;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.friend.add.FriendVerifyActivity;
import com.cytanix.app.letter.LetterBaseActivity;
import com.cytanix.app.letter.data.LetterRequest;

import java.util.ArrayList;

/** 好友请求的三级界面，根据信件的msgtype和type处理：
 *	msgtype为1时为好友请求，按钮为“同意”；否则为请求回复，按钮为“添加”。
 *	type为1时只显示结果；type为0时显示按钮和“回复”按钮。*/
public class RequestAddFriendThirdActivity extends LetterBaseActivity {
	/**
	 * The "byMsgCode" extra; its only use is to be passed along in sendReply.
	 */
	private long byMsgCode;
	/** 好友code*/
	private long friendCode;
	/** 验证消息的发送方*/
	private long verifierCode;
	/**
	 * The "type" extra. A value of 1 shows only the result text, 0 shows the action button and a
	 * reply button, and any other value shows the action button with no reply button.
	 */
	private int requestType;
	private int msgType;
	/**
	 * The "from" extra, passed to both replyFriendRequest and agreeFriendRequest.
	 */
	long fromCode;
	/** 请求信件的code，回复验证消息的时候用到*/
	long msgCode;
	private String verifyText;
	/** 验证信息内容*/
	private ArrayList verifyList;
	/**
	 * False by default, so back sets no result unless this flag is set elsewhere.
	 */
	boolean hasReplied;
	
	private ImageView headImage;
	private TextView nameText;
	TextView fishNameText;
	private LinearLayout verifyLayout;
	Button actionButton;
	TextView resultText;
	private RelativeLayout detailLayout;
	private LetterRequest letterRequest;
	/**
	 * Built during field initialisation and shared by every reply button drawn in
	 * showVerifyMessages.
	 */
	View.OnClickListener replyListener = new ReplyClickListener(this);
	
	/**
	 * Package-visible so the reply listener can call it. It needs letterRequest, which is created
	 * only at the end of initViews, so it must not be called before initViews runs.
	 */
	final void sendReply(String text) {
		// 回复验证消息
		DebugUtil.print("Requeset", "setReply：--Code=" + friendCode + "，text=" + text + "，MsgCode=" + msgCode + "，ByMsgCode=" + byMsgCode + "，From=" + fromCode);
		letterRequest.replyFriendRequest(friendCode, text, msgCode, byMsgCode, fromCode, new SendReplyCallback(this));
	}
	
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		headImage = (ImageView) findViewById(R.id.friend_head_iv);
		nameText = (TextView) findViewById(R.id.friend_name_tv);
		fishNameText = (TextView) findViewById(R.id.friend_fishname_tv);
		verifyLayout = (LinearLayout) findViewById(R.id.tempchat_llyt);
		actionButton = (Button) findViewById(R.id.friend_add_btn);
		resultText = (TextView) findViewById(R.id.result_tv);
		
		// A msgType of 1 marks an incoming request; every other value is treated as a reply.
		if (msgType == 1) {
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("好友请求");
			actionButton.setText("同意");
			
		} else {
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("好友请求回复");
			actionButton.setText("添加");
		}
		actionButton.setOnClickListener(this);
		detailLayout = (RelativeLayout) findViewById(R.id.detail_rlyt);
		detailLayout.setOnClickListener(this);
		
		// type为1时只显示结果
		if (requestType == 1) {
			actionButton.setVisibility(View.GONE);
			resultText.setVisibility(View.VISIBLE);
		} else {
			resultText.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
		}
		
		// Created last in initViews; sendReply and acceptFriendRequest both depend on it.
		letterRequest = new LetterRequest();
	}
	
	private void refreshView() {
		CytanixApp.getInfoLoader().setName(nameText, friendCode, 1.0F);
		CytanixApp.getInfoLoader().setIcon(headImage, friendCode, R.drawable.ic_default);
		// The list from the intent is drawn at once; the fetch that follows asks for a fresh copy.
		showVerifyMessages();
		
		fetchVerifyMessages();
	}
	
	private void showVerifyMessages() {
		// verifyList must be non-null; it comes from the "selectCodeList" extra or a broadcast.
		// Each entry is an CytanixMap with the text under 718 and the sender's code under 48. The
		// verifyText and verifierCode fields keep the last entry's values.
		if (verifyList.size() > 0) {
			for (int i = 0; i < verifyList.size(); i++) {
				
				TextView verifyInfoText = new TextView(RequestAddFriendThirdActivity.this);
				verifyText = ((CytanixMap) verifyList.get(i)).getString(718);
				verifierCode = ((CytanixMap) verifyList.get(i)).getLong(48);

				// Each line reads as the sender's loaded name, a colon and two spaces, then the
				// text.
				verifyInfoText.setText(CytanixApp.getInfoLoader().getName(verifierCode) + "：  " + verifyText);
				verifyLayout.addView(verifyInfoText);
			}
		} else {
			// An empty list produces a single placeholder line, so the layout is never left blank.
			TextView verifyInfoText = new TextView(RequestAddFriendThirdActivity.this);
			
			verifyInfoText.setText("没有验证消息");
			verifyLayout.addView(verifyInfoText);
		}
		
		// type为0时加入回复按钮
		if (requestType == 0) {
			Button replyBtn = new Button(RequestAddFriendThirdActivity.this);
			replyBtn.setText("回复");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.RIGHT;
			params.setMargins(2, 2, 2, 2);
			replyBtn.setTextColor(Color.WHITE);
			replyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_common_blue_btn_selector));
			replyBtn.setLayoutParams(params);
			replyBtn.setOnClickListener(replyListener);
			verifyLayout.addView(replyBtn);
		}
	}
	
	private void fetchVerifyMessages() {
		// 根据好友code请求
		CytanixMap param = new CytanixMap();
		// The friend code goes under key 48, the same key the list entries use for the sender's
		// code, plus a fixed value under key -30432.
		param.put(48, friendCode);
		param.put(-30432, 3L);

		submit(0, 131094, param, new VerifyListCallback(RequestAddFriendThirdActivity.this));
	}
	
	private void acceptFriendRequest() {
		letterRequest.agreeFriendRequest(friendCode, fromCode, msgCode, new AcceptFriendCallback(this));
	}
	
	@Override
	public void broadcastCallback(BroadcastAction broadcastAction, Object callbackArg) {
		if (BroadCastConstants.gActionFriendChatMsg.isCurrentAction(broadcastAction)) {
			// Removing all views drops the old lines and the reply button; without this, each
			// broadcast would add duplicates.
			verifyLayout.removeAllViews();
			showVerifyMessages();
		}
	}
	
	@Override
	public Object broadcastHandleMethod(BroadcastAction broadcastAction, Object msgData) {
		// For this action the incoming data is returned unchanged; for any other action null is
		// returned.
		if (BroadCastConstants.gActionFriendChatMsg.isCurrentAction(broadcastAction) && msgData != null) {
			Bundle bundle = (Bundle) msgData;
			// 收到新消息时更新验证消息列表
			Object dataObj = bundle.get("data");
			// If the payload has no map under "data", verifyList keeps its current entries.
			if (dataObj instanceof CytanixMap) {
				CytanixMap map = (CytanixMap) dataObj;
				// The old list is emptied before the field is pointed at the list stored under key
				// 718 in the map.
				verifyList.clear();
				verifyList = map.getList_CytanixMap(718);
			}
		} else {
			msgData = null;
		}
		return msgData;
	}
	
	
	@Override
	public void onBackPressed() {
		// Without the flag no result is set, so the caller receives the default cancelled result.
		if (hasReplied) {
			Intent intent = new Intent();
			intent.putExtra("msgCode", msgCode);
			setResult(RESULT_OK, intent);
		}
		
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this switch runs.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			onBackPressed();
			break;
		case R.id.detail_rlyt:
			CreditIconHelper.showDetail(Long.valueOf(friendCode));
			break;
		case R.id.friend_add_btn:
			// A request (msgType 1) is accepted in place; a reply instead opens the verification
			// screen with the friend code under the "code" extra.
			if (msgType == 1) {
				acceptFriendRequest();
			} else {
				Intent intent = new Intent(this, FriendVerifyActivity.class);
				intent.putExtra("code", friendCode);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_letter_friend_request);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing keys come back as 0 from getLong and getInt, so a missing "type" means
			// buttons plus reply.
			friendCode = bundle.getLong("code");
			// 消息类型，1为请求，其他为回复
			msgType = bundle.getInt("msgtype");
			requestType = bundle.getInt("type");
			fromCode = bundle.getLong("from");
			msgCode = bundle.getLong("msgCode");
			byMsgCode = bundle.getLong("byMsgCode");
			
			verifyList = (ArrayList) bundle.getSerializable("selectCodeList");
		}
		// Registered under the activity's unique id; onDestroy uses the same id to unregister.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this).
			registerBroad(BroadCastConstants.gActionFriendChatMsg, LetterUpdateTask.class, true, 1);
		initViews();
		
		refreshView();
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering happens before super.onDestroy, so no broadcast arrives while the activity
		// is being torn down.
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		super.onDestroy();
	}
}
