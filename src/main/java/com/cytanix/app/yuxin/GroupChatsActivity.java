/*
 * Runs the group chat screen on top of GroupChatActivity and adds fish gifting, rewards, service
 * fish, face-sale messages and a set of bottom panels. A tap in a panel reaches onItemSelected,
 * which stores the choice in pendingSend and then opens a dialog, a prompt or a member picker; the
 * picker's result comes back through onActivityResult, which rebuilds the send from pendingSend
 * and targetCode. Network work is queued with startNet or startNetaOperation. netaOperation picks
 * a service by the payload's class, and netaOperationRet turns the returned status into toasts or
 * a message-state update. checkPermission and onClick decide which bottom panel is visible and
 * create the panels on first use.
 */
package com.cytanix.app.yuxin;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facesale.face.SaleChatParams;
import com.cytanix.app.facework.FaceworkChatDetailActivity;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.dialog.InputDialog;
import com.cytanix.app.guide.SellGuider;
import com.cytanix.app.yuqun.YuqunDetailActivity;
import com.cytanix.app.yuxin.fishcoin.CoinRainView;
import com.cytanix.app.yuxin.chatitem.FishCarData;
import com.cytanix.app.yuxin.chatitem.FishSender;
import com.cytanix.app.yuxin.game.cardcache.CardDrawableCache;
import com.cytanix.app.yuxin.c.ChatStartReceiver;
import com.cytanix.app.yuxin.b.CodePair;
import com.cytanix.app.yuxin.b.OnShangListener;
import com.cytanix.app.yuxin.b.OperationEnjoyService;
import com.cytanix.app.yuxin.b.OperationRewardService;
import com.cytanix.app.yuxin.chattype.GameFaceView;
import com.cytanix.app.yuxin.chattype.GroupChatTypeView;
import com.cytanix.app.yuxin.chattype.SaleFaceView;
import com.cytanix.app.yuxin.chattype.PersonChatFaceView;
import com.cytanix.app.yuxin.chattype.PersonChatParams;
import com.cytanix.app.yuxin.sendcoin.PendingSend;
import com.cytanix.app.yuxin.sendcoin.MessageCodeResolver;
import com.cytanix.app.yuxin.sendcoin.SongyuDialog;
import com.cytanix.app.yuxin.select.SelectRoomMemberActivity;
import com.cytanix.app.yuxin.tradefri.BuyFriendActivity;
import com.cytanix.app.yuxin.tradefri.CodeResolver;
import com.cytanix.app.yuyou.teacher.TeacherAskGroupDialog;
import com.cytanix.common.pageview.PagedView;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatResult;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.groupchat.GroupChatActivity;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Implements the reward, fish-send and code-resolver callbacks so the adapter, panels and dialogs
 * built here can call back into this activity.
 */
public class GroupChatsActivity extends GroupChatActivity implements OnShangListener, FishSender, MessageCodeResolver, CodeResolver {

	/**
	 * Request codes for activities this class starts. 6001 and 6002 return a chosen member for a
	 * pending gift, 6003 is passed on to the face-sale panel, and 6004 fills the open input dialog
	 * with a member's name.
	 */
	private static final int REQUEST_MEMBER_SEND = 6001;
	private static final int REQUEST_MEMBER_PURCHASE = 6002;
	private static final int REQUEST_AGREE_GOD = 6003;
	private static final int REQUEST_GROUP_MEMBER = 6004;
	
	/**
	 * onDestroy dismisses it when it is set.
	 */
	protected PopupWindow popupWindow;
	/** 用于招徒 */
	private TeacherAskGroupDialog recruitDialog;
	/** 用于拜徒 */
	private TeacherAskGroupDialog apprenticeDialog;
	/**
	 * Frame that receives the coin-rain views; onCreate looks it up by id when it is still null.
	 */
	protected FrameLayout contentLayout;
	/**
	 * Coin-rain view added by showCoin; each call removes the previous one before adding a new
	 * one.
	 */
	protected CoinRainView coinView;
	/**
	 * Loaded from SettingsStore key 43 in onInitData.
	 */
	protected int bankCount;
	/**
	 * Bottom panels built on first use: exchangeView by cancelPendingTasks at level 1, faceView2
	 * at level 2 and panelView at level 3 by checkPermission. They stay null until then, which is
	 * why the visibility helpers check for null.
	 */
	protected PersonChatFaceView exchangeView, faceView2, panelView;
	protected SaleFaceView faceSaleView;
	protected GameFaceView giftView;
	/**
	 * Receiver picked in SelectRoomMemberActivity. sendGroupMessage reads it, and the time-limited
	 * item path resets it to 0 before opening its dialog.
	 */
	protected long targetCode;

	/**
	 * Selection saved by onItemSelected. onActivityResult reads it for codes 6001 and 6002, so it
	 * must be set before the member picker returns.
	 */
	protected PendingSend pendingSend;
	/**
	 * Dialog last opened by onItemSelected. sendFaceSaleMessage reads its fields, and the 6004
	 * result writes the chosen member's name into it.
	 */
	protected InputDialog inputDialog;

	/**
	 * Read again from FriendDataHelper each time resetActivityConfig runs.
	 */
	protected long leaveBank;

	/**
	 * Registered in onInitViews and unregistered in onDestroy; the two calls must stay paired.
	 */
	public BroadcastReceiver receiver;
	
	private final String tag = GroupChatsActivity.class.getSimpleName();
	
	/**
	 * Null-safe, so it can be called for views that may not exist yet.
	 */
	protected static void setViewVisibility(View view, int visibility) {
		if (null != view) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Sends on request type 1 through TeacherApplyTask.
	 */
	void requestSend(int action, int count, int weight, String content) {
		startNet(1, new TeacherApplyTask(this, action, count, weight, content));
	}

	/**
	 * Builds a face-sale message from the open input dialog, checks the count for the action,
	 * prices it and asks for confirmation. Any check that fails shows a toast and returns with the
	 * dialog still open.
	 */
	void sendFaceSaleMessage(int action, FaceItem item) {
		// Text over 300 characters is rejected before anything is built; a null text passes this
		// check.
		if (inputDialog.getInputText() != null && inputDialog.getInputText().length() > 300) {
			toast(getResources().getString(R.string.content_hint_4));
		} else {
			FaceSaleMessage message = new FaceSaleMessage();
			message.strContent = inputDialog.getInputText();
			// The date uses the device's default time zone, and the current time in milliseconds
			// doubles as the message code.
			message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			message.strTitle = chatParams.strTile;
			message.sType = (short) FishResources.getFishTitleRes(action);
			message.lMessageCode = System.currentTimeMillis();
			message.sSession = chatParams.sSession;
			message.lSenderCode = application.getAccountCode();
			message.isSend = 1;
			message.lGroup = chatParams.lGroup;
			message.ltoCode = chatParams.lGroup;
			message.reserve2 = item.path;
			// Action 41 sets param to 4; every other action sets it to 1.
			if (41 == action) {
				message.param = 4;
			} else {
				message.param = 1;
			}
			message.bAction = (byte) action;
			message.faceTitle = "";
			message.location = "";
			// A count that is not a number, including null, falls back to 1 for actions that do
			// not check it below.
			try {
				message.iNum = Integer.parseInt(inputDialog.getHint03Text());
			} catch (Exception e) {
				message.iNum = 1;
			}
			// Actions 3 and 4 re-parse the count strictly. Text longer than nine characters is
			// refused before parsing, so a ten-digit entry gets the zero hint instead of
			// overflowing int. In a group of 10 members maxCount is 9, so 9 is accepted and 10 is
			// refused. A null or non-numeric entry ends in the catch and shows rich_hint_one.
			if (action == 4 || action == 3) {
				try {
					// 数量不能超过除自己以外的群成员数
					int maxCount = QuanGroupDao.getGroupNum((Context) application, chatParams.lGroup) - 1;
					if (inputDialog.getHint03Text().length() > 9) {
						toast(getString(R.string.rich_hint_zero));
						return;
					}
					message.iNum = Integer.parseInt(inputDialog.getHint03Text());
					if (message.iNum > maxCount) {
						toast(getString(R.string.rich_hint_zero));
						return;
					}
				} catch (Exception e) {
					toast(getString(R.string.rich_hint_one));
					return;
				}
			}
			// Total price is the unit price times the count; for example extra 20 and 3 fish give
			// 60, which the prompt then shows in red.
			message.iWeight = item.extra * message.iNum;
			// Action 17 sets p1 to 16 and also needs a people count that fits a short and a time;
			// either one failing to parse aborts. Action 18 sets p1 to 32, and other actions leave
			// p1 unchanged.
			if (message.bAction == 17) {
				message.p1 = 16;
				try {
					message.sAddr = Short.parseShort(inputDialog.getPeopleNum());
					message.iTime = Integer.parseInt(inputDialog.getTimeText());
				} catch (NumberFormatException e) {
					toast(getString(R.string.rich_hint_one));
					return;
				}
			} else if (message.bAction == 18) {
				message.p1 = 32;
			}
			// The dialog closes only after every check has passed, so a rejected entry can be
			// corrected in place.
			inputDialog.dismiss();
			PromptDialog promptDialog = new PromptDialog(this, 1);
			promptDialog.setContentSpanned(Html.fromHtml(String.format(getResources().getString(R.string.yuxin_yubi),
					"<font color='red'>", Integer.valueOf(message.iWeight), "</font>")));
			// Nothing is sent here. The message goes out only from FaceSaleConfirmListener once the
			// user confirms the prompt.
			promptDialog.setConfirmListener(new FaceSaleConfirmListener(this, promptDialog, message));
		}
	}

	/**
	 * Wraps the enjoy request in a FishCarData for request type 0. netaOperation sends it through
	 * OperationEnjoyService and netaOperationRet shows the outcome.
	 */
	void enjoyService(long messageCode, int type, int count) {
		FishCarData data = new FishCarData();
		data.messageCode = messageCode;
		data.entityCode = chatParams.lGroup;
		data.type = type;
		data.count = count;
		startNetaOperation(0, data);
	}
	
	/**
	 * Null-safe counterpart of setViewVisibility for the lazily created panels.
	 */
	protected static void setPageVisibility(PagedView pagedView, int visibility) {
		if (null != pagedView) {
			pagedView.getView().setVisibility(visibility);
		}
	}
	
	/**
	 * False for a panel that has not been created yet.
	 */
	protected static boolean isPageVisible(PagedView pagedView) {
		return null != pagedView && pagedView.getView().getVisibility() == VISIBLE;
	}

	/**
	 * 向选中的群成员赠送表情鱼
	 */
	private void sendGroupMessage(int fishType, int fishSub, int fishCount, int fishCost, int fishDegree, String faceMean, FaceItem faceItem, long configKey) {
		// The price is recomputed from the item's type and subtype before branching, so both paths
		// send the current total.
		faceItem.extra = FishDataAccess.getFishNameTotalByType(this, faceItem.flashType, faceItem.flashSub);

		// Only item codes 1 and 2 and the type 68, subtype 15 item take the local path; every
		// other item goes to the base sendItem with targetCode.
		if (faceItem.code != 1 && faceItem.code != 2 
				&& !(faceItem.flashType == 68 && faceItem.flashSub == 15)) {
			super.sendItem(fishType, fishSub, fishCount, fishCost, fishDegree, faceMean, faceItem, configKey, targetCode);
			return ;
		}

		// When the account's record action is 1, the gift is built here as a type 371 message with
		// state -9. netaOperation routes that type to messageSender, and netaOperationRet updates
		// the message state from the result code.
		if (FriendDataHelper.getRecordAction(application, application.getAccountCode()) == 1) {

			ChatMessage cm = new ChatMessage();
			cm.lGroup = chatParams.lGroup;
			cm.lMessageCode = System.currentTimeMillis();
			cm.lSenderCode = application.getAccountCode();
			cm.chatType = 0;
			// A member with a blank display name is shown by code, so receiver 12345 becomes
			// "12345" in the description.
			String targetName = QuanGroupDao.getGroupDisplayName(application, chatParams.lGroup, targetCode);
			if (StringHelper.isBlank(targetName)) {
				targetName = "" + targetCode;
			}

			// Square brackets are removed only for the HTML description; strContent keeps faceMean
			// as given.
			cm.description = "送给<font color='#e7405a'>" + targetName + "</font>一条<font color='#e7405a'>"
					+ faceMean.replace("[", "").replace("]", "") + "</font>";

			cm.sType = 371;

			// The message reuses its location, duration and size fields to carry the item type,
			// subtype, price and receiver code.
			cm.longitude = faceItem.flashType;
			cm.duration = faceItem.flashSub;
			cm.latitude = faceItem.extra;
			
			cm.strContent = faceMean;
			cm.receiverCode = targetCode;
			cm.size = targetCode;
			cm.sSession = chatParams.sSession;
			cm.ltoCode = chatParams.lGroup;
			cm.reserve = configKey;
			cm.isSend = 1;
			cm.state = -9;
			cm.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

			startNetaOperation(0, cm);

		} else {
			super.sendItem(fishType, fishSub, fishCount, fishCost, fishDegree, faceMean, faceItem, configKey, targetCode);
		}
	}

	/**
	 * Any coin view from an earlier call is removed from contentLayout before the new one is
	 * added, so these calls keep at most one attached through coinView.
	 */
	private void showCoin(int index, int type) {
		chatTypeButton.performClick();
		chatTypeButton.performClick();
		if (coinView == null) {
			coinView = new CoinRainView(getApplicationContext(), index, type);
		} else {
			contentLayout.removeView(coinView);
			coinView = new CoinRainView(getApplicationContext(), index, type);
		}
		contentLayout.addView(coinView);
	}

	/**
	 * 发送打赏
	 * 
	 * @param fishCode 被打赏者代码
	 */
	final void sendReward(long fishCode) {
		// The group is sent with the rewarded user. netaOperation passes both to
		// OperationRewardService, and netaOperationRet reads the status from the result's
		// hashCode, where 0 means success.
		CodePair cp = new CodePair();
		cp.code = fishCode;
		cp.group = chatParams.lGroup;

		startNetaOperation(0, cp);
	}

	@Override
	public final int sendFish(long userCode, int fishType, int fishSub) {
		int cost = FishDataAccess.getFishNameTotalByType(application, fishType, fishSub);
		String faceName = ChatMessageDao.getBracketFaceMean(application, fishType, fishSub);
		faceName = TextUtils.isEmpty(faceName) ? "" : faceName.replace("[", "").replace("]", "");
		String targetName = QuanGroupDao.getGroupDisplayName(application, chatParams.lGroup, userCode);
		PromptDialog promptDialog = new PromptDialog(this, 1);
		if (StringHelper.isBlank(targetName)) {
			promptDialog.setContentSpanned(Html.fromHtml("享受<font color='#e7405a'>" + faceName + "</font>服务，需要支付<font color='#e7405a'>"
					+ cost + "</font>克小费"));
		} else {
			promptDialog.setContentSpanned(Html.fromHtml("享受" + targetName + "给您的<font color='#e7405a'>" + faceName
					+ "</font>服务，需要支付<font color='#e7405a'>" + cost + "</font>克小费"));
		}
		promptDialog.setConfirmListener(new ConfirmIndexListener(this, promptDialog, userCode, fishType, fishSub));

		return 0;
	}

	@Override
	public final long resolveMsgCode(FaceItem faceItem, long userCode, String faceMean) {
		String datext = "送给<font color='#e7405a'>" + faceMean + "</font>一条<font color='#e7405a'>" + faceItem.text + "</font>";

		int msgType;

		if (FriendDataHelper.getRecordAction(application, application.getAccountCode()) == 1) {
			msgType = 371;
		} else {
			msgType = 8;
		}

		ChatMessage msg = buildMessage(chatParams, (short) msgType, chatParams.sSession,
				chatParams.getTransmitSenderCode(this), chatParams.lGroup, "[" + faceItem.text + "]", 0, "", faceItem.flashSub,
				faceItem.flashType, faceItem.extra, userCode, datext, 0, chatParams.strTile);

		refreshMessages();

		return msg.lMessageCode;
	}

	@Override
	protected final void onGroupChanged() {
	}

	@Override
	protected void initMessageSender() {
		// messageSender is the ChatNetOperator that netaOperation uses for the message types 803,
		// 850, 888 and 371.
		messageSender = new ChatNetOperator((CytanixApplication) application, this);
	}

	@Override
	public final void onItemSelected(int type, int subType, int amount, int level, int degree, String descName, FaceItem item,
			long configAddr) {
		// The whole selection is stored first, so the member-picker result in onActivityResult can
		// rebuild the send without the panel.
		pendingSend = new PendingSend();
		pendingSend.type = type;
		pendingSend.subType = subType;
		pendingSend.amount = amount;
		pendingSend.level = level;
		pendingSend.flags = degree;
		pendingSend.text = descName;
		pendingSend.item = item;
		pendingSend.reserve = configAddr;

		// An item with code 0 and type 41 works only while the current time lies strictly between
		// the two bounds; outside them it only shows a toast.
		if (item.code == 0 && item.flashType == 41) {
			long current = System.currentTimeMillis();
			if (current > 1424188799000L && current < 1425571199000L) {
				// 尺素表情
				long record = SettingsStore.getLastTime(application, 148L);
				// On first use, while setting 148 is 0, the guide is shown and the setting is
				// stored as 1 without opening a dialog. Later uses clear any earlier receiver and
				// open input dialog type 26.
				if (record == 0) {
					// The guide is offset by half the panel height minus a twentieth, so a height
					// of 400 gives 200 - 20 = 180.
					new SellGuider(this).show(chatTypeView.getView(), Gravity.BOTTOM, faceViewParams.height / 2 - faceViewParams.height / 20);
					SettingsStore.saveLastTime((Context) application, 148, 1);
				} else {
					targetCode = 0;
					inputDialog = new InputDialog(this, 26);
					inputDialog.setHeadImage(item.path, false);
					inputDialog.setContentText(item.text);
					inputDialog.setSelectClickListener(new SelectMemberClickListener(this, item));
					inputDialog.setConfirmListener(new SendFishClickListener(this, item));
				}
			} else {
				toast("尺素表情在除夕夜到正月十五才可以使用");
			}
		} else if (item.code == (byte) 0x04) {
			// Resource kind -20 asks for the balance, and kinds 15 and 16 pick a member through
			// request 6002 priced as type 68. Any other kind opens a count dialog, with
			// ConfirmClickListener for kinds 17 and 18 and CountClickListener for the rest.
			int resourceKind = item.resourceKind;
			if (resourceKind == -20) {
				startNet(0, new BalanceCallback(GroupChatsActivity.this));
			} else if (resourceKind == 0x0F || resourceKind == 0x10) {
				Intent intent = new Intent(this, SelectRoomMemberActivity.class);
				intent.putExtra("name", FishResources.getFishName(resourceKind));
				intent.putExtra("cost", FishDataAccess.getFishNameTotalByType(this, 68, resourceKind));
				intent.putExtra("code", chatParams.lGroup);
				startActivityForResult(intent, REQUEST_MEMBER_PURCHASE);
			} else {
				String fishName = FishResources.getFishName(resourceKind);
				inputDialog = new InputDialog(this, FishResources.getFishDialogType(resourceKind));
				inputDialog.setHeadImage(item.path, false);
				inputDialog.setContentText(fishName);
				inputDialog.setHint03Hint("输入条数");
				inputDialog.setUnitText(item.extra + getString(com.cytanix.app.R.string.yuban_danwei_ketiao));
				inputDialog.setHint02Text(item.resourceName);
				
				if (resourceKind == 18 || resourceKind == 17) {
					inputDialog.setConfirmListener(new ConfirmClickListener(this, resourceKind, item));
				} else {
					inputDialog.setConfirmListener(new CountClickListener(this, resourceKind, item));
				}
					
			}
		} else {
			item.extra = FishDataAccess.getFishNameTotalByType(this, item.flashType, item.flashSub);
			pendingSend.item = item; // 用了extra
			// A service fish is announced at once as a type 850 intro message when setting 133 is
			// 1. Otherwise a prompt shows the venue fee from setting 132 before
			// SendServiceFishListener proceeds.
			if (item.code == 0x03) {
				// 服务鱼
				if (SettingsStore.getLastTime(this, 133L) == 1) {
					String content = YuxinIntroText.buildIntroText(application, item.flashType, item.flashSub);
					buildMessage((short) 850, chatParams.sSession, chatParams.getTransmitSenderCode(application), 
							chatParams.lGroup, "服务鱼", 0, "", item.flashType, item.flashSub, 0, 0, content, 0);
				} else {
					long sFeeDefault = SettingsStore.getLastTime(application, 132L);
					PromptDialog promptDialog = new PromptDialog(this, 4);
					promptDialog.setContentSpanned(Html.fromHtml("发起" + item.text + "需要缴付<font color='red'>"
							+ sFeeDefault + "克</font>场地费"));
					promptDialog.setConfirmListener(new SendServiceFishListener(this, promptDialog, item));
				}
			} else {
				// Every other item opens the member picker; its 6001 result goes to
				// sendGroupMessage with the saved selection.
				Intent intent = new Intent(this, SelectRoomMemberActivity.class);
				intent.putExtra("cost", item.extra);
				intent.putExtra("name", item.text);
				intent.putExtra("code", chatParams.lGroup);
				startActivityForResult(intent, REQUEST_MEMBER_SEND);
			}
		}
	}

	@Override
	protected void openReceiverSelection(long containerCode) {
		if (null == chatParams || chatParams.lGroup == 0) {
			toast("请稍等，正在初始化");
		} else {
			if (chatParams.chatType == 0) {
				Intent intent = new Intent(this, YuqunDetailActivity.class);
				intent.putExtra("groupCode", chatParams.lGroup);
				intent.putExtra("isMessage", true);
				startActivityForResult(intent, 500);
			} else {
				Intent intent = new Intent(this, FaceworkChatDetailActivity.class);
				intent.putExtra("groupCode", chatParams.lGroup);
				intent.putExtra("isMessage", true);
				startActivityForResult(intent, 500);
			}
		}
	}

	@Override
	protected void initAdapter(Context context) {
		// This activity fills three listener slots of the adapter, so the adapter's callbacks come
		// back here.
		chatAdapter = new GroupChatAdapter(context, this, chatParams, this, this, this);
	}

	@Override
	public void onSenderAction(Context context, int action, AbstractEasyMap what) {
		// Only action 50 is handled; it opens the gift dialog for the message's sender. The
		// senderCode entry must be a number, or Long.parseLong throws.
		if (action == 50) {
			long senderCode = Long.parseLong(what.getString("senderCode"));
			SongyuDialog d = new SongyuDialog(context, chatParams.sSession, chatParams.lGroup, senderCode, 0, this, true);
			d.show();
		}
	}

	@Override
	public boolean checkPermission(int action) {
		boolean perform = false;
		
		// Actions 5 to 9 each show exactly one page, hide the other pages and chatTypeView, and
		// return true. Action 0 hides all pages; it and any other action (a send: 4) then go to the group's membership check.
		if (5 == action) {
			// Builds exchangeView on first use before it is shown.
			cancelPendingTasks();
			setPageVisibility(exchangeView, VISIBLE);
			setPageVisibility(faceView2, GONE);
			setPageVisibility(panelView, GONE);
			setPageVisibility(faceSaleView, GONE);
			setPageVisibility(giftView, GONE);
			setPageVisibility(chatTypeView, GONE);
			setViewVisibility(textLayout, VISIBLE);
			setViewVisibility(popupHelper, GONE);
			String log = "onChatTypeItemClick, chatTypeView:" + chatTypeView.toString();
			perform = true;
		} else if (6 == action) {
			// Created once with level 2 and a bottom bar, added hidden, then shown by the calls
			// below.
			if (null == faceView2) {
				PersonChatParams params = new PersonChatParams();
				params.height = faceViewParams.height;
				params.bottmomBar = true;
				params.level = 2;

				if (null != faceView2) {
					bottomPanelLayout.removeView(faceView2.getView());
				}
				faceView2 = new PersonChatFaceView(getApplicationContext(), params);
				faceView2.setFaceListener(this);
				bottomPanelLayout.addView(faceView2.getView());
				faceView2.getView().setVisibility(GONE);
			}
			setPageVisibility(exchangeView, GONE);
			setPageVisibility(faceView2, VISIBLE);
			setPageVisibility(panelView, GONE);
			setPageVisibility(faceSaleView, GONE);
			setPageVisibility(giftView, GONE);
			setPageVisibility(chatTypeView, GONE);
			setViewVisibility(textLayout, VISIBLE);
			setViewVisibility(popupHelper, GONE);
			perform = true;
		} else if (7 == action) {
			// Created once with level 3 and no bottom bar, added hidden, then shown below.
			if (null == panelView) {
				PersonChatParams params = new PersonChatParams();
				params.height = faceViewParams.height;
				params.bottmomBar = false;
				params.level = 3;
				
				if (null != panelView) {
					bottomPanelLayout.removeView(panelView.getView());
				}
				panelView = new PersonChatFaceView(getApplicationContext(), params);
				panelView.setFaceListener(this);
				bottomPanelLayout.addView(panelView.getView());
				panelView.getView().setVisibility(GONE);
			}
			setPageVisibility(exchangeView, GONE);
			setPageVisibility(faceView2, GONE);
			setPageVisibility(panelView, VISIBLE);
			setPageVisibility(faceSaleView, GONE);
			setPageVisibility(giftView, GONE);
			setPageVisibility(chatTypeView, GONE);
			setViewVisibility(textLayout, VISIBLE);
			setViewVisibility(popupHelper, GONE);
			perform = true;
		} else if (8 == action) {
			// Creates faceSaleView on first use, added hidden.
			showFaceSalePanel();
			setPageVisibility(exchangeView, GONE);
			setPageVisibility(faceView2, GONE);
			setPageVisibility(panelView, GONE);
			setPageVisibility(faceSaleView, VISIBLE);
			setPageVisibility(giftView, GONE);
			setPageVisibility(chatTypeView, GONE);
			setViewVisibility(textLayout, VISIBLE);
			setViewVisibility(popupHelper, GONE);
			perform = true;
		} else if (9 == action) {
			// Created once from chatCallback and the panel height, added hidden, then shown below.
			if (null == giftView) {
				SaleChatParams params = new SaleChatParams();
				params.showExtra = 3;
				params.height = faceViewParams.height;
				params.bottmomBar = false;
				params.level = 4;
				giftView = new GameFaceView(getApplicationContext(), chatCallback, faceViewParams.height, this, chatParams);
				bottomPanelLayout.addView(giftView.getView());
				giftView.getView().setVisibility(GONE);
			}
			setPageVisibility(exchangeView, GONE);
			setPageVisibility(faceView2, GONE);
			setPageVisibility(panelView, GONE);
			setPageVisibility(faceSaleView, GONE);
			setPageVisibility(giftView, VISIBLE);
			setPageVisibility(chatTypeView, GONE);
			setViewVisibility(textLayout, VISIBLE);
			setViewVisibility(popupHelper, GONE);
			perform = true;
		} else if (0 == action) {
			setPageVisibility(exchangeView, GONE);
			setPageVisibility(faceView2, GONE);
			setPageVisibility(panelView, GONE);
			setPageVisibility(faceSaleView, GONE);
			setPageVisibility(giftView, GONE);
			setPageVisibility(chatTypeView, GONE);
			setViewVisibility(textLayout, VISIBLE);
			setViewVisibility(popupHelper, GONE);
		}

		// Actions 5 to 9 return true without calling the base class; for action 0 and every other
		// action the base check decides.
		return perform || super.checkPermission(action);
	}

	@Override
	protected boolean onKeywordClick(String keyword) {
		if (keyword != null && keyword.equals("收徒令")) {
			if (recruitDialog == null) {
				recruitDialog = new TeacherAskGroupDialog(this, false, new TeacherActionListener(this));
				recruitDialog.show();
			} else {
				if (!recruitDialog.isShowing()) {
					recruitDialog.clearInputs();
					recruitDialog.show();
				}
			}

			return false;
		} else if (keyword != null && keyword.equals("拜师帖")) {
			if (apprenticeDialog == null) {
				apprenticeDialog = new TeacherAskGroupDialog(this, true, new TeacherRequestListener(this));
				apprenticeDialog.show();
			} else {
				if (!apprenticeDialog.isShowing()) {
					apprenticeDialog.clearInputs();
					apprenticeDialog.show();
				}
			}

			return false;
		} else {
			return false;
		}
	}

	@Override
	public final int onShang(long userCode) {
		long record = SettingsStore.getLastTime(this, 121L);
		if (record == 1) {
			sendReward(userCode);
		} else {
			long sMinimumFee = SettingsStore.getLastTime(application, 128L);
			PromptDialog promptDialog = new PromptDialog(this, 4);
			promptDialog.setContentSpanned(Html.fromHtml("确定赏他一条<font color='#e7405a'>" + sMinimumFee + "克</font>乞讨鱼吗？"));
			promptDialog.setConfirmListener(new ConfirmFishListener(this, promptDialog, userCode));
		}

		return 0;
	}

	@Override
	protected void resetActivityConfig() {
		if (chatTypeView != null) {
			String removeLog = "resetActivityConfig-0, chatTypeView:" + chatTypeView.toString();
			bottomPanelLayout.removeView(chatTypeView.getView());
		}
		long leaveBankTime = System.currentTimeMillis();
		leaveBank = FriendDataHelper.getLeaveBank((Context) application);
		String leaveBankLog = "resetActivityConfig, getLeaveBank:" + (System.currentTimeMillis() - leaveBankTime);

		long createViewTime = System.currentTimeMillis();
		chatTypeView = new GroupChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
		String viewLog = "resetActivityConfig-1, chatTypeView:" + chatTypeView.toString();
		String createViewLog = "resetActivityConfig, new GroupChatTypeView:" + (System.currentTimeMillis() - createViewTime);

		createViewTime = System.currentTimeMillis();
		bottomPanelLayout.addView(chatTypeView.getView());
	}

	@Override
	public final int resolve(long userCode) {
		Intent intent = new Intent(this, BuyFriendActivity.class);
		intent.putExtra("code", userCode);
		intent.putExtra("roomcode", chatParams.lGroup);
		startActivity(intent);
		return 0;
	}

	@Override
	protected final void onInitViews() {
		receiver = new ChatStartReceiver(this);
		IntentFilter filter = new IntentFilter("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
		registerReceiver(receiver, filter);
		super.onInitViews();
	}

	@Override
	protected final void onInitData() {
		bankCount = SettingsStore.getLastTime(application, 43L);
	}
	
	/**
	 * Creates exchangeView once, at level 1, with names and icons from two resource arrays. Unlike
	 * the other panels it is added without being hidden, so checkPermission sets its visibility
	 * right after calling this.
	 */
	protected final void cancelPendingTasks() {
		if (null == exchangeView) {
			PersonChatParams params = new PersonChatParams();
			params.height = faceViewParams.height;
			params.bottmomBar = true;
			params.level = 1;
			params.names = getResources().getStringArray(R.array.yuxin_exchange_array);
			params.icons = getResources().getStringArray(R.array.yuxin_festival_array);
			exchangeView = new PersonChatFaceView(getApplicationContext(), params);
			exchangeView.setFaceListener(this);
			bottomPanelLayout.addView(exchangeView.getView());
		}
	}

	/**
	 * Creates the face-sale panel once and adds it hidden; checkPermission action 8 then makes it
	 * visible.
	 */
	protected void showFaceSalePanel() {
		if (null == faceSaleView) {
			SaleChatParams params = new SaleChatParams();
			params.showExtra = 3;
			params.height = faceViewParams.height;
			params.bottmomBar = false;
			params.level = 4;
			faceSaleView = new SaleFaceView(this, chatParams, params);
			faceSaleView.setFaceListener(this);
			bottomPanelLayout.addView(faceSaleView.getView());
			faceSaleView.getView().setVisibility(GONE);
		}
	}

	@Override
	public final void onCountChanged(int count) {
		super.onCountChanged(count);
		
		// When the first value from getLastMessageCodes is positive, earlier items are loaded and coin rain
		// plays at index 0 with type 4.
		int[] loadingInfo = ((GroupChatAdapter) (chatAdapter)).getLastMessageCodes();
		if (loadingInfo[0] > 0) {
			((GroupChatAdapter) (chatAdapter)).startLoadingBefore(loadingInfo[0]);
			showCoin(0, 4);
			refreshChatList();
		}
		
		// info[0] is the index, info[1] the id and info[2] the type, and info[4] must be 0. For
		// {3, 77, 2, x, 0} it loads after id 77 and plays coin type 2 at index 3. Both blocks can
		// run in one call.
		int[] info = ((GroupChatAdapter) (chatAdapter)).getLastTextInfo();
		if (info[2] > 0 && info[0] > 0 && info[4] == 0) {
			String log = "loadingCompleted, play coin, id:" + info[1] + ", type:" + info[2] + ", index:" + info[0];
			((GroupChatAdapter) (chatAdapter)).startLoadingAfter(info[1]);
			showCoin(info[0], info[2]);
			refreshChatList();
		}
	}

	@Override
	protected Object netaOperation(Object o) {
		Object result;
		if (o instanceof FaceSaleMessage) {
			FaceSaleMessage message = (FaceSaleMessage) o;
			RoomSyncer syncFetcher = new RoomSyncer(application);
			result = syncFetcher.fetchFaceSaleMessage(message);
		} else if (o instanceof ChatMessage) {
			ChatMessage message = (ChatMessage) o;
			// These four types bypass the base class and go straight to messageSender.deleteMessages, which sends them by type.
			// The code is wrapped in a ChatResult so netaOperationRet can read resultCode.
			if (message.sType == 803 || message.sType == 850
					|| message.sType == 888 || message.sType == 371) {
				ChatResult deleteResult = new ChatResult();
				deleteResult.resultCode = messageSender.deleteMessages(message, null);
				return deleteResult;
			} else {
				result = super.netaOperation(o);
			}
		} else if (o instanceof CodePair) {
			// 打赏
			OperationRewardService orService = new OperationRewardService(application);
			return orService.sendReward(((CodePair) o).group, ((CodePair) o).code);
		} else if (o instanceof FishCarData) {
			OperationEnjoyService service = new OperationEnjoyService(application);
			return service.sendEnjoy(((FishCarData) o).entityCode, 
					((FishCarData) o).messageCode, ((FishCarData) o).type, ((FishCarData) o).count);
		} else {
			result = super.netaOperation(o);
		}

		return result;
	}

	@Override
	protected void netaOperationRet(int requestType, Object o, Object result) {
		String lastChatDate = QuanGroupDao.getLastChatDate(application, chatParams.lGroup);
		QuanGroupDao.updateGameChatDate(application, chatParams.lGroup, (byte) 107, 0, lastChatDate);
		if (o instanceof CodePair) {
			// A non-zero status is passed to StatusMessages, and a null result shows the failure
			// toast.
			if (result != null && result.hashCode() == 0) {
				toast("打赏成功");
			} else if (result != null) {
				StatusMessages.getStatusText(GroupChatsActivity.this, result.hashCode(), 0);
			} else {
				toast("打赏失败");
			}
		} else if (o instanceof FishCarData) {
			if (result != null && result.hashCode() == 0) {
				toast("享受服务成功");
			} else if (result != null) {
				StatusMessages.getStatusText(GroupChatsActivity.this, result.hashCode(), 0);
			} else {
				toast("享受服务失败");
			}
		} else if (o instanceof FaceSaleMessage && result != null) {
			FaceSaleMessage message = (FaceSaleMessage) o;
			int status = result.hashCode();
			// Action 17 maps 2083 to "no longer a member" and 37 to "not an award fish". Other
			// actions map 32 and 13 to two "not enough grams" messages and 2083 to "target not a
			// member". Unmapped codes go to StatusMessages.
			if (message.bAction == 17) {
				if (status == 0) {
					QuanGroupDao.updateAckChatMessageByGroup(application, message, 0L);
				} else if (status == 2083) {
					toast("你已不是该群成员");
				} else if (status == 37) {
					toast("该鱼类型不是颁奖鱼，不能发起邀请");
				} else {
					StatusMessages.getStatusText(application, status, 0);
				}
			} else {
				if (status == 0) {
					QuanGroupDao.updateAckChatMessageByGroup(application, message, 0L);
				} else if (status == 32) { // 鱼克数不够
					toast("鱼克数不够");
				} else if (status == 13) { // 输入鱼克数不够
					toast("输入鱼克数不够");
				} else if (status == 2083) {
					toast("选择对象不是群成员");
				} else {
					StatusMessages.getStatusText(application, status, 0);
				}
			}
		} else if (o instanceof ChatMessage && result != null) {
			final ChatMessage msg = (ChatMessage) o;
			// Only type 371 messages on request type 0 are handled here; their result is the
			// ChatResult that netaOperation built.
			if (requestType == 0 && msg.sType == 371) {
				int resultCode = ((ChatResult) result).resultCode;
				updateChatMsgState(msg, resultCode);
			} else {
				super.netaOperationRet(requestType, o, result);
			}
		} else {
			super.netaOperationRet(requestType, o, result);
		}
	}

	@Override
	public boolean onSelectionConfirm(Context context, boolean isRoomMember, boolean bAll, List<Map<String, String>> contacts, boolean isGroupRoom) {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 500 && data != null) {
			if (data.getBooleanExtra("exit", false)) {
				finish();
			} else {
				scheduleScroll(false);
				
				if (data.getBooleanExtra("del", false)) {
					chatAdapter.reload();
				} else {
					String title = data.getStringExtra("title");
					chatParams.strTile = title;
					ExpressionSpanHelper.setExpressionText(titleView, title, 
							0.8f, getResources().getDimension(R.dimen.wc_title_textsize), true);
				}
			}
		} else if (requestCode == REQUEST_MEMBER_SEND && data != null) {
			// 选人赠鱼
			targetCode = data.getLongExtra("code", 0);
			// Uses the selection stored by onItemSelected together with the targetCode just read.
			sendGroupMessage(pendingSend.type, pendingSend.subType, pendingSend.amount, 
					pendingSend.level, pendingSend.flags, pendingSend.text, pendingSend.item, pendingSend.reserve);
		} else if (requestCode == REQUEST_MEMBER_PURCHASE && data != null) {
			targetCode = data.getLongExtra("code", 0);
			int subType = pendingSend.subType;
			int level = pendingSend.level;
			int amount = pendingSend.amount;

			String targetName = QuanGroupDao.getGroupDisplayName(application, chatParams.lGroup, targetCode);
			if (StringHelper.isBlank(targetName)) {
				targetName = "" + targetCode;
			}

			String datext = "送给<font color='#e7405a'>" + targetName + "</font>一条<font color='#e7405a'>"
					+ pendingSend.text.replace("[", "").replace("]", "") + "</font>";
			
			// Sends with the item's text wrapped in brackets as faceMean, so text X becomes "[X]".
			sendGroupMessage(pendingSend.type, pendingSend.subType, pendingSend.amount, 
					pendingSend.level, pendingSend.flags, "[" + pendingSend.item.text + "]", pendingSend.item, 
					pendingSend.reserve);
		} else if (requestCode == REQUEST_AGREE_GOD && data != null) {
			if (faceSaleView != null) {
				faceSaleView.handleActivityResult(requestCode, resultCode, data);
			}
		} else {
			// 6004 writes the member's name, or the code when the name is blank, into the open
			// input dialog; super then sees this and every other unmatched request.
			if (requestCode == REQUEST_GROUP_MEMBER && data != null) {
				targetCode = data.getLongExtra("code", 0);

				String targetName = QuanGroupDao.getGroupDisplayName(application, chatParams.lGroup, targetCode);
				if (StringHelper.isBlank(targetName)) {
					targetName = "" + targetCode;
				}

				inputDialog.setHint06Text(targetName);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		
		long startTime = System.currentTimeMillis();
		
		int visibility = bottomPanelLayout.getVisibility();
		
		if ((v != chatTypeButton && v != moreButton) || visibility == GONE 
				|| (!isPageVisible(exchangeView) 
				&& !isPageVisible(faceView2) 
				&& !isPageVisible(panelView) 
				&& !isPageVisible(faceSaleView) 
				&& !isPageVisible(giftView))) {
			
			if (visibility == GONE && null == chatTypeView) {
				
				long leaveBankTime = System.currentTimeMillis();
				String leaveBankLog = "resetActivityConfig, getLeaveBank:" + (System.currentTimeMillis() - leaveBankTime);
					
				long createViewTime = System.currentTimeMillis();
				chatTypeView = new GroupChatTypeView(getApplicationContext(), 
						chatCallback, 
						faceViewParams.height);
				String createViewLog = "resetActivityConfig, new GroupChatTypeView:" + (System.currentTimeMillis() - createViewTime);
				
				createViewTime = System.currentTimeMillis();
				bottomPanelLayout.addView(chatTypeView.getView());
				
				String cost3Log = "onClick, cost3:" + (System.currentTimeMillis() - startTime);
				startTime = System.currentTimeMillis();
			}
			
			String cost4Log = "onClick, cost4:" + (System.currentTimeMillis() - startTime);
			
			long showingTime = System.currentTimeMillis();
			super.onClick(v);
			String cost5Log = "onClick, cost5:" + (System.currentTimeMillis() - showingTime);
			
			showingTime = System.currentTimeMillis();
		} else {
			
			if (null == chatTypeView) {
				long leaveBankTime = System.currentTimeMillis();
				String leaveBankLog = "resetActivityConfig, getLeaveBank:" + (System.currentTimeMillis() - leaveBankTime);
					
				long createViewTime = System.currentTimeMillis();
				chatTypeView = new GroupChatTypeView(getApplicationContext(), 
						chatCallback, 
						faceViewParams.height);
				String createViewLog = "resetActivityConfig, new GroupChatTypeView:" + (System.currentTimeMillis() - createViewTime);
			
				createViewTime = System.currentTimeMillis();
				bottomPanelLayout.addView(chatTypeView.getView());
				
				String cost1Log = "onClick, cost1:" + (System.currentTimeMillis() - startTime);
				startTime = System.currentTimeMillis();
			}
			
			// chatTypeView is refreshed each time it is brought back.
			setPageVisibility(chatTypeView, VISIBLE);
			chatTypeView.refresh();
			
			setPageVisibility(exchangeView, GONE);
			setPageVisibility(faceView2, GONE);
			setPageVisibility(panelView, GONE);
			setPageVisibility(faceSaleView, GONE);
			setPageVisibility(giftView, GONE);
			
			String cost2Log = "onClick, cost2:" + (System.currentTimeMillis() - startTime);
			
			startTime = System.currentTimeMillis();
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(0, 0);
		LinearLayout co = new LinearLayout(getApplicationContext());
		co.setLayoutParams(rp);

		if (contentLayout == null) {
			contentLayout = (FrameLayout) findViewById(com.cytanix.app.R.id.chat_flyt_content);
		}
		CoinRainView coinRainView = new CoinRainView(getApplicationContext(), 0, 0);
		co.addView(coinRainView);
		contentLayout.addView(co);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		QuanGroupDao.updateYuxinListTitle(application, chatParams.sSession, chatParams.lGroup, titleView.getText().toString());
		CardDrawableCache.recycleAll();
		super.onDestroy();
	}
	
	/**
	 * userCode is written into the text as the gram amount, so 50 gives "裸捐50克鱼". The type 888
	 * message is sent by netaOperation through messageSender.
	 */
	public final void sendNakedFish(long userCode) {
		buildMessage((short) 888, chatParams.sSession, chatParams.getTransmitSenderCode(this), 
				chatParams.lGroup, "裸捐" + userCode + "克鱼", 0, "", 0, 0, 0, userCode, 
				"裸捐<font color='#e7405a'>" + userCode + "克</font>,剩余<font color='#e7405a'>0克</font>,"
				+ "求土豪大人们打赏点鱼吧~", 0);
	}
}
