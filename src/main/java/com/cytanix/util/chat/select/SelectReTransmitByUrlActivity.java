/*
 * Lets the user choose where to forward a shared web page, which arrives as a PageInfo in the
 * "raw" extra. Three fragments take turns in one container. QuickFragment shows first, its confirm
 * opens FriendFragment, and FriendFragment's transmit opens GroupFragment; the back key and the
 * left title button step back along that chain. Each fragment builds a ReceiverParams and hands it
 * to showSendDialog, which keeps it in receiverParams. For several friends, newGroupAndSendMsg
 * stores one message per friend and starts a single ReTransmitTask; otherwise it broadcasts a
 * start-chat intent. The static excludedCodes list, set in onCreate, keeps codes out of the
 * fragments' queries and selectable entries.
 */
package com.cytanix.util.chat.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.BaseFragment;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.ChatItem;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.ReTransmitFragment;
import com.cytanix.util.yuyou.select.ReTransmitQuickFragment;
import com.cytanix.util.yuyou.select.SearchRoomFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SelectReTransmitByUrlActivity extends BaseActivity {

	///// 发送转发的链接
	ArrayList<ChatMessage> sentMessages = new ArrayList<ChatMessage>();
	
	
	/**
	 * Set once in onCreate. The activity finishes before any layout is built when it is missing,
	 * so the later code reads it without null checks.
	 */
	PageInfo transmitInfo;
	
	/**
	 * Overwritten on every showSendDialog call, so it always holds the most recent choice of
	 * receivers.
	 */
	ReceiverParams receiverParams;

	ImageView tabIconView;
	
	FragmentManager fragmentManager;
	BaseFragment currentFragment;
	
	/**
	 * Static so that the static nested fragments can read it without an activity reference. Each
	 * onCreate replaces it, and it falls back to an empty list, so the loops over it run zero
	 * times when nothing is excluded.
	 */
	static ArrayList<Long> excludedCodes;
	
	/**
	 * Taken from the "type" extra, defaulting to 0, and copied into every ReceiverParams that the
	 * fragments build.
	 */
	int optType;
	
	/**
	 * Builds an outgoing message, inserts it into the chat table and upserts the recent-chat entry
	 * with send state -9. An empty strTitle falls back to the conversation title. In a group
	 * session the sender becomes the current user and the target becomes the group. Otherwise
	 * sender and target are both lSenderCode.
	 */
	final ChatMessage createChatMessage(ChatParams chatParams, short sMessageType, short sSession, long lSenderCode, long lGroupCode, 
			String strContent, long reserve, String reserve2, long duration, long longitude, long latitude, long size, String description, long resendMessageCode, String strTitle) {
		ChatMessage chatMessage = new ChatMessage();
		
		chatMessage.tagBoss = chatParams.tagBoss;
		chatMessage.entityCode = chatParams.entityCode;
		chatMessage.isFriend = chatParams.isFriend;
		
		chatMessage.strContent = strContent;
		// The send time is local wall-clock time, formatted to the second in the default time
		// zone.
		chatMessage.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		
		if(TextUtils.isEmpty(strTitle)) {
			chatMessage.strTitle = chatParams.strTile;
		} else {
			chatMessage.strTitle = strTitle;
		}
		
		chatMessage.sType = sMessageType;
		// The message code is the current time in milliseconds.
		chatMessage.lMessageCode = System.currentTimeMillis();
		chatMessage.sSession = sSession;
		chatMessage.lSenderCode = lSenderCode;
		chatMessage.ltoCode = lSenderCode;
		if(ChatParams.isGroupChat(this, sSession)) {
			chatMessage.lSenderCode = application.getUserCode();
			chatMessage.ltoCode = chatParams.lGroup;
		}
		chatMessage.isSend = 1;
		chatMessage.lGroup = lGroupCode;
		chatMessage.reserve = 0L;
		chatMessage.reserve2 = reserve2;
		chatMessage.duration = duration;
		chatMessage.longitude = longitude;
		chatMessage.latitude = 0L;
		chatMessage.size = 0L;
		chatMessage.description = description;
		chatMessage.isRaw = 0;
		chatMessage.chatType = chatParams.chatType;
		chatMessage.resendMessageCode = 0L;
		
		// 插入数据库到保存到数据库
		chatMessage.insertId = ChatMessageDao.insertChatMsg(this, chatMessage);
		
		// The recent-chat entry must show the conversation name, not the link title. For example,
		// forwarding page "News" to friend "Ann" lists the entry under "Ann". The title is
		// restored afterwards, so the returned message still carries "News".
		String messageTitle = chatMessage.strTitle;
		// 修改Title
		chatMessage.strTitle = chatParams.strTile;
		
		YuxinMessage yuxinMessage = new YuxinMessage();
		yuxinMessage.setYuxinValues(chatMessage, false);
		yuxinMessage.isSendState = -9; // 发送状态   -9：发送中
		YuxinListHelper.updateYuxin(this, yuxinMessage, false);
		//  还原状态
		chatMessage.strTitle = messageTitle;
		
		return chatMessage;
	}
	
	PromptDialog sendDialog;
	/**
	 * Builds the dialog lazily, once, filling in the page title, logo and description; later calls
	 * reuse it.
	 */
	void showSendDialog(ReceiverParams params) {
		receiverParams = params;
		if (sendDialog == null) {
			sendDialog = new PromptDialog(this, 5);
			sendDialog.setTitleText(transmitInfo.title);
			// No logo is set when savePath is blank. When the saved file is gone, the cached image
			// path derived from the page timestamp is shown instead.
			if (! StringHelper.isBlank(transmitInfo.savePath)) {
				if (new File(transmitInfo.savePath).exists()) {
					ImageLoader.getInstance().displayImage("file:///" + transmitInfo.savePath, sendDialog.getLogoView());
				} else {
					String cacheUrl = AppStorage.getCycleImagePath(application, transmitInfo.timestamp, 0);
					ImageLoader.getInstance().displayImage("file:///" + cacheUrl, sendDialog.getLogoView());
				}
			}
			// A description holding the literal text "null" is treated as absent.
			if (! StringHelper.isBlank(transmitInfo.description) && !"null".equals(transmitInfo.description)) {
				sendDialog.setExtraText(transmitInfo.description);
			}
			sendDialog.setConfirmListener(new ReTransmitConfirmClickListener(SelectReTransmitByUrlActivity.this));
		} else {
			if (! sendDialog.isShowing()) {
				sendDialog.show();
			}
		}
	}
	
	/**
	 * Delegates to YuxinListHelper with the application context rather than the activity.
	 */
	void updateYuxinIsSendState(ChatMessage chatMessage, int result) {
		YuxinListHelper.updateSendState(application, chatMessage, result);
	}
	
	// 多选好友时逐个发送私聊消息，否则通知打开聊天
	void newGroupAndSendMsg(ReceiverParams params) {
		if (params == null) {
			toastNow("数据错误");
		} else if (params.newGroup) {
			// All "code" strings are parsed before anything is stored. A non-numeric code throws
			// into the catch, so no message is created, yet the toast, result and finish below
			// still run.
			try {
				int count = params.receivers.size();
				long[] codes = new long[count];
				for (int i = 0; i < count; i++) {
					codes[i] = Long.parseLong(params.receivers.get(i).get("code"));
				}
				ChatMessage chatMessage = null;
				for (int i = 0; i < codes.length; i++) {
					// Each friend gets a fresh ChatParams forced to session 1 with group 0 and the
					// friend's display name as title, so every message is a private one.
					ChatParams chatParams = params.convertToChatParam(this);
					chatParams.sSession = 1;
					chatParams.lSenderCode = codes[i];
					chatParams.lGroup = 0L;
					chatParams.strTile = FriendDataHelper.getFriendDisplayName(application, codes[i]);
					// A type 9 link message. It carries the URL as content, savePath in reserve2,
					// the page timestamp in duration and the page code in longitude.
					chatMessage = createChatMessage(chatParams, (short) 9, chatParams.sSession, chatParams.getTransmitSenderCode(this),
							chatParams.lGroup, transmitInfo.url, 0L, transmitInfo.savePath, transmitInfo.timestamp, transmitInfo.code, 0L, 0L,
							transmitInfo.description, 0L, transmitInfo.title);
					chatMessage.isFriend = true;
					sentMessages.add(chatMessage);
					// A non-blank remark adds a type 0 text message after each link, with an empty
					// title that falls back to the friend's name. For example, three friends plus
					// a remark give six entries in sentMessages.
					if (!StringHelper.isBlank(transmitInfo.remark)) {
						ChatMessage textMessage = createChatMessage(chatParams, (short) 0, chatParams.sSession,
								chatParams.getTransmitSenderCode(this), chatParams.lGroup, transmitInfo.remark, 0L, "", 0L, 0L,
								0L, 0L, "", 0L, "");
						textMessage.isFriend = true;
						sentMessages.add(textMessage);
					}
				}
				// Null only when receivers is empty, and then no task starts. Only the last link
				// message is handed to ReTransmitTask, together with all the codes.
				if (chatMessage != null) {
					startNet(0, new ReTransmitTask(this, chatMessage, codes));
				}
			} catch (Exception e) {
			}
			toastNow("转发完毕");
			// Result 916 is set in both branches so the caller can tell that a forward was
			// handled.
			setResult(916);
			finish();
		} else {
			// A single friend or a group is not sent from here; the params are broadcast under
			// this action so that a receiver elsewhere can open the chat.
			Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
			intent.putExtra("ReceiverParams", params);
			sendBroadcast(intent);
			setResult(916);
			finish();
		}
	}
	
	// 已入库的消息按ID更新，否则按消息编号更新
	void updateChatMsgState(ChatMessage chatMessage, int state) {
		if (chatMessage.insertId > 0) {
			ChatMessageDao.updateChatMsgState((Context) application, chatMessage, state);
		} else {
			ChatMessageDao.updateChatMsgStateByMessage(application, chatMessage, state);
		}
	}

	/**
	 * Creates a new fragment instance on every switch. currentFragment is assigned before the
	 * commit, so onClick and onKeyDown already see the new tab.
	 */
	private void showQuickTab() {
		tabIconView.setImageResource(DrawableRes.ic_quick_tab);
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = new QuickFragment();
		transaction.replace(ViewIds.fragment_container, currentFragment);
		transaction.commit();
    }
	
	void showFriendTab() {
		tabIconView.setImageResource(DrawableRes.ic_search);
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = new FriendFragment();
		transaction.replace(ViewIds.fragment_container, currentFragment);
		transaction.commit();
    }
	
	/**
	 * The left button steps back Group → Friend → Quick, and on the quick tab it closes the
	 * activity. The right button toggles search only on the friend and group tabs.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.btn_title_left) {
			if (currentFragment instanceof FriendFragment) {
				showQuickTab();
			} else if (currentFragment instanceof GroupFragment) {
				showFriendTab();
			} else {
				finish();
			}
		} else if (id == ViewIds.btn_title_right) {
			if (currentFragment instanceof FriendFragment) {
				((FriendFragment) currentFragment).toggleSearch();
			} else if (currentFragment instanceof GroupFragment) {
				((GroupFragment) currentFragment).toggleSearch();
			}
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Validation runs before setContentView, so a missing intent or a "raw" extra that is not
		// a PageInfo closes the screen with no views built.
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		Serializable serializable = intent.getSerializableExtra("raw");
		if (serializable != null && serializable instanceof PageInfo) {
			transmitInfo = (PageInfo) serializable;
		} else {
			toast("数据错误");
			finish();
			return;
		}
		serializable = intent.getSerializableExtra("code");
		// An optional list of codes to hide; the cast to ArrayList<Long> is unchecked.
		if (serializable != null && serializable instanceof ArrayList) {
			excludedCodes = (ArrayList<Long>) serializable;
		} else {
			excludedCodes = new ArrayList<Long>();
		}
		optType = intent.getIntExtra("type", 0);
		
		setContentView(LayoutIds2.activity_select_retransmit);

		((TextView) findViewById(ViewIds.tv_title)).setText("选择联系人");
		tabIconView = (ImageView) findViewById(ViewIds.btn_title_right);
		
		fragmentManager = getSupportFragmentManager();
		// Must follow the assignment of fragmentManager and tabIconView, because showQuickTab uses
		// both.
		showQuickTab();
    	// tabIconView is the right title button, so its clicks reach the btn_title_right branch of
    	// onClick.
    	tabIconView.setOnClickListener(this);
    	findViewById(ViewIds.btn_title_left).setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the tabs like the left button. On the quick tab it falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment instanceof FriendFragment) {
				showQuickTab();
				return true;
			} else if (currentFragment instanceof GroupFragment) {
				showFriendTab();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Picking a group opens the send dialog for that one group, with the member count text taken
	 * from the item subtitle.
	 */
	public static class GroupFragment extends SearchRoomFragment {

		@Override
		protected final String getKeyword() {
			// Appends one clause per excluded code. For example, excluded [5, 7] gives "<base> and
			// lCode!=5 and lCode!=7".
			StringBuffer kwBuffer = new StringBuffer();
			kwBuffer.append(StringHelper.buildTokenQuery());
			int count = excludedCodes.size(); 
			for (int i = 0; i < count; i++) {
				kwBuffer.append(" and lCode").append("!=").append(excludedCodes.get(i));
			}
			return kwBuffer.toString();
		}

		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			GroupItem item = adapter.itemAt(position);
			SelectReTransmitByUrlActivity activity = (SelectReTransmitByUrlActivity) this.activity;
			
			ReceiverParams params = new ReceiverParams();
			params.isGroup = true;
			params.newGroup = false;
			params.optType = activity.optType;
			params.receivers = new ArrayList<Map<String, String>>();
			Map<String, String> receiver = new HashMap<String, String>();
			
			receiver.put("code", item.id + "");
			receiver.put("name", item.name);
			receiver.put("num", item.subtitle);
			params.receivers.add(receiver);
			activity.showSendDialog(params);
		}
		
	}

		
	/**
	 * Recent chats: type 1 entries are friends and carry entity, tag and mode; all other entries
	 * are treated as groups.
	 */
	public static class QuickFragment extends ReTransmitQuickFragment {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ChatItem item = adapter.getEntry(position);
			// type为1时是好友，否则是群
			SelectReTransmitByUrlActivity activity = (SelectReTransmitByUrlActivity) this.activity;
			if (item.type == 1) {
				ReceiverParams params = new ReceiverParams();
				params.isGroup = false;
				params.newGroup = false;
				params.optType = activity.optType;
				params.entityCode = item.entityCode;
				params.tagBoss = item.tag;
				params.mode = item.mode;
				
				params.receivers = new ArrayList<Map<String, String>>();
				Map<String, String> receiver = new HashMap<String, String>();
				
				receiver.put("code", item.code + "");
				receiver.put("name", item.name);
				params.receivers.add(receiver);
				
				activity.showSendDialog(params);
			} else {
				// The member count is looked up and suffixed, so 12 becomes "12人".
				String num = QuanGroupDao.getGroupNum((Context) activity.application, item.code) + "人";
				ReceiverParams params = new ReceiverParams();
				params.isGroup = true;
				params.newGroup = false;
				params.optType = activity.optType;
				params.receivers = new ArrayList<Map<String, String>>();
				Map<String, String> receiver = new HashMap<String, String>();
				
				receiver.put("code", item.code + "");
				receiver.put("name", item.name);
				receiver.put("num", num);
				params.receivers.add(receiver);
				
				activity.showSendDialog(params);
			}
		}

		@Override
		protected final void onConfirm() {
			SelectReTransmitByUrlActivity activity = (SelectReTransmitByUrlActivity) this.activity;
			activity.showFriendTab();
		}

		@Override
		protected final boolean isSelectable(long code) {
			// Rejects the user's own code and any excluded code; the Long is unboxed, so values
			// are compared. For example, with user 9 and excluded [5], code 5 and code 9 are
			// rejected and code 6 is accepted.
			if (code != activity.application.getUserCode()) {
				int count = excludedCodes.size(); 
				for (int i = 0; i < count; i++) {
					if (excludedCodes.get(i) == code) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
		
	}
	
	public static class FriendFragment extends ReTransmitFragment {
		
		@Override
		protected final String getKeyword() {
			StringBuffer kwBuffer = new StringBuffer();
			// The base query is built from the current user's code, then one lCode!= clause is
			// added per excluded code.
			kwBuffer.append(StringHelper.buildActionQuery(activity.application.getUserCode()));
			int count = excludedCodes.size(); 
			for (int i = 0; i < count; i++) {
				kwBuffer.append(" and lCode").append("!=").append(excludedCodes.get(i));
			}
			return kwBuffer.toString();
		}

		@Override
		protected final void onConfirm(ArrayList<Long> selections) {
			SelectReTransmitByUrlActivity activity = (SelectReTransmitByUrlActivity) this.activity;
			
			int count = selections.size(); 
			if (count == 0) {
				activity.toastNow("请选择联系人");
			} else if (count == 1) {
				long code = selections.get(0);
				String control = FriendDataHelper.getFriendName(activity.application, code);
				
				ReceiverParams params = new ReceiverParams();
				params.isGroup = false;
				params.newGroup = false;
				params.optType = activity.optType;
				
				params.receivers = new ArrayList<Map<String, String>>();
				Map<String, String> receiver = new HashMap<String, String>();
				
				receiver.put("code", code + "");
				receiver.put("name", control);
				params.receivers.add(receiver);
				
				activity.showSendDialog(params);
			} else {
				ReceiverParams params = new ReceiverParams();
				params.isGroup = true;
				params.newGroup = true;
				params.optType = activity.optType;
				
				params.receivers = new ArrayList<Map<String, String>>();
				for (int i = 0; i < count; i++) {
					long code = selections.get(i);
					String control = FriendDataHelper.getFriendName(activity.application, code);
					
					Map<String, String> receiver = new HashMap<String, String>();
					
					receiver.put("code", code + "");
					receiver.put("name", control);
					params.receivers.add(receiver);
				}
				
				activity.showSendDialog(params);
			}
		}
		
		/**
		 * Switches to the group tab inline, using the same steps as showQuickTab and
		 * showFriendTab.
		 */
		@Override
		protected final void onTransmit() {
			SelectReTransmitByUrlActivity activity = (SelectReTransmitByUrlActivity) this.activity;
			
			activity.tabIconView.setImageResource(DrawableRes.ic_search);
			
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = new GroupFragment();
			transaction.replace(ViewIds.fragment_container, activity.currentFragment);
			transaction.commit();
	    }

	}

	
}
