/*
 * Lets the user pick where to forward an item, choosing from a quick list of recent chats, a
 * friend list and a chat room list shown in one fragment container. The starting intent supplies
 * the codes to exclude, the object to forward and an operation type. The excluded codes and the
 * object are kept in static fields so the static nested fragments can read them. Choosing a target
 * builds a ReceiverParams and asks for confirmation in a dialog. reTransmit then either returns a
 * new group result to the caller or broadcasts a start chat request, and finishes.
 */
package com.cytanix.util.chat.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.BaseFragment;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.ChatItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.content.Context;
import com.cytanix.util.yuyou.select.ReTransmitFragment;
import android.widget.AdapterView;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.SearchRoomFragment;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.select.ReTransmitQuickFragment;

/**
 * 转发时选择群组或好友
 */
public class SelectReTransmitActivity extends BaseActivity {

	private FragmentManager fragmentMgr;
	private BaseFragment bindFragment;
	private ImageView iv_search;

	/** 转发好友时需要排除的人-必须是lCode */
	static ArrayList<Long> exceptList;
	/** 获取到的参数 */
	ReceiverParams mValue;
	/** 发送提示框 */
	PromptDialog dialog;

	private int optType;
	/**
	 * Static like exceptList, so it is shared by all instances and replaced by each onCreate.
	 */
	private static Object retransmitObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Without an intent, no layout is set and the activity finishes at once.
		if (intent == null) {
			toast("数据错误");
			finish();
		} else {
			Serializable s = intent.getSerializableExtra("code");
			// Anything other than an ArrayList gives an empty exclusion list; the list's elements
			// are taken to be Long codes without a check.
			if (s != null && s instanceof ArrayList) {
				exceptList = (ArrayList<Long>) s;
			} else {
				exceptList = new ArrayList<Long>();
			}
			retransmitObj = intent.getSerializableExtra("info");
			optType = intent.getIntExtra("type", 0);
			
			setContentView(LayoutIds2.select_contact);

			((TextView) findViewById(ViewIds.tv_title)).setText("选择联系人");
			
			// iv_search and fragmentMgr must both be set before go2Quick, which uses them.
			iv_search = (ImageView) findViewById(ViewIds.iv_search);
			fragmentMgr = getSupportFragmentManager();
			go2Quick();

			iv_search.setOnClickListener(this);
			findViewById(ViewIds.btn_back).setOnClickListener(this);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercept = false;
		// Back walks the pages in reverse: friend page to quick page, and chat room page to friend
		// page. On the quick page it falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bindFragment instanceof FriendFragment) { // 返回
				go2Quick();
				intercept = true;
			} else if (bindFragment instanceof GroupFragment) { // 返回
				go2Friend();
				intercept = true;
			}
		} 
		if (!intercept) {
			intercept = super.onKeyDown(keyCode, event);
		}
		return intercept;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.btn_back) {
			if (bindFragment instanceof FriendFragment) { 
				go2Quick();
			} else if (bindFragment instanceof GroupFragment) { 
				go2Friend();
			} else {
				finish();
			}
		} else if (id == ViewIds.iv_search) {
			// The quick page has no branch here, so the icon does nothing there; go2Quick gives it
			// a different image.
			if (bindFragment instanceof FriendFragment) {
				((FriendFragment) bindFragment).toggleSearch();
			} else if (bindFragment instanceof GroupFragment) {
				((GroupFragment) bindFragment).toggleSearch();
			}
		}
	}

	/**
	 * Each page switch sets the search icon, builds a new fragment and replaces the container, so
	 * a page that is left and revisited starts fresh.
	 */
	final void go2Friend() {
		iv_search.setImageResource(DrawableRes.ic_search);
		FragmentTransaction transaction = fragmentMgr.beginTransaction();
		bindFragment = new FriendFragment();
		transaction.replace(ViewIds.fragment_container, bindFragment);
		transaction.commit();
	}

	final void go2Group() {
		iv_search.setImageResource(DrawableRes.ic_search);
		FragmentTransaction transaction = fragmentMgr.beginTransaction();
		bindFragment = new GroupFragment();
		transaction.replace(ViewIds.fragment_container, bindFragment);
		transaction.commit();
	}

	private void go2Quick() {
		iv_search.setImageResource(DrawableRes.ic_quick_select);
		FragmentTransaction transaction = fragmentMgr.beginTransaction();
		bindFragment = new QuickFragment();
		transaction.replace(ViewIds.fragment_container, bindFragment);
		transaction.commit();
	}

	/** 转发给选择的多个好友 */
	final void sendByFriendMulti(ArrayList<Long> codeList, int length) {
		
		// Several friends are sent as a new group: isGroup and newGroup are both true, which makes
		// reTransmit return a result instead of broadcasting.
		String name = "一共选择" + length + "人";
		
		ReceiverParams entity = new ReceiverParams();
		entity.isGroup = true;
		entity.newGroup = true;
		entity.optType = optType;
		entity.obj = retransmitObj;

		entity.receivers = new ArrayList<Map<String, String>>();
		// Reads the first length codes, so length must not exceed codeList.size(). Each receiver
		// map holds the code as a string and the friend's name.
		for (int i = 0; i < length; i++) {
			long lcode = codeList.get(i);
			String conName = FriendDataHelper.getFriendName(application, lcode);
			Map<String, String> map = new HashMap<String, String>();
			map.put("code", lcode + "");
			map.put("name", conName);
			entity.receivers.add(map);
		}
		
		showDialog(name, entity);
	}

	/** 转发给选择的单个好友 */
	final void sendByFriendSingle(long code, String name) {
		String nickName = new StringHelper(application).nameOrEmpty(code);
		// The dialog shows name(nickname) when a nickname is found (for example, A and B give
		// A(B)), but the receiver map keeps only the plain name.
		String text = StringHelper.isBlank(nickName) ? name : name + "(" + nickName + ")";
		ReceiverParams entity = new ReceiverParams();
		entity.isGroup = false;
		entity.newGroup = false;
		entity.optType = optType;
		entity.obj = retransmitObj;

		entity.receivers = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code + "");
		map.put("name", name);
		entity.receivers.add(map);

		showDialog(text, entity);
	}

	/** 转发给选择的单个好友 */
	final void sendByFriendSingle(ChatItem item) {
		// A null item is ignored without any message.
		if (item == null) {
			return;
		}
		String nickName = new StringHelper(application).nameOrEmpty(item.code);
		String name = item.name;
		if (!StringHelper.isBlank(nickName)) {
			name += "(" + nickName + ")";
		}
		
		ReceiverParams entity = new ReceiverParams();
		entity.isGroup = false;
		entity.newGroup = false;
		entity.optType = optType;
		entity.obj = retransmitObj;
		// Unlike the other single send, this one also copies entityCode, tag and mode from the
		// item.
		entity.entityCode = item.entityCode;
		entity.tagBoss = item.tag;
		entity.mode = item.mode;

		entity.receivers = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", item.code + "");
		map.put("name", item.name);
		entity.receivers.add(map);

		showDialog(name, entity);
	}

	/** 转发给群组 */
	final void sendByGroup(long code, String name, String num) {
		// num is shown and stored as given; QuickFragment passes a member count followed by 人.
		String sayTounName = "聊天室：" + name + "(" + num + ")";

		ReceiverParams entity = new ReceiverParams();
		entity.isGroup = true;
		entity.newGroup = false;
		entity.optType = optType;
		entity.obj = retransmitObj;

		entity.receivers = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code + "");
		map.put("name", name);
		map.put("num", num);
		entity.receivers.add(map);

		showDialog(sayTounName, entity);
	}

	/** 显示发送对话框 */
	private void showDialog(String text, ReceiverParams entity) {
		// mValue is replaced first, so it always holds the entity of the latest choice.
		this.mValue = entity;
		// The dialog and its confirm listener are made only once; later calls only update the text
		// and show the dialog when it is not already showing.
		if (dialog == null) {
			dialog = new PromptDialog(SelectReTransmitActivity.this, 12);
			dialog.setTitleText("确定发送到");
			dialog.setScaledContentText(text);
			dialog.setConfirmListener(new ReTransmitClickListener(this));
		} else {
			if (!dialog.isShowing()) {
				dialog.setScaledContentText(text);
				dialog.show();
			}
		}
	}

	
	/**
	 * 转发
	 * @param entity 接收者参数
	 */
	protected void reTransmit(ReceiverParams entity) {
		// A null entity shows an error and nothing else happens.
		if (entity == null) {
			toastNow("数据错误");
			return;
		}
		// 创建群组
		if (entity.newGroup) {
			// A new group goes back to the caller as a result, with the entity under info.
			Intent intent = new Intent();
			intent.putExtra("info", entity);

			setResult(0x394, intent);
			toastNow("转发完毕");
			finish();
		}

		// 转发到已有会话
		else {
			// Existing chats are reached by broadcasting the entity under ReceiverParams with this
			// action; the activity then closes.
			Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
			intent.putExtra("ReceiverParams", entity);
			sendBroadcast(intent);
			finish();
		}
	}

	/**
	 * Lists friends minus the codes in exceptList and sends to one or many; onTransmit moves on to
	 * the chat room page.
	 */
	public static class FriendFragment extends ReTransmitFragment {

		@Override
		protected final String getKeyword() {
			// Appends one lCode!= clause per excluded code. For example, exceptList [7, 9] gives
			// the base query followed by " and lCode!=7 and lCode!=9", and an empty list leaves
			// the base query alone.
			StringBuffer keyword = new StringBuffer();
			keyword.append(StringHelper.buildActionQuery(activity.application.getAccountCode()));
			int exceptNum = SelectReTransmitActivity.exceptList.size();
			for(int i = 0; i < exceptNum; i++) {
				keyword.append(" and lCode").append("!=").append(SelectReTransmitActivity.exceptList.get(i));
			}
			return keyword.toString();
		}

		@Override
		protected final void onTransmit() {
			((SelectReTransmitActivity) activity).go2Group();
		}

		@Override
		protected final void onConfirm(ArrayList<Long> selectedCodes) {
			// No selection shows a prompt, one friend is sent directly with its display name, and
			// two or more are sent as a new group.
			int length = selectedCodes.size();
			if (0 == length) {
				activity.toastNow("请选择联系人");
			} else 
				if(length == 1) {
				long code = selectedCodes.get(0);
				Context context = activity.application;
				String name = FriendDataHelper.getPlayerDisplayName(context, code);
				((SelectReTransmitActivity) activity).sendByFriendSingle(code, name);
			} else {
				((SelectReTransmitActivity) activity).sendByFriendMulti(selectedCodes, length);
			}
		}

	}

	/**
	 * Lists chat rooms with the same exclusion clauses as FriendFragment; a click sends to the
	 * room, using its subtitle as the count text.
	 */
	public static class GroupFragment extends SearchRoomFragment {

		@Override
		protected final String getKeyword() {
			StringBuffer keyword = new StringBuffer();
			keyword.append(StringHelper.buildTokenQuery());
			int exceptNum = SelectReTransmitActivity.exceptList.size();
			for(int i = 0; i < exceptNum; i++) {
				keyword.append(" and lCode").append("!=").append(SelectReTransmitActivity.exceptList.get(i));
			}
			return keyword.toString();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			GroupItem record = adapter.itemAt(position);
			((SelectReTransmitActivity) activity).sendByGroup(record.id, record.name, record.subtitle);
		}
	}

	/**
	 * Shows recent chats first; onConfirm moves on to the friend page.
	 */
	public static class QuickFragment extends ReTransmitQuickFragment {

		@Override
		protected final void onConfirm() {
			((SelectReTransmitActivity) activity).go2Friend();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ChatItem record = adapter.getEntry(position);
			// Type 1 records are sent as a friend; any other type is sent as a chat room, with its
			// member count looked up.
			if (record.type == 1) {
				((SelectReTransmitActivity) activity).sendByFriendSingle(record);
			} else {
				String num = QuanGroupDao.getGroupNum((Context) activity.application, record.code) + "人";
				((SelectReTransmitActivity) activity).sendByGroup(record.code, record.name, num);
			}

		}

		@Override
		protected final boolean isSelectable(long code) {
			// The user's own account and every code in exceptList cannot be selected. For example,
			// with exceptList [7], code 7 returns false and code 8 returns true unless 8 is the
			// account code.
			if(code != activity.application.getAccountCode()) {
				int exceptNum = SelectReTransmitActivity.exceptList.size();
				for(int i = 0; i < exceptNum; i++) {
					long value = SelectReTransmitActivity.exceptList.get(i);
					if(value == code) {
						return false;
					}
				}
				return true;
			} else {
				return false;
			}
		}

	}
}
