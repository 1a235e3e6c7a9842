/*
 * Group chat screen that extends SpGroupsActivtiy, adds three bottom panels and sends its own
 * face-keep messages. Picking an item in a panel lands in onItemSelected. That method either opens
 * member selection, whose result comes back in onActivityResult and is resent through the
 * superclass sendItem, or builds a FaceKeepDialog whose confirm listener calls
 * sendFaceKeepMessage. sendFaceKeepMessage fills a FaceKeepMessage and hands it to
 * startNetaOperation. netaOperation sends it with FaceKeepRequest, and netaOperationRet stores the
 * outcome through FaceKeepHelper. sendParams carries the picked item between onItemSelected and
 * onActivityResult, checkPermission chooses the visible panel, and a positionChange broadcast
 * rebuilds the menu panel.
 */
package com.cytanix.app.facekeep;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facekeep.chat.FaceKeepParams;
import com.cytanix.app.facekeep.chat.KeepChatTypeView;
import com.cytanix.app.facekeep.chat.KeepFaceView;
import com.cytanix.app.facekeep.request.FaceKeepRequest;
import com.cytanix.app.facesale.face.SaleChatParams;
import com.cytanix.app.facework.SpGroupsActivtiy;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuxin.GroupChatAdapter;
import com.cytanix.app.yuxin.fishcoin.CoinRainView;
import com.cytanix.app.yuxin.chattype.PersonChatFaceView;
import com.cytanix.app.yuxin.chattype.PersonChatParams;
import com.cytanix.app.yuxin.chattype.SaleFaceView;
import com.cytanix.app.yuxin.select.SelectRoomMemberActivity;
import com.cytanix.app.yuxin.sendcoin.MessageCodeResolver;
import com.cytanix.app.yuxin.sendcoin.PendingSend;
import com.cytanix.app.yuxin.sendcoin.SongyuDialog;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceKeepMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.FaceKeepHelper;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.fishorder.FishOrder;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 表情窗口
 */
public class FaceKeepActivity extends SpGroupsActivtiy implements MessageCodeResolver {

	/** 表情发送对话框 */
	FaceKeepDialog sendDialog;

	/** 表情克面板 */
	KeepFaceView faceKeepMenu;

	/** 角色变更广播 */
	private BroadcastReceiver positionReceiver = new PositionChangeReceiver(this);

	/** 底部面板 */
	protected PersonChatFaceView bottomPanel;

	/** 底部面板 */
	private SaleFaceView stickerPanel;

	/** 选择的成员号码 */
	protected long selectedCode;

	/** 待发送的表情参数 */
	protected PendingSend sendParams;

	/** 选中的成员号码 */
	private String selectedMemberCode;

	/** 中部显示内容的布局 */
	private FrameLayout chatContent;

	/** 鱼币动画控件 */
	private CoinRainView coinView;

	/**
	 * Supplies the inherited messageSender, a ChatNetOperator bound to the application and to this
	 * activity.
	 */
	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetOperator((CytanixApplication) application, this, 0, 21);
	}

	/**
	 * Receives picks from every panel registered with setFaceListener(this). The arguments are
	 * first saved in sendParams so that onActivityResult can replay them after member selection.
	 * faceItem.code then picks the path: 4 for special actions, 1 for member selection with a
	 * cost, and any other code opens the send dialog.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public final void onItemSelected(int position, int type, int param, int index, int flyt, String body, FaceItem faceItem, long code) {
		sendParams = new PendingSend();
		sendParams.type = position;
		sendParams.subType = type;
		sendParams.amount = param;
		sendParams.level = index;
		sendParams.flags = flyt;
		sendParams.text = body;
		sendParams.item = faceItem;
		sendParams.reserve = code;
		// Code 4 items never reach the send dialog. Kind -20 prepares a donation prompt for the
		// whole remaining balance, kinds 15 and 16 open member selection under request 6002, and
		// any other kind does nothing.
		if (faceItem.code == 4) {
			int action = faceItem.resourceKind;
			if (action == -20) {
				// The amount offered is the full balance from FriendDataHelper. For example, a
				// balance of 120 puts 120 in the prompt, and DonateClickListener later passes 120
				// to donateFish.
				long leaveBank = FriendDataHelper.getLeaveBank((Context) application);
				PromptDialog dialog = new PromptDialog(this, 1);
				dialog.setContentSpanned(Html.fromHtml("乞讨需将您的剩鱼<font color='red'>" + leaveBank + "克</font>捐到群帐号，" + "确定要乞讨吗？"));
				dialog.setConfirmListener(new DonateClickListener(this, leaveBank, dialog));
			} else if (action == 15 || action == 16) {
				Intent intent = new Intent(this, SelectRoomMemberActivity.class);
				// The selection screen receives a display name, the FishDataAccess total for type
				// 68 and this kind, and the group number; the chosen member returns under request
				// 6002.
				intent.putExtra("name", FishResources.getFishName(action));
				intent.putExtra("cost", FishDataAccess.getFishNameTotalByType(this, 68, action));
				intent.putExtra("code", chatParams.lGroup);
				startActivityForResult(intent, 6002);
			}
			return;
		}
		// Code 1 items store their cost in faceItem.extra, which is also sent to the selection
		// screen as "cost"; the pick returns under request 6001.
		if (faceItem.code == 1) {
			faceItem.extra = FishDataAccess.getFishNameTotalByType(this, faceItem.flashType, faceItem.flashSub);
			sendParams.item = faceItem;
			Intent intent = new Intent(this, SelectRoomMemberActivity.class);
			intent.putExtra("cost", faceItem.extra);
			intent.putExtra("name", faceItem.text);
			intent.putExtra("code", chatParams.lGroup);
			startActivityForResult(intent, 6001);
			return;
		}
		int action = faceItem.resourceKind;
		int messageParam;
		// messageParam is derived from position and kind. Position 0 maps kinds 16–18 to 1, kinds 19–20
		// to 3 and anything else to 0. Position 1 is always 2, and any other position is 0.
		switch (position) {
		case 0: {
			switch (action) {
			case 16:
			case 17:
			case 18:
				messageParam = 1;
				break;
			case 19:
			case 20:
				messageParam = 3;
				break;
			default:
				messageParam = 0;
				break;
			}
		}
			// This break leaves the outer switch; without it, case 0 would fall into case 1 and
			// overwrite messageParam with 2.
			break;
		case 1:
			messageParam = 2;
			break;
		default:
			messageParam = 0;
			break;
		}

		// The dialog type comes from FaceKeepParams.dialogTypeForAction in this package, not from
		// the chat FaceKeepParams imported above, hence the full name.
		sendDialog = new FaceKeepDialog(this, com.cytanix.app.facekeep.FaceKeepParams.dialogTypeForAction(action));
		sendDialog.setHeadImage(faceItem.path, false);
		sendDialog.setContentText(faceItem.text);
		// The body only becomes a hint, not prefilled text, so the user must type content before
		// SendClickListener accepts the send.
		sendDialog.setHintText(body);
		// For kind 31 with a positive extra, the per-item cost is shown as extra followed by the
		// unit string; a zero extra shows no unit label.
		if (faceItem.resourceKind == 31 && faceItem.extra > 0) {
			sendDialog.setUnitText(faceItem.extra + getString(R.string.yuban_danwei_ketiao));
		}
		sendDialog.setConfirmText(getResources().getString(R.string.fw_send));
		// action becomes the listener's type and messageParam becomes its param, which ends up in
		// FaceKeepMessage.param.
		sendDialog.setConfirmListener(new SendClickListener(this, faceItem, action, messageParam));
		// The select button opens the member picker under request 101, and its result sets the
		// friend head image in this dialog.
		sendDialog.setSelectClickListener(new SelectSomeOneClickListener(this, action));
	}

	/**
	 * 按对话框内容发送表情克消息
	 */
	final void sendFaceKeepMessage(FaceItem message, int type, int param) {
		// Builds a FaceKeepMessage from the open sendDialog and the chat params, so sendDialog
		// must still refer to the dialog the user filled in. type becomes bAction and also picks
		// sType: actions 16 to 20 use 403, and every other action uses 401. For kind 31 the count
		// is parsed from the third input, which SendClickListener has already checked to be
		// positive.
		int sType = 401;
		FaceKeepMessage faceKeepData = new FaceKeepMessage();
		if (message.resourceKind == 31) {
			faceKeepData.count = Integer.parseInt(sendDialog.getInputText3());
		}
		faceKeepData.strContent = sendDialog.getInputText();
		// The local time string is replaced by the server's label when netaOperationRet gets kind
		// 0 or 32.
		faceKeepData.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		faceKeepData.strTitle = chatParams.strTile;
		switch (type) {
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			sType = 403;
			break;

		default:
			break;
		}
		faceKeepData.sType = (short) sType;
		// The current time in milliseconds serves as a provisional message code; lastMessageCode
		// keeps this value, while kinds 0 and 32 later replace the stored code with the server
		// timestamp.
		faceKeepData.lMessageCode = System.currentTimeMillis();
		faceKeepData.sSession = chatParams.sSession;
		faceKeepData.lSenderCode = chatParams.getTransmitSenderCode(application);
		faceKeepData.isSend = 2;
		faceKeepData.lGroup = chatParams.lGroup;
		// Both the group and the receiver are set to the group number.
		faceKeepData.ltoCode = chatParams.lGroup;
		faceKeepData.reserve2 = message.path;
		lastMessageCode = faceKeepData.lMessageCode;
		faceKeepData.param = param;
		faceKeepData.bAction = (byte) type;
		faceKeepData.faceTitle = "";
		faceKeepData.location = "";
		// netaOperation below handles FaceKeepMessage sources such as this one, and
		// netaOperationRet stores the outcome.
		startNetaOperation(0, faceKeepData);
	}

	/**
	 * 选择成员后发送表情
	 */
	private void resendMessage(final int position, final int type, final int param, final int index, final int flyt, final String body, final FaceItem faceItem, long code) {
		// Replays a selection saved in sendParams once a member is picked. It recomputes
		// faceItem.extra from FishDataAccess and calls the superclass sendItem with selectedCode
		// as the receiver, which onActivityResult sets just before calling this.
		faceItem.extra = FishDataAccess.getFishNameTotalByType(this, faceItem.flashType, faceItem.flashSub);
		if (faceItem.code != 1 && faceItem.code != 2) {
			super.sendItem(position, type, param, index, flyt, body, faceItem, code, selectedCode);
		} else {
			super.sendItem(position, type, param, index, flyt, body, faceItem, code, selectedCode);
		}
	}

	/**
	 * 生成赠送消息并返回消息号
	 */
	@Override
	public final long resolveMsgCode(FaceItem item, long code, String name) {
		// Implements MessageCodeResolver for SongyuDialog by building a type 8 chat message whose
		// content names the receiver and the item in red HTML. For example, name 1001 and item
		// text Carp give "送给<red>1001</red>一条<red>Carp</red>". The chat list is then refreshed and
		// the new message code is returned.
		String content = "送给<font color='#e7405a'>" + name + "</font>一条<font color='#e7405a'>" + item.text + "</font>";
		ChatMessage message = buildMessage(chatParams, (short) 8, chatParams.sSession, chatParams.getTransmitSenderCode(this), chatParams.lGroup, "[" + item.text + "]", 0, "", item.flashSub,
				item.flashType, item.extra, code, content, 0, chatParams.strTile);

		refreshChatList();
		return message.lMessageCode;
	}

	/**
	 * 裸捐剩余的鱼
	 * 
	 * @param code
	 */
	protected final void donateFish(long code) {
		// Posts a type 888 message with the given amount whose text states a remainder of 0, so
		// callers pass the whole remaining balance, as DonateClickListener does with the amount
		// shown in its prompt.
		buildMessage((short) 888, chatParams.sSession, chatParams.getTransmitSenderCode(this), chatParams.lGroup, "裸捐" + code + "克鱼", 0L, "", 0, 0, 0,
				code, "裸捐<font color='#e7405a'>" + code + "克</font>,剩余<font color='#e7405a'>0克</font>,求土豪大人们打赏点鱼吧~", 0L);
	}

	/**
	 * Opens FacekeepChatDetailActivity for this group with isMessage set, which makes its
	 * refreshMemberView call setupMessageText; this uses request code 500.
	 */
	@Override
	protected final void openReceiverSelection(long code) {
		Intent intent = new Intent();
		intent.putExtra("groupCode", chatParams.lGroup);
		intent.putExtra("isMessage", true);
		intent.setClass(FaceKeepActivity.this, FacekeepChatDetailActivity.class);
		startActivityForResult(intent, 500);
	}

	/**
	 * Replaces the inherited chat type view with a KeepChatTypeView of the same height, removing
	 * the old view from the layout before adding the new one.
	 */
	@Override
	protected final void onPostInit() {
		bottomPanelLayout.removeView(chatTypeView.show());
		chatTypeView = new KeepChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
		bottomPanelLayout.addView(chatTypeView.show());
		// The menu panel goes in first. The sticker and bottom panels added after it start hidden,
		// and checkPermission cases 5 to 7 later choose which one shows.
		initFaceKeepMenu();

		SaleChatParams saleParams = new SaleChatParams();
		saleParams.showExtra = 4;
		saleParams.height = faceViewParams.height;
		saleParams.bottmomBar = false;
		saleParams.level = 4;
		// If onPostInit runs again, the earlier sticker panel's view is removed so the layout does
		// not hold two of them.
		if (stickerPanel != null) {
			bottomPanelLayout.removeView(stickerPanel.show());
		}
		saleParams.sSession = chatParams.sSession;
		stickerPanel = new SaleFaceView(this, chatParams, saleParams);
		stickerPanel.setFaceListener(this);
		bottomPanelLayout.addView(stickerPanel.show());
		stickerPanel.show().setVisibility(View.GONE);

		PersonChatParams params = new PersonChatParams();
		params.height = faceViewParams.height;
		params.bottmomBar = true;
		params.level = 1;
		bottomPanel = new PersonChatFaceView(getApplicationContext(), params);
		bottomPanel.setFaceListener(this);
		bottomPanelLayout.addView(bottomPanel.show());
		bottomPanel.show().setVisibility(View.GONE);
	}

	/** 按群属性重建表情克面板，返回群属性 */
	final int initFaceKeepMenu() {
		// Adds a new menu view without removing an earlier one, so PositionChangeReceiver removes
		// the old view before calling this. The returned type drives that receiver's role toast.
		FaceKeepParams params = new FaceKeepParams();
		params.height = faceViewParams.height;
		params.bottmomBar = false;
		params.level = 31;
		params.appLevel = 31;
		// The chained assignment stores the group attribute type as the selected tab and keeps the
		// same value to return.
		int groupType = params.selectedIndex = QuanGroupDao.getGroupAttribType(getApplicationContext(), chatParams.lGroup);
		faceKeepMenu = new KeepFaceView(this, params);
		faceKeepMenu.setFaceListener(this);
		faceKeepMenu.setTabBarVisibility(View.GONE);
		bottomPanelLayout.addView(faceKeepMenu.show());
		return groupType;
	}

	/**
	 * Loads messages from the FaceKeepHelper store, which is where netaOperationRet and
	 * insertMessage write.
	 */
	@Override
	protected final ChatMessage findMessage(long code) {
		return FaceKeepHelper.loadMessage(this, code);
	}

	/**
	 * The group's attribute type is passed to the application through setVersionCode before the
	 * FaceKeepAdapter is created.
	 */
	@Override
	protected final void initAdapter(Context context) {
		int groupType = QuanGroupDao.getGroupAttribType(getApplicationContext(), chatParams.lGroup);
		application.setVersionCode(groupType);
		chatAdapter = new FaceKeepAdapter(context, this, chatParams);
	}

	/**
	 * Only action 50 is handled; other values do nothing. It parses senderCode from the map as a
	 * long, and a non-numeric value throws NumberFormatException. It then opens a SongyuDialog for
	 * that sender, passing this activity, which provides resolveMsgCode.
	 */
	@Override
	public final void onSenderAction(Context context, int param, AbstractEasyMap map) {
		switch (param) {
		case 50:
			long senderCode = Long.parseLong(map.getString("senderCode"));
			new SongyuDialog(context, chatParams.sSession, chatParams.lGroup, senderCode, 17, this, false).show();
			break;
		}
	}

	/**
	 * Types 5, 6 and 7 switch panels. Each hides the chat type view and the voice layout, shows
	 * the text layout, makes exactly one of faceKeepMenu, bottomPanel or stickerPanel visible, and
	 * returns true. These cases need onPostInit to have created all three panels; other types go
	 * to the superclass.
	 */
	@Override
	public final boolean checkPermission(int permissionType) {
		boolean switchState = true;
		switch (permissionType) {
		case 5:
			chatTypeView.show().setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.GONE);
			faceKeepMenu.show().setVisibility(View.VISIBLE);
			bottomPanel.show().setVisibility(View.GONE);
			stickerPanel.show().setVisibility(View.GONE);
			break;
		case 6:
			chatTypeView.show().setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.GONE);
			faceKeepMenu.show().setVisibility(View.GONE);
			bottomPanel.show().setVisibility(View.VISIBLE);
			stickerPanel.show().setVisibility(View.GONE);
			break;
		case 7:
			chatTypeView.show().setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.GONE);
			faceKeepMenu.show().setVisibility(View.GONE);
			bottomPanel.show().setVisibility(View.GONE);
			stickerPanel.show().setVisibility(View.VISIBLE);
			break;
		default:
			switchState = super.checkPermission(permissionType);
			break;
		}
		return switchState;
	}

	@Override
	protected final void onInitViews() {
		// The receiver is registered once the views exist. onDestroy unregisters it and sets the
		// field to null so it is not unregistered twice.
		super.onInitViews();
		IntentFilter logIntentFilter = new IntentFilter("positionChange");
		registerReceiver(positionReceiver, logIntentFilter);
	}

	/**
	 * For a FaceKeepMessage, sends it with FaceKeepRequest and returns a FaceKeepData that the
	 * same call fills in, with kind set to the returned result code; any other source goes to the
	 * superclass.
	 */
	@Override
	protected Object netaOperation(Object source) {
		Object result = null;
		if (source instanceof FaceKeepMessage) {
			FaceKeepMessage faceKeepMessage = (FaceKeepMessage) source;
			FaceKeepData faceKeepData = new FaceKeepData();
			faceKeepData.kind = new FaceKeepRequest(application).sendFaceKeep(faceKeepMessage, faceKeepData);
			result = faceKeepData;
		} else {
			result = super.netaOperation(source);
		}
		return result;
	}

	/**
	 * Stores the outcome of a face-keep send. Kinds 0 and 32 both take the server timestamp and
	 * label, with a success text or a not-enough-fish text. Any other kind writes two records: a
	 * ChatMessage copy through insertMessage, which here also goes to FaceKeepHelper, and the
	 * request itself, both carrying the failure text. A result that is not FaceKeepData is
	 * ignored.
	 */
	@Override
	protected void netaOperationRet(int code, Object source, Object result) {
		if (source instanceof FaceKeepMessage) {
			FaceKeepMessage request = (FaceKeepMessage) source;
			if (result instanceof FaceKeepData) {
				FaceKeepData response = (FaceKeepData) result;
				if (response.kind == 0) {
					request.lMessageCode = response.timestamp;
					request.strDate = response.label;
					request.strContent = "发送成功";
					request.isSend = 2;
					FaceKeepHelper.insertMessage(getApplicationContext(), request);
				} else if (response.kind == 32) {
					request.lMessageCode = response.timestamp;
					request.strDate = response.label;
					request.strContent = "发送失败，您的鱼数不足！";
					request.isSend = 2;
					FaceKeepHelper.insertMessage(getApplicationContext(), request);
				} else {
					ChatMessage yuxinRequest = new ChatMessage();
					yuxinRequest.setYuxinValues((YuxinMessage) request, false);
					// The failure text names the order from FishOrder.orderNames indexed by
					// bAction, so the action byte set in sendFaceKeepMessage must be a valid index
					// into that array.
					yuxinRequest.strContent = String.format(getResources().getString(R.string.send_fail_and_send), FishOrder.orderNames[request.bAction]);
					insertMessage(yuxinRequest);

					request.strContent = yuxinRequest.strContent;
					FaceKeepHelper.insertMessage(getApplicationContext(), request);
				}
			}
		} else {
			super.netaOperationRet(code, source, result);
		}
	}

	/**
	 * Inserts made through this method go to the FaceKeepHelper store, with the message wrapped in
	 * a FaceKeepMessage.
	 */
	@Override
	protected final int insertMessage(ChatMessage message) {
		return FaceKeepHelper.insertMessage(this, new FaceKeepMessage(message));
	}

	/** 显示送鱼，捞鱼等情况的动画效果 */
	private void showCoinView(int action, int number) {
		chatTypeButton.performClick();
		chatTypeButton.performClick();
		// chatContent holds one CoinRainView at a time: the earlier one is removed before a new
		// one is created, and coinView tracks the current one. chatContent must already be set by
		// onCreate.
		if (coinView == null) {
			coinView = new CoinRainView(getApplicationContext(), action, number);
		} else {
			chatContent.removeView(coinView);
			coinView = new CoinRainView(getApplicationContext(), action, number);
		}
		chatContent.addView(coinView);
	}

	/**
	 * After the superclass builds the layout, chatContent is looked up and given a zero-by-zero
	 * LinearLayout holding a CoinRainView with action 0 and number 0, which takes no visible
	 * space.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout fiboLyt = new LinearLayout(getApplicationContext());
		fiboLyt.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		if (chatContent == null) {
			chatContent = (FrameLayout) findViewById(R.id.chat_flyt_content);
		}
		fiboLyt.addView(new CoinRainView(getApplicationContext(), 0, 0));
		chatContent.addView(fiboLyt);
	}

	/**
	 * Both checks may fire in one call, and the casts require the adapter from initAdapter to be a
	 * GroupChatAdapter. A positive first message code starts loading before it and plays action 0
	 * with number 4. If text info entries 0 and 2 are positive and entry 4 is 0, loading after
	 * entry 1 starts and the animation uses entry 0 as action and entry 2 as number. For example,
	 * {3, 77, 5, x, 0} loads after 77 and plays action 3 with 5.
	 */
	@Override
	public final void onCountChanged(int total) {
		super.onCountChanged(total);
		int[] likeArray = ((GroupChatAdapter) chatAdapter).getLastMessageCodes();
		if (likeArray[0] > 0) {
			((GroupChatAdapter) chatAdapter).startLoadingBefore(likeArray[0]);
			showCoinView(0, 4);
			hideChatTypePanel();
		}
		int[] infoArray = ((GroupChatAdapter) chatAdapter).getLastTextInfo();
		if (infoArray[2] > 0 && infoArray[0] > 0 && infoArray[4] == 0) {
			String desc = "loadingCompleted, play coin, id:" + infoArray[1] + ", type:" + infoArray[2] + ", index:" + infoArray[0];
			((GroupChatAdapter) chatAdapter).startLoadingAfter(infoArray[1]);
			showCoinView(infoArray[0], infoArray[2]);
			hideChatTypePanel();
		}
	}

	/**
	 * Routes results by request code: 101 from the send dialog's member picker, 6001 and 6002 from
	 * onItemSelected, and 6003 to the sticker panel. Request 101 also needs resultCode 101 and
	 * reads the extras directly, while 6001 and 6002 only need non-null data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == 101) {
			// The returned member code locates that member's stored head image; when no bitmap
			// decodes, the dialog falls back to the default head.
			selectedMemberCode = data.getExtras().getString("menberCode");
			Bitmap bmp = com.cytanix.common.app.BitmapUtils.decodeFile(com.cytanix.common.app.AppStorage.getSubPath(application, selectedMemberCode));
			if (bmp != null) {
				sendDialog.getFriendHeadView().setImageBitmap(bmp);
			} else {
				// 头像默认
				sendDialog.setDefaultFriendHead(R.drawable.ic_head_default);
			}
		} else if (requestCode == 6001 && data != null) {
			// A missing code extra gives 0, and sendParams must still hold the selection saved by
			// onItemSelected.
			selectedCode = data.getLongExtra("code", 0L);
			resendMessage(sendParams.type, sendParams.subType, sendParams.amount, sendParams.level, sendParams.flags, sendParams.text, sendParams.item, sendParams.reserve);
		} else if (requestCode == 6002 && data != null) {
			selectedCode = data.getLongExtra("code", 0L);
			int type = sendParams.subType;
			int itemid = sendParams.level;
			int param = sendParams.amount;
			String name = QuanGroupDao.getMemberNameByFlag(application, chatParams.lGroup, selectedCode);
			if (StringHelper.isBlank(name)) {
				name = "" + selectedCode;
			}

			String message = "送给<font color='#e7405a'>" + name + "</font>一条<font color='#e7405a'>" + sendParams.text.replace("[", "").replace("]", "") + "</font>";
			// The resend body is the item text in square brackets, for example "[Carp]" for item
			// text Carp, instead of the body saved in sendParams.
			resendMessage(sendParams.type, sendParams.subType, sendParams.amount, sendParams.level, sendParams.flags, "[" + sendParams.item.text + "]", sendParams.item, sendParams.reserve);
		} else if (requestCode == 6003 && stickerPanel != null) {
			stickerPanel.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Releases the menu panel and unregisters the receiver, catching any exception from these
	 * steps so that super.onDestroy still runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (faceKeepMenu != null) {
				faceKeepMenu.release();
			}
			if (positionReceiver != null) {
				unregisterReceiver(positionReceiver);
				positionReceiver = null;
			}
		} catch (Exception e) {
			String s = "Exception:" + e;
		}
		super.onDestroy();
	}
}
