/*
 * Lets the user pick where to send a name card. It starts on a receiver-search fragment and can
 * switch to a room-send fragment, and both back controls return from the room fragment to the
 * search fragment. A chosen group opens that group's chat with the card attached to ChatParams. A
 * confirmation result coded 805 opens a one-to-one chat when it lists a single receiver, and
 * otherwise starts SendCardTask. readySendMedia stores an outgoing card message in both the chat
 * table and the yuxin list, and updateMessageState and updateYuxinIsSendState later update those
 * two records.
 */
package com.cytanix.app.yuyou.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.BaseFragment;
import com.cytanix.util.yuyou.select.GroupItem;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class YuyouSetCardActivity extends CytanixActivity {
	
	/**
	 * Read from the "NameCardParams" extra without a type or null check, and attached as
	 * params.obj to every chat this screen opens.
	 */
	NameCardParams cardParams;
	FragmentManager fragmentManager;
	BaseFragment currentFragment;
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		cardParams = (NameCardParams) intent.getSerializableExtra("NameCardParams");		

		setContentView(R.layout.yuyou_activity_contact_search);
		((TextView) findViewById(R.id.app_tv_barname)).setText("选择联系人");
		
		fragmentManager = getSupportFragmentManager();
		showSearchFragment();
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key leaves the room fragment for the search fragment; at the search level
			// it falls through to the superclass.
			if (currentFragment instanceof RoomSendFragment) {
				showSearchFragment();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.app_iv_back:
				if (currentFragment instanceof RoomSendFragment) {
					showSearchFragment();
				} else {
					finish();
				}
				break;
			case R.id.app_iv_search:
				// The search icon toggles search on whichever of the two fragments is current and
				// is ignored otherwise.
				if (currentFragment instanceof CardReceiverFragment) {
					((CardReceiverFragment) currentFragment).toggleSearch();
				} else if (currentFragment instanceof RoomSendFragment) {
					((RoomSendFragment) currentFragment).toggleSearch();
				}
				break;
		}
	}
	
	private void showSearchFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = new CardReceiverFragment(this, (byte) 0);
		transaction.replace(R.id.llyt_main, currentFragment);
		transaction.commit();
	}
	
	/***************************************************************************************
	 *
	 *									对外接口
	 *
	 ***************************************************************************************/
	
	// Only params, sSession, lSenderCode, lGroup, strContent, reserve2, duration and description are used;
	// the other values are fixed for a name card.
	ChatMessage readySendMedia(ChatParams params, short sType, short sSession, long lSenderCode, long lGroup,
			String strContent, long reserve, String reserve2, long duration, long longitude, long latitude,
			long size, String description, long resendMessageCode, String strTitle) {
		// Fills the message from params and the given arguments, stores it, and records a matching
		// yuxin entry. The message is returned with insertId set so that later state updates can
		// find the row.
		ChatMessage message = new ChatMessage();
		message.tagBoss = params.tagBoss;
		message.entityCode = params.entityCode;
		message.isFriend = params.isFriend;
		message.strContent = strContent;
		// A timestamp such as "2024-01-02 13:45:06"; the ENGLISH locale keeps the digits ASCII
		// whatever the device locale is.
		message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
				.format(Calendar.getInstance().getTime());
		if (TextUtils.isEmpty(null)) {
			message.strTitle = params.strTile;
		} else {
			message.strTitle = null;
		}
		// The type is fixed at 4 whatever sType the caller passes.
		message.sType = 4;
		message.lMessageCode = System.currentTimeMillis();
		message.sSession = sSession;
		message.lSenderCode = lSenderCode;
		message.ltoCode = lSenderCode;
		// In a group session the account owner becomes the sender and the group becomes the
		// recipient; otherwise both the sender and ltoCode are lSenderCode.
		if (ChatParams.isGroupChat(this, sSession)) {
			message.lSenderCode = application.getAccountCode();
			message.ltoCode = params.lGroup;
		}
		message.isSend = 1;
		message.lGroup = lGroup;
		message.reserve = 0L;
		message.reserve2 = reserve2;
		message.duration = duration;
		message.longitude = 0L;
		message.latitude = 0L;
		message.size = 0L;
		message.description = description;
		message.isRaw = 0;
		message.chatType = params.chatType;
		message.resendMessageCode = 0L;
		// insertId decides in updateMessageState whether the row is updated by id (greater than 0)
		// or looked up from the message.
		message.insertId = ChatMessageDao.insertChatMsg(this, message);
		// the yuxin entry is saved under the chat's title, the message keeps its own
		String savedTitle = message.strTitle;
		message.strTitle = params.strTile;
		YuxinMessage yuxinMessage = new YuxinMessage();
		yuxinMessage.setYuxinValues(message, false);
		// The yuxin entry starts with send state -9, and updateYuxinIsSendState later writes the
		// result through YuxinListHelper.updateSendState.
		yuxinMessage.isSendState = -9;
		YuxinListHelper.saveYuxinMessage(this, yuxinMessage, false);
		message.strTitle = savedTitle;
		return message;
	}
	
	void updateYuxinIsSendState(ChatMessage message, int result) {
		YuxinListHelper.updateSendState(this, message, result);
	}
	
	void enterGroupChat(GroupItem group) {
		ChatParams params = new ChatParams();
		params.paramType = 2;
		params.sSession = 2;
		params.lSenderCode = application.getAccountCode();
		params.strTile = QuanGroupDao.getGroupName(application, group.id);
		params.lGroup = group.id;
		params.obj = cardParams;
		Intent intent = new Intent();
		// The session value 2 set above is replaced by what applyChatClass returns for the group's
		// kind, and that call also receives the intent; nothing else here sets the intent's
		// target.
		params.sSession = (short) YuyouNavigator.applyChatClass(this, intent, group.kind);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ChatParams", params);
		intent.putExtras(bundle);
		// SINGLE_TOP reuses a chat activity already at the top of the stack, and finish() then
		// removes this picker.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
	
	void showRoomSendFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = new RoomSendFragment(this, (byte) 0);
		transaction.replace(R.id.llyt_main, currentFragment);
		transaction.commit();
	}
	
	/**
	 * An insertId of 0 or less means the insert gave no usable row id, so the update matches on
	 * the message itself.
	 */
	protected final void updateMessageState(ChatMessage message, int state) {
		if (message.insertId > 0) {
			ChatMessageDao.updateChatMsgState(this, message, state);
		} else {
			ChatMessageDao.updateChatMsgStateByMessage(this, message, state);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result that has both request and result code 805 and carries an ArrayList under
		// "info" is handled. YuyouSetCardConfirmActivity's send button returns exactly this shape.
		if (requestCode == 805) {
			if (resultCode == 805) {
				if (data != null) {
					Serializable info = data.getSerializableExtra("info");
					if (info != null && info instanceof ArrayList) {
						// The cast is unchecked; the elements are read as Long receiver codes.
						ArrayList<Long> receivers = (ArrayList<Long>) info;
						if (receivers.size() == 1) {
							long lCode = receivers.get(0);
							ChatParams params = new ChatParams();
							params.paramType = 2;
							params.sSession = 1;
							params.lSenderCode = lCode;
							// A single receiver opens a one-to-one chat (session 1) titled with
							// that friend's display name, with the card in params.obj.
							params.strTile = FriendDataHelper.getPlayerDisplayName(application, lCode);
							params.obj = cardParams;
							Bundle bundle = new Bundle();
							bundle.putSerializable("ChatParams", params);
							Intent intent = new Intent(this, PersonChatActivity.class);
							intent.putExtras(bundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							finish();
						} else {
							// Any other count, including an empty list, sends the card to every
							// code through SendCardTask.
							startNet(1, new SendCardTask(this, receivers));
						}
					}
				}
			}
		}
	}
}
