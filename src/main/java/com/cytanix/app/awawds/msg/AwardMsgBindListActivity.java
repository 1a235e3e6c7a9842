/*
 * Shows the member cards linked to the code passed in the launching intent, lets the user move
 * cards out of that list into bind groups, and then shows those groups in a bottom popup. onCreate
 * reads the intent, builds the list and its adapter, then submits a load request whose handler
 * receives this activity. The search screen's reply arrives in onActivityResult. Any card in
 * selectedMembers that is absent from the reply is moved into groups, and groups then feeds the
 * popup's pickers. Binding and unbinding both go through the engine loader with the same request
 * id and differ only in the value stored under key 739.
 */
package com.cytanix.app.awawds.msg;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.common.AwardDetailDialog;
import com.cytanix.app.awawds.common.AwardInfo;
import com.cytanix.app.awawds.common.AwardRangeHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.picker.PickerView;

import java.util.ArrayList;
import java.util.HashMap;

public class AwardMsgBindListActivity extends BaseActivity2 implements AwardMsgCallback {
	
	/**
	 * 列表
	 */
	private ListView memberListView;
	
	/**
	 * 会员证码
	 */
	private long code;
	
	HashMap cacheMap;
	
	/**
	 * Backs the list through the adapter and is sent to the search screen; onActivityResult
	 * removes the cards that the search reply no longer contains.
	 */
	ArrayList<CytanixMap> selectedMembers;
	
	//在绑定弹出框中显示
	ArrayList<BindGroup> groups;
	
	MemberListAdapter adapter;
	
	/**
	 * 二维码信息 
	 */
	long qrCode;
	
	/**
	 * 构造会员证号：类型前缀加补足五位的编号
	 */
	final String buildMemberCode(long type, long code) {
		// The prefix depends on the type: exactly 3 gives one prefix, anything above 3 gives a
		// second, and 0 to 2 or negative values give the third.
		String prefix;
		if (type == 3L) {
			prefix = "XH";
		} else if (type > 3L) {
			prefix = "ZF";
		} else {
			prefix = "HY";
		}
		// The numeric part is sub plus number times 16. For example, sub 3 and number 2 give 35,
		// the padding below turns that into 00035, and type 1 then yields HY00035.
		String member = "" + (CodeUtil.getSub(code) + CodeUtil.getNumber(code) * 16);
		// Pads on the left to five digits. A value of five or more digits is kept as it is, so the
		// result is not capped at five digits.
		int length = member.length();
		if (length == 4) {
			member = "0" + member;
		} else if (length == 3) {
			member = "00" + member;
		} else if (length == 2) {
			member = "000" + member;
		} else if (length == 1) {
			member = "0000" + member;
		} 
		return prefix + member;
	}
	
	/**
	 * popwin
	 */
	PopupWindow popupWindow;
	
	/**
	 * 会员证选择
	 */
	PickerView assoPicker, cardPicker;
	
	/********************************LifecycleFunc*************************************************************************/
	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("绑定列表");
		((ImageView) findViewById(R.id.app_common_bar_left_iv)).setOnClickListener(this);
		
		ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		right.setImageResource(R.drawable.ic_titlebar_add);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);
		
		memberListView = (ListView) findViewById(R.id.award_member_lv);
		// The search bar is added as a list header, so the ListView's positions are one ahead of
		// the adapter's. Clicking the header opens the search screen.
		View listHead = LayoutInflater.from(this).inflate(R.layout.include_letter_search, null);
		
		LinearLayout searchLayout = (LinearLayout) listHead.findViewById(R.id.search_lly);
		searchLayout.setOnClickListener(this);
		memberListView.addHeaderView(listHead);
		memberListView.setScrollingCacheEnabled(false);
		
		// The adapter reports selections, actions and long presses back to this activity through
		// AwardMsgCallback. It starts out with the empty selectedMembers list that readIntent
		// created.
		adapter = new MemberListAdapter(this, memberListView, false, true);
		adapter.setCallback(this);
		memberListView.setAdapter(adapter);
		adapter.setData(selectedMembers);
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		// Without an intent only a toast is shown, and code, qrCode and both lists keep their
		// defaults.
		if (intent == null) {
			toast("数据错误");
		} else {
			// Missing extras read as 0.
			code = intent.getLongExtra("code", 0L);
			qrCode = intent.getLongExtra("qrcode", 0L);
			selectedMembers = new ArrayList<>();
			groups = new ArrayList<>();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_msg_member_list);
		// readIntent has to run first, because initViews hands selectedMembers to the adapter and
		// loadBindList sends code.
		readIntent();
		initViews();
		loadBindList();
	}
	
	@Override
	protected void onDestroy() {
		// The collections are emptied and released before the base class tears down.
		if (cacheMap != null) {
			cacheMap.clear();
			cacheMap = null;
		}
		if (groups != null) {
			groups.clear();
			groups = null;
		}
		if (selectedMembers != null) {
			selectedMembers.clear();
			selectedMembers = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				finish();
				break;
			
			case R.id.search_lly:
				Intent intent = new Intent(AwardMsgBindListActivity.this, AwardMsgSearchActivity.class);
				// The current list is sent as listdata, and the reply for request code 10001 is
				// handled in onActivityResult.
				intent.putExtra("listdata", selectedMembers);
				intent.putExtra("type", "AwardMsgBindListActivity");
				startActivityForResult(intent, 10001);
				break;
		
			case R.id.app_common_bar_right_iv:
				showBindPopup();
				break;
	
			default:
				break;
		}
	}
	
	/********************************UiView*************************************************************************/
	
	private void showBindPopup() {
		// When groups is empty there is nothing to bind, so the popup is neither built nor shown.
		if (groups.size() < 1) {
			toast("没有需要绑定的会员证");
			return;
		}
		// The popup and its pickers are built once and reused; later calls only refresh the picker
		// data.
		if (popupWindow == null) {
			View popupView = View.inflate(AwardMsgBindListActivity.this, R.layout.popwin_award_msg_bind, null);
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so that the focusable popup can be dismissed by
			// touching outside it or pressing back on older platform versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.anim.pop_fadein);
			assoPicker = (PickerView) popupView.findViewById(R.id.award_msg_bind_asso);
			assoPicker.setLoop(true);
			assoPicker.setSelectedTextColor(0xff16a8ef);
			assoPicker.setTextColor(0xff000000);
			assoPicker.setShowDivider(false);
			// The group picker is configured but hidden, so only the card picker is visible,
			// although the group picker still gets its select listener below.
			assoPicker.setVisibility(View.GONE);
			
			cardPicker = (PickerView) popupView.findViewById(R.id.award_msg_bind_card);
			cardPicker.setLoop(true);
			cardPicker.setSelectedTextColor(0xff16a8ef);
			cardPicker.setTextColor(0xff000000);
			cardPicker.setShowDivider(false);
			
			// The view with this id gets a ConfirmClickListener, which holds this activity.
			View cancleButton = popupView.findViewById(R.id.group_forbid_time_ok_tv);
			cancleButton.setOnClickListener(new ConfirmClickListener(AwardMsgBindListActivity.this));
			assoPicker.setOnSelectListener(new PickerSelectListener(this));
		}
		// Data is reset only when the popup is not already showing, and the card picker is filled
		// with the first group's cards.
		if (!popupWindow.isShowing()) {
			assoPicker.setData(groups);
			cardPicker.setData(groups.get(0).cards);
			popupWindow.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		}
	}

	
	/******************************************************************************************************/
	private void loadBindList() {
		// Key 58 carries the code from the intent, and the reply goes to LoadBindListHandler,
		// which holds this activity.
		CytanixMap transmit = new CytanixMap();
		transmit.put(58, code);
		CytanixApp.getEngineLoader().submit(2, 3670018, transmit, new LoadBindListHandler(this));
	}
	
	/**
	 * Sends 1 under key 739 together with the group code, the member code and the qrCode from the
	 * intent. The remaining arguments are not sent but are passed on to BindResponseHandler.
	 */
	final void bindMember(long groupCode, long memberCode, String member, long type, long tagCode, long level) {
		CytanixMap transmit = new CytanixMap();
		transmit.put(739, 1L);
		transmit.put(58, groupCode);
		transmit.put(55, memberCode);
		transmit.put(48, qrCode);
		CytanixApp.getEngineLoader().submit(2, 3670020, transmit, new BindResponseHandler(this, groupCode, memberCode, member, type, tagCode, level));
	}
	
	/**
	 * Sends 2 under key 739 on the same request id that bindMember uses. The three values are read
	 * from the item's keys 48, 280 and 129, and the whole item is passed to UnbindResponseHandler.
	 */
	private void unbindMember(CytanixMap data) {
		CytanixMap transmit = new CytanixMap();
		transmit.put(739, 2L);
		transmit.put(58, data.getLong(48));
		transmit.put(55, data.getLong(280));
		transmit.put(48, data.getLong(129));
		CytanixApp.getEngineLoader().submit(2, 3670020, transmit, new UnbindResponseHandler(this, data));
	}

	@Override
	public void onItemLongPress(CytanixMap data) {
		
	}

	@Override
	public void onItemSelect(CytanixMap data) {
		// These casts keep only the low 32 bits of the tag code, the mask and the level.
		int tagCode = (int) data.getLong(692);
		int mask = (int) data.getLong(662);
		long account = data.getLong(280);
		// accountCode is set to the signed-in account from the application, while the item's own
		// account under key 280 goes into buildAwardInfo.
		long memberCode = mApplication.getAccountCode();
		AwardInfo nDetailInfo = AwardRangeHelper.buildAwardInfo(tagCode, mask, account, 0L, (int) data.getLong(1689), "");
		nDetailInfo.accountCode = memberCode;
		nDetailInfo.bindMode = true;
		AwardDetailDialog pop = new AwardDetailDialog(AwardMsgBindListActivity.this, nDetailInfo);
		pop.show();
	}

	@Override
	public void onItemAction(CytanixMap data) {
		unbindMember(data);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any reply to request 10001 that carries data is processed,
		// and a missing content list is treated as empty.
		if (requestCode == 10001 && data != null) {
			ArrayList<CytanixMap> list = (ArrayList<CytanixMap>) data.getSerializableExtra("content");
			if (list == null) {
				list = new ArrayList<CytanixMap>();
			}
			// isNotMissing stays true when no returned entry shares the card's key 280 value, and
			// only such cards are moved out.
			for (int i = 0; i < selectedMembers.size(); i++) {
				CytanixMap member = selectedMembers.get(i);
				boolean isNotMissing = true;
				for (int j = 0; j < list.size(); j++) {
					CytanixMap ss = list.get(j);
					if (member.getLong(280) == ss.getLong(280)) {
						isNotMissing = false;
						break;
					}
				}
				if (isNotMissing) {
					long code = member.getLong(48);
					boolean notFound = true;
					// The card is appended to the existing group whose groupCode equals the card's
					// key 48 value, and that group's card list is created if it is null.
					for (int j = 0; j < groups.size(); j++) {
						BindGroup node = groups.get(j);
						if (code == node.groupCode) {
							notFound = false;
							BindMember bindCard = new BindMember(this);
							bindCard.code = member.getLong(280);
							bindCard.cardName = member.getString(256);
							bindCard.tagCode = member.getLong(692);
							bindCard.mask = member.getLong(662);
							bindCard.level = member.getLong(1689);
							if (node.cards == null) {
								node.cards = new ArrayList<>();
							}
							node.cards.add(bindCard);
							break;
						}
					}
					// When no group matches, a new one is created and named by the info loader, or
					// by the code in decimal when that name is empty, so 1024 becomes "1024".
					if (notFound) {
						BindGroup node = new BindGroup(this);
						node.groupCode = code;
						CytanixString groupName = CytanixApp.getInfoLoader().getName(code);
						if (!groupName.isEmpty()) {
							node.groupName = groupName.toString();
						} else {
							node.groupName = node.groupCode + ""; 
						}
						node.cards = new ArrayList<>();
						BindMember bindCard = new BindMember(this);
						bindCard.code = member.getLong(280);
						bindCard.cardName = member.getString(256);
						bindCard.tagCode = member.getLong(692);
						bindCard.mask = member.getLong(662);
						bindCard.level = member.getLong(1689);
						node.cards.add(bindCard);
						groups.add(node);
					}
					// remove shifts the later cards left, so i steps back to revisit the same
					// index. With cards A, B, C and only B returned, A is moved and i returns to
					// 0, so B is checked next and C is moved after it.
					selectedMembers.remove(member);
					i--;
				}
			}
			// The adapter is refreshed with the shortened list.
			adapter.setData(selectedMembers);
		}
	}
}
