/*
 * Shows a one-to-one chat on top of ChatActivity. onPostInit adds three hidden bottom panels (two
 * PersonChatFaceView bars at levels 1 and 2, and a PersonalGameFaceView); for friends,
 * updateMenuVisibility shows one of them for menu types 5, 6 and 7. Several features first show a
 * one-time guide, gated by a SettingsStore flag that is 0 until set to 1. send packs feeding
 * requests into YuxinMessage2 and starts a network operation. netaOperation runs that request
 * through FishManager, and netaOperationRet turns the returned code into toasts, local notice
 * messages or a coin animation. onInitViews registers startChatReceiver, which onDestroy
 * unregisters.
 */
package com.cytanix.app.yuxin;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.dialog.InputDialog;
import com.cytanix.app.guide.BuyGuider;
import com.cytanix.app.guide.LYGuider;
import com.cytanix.app.guide.SellGuider;
import com.cytanix.app.guide.SellGuiderPopup;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuxin.c.ChatStartReceiver;
import com.cytanix.app.yuxin.chattype.PersonChatFaceView;
import com.cytanix.app.yuxin.chattype.PersonChatParams;
import com.cytanix.app.yuxin.chattype.PersonalGameFaceView;
import com.cytanix.app.yuxin.data.MessageSender;
import com.cytanix.app.yuxin.data.YuxinMessage2;
import com.cytanix.app.yuxin.fishcoin.CoinRainView;
import com.cytanix.app.yuxin.tradefri.BuyFriendActivity;
import com.cytanix.app.yuxin.tradefri.CodeResolver;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.app.yuyou.detail.FuyouDetailActivity;
import com.cytanix.app.yuyou.teacher.TeacherAskDialog;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ChatResult;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YukeDbHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.YukeTable;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes"})
public class PersonChatActivity extends ChatActivity implements MessageSender, CodeResolver {

	@SuppressWarnings("unused")
	private final String tag = PersonChatActivity.class.getSimpleName();
	
	// The three extra bottom panels are created in onPostInit. Until then they are null, which is
	// why onClick checks them before use.
	private PersonChatFaceView firstBar;
	private PersonChatFaceView secondBar;
	private PersonalGameFaceView bottomPanel;
	
	FrameLayout chatContent;
	CoinRainView coinAnimation;
	
	// yubiDialog is kept so onItemSelected can ignore new selections while it is showing, and so
	// onDestroy can dismiss it.
	PromptDialog yubiDialog;
	
	// These guides are created lazily on first use. onKeyDown dismisses them on back press, and
	// onDestroy dismisses them when the screen closes.
	private LYGuider feedTip;
	private BuyGuider buyTip;
	private SellGuiderPopup sellTip;
	
	// The two teacher dialogs are built once and reused. Reopening clears their content instead of
	// creating a new dialog.
	private TeacherAskDialog teacherDialog;
	private TeacherAskDialog teacherPostDialog;
	
	// isTempFriend is set in onInitLayout. When true, isFriend is forced to false, which disables
	// the friend-only menus and changes where openReceiverSelection navigates.
	protected boolean isTempFriend = false;

	@Override
	protected final void handleMessage(Message msg) { }

	@Override
	protected void initMessageSender() {
		// netaOperation later uses this sender's deleteMessages for type-803 messages.
		messageSender = new ChatNetOperator((CytanixApplication) application, this, chatParams.mode);
	}

	@Override
	protected void initAdapter(Context context) {
		chatAdapter = new YuxinChatAdapter(context, this, chatParams, this, this);
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// 预先加入一个零尺寸的金币动画视图
		LinearLayout layout = new LinearLayout(getApplicationContext());
		// The wrapper is 0x0 and holds a CoinRainView built with zero values, so nothing is
		// visible. chatContent is looked up here only if it is still null, so showCoinEffect can
		// add to it later.
		layout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		if (chatContent == null) {
			chatContent = (FrameLayout) findViewById(R.id.chat_flyt_content);
		}
		layout.addView(new CoinRainView(getApplicationContext(), 0, 0));
		chatContent.addView(layout);
	}
	
	@Override
	protected final void onPostInit() {
		// 底部扩展栏
		PersonChatParams params = new PersonChatParams();
		params.height = faceViewParams.height;
		params.bottmomBar = true;
		params.level = 1;
		params.names = getResources().getStringArray(R.array.yuxin_exchange_array);
		params.icons = getResources().getStringArray(R.array.yuxin_festival_array);
		firstBar = new PersonChatFaceView(getApplicationContext(), params);
		firstBar.setFaceListener(this);
		bottomLayout.addView(firstBar.getView());
		// 底部扩展栏2
		params = new PersonChatParams();
		params.height = faceViewParams.height;
		params.bottmomBar = true;
		params.level = 2;
		secondBar = new PersonChatFaceView(getApplicationContext(), params);
		secondBar.setFaceListener(this);
		bottomLayout.addView(secondBar.getView());
		// 底部扩展栏3
		bottomPanel = new PersonalGameFaceView(application, chatCallback, params.height);
		bottomLayout.addView(bottomPanel.getView());
		// All three panels start hidden. updateMenuVisibility and onClick decide which one is
		// shown.
		firstBar.getView().setVisibility(View.GONE);
		secondBar.getView().setVisibility(View.GONE);
		bottomPanel.getView().setVisibility(View.GONE);
	}
	
	@Override
	public final void onLoadingCompleted(int count) {
		super.onLoadingCompleted(count);
		// startLoad returns an int array. Index 0 becomes the flip argument, index 1 the item id
		// to dismiss, and index 2 the coin count. The effect plays only when 0 and 2 are positive
		// and index 4 is zero. Example: {3, 17, 10, x, 0} dismisses item 17 and calls
		// showCoinEffect(3, 10).
		int[] coinState = ((YuxinChatAdapter) chatAdapter).startLoad();
		if (coinState[2] > 0 && coinState[0] > 0 && coinState[4] == 0) {
			String s = "loadingCompleted, play coin, id:" + coinState[1] + ", type:" + coinState[2] + ", index:" + coinState[0];
			((YuxinChatAdapter) chatAdapter).dismissItem(coinState[1]);
			showCoinEffect(coinState[0], coinState[2]);
			refreshChatList();
		}
	}
	
	@Override
	public final boolean updateMenuVisibility(int menuType) {
		if (menuType == 5 && chatParams.isFriend) {
			// On first use of type 5 (flag 54 still 0), the feed guide is shown instead of the
			// bar, and the flag is saved so the next call opens firstBar. The y offset is height/2
			// - height/20, e.g. 400 gives 200 - 20 = 180.
			if (SettingsStore.getLastTime(application, 54L) == 0) {
				if (feedTip == null) {
					feedTip = new LYGuider(this);
				}
				feedTip.show(faceView.getView(), 80, faceViewParams.height / 2 - faceViewParams.height / 20);
				SettingsStore.saveLastTime(application, 54, 1);
			} else {
				faceView.getView().setVisibility(View.GONE);
				firstBar.getView().setVisibility(View.VISIBLE);
				secondBar.getView().setVisibility(View.GONE);
				bottomPanel.getView().setVisibility(View.GONE);
				extendLayout.setVisibility(View.VISIBLE);
				popupHelper.setVisibility(View.GONE);
			}
		} else if (menuType == 6 && chatParams.isFriend) {
			faceView.getView().setVisibility(View.GONE);
			secondBar.getView().setVisibility(View.VISIBLE);
			firstBar.getView().setVisibility(View.GONE);
			bottomPanel.getView().setVisibility(View.GONE);
			extendLayout.setVisibility(View.VISIBLE);
			popupHelper.setVisibility(View.GONE);
		} else if (menuType == 7 && chatParams.isFriend) {
			faceView.getView().setVisibility(View.GONE);
			secondBar.getView().setVisibility(View.GONE);
			firstBar.getView().setVisibility(View.GONE);
			bottomPanel.getView().setVisibility(View.VISIBLE);
			extendLayout.setVisibility(View.VISIBLE);
			popupHelper.setVisibility(View.GONE);
		} else {
			firstBar.getView().setVisibility(View.GONE);
			secondBar.getView().setVisibility(View.GONE);
			return false;
		}
		return true;
	}
	
	@Override
	protected final boolean onMenuItemClick(String tag) {
		// The tag is matched against fixed literal strings. Any other tag does nothing, and the
		// method always returns false.
		if (tag != null && tag.equals("买友")) {
			if (SettingsStore.getLastTime(application, 55L) == 0) {
				if (buyTip == null) {
					buyTip = new BuyGuider(this);
				}
				// The offset is height - (height/10)*1.5. The division is integer, the
				// multiplication is double, and the result is cast back to int. Example: height
				// 405 gives 40*1.5 = 60, then 345.
				buyTip.toggle(faceView.getView(), 80, (int) (faceViewParams.height - (faceViewParams.height / 10 * 1.5)));
				SettingsStore.saveLastTime(application, 55, 1);
			} else {
				Intent intent = new Intent(this, BuyFriendActivity.class);
				intent.putExtra("code", chatParams.lSenderCode);
				startActivity(intent);
			}
		} else if (tag != null && tag.equals("卖友")) {
			if (SettingsStore.getLastTime(application, 56L) == 0) {
				if (sellTip == null) {
					sellTip = new SellGuiderPopup(this);
				}
				sellTip.show(faceView.getView(), 80, (int) (faceViewParams.height - (faceViewParams.height / 10 * 1.5)));
				SettingsStore.saveLastTime(application, 56, 1);
			} else {
				// The count array must have exactly 4 entries, with entry 3 above zero, before a
				// type-803 message is built. The counts are then fetched a second time, and
				// entries 0 to 2 of that second result go into the message. If the check fails, a
				// toast is shown, except on a double click.
				int[] nums = FriendDataHelper.countFriendsBySaleType(application);
				if (nums != null && nums.length == 4 && nums[3] > 0) {
					final int[] typeNums = FriendDataHelper.countFriendsBySaleType(application);
					buildMessage((short) 803, chatParams.sSession, chatParams.getTransmitSenderCode(this), 
							chatParams.lGroup, "卖友鱼", 0,
							"", typeNums[0], typeNums[1], typeNums[2], 0,
							"", 0);
				} else if (!DateUtils.isDoubleClick()) {
					toast("您还没有可卖好友哦，赶紧去囤些吧");
				}
			}
		} else if (tag != null && tag.equals("收徒令")) {
			if (teacherDialog == null) {
				// The false/true flag passed to TeacherAskDialog is the only difference between
				// this dialog and teacherPostDialog. They also get different listeners.
				teacherDialog = new TeacherAskDialog(this, false, new BeMasterListener(this));
				teacherDialog.show();
			} else if (!teacherDialog.isShowing()) {
				teacherDialog.clearContent();
				teacherDialog.show();
			}
		} else if (tag != null && tag.equals("拜师帖")) {
			if (teacherPostDialog == null) {
				teacherPostDialog = new TeacherAskDialog(this, true, new TakeApprenticeListener(this));
				teacherPostDialog.show();
			} else if (!teacherPostDialog.isShowing()) {
				teacherPostDialog.clearContent();
				teacherPostDialog.show();
			}
		}
		return false;
	}
	
	@Override
	protected final void onInitViews() {
		// The receiver is registered before super.onInitViews runs. onDestroy unregisters it
		// without a null check, so onInitViews must have run before the activity is destroyed.
		startChatReceiver = new ChatStartReceiver(this);
		IntentFilter openFilter = new IntentFilter("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
		registerReceiver(startChatReceiver, openFilter);
		
		super.onInitViews();
	}

	@Override
	protected void onInitLayout() {
		//临时好友处理
		isTempFriend = FriendDataHelper.queryCount(application.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=" + chatParams.lSenderCode + " and sFloat_1= 1 and sTempFriend_1=1") > 0;
		if (isTempFriend) {
			chatParams.isFriend = false;
		}
	}

	@Override
	protected void openReceiverSelection(long session) {
		// Temporary friends are checked first because their isFriend is already false and would
		// otherwise fall into the last branch. The friend branch uses request code 501, which
		// onActivityResult handles.
		if (isTempFriend) {
			Intent intent = new Intent(this, FuyouDetailActivity.class);
			intent.putExtra("account", chatParams.lSenderCode);
			intent.putExtra("isRead", true);
			intent.putExtra("fromChat", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else if (chatParams.isFriend) {
			Intent intent = new Intent();
			intent.putExtra(ChatParams.class.getSimpleName(), chatParams);
			intent.setClass(this, PersonChatSettingActivity.class);
			startActivityForResult(intent, 501);
		} else {
			Intent intent = new Intent(this, YuyouDetailGeneralActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("account", chatParams.lSenderCode);
			startActivity(intent);
		}
	}
	
	@Override
	protected Object netaOperation(Object param) {
		if (param instanceof ChatMessage) {
			ChatMessage message = (ChatMessage) param;
			// A ChatMessage of type 803 is handled by deleteMessages and wrapped in a ChatResult.
			// A YuxinMessage2 goes to FishManager, whose result netaOperationRet reads through
			// hashCode. Everything else goes to the base class.
			if (message.sType == 803) {
				ChatResult result = new ChatResult();
				result.resultCode = messageSender.deleteMessages(message, null);
				return result;
			}
		} else if (param instanceof YuxinMessage2) {
			YuxinMessage2 message = (YuxinMessage2) param;
			FishManager manager = new FishManager(application);
			return manager.feedFishWithType(message.code, message.link, message.action, message.kind);
		}
		return super.netaOperation(param);
	}

	@Override
	protected void netaOperationRet(int ret, Object request, Object response) {
		if (null == response) {
			// A null response becomes -1, so hashCode is -1 and a feeding request falls to the
			// generic failure toast.
			response = -1;
		}
		int responseCode = response.hashCode();
		if (request instanceof YuxinMessage2) {
			YuxinMessage2 message = (YuxinMessage2) request;
			switch (responseCode) {
			case 0:
				// selected is true when send was given code 0. It picks between the immediate
				// success text and the submitted text. setResult(915) is set only on code 0.
				if (message.selected) {
					toast("喂养鱼崽成功 +" + message.action + "克!");
				} else {
					toast("喂养申请已提交, 请稍候...");
				}
				setResult(915);
				break;
			case 31:
				toast("喂养鱼崽失败:该鱼崽已被您弃养!");
				break;
			case 32:
				toast("你的剩余鱼数已不足以支付本次喂养!");
				break;
			case 17:
				toast("每次喂养的最大克数为"
						+ BlockInfo.extractSize(GiftDao.getFeedObject(application, message.code)) + "克!");
				break;
			case 51:
				toast("该鱼崽今日已达"
						+ (int) GiftDao.getDeliveryObject(application, message.code) + "次喂养上限!");
				break;
			case 42:
				toast("鱼崽 "+message.content+" 已死亡!");
				// For codes 42 and 41, this sender's messages for that fish code get duration -2.
				// A local notice is inserted with isSend 2, keyed by the current time in
				// milliseconds.
				ChatMessageDao.updateDurationBySender(application, chatParams.lSenderCode, message.code, -2);
				ChatMessage item = new ChatMessage();
				item.lSenderCode = chatParams.lSenderCode;
				item.sSession = chatParams.sSession;
				item.isSend = 2;
				item.lMessageCode = System.currentTimeMillis();
				item.strContent = "鱼崽 "+message.content+" 已死亡!";
				ChatMessageDao.insertChatMsg(application, item);
				break;
			case 41:
				toast("鱼崽 "+message.content+" 已喂养完成");
				ChatMessageDao.updateDurationBySender(application, chatParams.lSenderCode, message.code, -2);
				ChatMessage fedNotice = new ChatMessage();
				fedNotice.lSenderCode = chatParams.lSenderCode;
				fedNotice.sSession = chatParams.sSession;
				fedNotice.isSend = 2;
				fedNotice.lMessageCode = System.currentTimeMillis();
				fedNotice.strContent = "鱼崽 "+message.content+" 已喂养完成";
				ChatMessageDao.insertChatMsg(application, fedNotice);
				break;
			case 33:
				toastNow("喂食克数超过所需鱼数");
				break;
			default:
				toast("喂养鱼崽失败!");
				break;
			}
		} else {
			super.netaOperationRet(ret, request, response);
			if (response instanceof ChatResult) {
				// After the base class handles the result, a successful send to a non-friend
				// increments talkCount and stamps lastTime on the YukeList row matching sendCode
				// and entityCode. Any exception from the update is caught and dropped.
				if (((ChatResult)response).resultCode == 0 && !chatParams.isFriend) {
					// 非好友聊天成功后, 更新遇客的聊天次数和时间
					Context context = getApplicationContext();
					long senderCode = chatParams.lSenderCode;
					long entityCode = chatParams.entityCode;
					int talkCount = YukeDbHelper.getTalkCount(context, senderCode, entityCode);
					ContentValues c = new ContentValues();
					c.put("talkCount", talkCount + 1);
					c.put("lastTime", System.currentTimeMillis());
					try {
						context.getContentResolver().update(YukeTable.YukeList.CONTENT_URI, c, "sendCode=" + senderCode + " and entityCode = " + entityCode, null);
					} catch (Exception e) {
						String s = "Exception:" + e;
					}
				}
			}
			if (request instanceof ChatMessage) {
				ChatMessage message = (ChatMessage) request;
				ChatResult result = null;
				if (response != null && response instanceof ChatResult) {
					result = (ChatResult) response;
				} else {
					result = new ChatResult();
					result.resultCode = -1;
				}
				// A successful type-8 message removes its list item and plays coins. duration is
				// used as flip and longitude as the coin count, each cast to int.
				if (message.sType == 8 && result.resultCode == 0) {
					((YuxinChatAdapter) chatAdapter).dismissItem(message.insertId);
					//播放金币动画...
					showCoinEffect((int) message.duration, (int) message.longitude);
				}
			}
		}
	}
	
	private void showCoinEffect(int flip, int coinCount) {
		// faceButton is clicked twice, and each click also passes through this class's onClick.
		faceButton.performClick();
		faceButton.performClick();
		// The first call adds a new CoinRainView to chatContent. Later calls reuse the existing
		// view and submit a ChatLoadRunnable carrying the new values to the application thread
		// pool instead of adding another view.
		if (coinAnimation == null) {
			coinAnimation = new CoinRainView(getApplicationContext(), flip, coinCount);
			// 显示
			chatContent.addView(coinAnimation);
		} else {
			// 恢复
			application.getThreadPool().submit(new ChatLoadRunnable(this, flip, coinCount));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1100 and 501 are handled here without calling super.
		if (requestCode == 1100) {
			AppStateManager.setTempLeaveFlag(this, false, getPackageName());
		} else if (requestCode == 501) {
			if (data != null && data.getBooleanExtra("finish", false)) {
				finish();
			} else if (data != null && data.getBooleanExtra("clear", false)) {
				chatAdapter.reload();
			}
			// 成员名称改变
			if (data != null) {
				String name = data.getStringExtra("strName");
				if (!StringHelper.isBlank(name)) {
					chatParams.strTile = name;
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		int type = bottomLayout.getVisibility();
		//收起其他展开的
		if ((view == faceButton || view == moreButton) && type != View.GONE) {
			faceView.getView().setVisibility(View.VISIBLE);
			faceView.refresh();
			if (firstBar != null) {
				firstBar.getView().setVisibility(View.GONE);
			}
			if (secondBar != null) {
				secondBar.getView().setVisibility(View.GONE);
			}
			if (bottomPanel != null) {
				bottomPanel.getView().setVisibility(View.GONE);
			}
		}
		super.onClick(view);
	}
	
	// startChatReceiver is assigned in onInitViews.
	public BroadcastReceiver startChatReceiver;
	
	@Override
	protected void onDestroy() {
		long current = System.currentTimeMillis();
		
		unregisterReceiver(startChatReceiver);
		
		if (yubiDialog != null) {
			yubiDialog.dismiss();
		}
		if (coinAnimation != null) {
			Handler handler = new Handler();
			handler.removeCallbacks(coinAnimation);
		}
		if (feedTip != null && feedTip.isShowing()) {
			feedTip.dismiss();
		}
		if (buyTip != null && buyTip.isShowing()) {
			buyTip.dismiss();
		}
		if (sellTip != null && sellTip.isShowing()) {
			sellTip.dismiss();
		}
		
		String s = "onDestroy, cost time:" + (System.currentTimeMillis() - current);
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		long begintime = System.currentTimeMillis();
		// Only while the bottom layout is visible, a back press closes the first guide found
		// showing and consumes the key. Each press closes at most one guide.
		if (keyCode == KeyEvent.KEYCODE_BACK && bottomLayout.getVisibility() == View.VISIBLE) {
			if (feedTip != null && feedTip.isShowing()) {
				feedTip.dismiss();
				return true;
			}
			if (buyTip != null && buyTip.isShowing()) {
				buyTip.dismiss();
				return true;
			}
			if (sellTip != null && sellTip.isShowing()) {
				sellTip.dismiss();
				return true;
			}
		}
		long time = System.currentTimeMillis() - begintime;
		String s = "onKeyDown, :" + time;
		return super.onKeyDown(keyCode, event);
    }

	@Override
	public final int send(long uid, long code, int price, long greetCode, int kind, String content) {
		YuxinMessage2 message = new YuxinMessage2();
		message.code = uid;
		message.link = code;
		message.action = price;
		message.group = greetCode;
		message.kind = (byte) kind;
		message.selected = code == 0;
		message.content = content;
		startNetaOperation(1, message);
		return 0;
	}

	@Override
	public boolean onSelectionConfirm(Context context, boolean isfriend, boolean isLick,
			List<Map<String, String>> items, boolean isMade) {
		return false;
	}
	
	@Override
	public final void onItemSelected(int flipType, int attributesType, int attributesCount, int attributesLevel, int size,
			String content, final FaceItem item, long link) {
		// A selection made while yubiDialog is showing is ignored.
		if (yubiDialog != null && yubiDialog.isShowing()) {
            return;
        }
		// item.extra is filled before branching because the codes 1 to 3 prompt inserts it,
		// wrapped in a red font tag, into the yuxin_yubi string.
		item.extra = FishDataAccess.getFishNameTotalByType(this, item.flashType, item.flashSub);
		if (item.code == 1 || item.code == 2 || item.code == 3) {
			yubiDialog = new PromptDialog(this, 1);
			yubiDialog.setContentSpanned(Html.fromHtml(String.format(getResources().getString(R.string.yuxin_yubi), "<font color='red'>", item.extra, "</font>")));
			yubiDialog.setConfirmListener(new PersonActionClickListener(this, flipType, attributesType, attributesCount, attributesLevel, size, content, item, link));
		} else if (item.code == 0 && item.flashType == 41) {
			// Type 41 items work only inside a fixed epoch-millisecond window; outside it, a toast
			// is shown. Inside the window, first use (flag 148 still 0) shows the guide and
			// returns without opening the input dialog.
			if (System.currentTimeMillis() > 1424188799000L && System.currentTimeMillis() < 1425571199000L) {
				// 首次使用时先显示引导
				if (SettingsStore.getLastTime(application, 148L) == 0) {
					new SellGuider(this).show(faceView.getView(), Gravity.BOTTOM, faceViewParams.height / 2 - faceViewParams.height / 20);
					SettingsStore.saveLastTime(application, 148, 1);
					return;
				}
				InputDialog diy = new InputDialog(this, 19);
				diy.setHeadImage(item.path,false);
				diy.setContentText(item.text);
				diy.setInputHint("修改鱼克数（默认100克）");
				diy.setHint02Text("喜庆洋洋过大年");
				diy.setConfirmListener(new YubiAmountClickListener(this, diy, item));
			} else {
				toast("尺素表情在除夕夜到正月十五才可以使用");
			}
		}
		else {
			super.onItemSelected(flipType, attributesType, attributesCount, attributesLevel, size, content, item, link);
		}
	}

	@Override
	public final int resolve(long code) {
		// The code argument is not used. The purchase screen always opens for the current chat
		// partner's lSenderCode.
		Intent intent = new Intent(this, BuyFriendActivity.class);
		intent.putExtra("code", chatParams.lSenderCode);
		startActivity(intent);
		return 0;
	}

	// 供确认监听调用父类的表情选择处理
	void callSuperItemSelected(int flipType, int attributesType, int attributesCount, int attributesLevel, int size,
			String content, FaceItem item, long link) {
		// This calls the base implementation directly, so this class's dialog check and special
		// item codes are not applied again.
		super.onItemSelected(flipType, attributesType, attributesCount, attributesLevel, size, content, item, link);
	}

	// 供监听调用, 启动网络任务
	void startActionNet(int type, long code, String content) {
		startNet(2, new ApplyTeacherTask(this, type, code, content));
	}

}
