/*
 * Drives the Yuquan feed screen: a pull-to-refresh list with a profile header, an inline comment
 * editor with an emoji panel, and several popups, and turns user actions into network requests.
 * Actions from the list (praise, collect, touch, comment, delete, targeted queries) are packed
 * into an ItemInfo whose kind field selects the request. That ItemInfo is passed to
 * startNetaOperation. The overridden netaOperation maps each kind to a YuquanMessenger,
 * FacespotSender or FishManager call, and netaOperationRet turns the returned status code into a
 * toast or a follow-up screen. Reply state (replyMode, replyTarget, replyCode) is set by onEvent
 * and read when the send button is pressed, and comment drafts are keyed by the same Transfer
 * fields wherever they are saved, read or deleted. Content observers and a chat-start receiver
 * registered in onCreateView are removed again in onDestroyView.
 */
package com.cytanix.app.yuquan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.guide.Dialogs;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.EditActivity;
import com.cytanix.app.yuquan.Pull2RefreshListView;
import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.helper.CategoryPopupMenu;
import com.cytanix.app.yuquan.helper.CommentDeleteMenuDialog;
import com.cytanix.app.yuquan.helper.PreferenceStore;
import com.cytanix.app.yuquan.helper.PromptKind;
import com.cytanix.app.yuquan.helper.ResizeLayout;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuxin.c.ChatStartReceiver;
import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.views.BadgeView;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.broadcast.FacespotSender;
import com.cytanix.util.cache2.DetailInfo;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.FaceViewParams;
import com.cytanix.util.data.CollectStore;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.struct.ledger2.MessageNotice;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.Transfer;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.views.PasteEditText;
import com.cytanix.util.views.SpanClickListener;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.yuyou.YuyouMgr;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YuquanFragment extends MasterFragment implements YuquanCallback,
		SpanClickListener {

	/**
	 * Set in onCreateView to the hosting CytanixActivity; several methods cast it back to Activity
	 * or CytanixActivity, so it must stay an activity.
	 */
	Context context;
	CytanixApplication app;
	/**
	 * Null until onCreateView; scrollToTop, switchType and reloadList check it for null before
	 * use.
	 */
	protected Pull2RefreshListView listView;
	/**
	 * Declared with the common adapter type, but onCreateView always assigns a YuquanAdapter, and
	 * onDestroyView casts it back to call release.
	 */
	YuquanCommonAdapter listAdapter;


	YuyouViewLoader userIconLoader;
	ImageView headerBackground;
	private TextView titleBlank;
	private ImageView searchButton;
	private LinearLayout dropdownLayout;
	LinearLayout editLayout;
	LinearLayout chatTypeLayout;
	CheckBox expressionCheck;
	private PasteEditText msgEdit;
	private Button sendButton;
	MessageDialog optionsDialog;
	private CommentDeleteMenuDialog actionPopup;
	private PreferenceStore prefs;
	private TextView titleText;
	InputMethodManager inputMethodManager;
	FaceView faceKeyboard;
	/**
	 * View passed to the last showAvatarOptions call; after a successful kind 12 upload,
	 * netaOperationRet reloads the account avatar into it.
	 */
	private View targetView;
	private View headerView;
	RelativeLayout msgLayout;
	LinearLayout msgContentLayout;
	ImageView headerImage;
	ImageView msgIcon;
	TextView msgText;
	TextView msgCount;
	public BroadcastReceiver startChatReceiver;
	ImageView outboxButton;
	BadgeView outboxBadge;
	CategoryPopupMenu itemMenu;
	PopupWindow popupWindow;
	PopupWindow secondPopup;
	View rootView;
	/**
	 * Outbox size read once in onCreateView; zero or less hides both the outbox button and its
	 * badge.
	 */
	int outboxCount;
	int targetFlag;
	private Dialog firstHelpDialog;
	private ResizeLayout resizeLayout;
	private final String tag5 = "YuquanFragment";
	private final String prefsName = "yuquan_sp";
	int pendingType = 0;
	/**
	 * Set when a tap on the editor closes an open emoji panel, recording that the panel had been
	 * open.
	 */
	boolean faceWasChecked = false;
	/**
	 * Reply state filled by onEvent: -1 means no reply has been started, and 2 means forward,
	 * which turns the send button into a forward button and makes the send handler skip posting a
	 * comment.
	 */
	private int replyMode = -1;
	/**
	 * Message being replied to; null until onEvent receives a non-null target, and sendComment and
	 * the send handler dereference it.
	 */
	private MessageStruct replyTarget = null;
	/**
	 * Player code being replied to, or zero or less to address the message owner; it picks draft
	 * kind 1 or 0 and, in reply mode 1, becomes the comment sequence.
	 */
	private long replyCode = -1;
	YuquanHandler uiHandler = new YuquanHandler(this);
	/**
	 * Both observers are built with a Handler created when the fragment object is constructed;
	 * onCreateView registers them on the message and outbox tables and onDestroyView unregisters
	 * them.
	 */
	private final ContentObserver messageObserver = new CycleMessageObserver(this, new Handler());
	private final ContentObserver outboxObserver = new MessageObserver(this, new Handler());
	private CompoundButton.OnCheckedChangeListener expressionCheckListener = new ExpressionCheckListener(this);
	private View.OnClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * Rebuilds the unread-message strip in the list header from CycleDatabase's unread list. The
	 * first notice decides the icon and label, the total decides the counter, and an empty list
	 * hides the strip and restores the default icon. It uses the header views, so onCreateView
	 * must have found them first.
	 */
	final void refreshMsgNotice() {
		List<MessageNotice> unreadMessage = new ArrayList<MessageNotice>();
		CycleDatabase.queryUnreadMessages(context, app.getAccountCode(), unreadMessage);
		final int unreadNum = unreadMessage.size();
		msgLayout.setOnClickListener(new MessageIconClickListener2(this));
		if (unreadNum > 0) {
			msgContentLayout.setVisibility(View.VISIBLE);
			// The default round head is set first, so a missing or undecodable sender image still
			// leaves a valid icon.
			Drawable mDrawable = activity.getResources().getDrawable(R.drawable.ic_head_default);
			Bitmap bitmap = BitmapUtil.drawableToBitmap(mDrawable);
			Bitmap roundBitmap = BitmapUtil.toRoundBitmap(bitmap);
			msgIcon.setImageBitmap(roundBitmap);
			long code = unreadMessage.get(0).senderCode;
			// A sender code of zero gets the report icon instead of a player head image.
			if (code != 0) {
				String file = AppStorage.getBasePath(app, code);
				File f = new File(file);
				if (f.exists()) {
					Bitmap img = BitmapUtils.decodeFile(file);
					if (img != null) {
						roundBitmap = BitmapUtil.toRoundBitmap(img);
						msgIcon.setImageBitmap(roundBitmap);
					}
				}
			} else {
				mDrawable = activity.getResources().getDrawable(R.drawable.ic_yuquan_message_report);
				bitmap = BitmapUtil.drawableToBitmap(mDrawable);
				roundBitmap = BitmapUtil.toRoundBitmap(bitmap);
				msgIcon.setImageBitmap(roundBitmap);
			}
			// The type-specific label is used only when exactly one notice is unread; with
			// several, the generic label is shown.
			if (unreadNum <= 1) {
				switch (unreadMessage.get(0).cycleType) {
				case 1:
					msgText.setText("赞");
					break;

				case 2:
					msgText.setText("复制");
					break;

				case 3:
					msgText.setText("举报");
					break;

				// Types 5 and 6 share the comment label; any type not listed falls to the generic
				// label.
				case 5:
				case 6:
					msgText.setText("评论");
					break;

				case 11:
					msgText.setText("抚摸");
					break;

				case 15:
					msgText.setText("打工");
					break;

				case 18:
					msgText.setText("偷腥");
					break;

				default:
					msgText.setText("新消息");
					break;
				}
			} else {
				msgText.setText("新消息");
			}

			// The counter caps at two digits: 7 unread shows 7, 150 shows 99+.
			if (unreadNum > 99) {
				msgCount.setText("99+");
			} else {
				msgCount.setText("" + unreadNum);
			}
		} else {
			msgIcon.setImageResource(R.drawable.ic_yuquan_msgicon);
			msgContentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs the request for one ItemInfo, chosen by its kind, and returns the status code. The
	 * result stays -1 for a null or non-ItemInfo param and for kinds with no case.
	 */
	@Override
	protected final Object netaOperation(Object aParam) {
		int resultCode = -1;

		if (aParam != null && aParam instanceof ItemInfo) {
			ItemInfo viewState = (ItemInfo) aParam;

			YuquanMessenger messager = new YuquanMessenger(app);

			switch (viewState.kind) {
			// Each kind reads a different set of ItemInfo fields. Callers must fill the ones
			// listed in their case, for example kind 22 as packed by sendTargetedOperation.
			case 1:
				resultCode = messager.publishTopicSimple(System
						.currentTimeMillis(), viewState.title, viewState.summary,
						viewState.level, viewState.subtitle, 0, null, 0, null,
						null);
				break;
			case 3:
				// Praise and copy both use notifyAdapterStatus on the message code, with status 1
				// and 2; touxing (kind 23) uses status 18.
				resultCode = messager
						.notifyAdapterStatus(1, viewState.createTime);
				break;
			case 4:
				resultCode = messager
						.notifyAdapterStatus(2, viewState.createTime);
				break;
			case 5:
				// Collect request from collect(): pageSize carries the item type, and attachment
				// must be a Byte because it is unboxed here.
				resultCode = messager
						.sendPictureWithFlag(4, viewState.recordKey,
								viewState.createTime, viewState.updateTime,
								viewState.pageSize, (Byte) viewState.attachment);
				break;
			case 6:
				// Report goes through FacespotSender with empty text; attachment is again unboxed
				// as a Byte.
				resultCode = new FacespotSender(app).submitFacespotText(
						viewState.createTime, (Byte) viewState.attachment, "");
				break;
			case 7:
				// Kind 7 comments on the message itself with sequence 0; kind 8 replies to a
				// comment and passes detail.sequence, which the send handler sets to replyCode.
				resultCode = messager.sendTextMsg(0, viewState.detail.text,
						viewState.createTime, 0L);
				break;
			case 8:
				resultCode = messager.sendTextMsg(1, viewState.detail.text,
						viewState.createTime, viewState.detail.sequence);
				break;
			case 9:
				resultCode = messager.deleteSubitem(viewState.updateTime,
						viewState.createTime, viewState.extraType, viewState.extraCode);
				break;
			case 10:
				// Kind 10 comes from sendMessageAction, with updateTime, extraType and extraCode
				// taken from the forwarded subitem.
				resultCode = messager.removeCycleItem(viewState.updateTime,
						viewState.createTime, viewState.recordKey,
						viewState.extraType, viewState.extraCode);
				break;
			case 11:
				// Kind 11 deletes the whole cycle message by its code alone.
				resultCode = messager.deleteCycle(viewState.createTime);
				break;
			case 12:
				// Kind 12 carries the PNG bytes built in onActivityResult, uploaded with version 1
				// under the account code.
				resultCode = messager.uploadHeadImage(viewState.recordKey,
						viewState.version, viewState.payload);
				break;
			case 15:
				resultCode = messager.syncCycleList(0, true);
				break;
			case 16:
				byte style = 0;
				if (viewState.tag != null && viewState.tag instanceof Byte) {
					style = (Byte) viewState.tag;
				}
				FishManager fm = new FishManager(app);
				// Kind 16 comes from touch(): updateTime holds the list item's subCode, and
				// attachment holds its state, unboxed as a Byte.
				resultCode = fm.createFishPool(viewState.updateTime,
						viewState.createTime, (Byte) viewState.attachment);
				break;
			case 20:
				long messageCode = viewState.createTime;
				resultCode = messager.sendCycleComment(messageCode);
				break;
			case 22:
				byte tag = 0;
				if (viewState.attachment != null
						&& viewState.attachment instanceof Byte)
					tag = (Byte) viewState.attachment;

				// tag and holder are unboxed as Integer here. sendTargetedOperation and
				// sendTargetedOperationWithText store them as boxed ints, so any other producer of kind
				// 22 must do the same or this throws.
				int type = (Integer) viewState.tag;
				int model = (Integer) viewState.holder;
				// Example: action 68 with model 20 takes the keyed query and sends the label and
				// level from sendTargetedOperationWithText; action 68 with model 3 takes
				// sendCycleQuery, which uses version and the Byte tag instead.
				if (type == 68 && model == 20) {

					resultCode = messager.sendCycleQueryByKey(
							viewState.createTime, viewState.values, type, model,
							viewState.label, viewState.level,
							viewState.recordKey);
				} else {

					resultCode = messager.sendCycleQuery(viewState.createTime,
							viewState.values, viewState.version, tag, type, model, viewState.recordKey);

				}
				break;
			case 23:
				resultCode = messager.notifyAdapterStatus(18, viewState.createTime);
				break;
			case 32:
				resultCode = messager.sendCycleRequest(viewState.createTime);
				break;

			default:
				break;
			}

		} else if (YuyouMgr.isIntParam(aParam, 17)) {
			// A non-ItemInfo param that YuyouMgr.isIntParam accepts with 17 refreshes the cycle
			// head for the current account, and that result is returned directly.
			return new YuquanMessenger(app).refreshCycleHead(app
					.getAccountCode());
		}
		return resultCode;
	}

	/** 隐藏编辑框并保存草稿 */
	public final void sendComment() {
		// Closes the editor and emoji panel, saves the trimmed text as a draft, and hides the soft
		// keyboard. replyTarget must already be set, so this runs only after onEvent. The draft
		// key is built the same way in onEvent and in the send handler; changing one without the
		// others would make drafts unreachable.
		editLayout.setVisibility(View.GONE);
		chatTypeLayout.setVisibility(View.GONE);
		String name = FriendDataHelper.getPlayerDisplayName(context, replyCode);
		if (TextUtils.isEmpty(name)) {
			name = String.valueOf(replyCode);
		}

		Transfer draft = new Transfer();
		draft.fromId = replyTarget.code;
		if (replyCode > 0) {
			draft.kind = 1;
			draft.toId = replyCode;
		} else {
			draft.kind = 0;
			draft.toId = replyTarget.ownerCode;
		}
		draft.memo = msgEdit.getText().toString().trim();
		CycleDatabase.saveDraft(context, draft);

		// getCurrentFocus must be non-null here, since its window token is read directly.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(((CytanixActivity) context)
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Persists the category under typeselect, which onCreateView reads back for the title. It then
	 * empties the list and the adapter cache and reloads from key 0. Unlike reloadList, it also
	 * drops the old category's cached items.
	 */
	private void switchType(int anInt) {
		prefs.saveInt("typeselect", anInt);
		prefs.commit();

		final UniqueItemList<ViewState> dataList = listAdapter.dataList;
		if (dataList != null && dataList.size() > 0) {
			dataList.clear();
		}
		if (listView != null) {
			// Closes any pull-to-refresh and load-more indicators before the data is replaced.
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
		}

		if (listAdapter.cache != null && listAdapter.cache.size() > 0) {
			listAdapter.cache.clear();
		}

		dataList.addAllItems(listAdapter.loadItems(0L));
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void netaOperationRet(int kind, Object anObject, Object aRet) {
		if (kind == 0) {
			if (anObject != null && anObject instanceof ItemInfo) {
				ItemInfo viewState = (ItemInfo) anObject;
				int resultCode = (Integer) aRet;
				if (resultCode == 31) {
					toast("消息不存在！");
				} else {
					switch (viewState.kind) {
					case 4:
						// On a successful copy, the item title goes to the clipboard and
						// updateFirstOpt records option 2 for the message; a successful report
						// records option 3.
						if (resultCode == 0) {
							((ClipboardManager) getActivity().getSystemService(
									Context.CLIPBOARD_SERVICE))
									.setText(viewState.title);
							toast("复制成功！");
							YuquanHelper.updateFirstOpt(context,
									viewState.createTime, viewState.flag, 2);
						} else {
							StatusMessages.getStatusText(app, resultCode, 0);
						}
						break;
					case 5:
						// For collect, code 30 counts as success as well as 0.
						if (resultCode == 0 || resultCode == 30) {
							toast("收藏成功！");
						} else {
							StatusMessages.getStatusText(app, resultCode, 0);
						}
						break;
					case 6:
						if (resultCode == 0) {
							toast("举报成功！");
							YuquanHelper.updateFirstOpt(context,
									viewState.createTime, viewState.flag, 3);
						} else {
							StatusMessages.getStatusText(app, resultCode, 0);
						}
						break;
					case 0: {
						if (resultCode == 0) {
							toast("转发成功！");
						} else {
							StatusMessages.getStatusText(app, resultCode, 0);
						}
						break;
					}
					case 9:
					case 10:
					case 11:
						if (resultCode == 0) {
							toast("删除成功！");
						}else{
							StatusMessages.getStatusText(app, resultCode, 0);
						}
						break;

					case 12:
						if (resultCode == 0) {
							// If no view was given to showAvatarOptions, only the toast is shown.
							if (targetView != null) {
								YuquanHelper.loadAvatar(app, app.getAccountCode(),
										(ImageView) targetView);
							}
							toast("设置背景成功");
						} else {
							StatusMessages.getStatusText(app, resultCode, 0);
						}
						break;

					case 32:
						ItemInfo itemInfo = (ItemInfo) anObject;
						try {
							Intent intent = new Intent(activity,
									YuzaiHelpActivity.class);
							intent.putExtra("from", 12);
							// Example: a title of first&&second becomes the two-element desc
							// array; updateTime is narrowed to int for the code extra.
							intent.putExtra("code", (int) itemInfo.updateTime);
							intent.putExtra("desc", itemInfo.title.split("&&"));
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							activity.startActivity(intent);
						} catch (Exception e) {
							String tag = "goWebViewFirework, Exception:" + e;
						}
						break;

					default:
						break;
					}
				}
			}
		}
	}

	/** 选中类别 */
	public final void selectType(int type) {
		// Types 0 to 6 each switch the list and set the matching title with the same search icon;
		// any other type changes nothing. These titles must match the ones onCreateView sets from
		// the saved typeselect.
		switch (type) {
		case 0:
			switchType(type);
			titleText.setText("鱼榜");
			searchButton.setImageResource(R.drawable.yuyou_bg_pop);
			searchButton.setClickable(true);
			break;
		case 1:
			switchType(type);
			titleText.setText("原创");
			searchButton.setImageResource(R.drawable.yuyou_bg_pop);
			searchButton.setClickable(true);
			break;
		case 2:
			switchType(type);
			titleText.setText("链接");
			searchButton.setImageResource(R.drawable.yuyou_bg_pop);
			searchButton.setClickable(true);
			break;
		case 3:
			switchType(type);
			titleText.setText("消费");
			searchButton.setImageResource(R.drawable.yuyou_bg_pop);
			searchButton.setClickable(true);
			break;
		case 4:
			switchType(type);
			titleText.setText("游戏");
			searchButton.setImageResource(R.drawable.yuyou_bg_pop);
			searchButton.setClickable(true);
			break;
		case 5:
			switchType(type);
			titleText.setText("鱼崽");
			searchButton.setImageResource(R.drawable.yuyou_bg_pop);
			searchButton.setClickable(true);
			break;
		case 6:
			switchType(type);
			titleText.setText("工作");
			searchButton.setImageResource(R.drawable.yuyou_bg_pop);
			searchButton.setClickable(true);
			break;
		default:
			break;
		}
	}

	/** 进入鱼堂 */
	@Override
	public final void openYutang(long playerKey, long messageCode,
			byte videoType) {
		// playerKey goes under the messageCode extra and messageCode under yqCode, so the
		// receiving activity must read them that way.
		Intent intent = new Intent(app, YutangMainActivtiy.class);
		intent.putExtra("isFromYuqan", 1);
		intent.putExtra("yqCode", messageCode);
		intent.putExtra("yqType", videoType);
		intent.putExtra("messageCode", playerKey);
		startActivity(intent);
	}

	/** 显示烟花贴求助 */
	@Override
	public final void showFirework(long messageCode, long fireworkType,
			String fireworkTitle) {
		// Packs the message code into createTime, the firework type into updateTime and the title
		// for kind 32. netaOperation sends sendCycleRequest with the code, and the kind 32 branch
		// of netaOperationRet uses updateTime and title to open the help page.
		ItemInfo viewState = new ItemInfo();
		viewState.createTime = messageCode;
		viewState.updateTime = fireworkType;
		viewState.title = fireworkTitle;
		viewState.kind = 32;
		startNetaOperation(1, viewState);
	}

	/** 发送动作请求 */
	@Override
	public final void sendTargetedOperation(long revert, long[] players, int magical,
	                                   byte type, int action, int model, long messageCode) {
		// action and model are stored as boxed ints in tag and holder, and type as a Byte in
		// attachment, to match the unboxing in the kind 22 case.
		ItemInfo info = new ItemInfo();
		info.values = players;
		info.createTime = revert;
		info.version = magical;
		info.attachment = type;
		info.tag = action;
		info.holder = model;
		info.recordKey = messageCode;
		info.kind = 22;
		startNetaOperation(1, info);
	}

	/** 发送带文字的动作请求 */
	@Override
	public final void sendTargetedOperationWithText(long revert, long[] players,
			int magical, byte type, int action, int model, String text, int num,
			long messageCode) {
		// Same packing as sendTargetedOperation, plus label and level, which only the keyed query
		// path reads.
		ItemInfo info = new ItemInfo();
		info.values = players;
		info.createTime = revert;
		info.version = magical;
		info.label = text;
		info.level = num;
		info.attachment = type;
		info.tag = action;
		info.holder = model;
		info.recordKey = messageCode;
		info.kind = 22;
		startNetaOperation(1, info);
	}

	/** 显示设置背景的选择对话框 */
	public final void showAvatarOptions(View view) {
		// Remembers the view to refresh after upload. The dialog is built once and cached with
		// CropPickerListener handling the chosen item, and later calls show it again if it is not
		// already visible.
		targetView = view;
		if (optionsDialog == null) {
			String[] items = getResources().getStringArray(
					R.array.set_personalmessage_arrays);
			int[] icons = new int[] { R.drawable.app_paizhao_icon,
					R.drawable.app_zhaopian_icon,
					R.drawable.yuquan_cancel_icon };
			optionsDialog = new MessageDialog(getActivity(), items,
					icons, 2);
			optionsDialog.setItemClickListener(new CropPickerListener(this));
		} else{
			if (!optionsDialog.isShowing()) {
				optionsDialog.show();
			}
		}
	}

	@Override
	public final void onSpanClickDetailed(View anchor,
			SpannableString longClickSpan, int spanType, Object[] spanContent,
			boolean isLongclick, int whichType) {
		// Routes a span click by the id of the view holding the span. spanContent is positional
		// and its layout differs per view: for tv_content, index 0 is a player code and index 1 is
		// a Long visibility flag; for tv_extra, index 1 is an Integer link type; the default menus
		// unbox indices 0, 2 and 3 as Longs.
		switch (anchor.getId()) {
		case R.id.tv_content:
			if (spanContent != null && spanContent[0] instanceof Long && spanContent[1] instanceof Long){
				// Flag 0 opens the player's detail, and 1 means the profile is hidden and only
				// shows a toast; other values do nothing.
				if((Long)spanContent[1] == 0){
					YuyouNavigator.startYuyouDetail(activity, (Long)spanContent[0]);
				}else if((Long)spanContent[1] == 1){
					toast("其个人资料已隐藏，不能查看哦！");
				}
			}
			break;

		case R.id.tv_username:
			if (spanContent != null && spanContent[0] instanceof Long)
				YuquanHelper.handleSpanClick(context, longClickSpan,
						spanType, spanContent);
			break;

		case R.id.tv_extra:
			if (spanContent != null && spanContent[0] instanceof Long
					&& spanContent[1] instanceof Integer) {
				int extendedFlag = (Integer) spanContent[1];
				if (extendedFlag == 1) {
					YuyouNavigator.startYuzhangDetail((Activity) context,
							(Long) spanContent[0], false);
				} else if (extendedFlag == 2) {
					// 去掉订单类型位，得到订单编号
					long orderCode = (Long) spanContent[0] & ~0x3fff80000L;
					// The mask clears bits 19 to 33 and keeps bits 0 to 18 and those above 33, so
					// for example 0x80005 becomes 5.
					Intent intent = new Intent(context,
							YuzaiOrderDetailActivity.class);
					intent.putExtra("code", orderCode);
					intent.putExtra("flag", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
			}
			break;

		case R.id.tv_edit:
			Intent intent = new Intent(context, EditActivity.class);
			// Index 0 is unboxed without a null check, so this branch expects spanContent to hold
			// the message code.
			intent.putExtra("messageCode", (Long) spanContent[0]);
			context.startActivity(intent);
			break;
		default:
			if (whichType == 0) {
				if (isLongclick) {
					YuquanHelper.handleSpanClick(context, longClickSpan,
							spanType, spanContent);
				} else {
					int[] pos = new int[2];
					anchor.getLocationInWindow(pos);
					// The popup sits 25 pixels below the anchor's bottom edge in window
					// coordinates: an anchor at y 400 with height 60 gives 485.
					int popupY = pos[1] + 25 + anchor.getHeight();
					// One CommentDeleteMenuDialog is created lazily and reused by both the
					// short-click path and the whichType 1 path.
					if (actionPopup == null) {
						actionPopup = new CommentDeleteMenuDialog(
								context);
					}
					YuquanHelper.showOperateDialogIfIdle(context,
							actionPopup, (Long) spanContent[3],
							(Long) spanContent[2], (Long) spanContent[0],
							this, popupY);
				}
			} else if (whichType == 1 && spanType == 2) {
				if (actionPopup == null) {
					actionPopup = new CommentDeleteMenuDialog(context);
				}
				// For whichType 1, only spanType 2 opens the menu, and this variant takes no
				// vertical position.
				YuquanHelper.showOperateDialog(context, actionPopup,
						(Long) spanContent[3], (Long) spanContent[2],
						(Long) spanContent[0], this);
			}
			break;
		}
	}

	/** 点赞 */
	@Override
	public final void praise(ViewState item) {
		// Type 147 items go as TOUXING (kind 23, status 18); every other type goes as PRAISE (kind
		// 3, status 1).
		ItemInfo viewState = new ItemInfo();
		viewState.recordKey = item.listState.ownerCode;
		viewState.createTime = item.listState.code;
		viewState.pageSize = item.listState.type;
		if(item.listState.type == 147){
			handleItemAction(PromptKind.TOUXING, viewState);
		}else{
			handleItemAction(PromptKind.PRAISE, viewState);
		}
	}

	/** 菜单事件 */
	private void handleItemAction(PromptKind kind, Object obj) {
		// Maps a PromptKind to the ItemInfo.kind that netaOperation switches on, then starts the
		// request with 0. obj must be an ItemInfo, since it is cast without a check.
		ItemInfo itemInfo = (ItemInfo) obj;
		switch (kind) {
		case COPY:
			itemInfo.kind = 4;
			startNetaOperation(0, itemInfo);
			break;

		case COLLECTION:
			itemInfo.kind = 5;
			startNetaOperation(0, itemInfo);
			break;

		case REPORT:
			itemInfo.kind = 6;
			startNetaOperation(0, itemInfo);
			break;

		case COMMENT:
			// COMMENT needs detail to be set. detail.kind 0 maps to kind 7 and 1 maps to kind 8;
			// any other value leaves the existing kind in place.
			if (itemInfo.detail.kind == 0) {
				itemInfo.kind = 7;
			} else if (itemInfo.detail.kind == 1) {
				itemInfo.kind = 8;
			}
			startNetaOperation(0, itemInfo);
			break;

		case TRANSPOND:
			itemInfo.kind = 0;
			startNetaOperation(0, itemInfo);
			break;

		case PRAISE:
			itemInfo.kind = 3;
			startNetaOperation(0, itemInfo);
			break;

		case TOUCH:
			itemInfo.kind = 16;
			startNetaOperation(0, itemInfo);
			break;

		case TOUXING:
			itemInfo.kind = 23;
			startNetaOperation(0, itemInfo);
			break;

		default:
			break;
		}
	}

	/** 回复某人 */
	@Override
	public final void onEvent(MessageStruct target, int mode, long code, int flag) {
		// Prepares the inline editor to comment on target (mode other than 2) or forward it (mode
		// 2), addressed to player code when code is above zero. A saved draft with the same key is
		// restored with the cursor at its end. Otherwise the text is cleared, and for a reply to a
		// player the hint names them. replyCode is updated even when target is null.
		navigator.onClose();
		if (target != null) {
			replyMode = mode;
			replyTarget = target;
			targetFlag = flag;

			String name = FriendDataHelper.getPlayerDisplayName(context, code);
			if (TextUtils.isEmpty(name)) {
				name = String.valueOf(code);
			}
			if (editLayout.getVisibility() == View.GONE) {
				// When the editor is hidden, RefreshRunnable is posted 50 ms later on a new
				// Handler.
				new Handler().postDelayed(new RefreshRunnable(this), 50);
			}
			if (mode == 2) {
				sendButton.setText(R.string.transpond);
			} else {
				sendButton.setText(R.string.comment);
			}

			Transfer draft = new Transfer();
			draft.fromId = target.code;
			if (code > 0) {
				draft.kind = 1;
				draft.toId = code;
			} else {
				draft.kind = 0;
				draft.toId = target.ownerCode;
			}
			String string = CycleDatabase.getDraftContent(context, draft);
			// getDraftContent must return non-null, because its result is trimmed without a check.
			if (!"".equals(string.trim())) {
				SpannableString span = YuquanHelper.parseEmojiLarge(context, string);
				msgEdit.setText(span);
				msgEdit.setSelection(span.length());
			} else {
				msgEdit.setText("");
				if (code > 0) {
					SpannableString span = YuquanHelper.parseEmojiLarge(context,
							"回复:" + name);
					msgEdit.setHint(span);
				} else {
					msgEdit.setHint("");
				}
			}
		}

		replyCode = code;
	}

	/** 鱼池编辑和删除操作 */
	@Override
	public final void sendMessageAction(MessageStruct message, long messageCode, int action) {
		// Action 0 deletes the whole message as kind 11. Action 1 removes a forwarded subitem as
		// kind 10 and looks that subitem up by messageCode first.
		ItemInfo viewState = new ItemInfo();
		viewState.recordKey = message.ownerCode;
		viewState.createTime = message.code;
		viewState.count = action;

		if (action == 0) {
			viewState.kind = 11;
		} else if (action == 1) {
			viewState.kind = 10;
			ForwardMessage subitem = CycleDatabase.getSubitemByMessage(app, messageCode);
			// Without a stored subitem, nothing is sent.
			if (subitem == null) {
				return;
			}
			// A subitem whose own messageCode equals the one passed in is reported as not sent,
			// and nothing is requested.
			if (subitem != null && subitem.messageCode == messageCode) {
				Toast.makeText(context, "消息未发送成功", Toast.LENGTH_SHORT).show();
				return;
			}
			viewState.extraCode = subitem.messageClass;
			viewState.extraType = subitem.messageIndex;
			viewState.updateTime = subitem.messageCode != 0 ? subitem.messageCode : messageCode;	// not coded yet: its own code
		}

		startNetaOperation(1, viewState);
	}

	/** 按下按键重载 */
	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Returns false when Back closed at least one popup, and true otherwise, including for
		// every other key; a single Back dismisses both popups if both are showing.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				handled = false;
			}
			if (secondPopup != null && secondPopup.isShowing()) {
				secondPopup.dismiss();
				handled = false;
			}
		}
		return handled;
	}

	/** 显示编辑框 */
	public final void showEditView() {
		// If the emoji box is checked, it is only unchecked here; the soft keyboard is requested
		// directly only when the box was already off.
		editLayout.setVisibility(View.VISIBLE);
		msgEdit.setFocusableInTouchMode(true);
		msgEdit.requestFocus();
		if (expressionCheck.isChecked()) {
			expressionCheck.setChecked(false);
		} else {
			inputMethodManager.showSoftInput(msgEdit, 0);
		}
	}

	/** 收藏 */
	@Override
	public final void collect(ViewState item) {
		// An item already stored in CollectStore under its updateTime and state only gets a toast.
		// Otherwise a kind 5 request is sent, carrying the item type in pageSize and the state in
		// attachment.
		if (CollectStore.hasCollect(app, item.updateTime, item.state)) {
			toast("已经收藏过");
		} else {
			ItemInfo viewState = new ItemInfo();
			viewState.recordKey = item.listState.ownerCode;
			viewState.createTime = item.listState.code;
			viewState.updateTime = item.updateTime;
			viewState.pageSize = item.listState.type;
			viewState.attachment = item.state;
			handleItemAction(PromptKind.COLLECTION, viewState);
		}
	}

	/** 定位到列表最顶端 */
	public final void scrollToTop() {
		if (listView != null) {
			listView.smoothScrollToPosition(0);
			// SelectFirstRunnable runs on uiHandler 500 ms after the smooth scroll starts.
			uiHandler.postDelayed(new SelectFirstRunnable(this), 500);
		}
	}

	/** 点击Touch图标 */
	@Override
	public final void touch(ViewState item) {
		// A null item is ignored; style is narrowed to a byte and stored in tag.
		if (item != null) {
			ItemInfo viewState = new ItemInfo();
			viewState.recordKey = item.listState.ownerCode;
			viewState.createTime = item.listState.code;
			viewState.updateTime = item.listState.subCode;
			viewState.attachment = item.state;
			viewState.tag = (byte) item.listState.style;
			handleItemAction(PromptKind.TOUCH, viewState);
		}
	}

	public final void refreshList() {
		// Only clears the adapter's caches; unlike reloadList, it does not refill the data list.
		listAdapter.clearCaches();
	}

	@Override
	public final void onDetailClick(ViewState item) {
		// Sends a kind 20 request for the message code; netaOperationRet has no kind 20 branch, so
		// no toast follows.
		ItemInfo viewState = new ItemInfo();
		viewState.recordKey = item.listState.ownerCode;
		viewState.createTime = item.listState.code;
		viewState.kind = 20;
		startNetaOperation(0, viewState);
	}

	/** 隔段时间刷新列表 */
	public final void delayRefresh() {
		// The Handler is bound to the calling thread's Looper, so this must be called from a
		// Looper thread; ReloadRunnable runs one second later.
		new Handler().postDelayed(new ReloadRunnable(this), 1000);
	}

	/** 判断PopupWindow是否可见 */
	public final boolean isPopupShowing() {
		return (popupWindow != null && popupWindow.isShowing())
				|| (secondPopup != null && secondPopup.isShowing()) ;
	}

	/** 刷新列表 */
	public final void reloadList() {
		// Empties the current items, closes the refresh and load-more indicators, and refills from
		// key 0; the adapter cache is kept.
		final UniqueItemList<ViewState> dataList = listAdapter.dataList;
		if (dataList != null && dataList.size() > 0) {
			dataList.clear();
		}
		if (listView != null) {
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
		}

		dataList.addAllItems(listAdapter.loadItems(0L));
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path;

		if (data == null) {
			return;
		}

		switch (resultCode) {
		case 982: /** 相机或相册选择图片后, 裁剪然后设置为背景图 */
			path = data.getStringExtra("filePath");
			if (!TextUtils.isEmpty(path)) {
				// The file is decoded and re-encoded as PNG at quality 100 before upload; if
				// BitmapFactory returns null, nothing is sent.
				byte[] bs = BitmapUtil.readBytes(path);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
				if (bitmap != null) {
					ByteArrayOutputStream baos = null;
					try {
						baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
						ItemInfo viewState = new ItemInfo();
						viewState.payload = baos.toByteArray();
						viewState.version = 1;
						viewState.recordKey = app.getAccountCode();
						viewState.kind = 12;
						startNetaOperation(1, viewState);
					} catch (Exception e) {
						// 编码失败时只关闭流
					} finally {
						try {
							if (baos != null) {
								baos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Handles clicks from the message editor and the send button, both of which onCreateView
		// registers with this fragment as listener.
		switch (v.getId()) {
		case R.id.original_et_msgcontent:
			navigator.onClose();
			if (expressionCheck.isChecked()) {
				// A tap on the editor closes an open emoji panel and records in faceWasChecked
				// that it had been open.
				faceWasChecked = true;
				expressionCheck.setChecked(false);
			}
			break;

		/** 回复列表的发送按钮点击 */
		case R.id.original_bt_send:
			String msgcontent = msgEdit.getText().toString();
			// Blank or whitespace-only text does nothing. Otherwise sendComment first hides the
			// editor and saves the draft; in forward mode (2) nothing else happens, so that draft
			// stays.
			if (msgcontent != null && !msgcontent.trim().equals("")) {
				sendComment();
				if (replyMode != 2) {
					MessageStruct item = replyTarget;
					final int kind = replyMode;
					// 清除草稿
					Transfer draft = new Transfer();
					draft.fromId = item.code;
					draft.toId = item.ownerCode;
					if (replyCode > 0) {
						draft.kind = 1;
						draft.toId = replyCode;
					} else {
						draft.kind = 0;
						draft.toId = item.ownerCode;
					}
					// The draft saved by sendComment is removed here, ahead of the width check.
					CycleDatabase.deleteDraft(app, draft);
					String content = msgEdit.getText().toString().trim();
					// The limit is 300 as measured by DateUtils.getDisplayWidth, not by
					// String.length.
					if (DateUtils.getDisplayWidth(content) > 300) {
						// Content wider than 300 units records option 5 for the message and
						// returns, leaving the text in the editor and sending nothing.
						YuquanHelper.updateFirstOpt(context, item.code,
								(byte) item.flag, 5);
						toast("评论的字数不能超过300个字");
						return;
					}
					ItemInfo viewState = new ItemInfo();
					viewState.detail = new DetailInfo();
					viewState.pageSize = item.type;
					viewState.recordKey = item.ownerCode;
					viewState.createTime = item.code;
					viewState.flag = (byte) item.flag;
					viewState.detail.text = content;
					viewState.detail.kind = kind;
					// Only reply mode 1 carries replyCode as the sequence, which kind 8 sends;
					// mode 0 goes as kind 7 with sequence 0.
					if (kind == 1) {
						viewState.detail.sequence = replyCode;
					}
					handleItemAction(PromptKind.COMMENT, viewState);

					// Once the request is queued, the editor is cleared and the navigator goes
					// back.
					msgEdit.setText("");
					navigator.onBack();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Wires the screen in this order: observers, title from the saved category, title bar
		// controls, outbox badge, keyboard-size listener, list with its header, editor and emoji
		// panel, then the chat receiver. refreshMsgNotice is called only after the header views it
		// uses have been found.
		context = (CytanixActivity) getActivity();
		app = (CytanixApplication) activity.application;
		prefs = new PreferenceStore(context, prefsName);
		app.getContentResolver().registerContentObserver(
				Cycles.CycleOutbox.CONTENT_URI, true, outboxObserver);
		app.getContentResolver().registerContentObserver(
				Cycles.CycleMessage.CONTENT_URI, true, messageObserver);

		CycleDatabase.clearWaitRead(context);

		rootView = inflater.inflate(R.layout.yuquan_fragment, container, false);
		titleText = (TextView) rootView.findViewById(R.id.app_tv_barname);// 标题类别
		switch (prefs.getInt("typeselect", 0)) {
		case 0:
			titleText.setText("鱼榜");
			break;
		case 1:
			titleText.setText("原创");
			break;
		case 2:
			titleText.setText("链接");
			break;
		case 3:
			titleText.setText("消费");
			break;
		case 4:
			titleText.setText("游戏");
			break;
		case 5:
			titleText.setText("鱼崽");
			break;
		case 6:
			titleText.setText("工作");
			break;
		default:
			break;
		}

		titleBlank = (TextView) rootView.findViewById(R.id.yuquan_title_bar_blank_tv);
		titleBlank.setOnTouchListener(new DelayedRefreshTask(this).touchListener);

		dropdownLayout = (LinearLayout) rootView.findViewById(R.id.yulong_xiala_llyt);
		dropdownLayout.setOnClickListener(new MorePopupClickListener(this));

		searchButton = (ImageView) rootView.findViewById(R.id.app_iv_search);
		searchButton.setImageResource(R.drawable.yuyou_bg_pop);
		searchButton.setOnClickListener(new SharePopupClickListener(this));

		outboxCount = CycleDatabase.countOutbox(activity.application);
		outboxButton = (ImageView) rootView.findViewById(R.id.yuquan_iv_outbox);
		outboxBadge = new BadgeView(activity, outboxButton);
		outboxBadge.setBadgeMargin(0, 0);
		outboxBadge.setGravity(Gravity.CENTER);
		outboxBadge.setBackgroundResource(R.drawable.unread_bg);
		outboxBadge.setBadgePosition(2);
		outboxBadge.setTextSize(11.0f);
		// A count of zero or less hides the outbox button and badge; otherwise the badge shows the
		// count.
		if (outboxCount <= 0) {
			outboxButton.setVisibility(View.GONE);
			outboxBadge.setVisibility(View.GONE);
			if (outboxBadge.isShown()) {
				outboxBadge.hide();
			}
		} else {
			outboxButton.setVisibility(View.VISIBLE);
			outboxBadge.setVisibility(View.VISIBLE);
			outboxBadge.setText("" + outboxCount);
			if (!outboxBadge.isShown()) {
				outboxBadge.show();
			}
		}
		outboxButton.setOnClickListener(new OutboxClickListener(this));

		// The keyboard detection height is the chat title bar height in pixels, handed to the
		// resize listener.
		final int keyboardDetectHeight = getResources().getDimensionPixelOffset(
				R.dimen.chat_llyt_title_height);
		resizeLayout = (ResizeLayout) rootView.findViewById(R.id.fl_yuquan);
		resizeLayout.setSizeListener(new KeyboardHeightListener2(this, keyboardDetectHeight));

		listView = (Pull2RefreshListView) rootView.findViewById(R.id.lv);
		listAdapter = new YuquanAdapter(context, this, this, listView);
		app.getAccountCode();
		listAdapter.requestCode(0L);
		// The first-help dialog appears once: key 521 is set to 1 before the dialog shows, so
		// later runs read a positive value and skip it.
		if (SettingsStore.getLastTime(context, 521L) <= 0) {
			SettingsStore.saveLastTime(context, 521, 1);
			firstHelpDialog = Dialogs.createFirstHelpDialog(
					(Activity) context,
					R.layout.dialog_yuquan_first_help, true);
			if (firstHelpDialog != null) {
				firstHelpDialog.show();
			}
		}
		Pull2RefreshListView list = listView;
		long start = System.currentTimeMillis();
		userIconLoader = new YuyouViewLoader(app);
		headerView = View.inflate(context,
				R.layout.yuquan_item_yuanchuang_header2, null);

		Integer size = 0;

		if (headerBackground == null) {
			headerBackground = (ImageView) headerView.findViewById(R.id.iv_paihang_background);
		}

		final Object tag2 = headerBackground.getTag();
		// The header background is drawn when its tag is absent, not a Boolean, or true. The tag
		// is set to false first, so later passes skip drawing until something sets it back to
		// true.
		if (tag2 == null || !(tag2 instanceof Boolean) || (Boolean) tag2) {// avoid re-drawing

			headerBackground.setTag(false);
			// Uses the stored cycle image for the account, and falls back to the bundled
			// background when decoding gives null.
			Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getCycleImagePath(app, app.getAccountCode(), 0));
			if (bitmap != null) {
				headerBackground.setImageBitmap(bitmap);
			} else {
				headerBackground
						.setImageResource(R.drawable.yuquan_ic_background);
			}
			headerBackground.setOnClickListener(new FavoriteClickListener(this));
		}

		MyImageView userIcon = (MyImageView) headerView
				.findViewById(R.id.iv_paihang_yuquan_usericon);
		userIconLoader.listenThumbHead(new AvatarLoadCallback(this, userIcon));
		userIconLoader.loadSecondaryImage(userIcon, app.getAccountCode());
		userIcon.setCallBackClick(new ImageClickListener2(this));
		msgLayout = (RelativeLayout) headerView.findViewById(R.id.rl_msg);
		msgIcon = (ImageView) headerView.findViewById(R.id.iv_msgicon);
		msgContentLayout = (LinearLayout) headerView.findViewById(R.id.ll_msgcontent);
		msgText = (TextView) headerView.findViewById(R.id.tv_msgcontent);
		msgCount = (TextView) headerView.findViewById(R.id.tv_msgnum);
		refreshMsgNotice();

		String tag = "header time ====> " + (System.currentTimeMillis() - start);

		list.addHeaderView(headerView);

		listView.setAdapter(listAdapter);
		listView.setScrollListener(new ListStopCallback(this));
		listView.setPullRefreshEnabled(true);
		listView.setEmptyFooter(true);
		listView.setLoadMoreEnabled(true);
		listView.setRefreshListener(new RefreshCallback2(this));
		listView.setLoadMoreListener(new ScrollToCurrentCallback(this));

		editLayout = (LinearLayout) rootView.findViewById(R.id.original_llyt_editview);
		chatTypeLayout = (LinearLayout) rootView.findViewById(R.id.original_llyt_chattype);
		expressionCheck = (CheckBox) rootView.findViewById(R.id.original_cb_expression);
		msgEdit = (PasteEditText) rootView.findViewById(R.id.original_et_msgcontent);
		msgEdit.setOnClickListener(this);

		msgEdit.setOnTouchListener(new KeyboardTouchListener(this));

		sendButton = (Button) rootView.findViewById(R.id.original_bt_send);
		sendButton.setOnClickListener(this);
		FaceViewParams params = new FaceViewParams();
		// The emoji panel is five face rows tall: a row of 80 px gives 400 px, and its container
		// gets the same height.
		params.height = context.getResources().getDimensionPixelSize(R.dimen.face_item_height_static) * 5;
		params.bottmomBar = false;
		faceKeyboard = new FaceView(app, params);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chatTypeLayout
				.getLayoutParams();
		layoutParams.height = params.height;
		chatTypeLayout.setLayoutParams(layoutParams);
		faceKeyboard.setInputText(msgEdit);
		chatTypeLayout.addView(faceKeyboard.show());

		// Editor and emoji panel start hidden. They open only through onEvent or
		// showEditView.
		chatTypeLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);

		expressionCheck.setOnCheckedChangeListener(expressionCheckListener);

		// The window is set to adjust-resize here and in onResume, and onDestroyView switches it
		// to adjust-pan, because the window belongs to the hosting activity.
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		((CytanixActivity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		IntentFilter filter = new IntentFilter();
		filter.addAction("collect");

		// The base onCreateView runs after every view is wired; its return value is ignored, and
		// rootView is returned.
		super.onCreateView(inflater, container, savedInstanceState);

		// 监听发起聊天广播
		startChatReceiver = new ChatStartReceiver(getActivity());
		// onDestroyView unregisters this receiver, so getActivity must still return the same
		// activity there.
		IntentFilter startChatIntent = new IntentFilter(
				"com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
		getActivity().registerReceiver(startChatReceiver, startChatIntent);
		return rootView;
	}

	/**
	 * Undoes onCreateView: observers and the chat receiver are unregistered, popups and the help
	 * dialog are dismissed, the adapter and icon loader are released, and drafts are cleared, so a
	 * draft lives only as long as this view.
	 */
	@Override
	public void onDestroyView() {

		if (activity.application != null && messageObserver != null) {
			activity.application.getContentResolver().unregisterContentObserver(
					messageObserver);
		}
		if (activity.application != null && outboxObserver != null) {
			activity.application.getContentResolver().unregisterContentObserver(
					outboxObserver);
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (secondPopup != null && secondPopup.isShowing()) {
			secondPopup.dismiss();
		}
		if (firstHelpDialog != null) {
			firstHelpDialog.dismiss();
		}

		// The adapter and loader are released while DateUtils.LOCK is held, so code synchronizing
		// on that lock never runs during the release.
		synchronized (DateUtils.LOCK) {

			YuquanAdapter adapter = (YuquanAdapter) listAdapter;
			if (adapter != null) {
				adapter.release();
			}

			if (userIconLoader != null) {
				userIconLoader.release();
			}

			headerImage = null;
			headerBackground = null;
		}

		CycleDatabase.clearDrafts(app);
		CycleDatabase.clearWaitRead(app);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getActivity().unregisterReceiver(startChatReceiver);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		YuquanHelper.loadAvatar(app, app.getAccountCode(), headerBackground);
	}
}
