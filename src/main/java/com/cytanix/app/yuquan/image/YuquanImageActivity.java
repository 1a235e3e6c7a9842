/*
 * Shows a pageable viewer for images whose message codes arrive in the Intent, with a per-page
 * caption, an "n/total" counter, a bottom action bar and a popup menu for save, collect, forward,
 * QR decode and delete. Page events from YuquanImageLayer call onPageSelected and onPageDeleted,
 * which set the caption and either show a local file or start a raw-picture download. All network
 * work goes through startNetaOperation: netaOperation returns an int result, and netaOperationRet
 * turns it into UI feedback. Download progress reaches onValues through the static
 * ProgressForwarder, is throttled, and is posted to LoadHandler as a Message. notifyPageProgress
 * maps a message code back to a page through codeToIndex. The package-level static helpers take
 * the activity as their first argument so that package classes can reach its private state.
 */
package com.cytanix.app.yuquan.image;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facesale.protocol.FaceSaleRequest;
import com.cytanix.app.message.OperationCollectHandler;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.PromptKind;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuyou.select.SelectReTransmit2ChatActivity;
import com.cytanix.common.entity.Callback;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.broadcast.PhotoLoader;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.CollectStore;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YuxinListHelper;

import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.yuyou.StringHelper;
import com.google.zxing.Result;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 图片查看页<／p>
 */
public class YuquanImageActivity extends CytanixActivity implements PageCallback, Callback {
	
	private final String TAG = "YuquanImageActivity";
	
	/**
	 * Page indices already visited while the session is 134. Once its size equals
	 * pageLayer.getLoadedCount(), comments are requested once.
	 */
	private List<Integer> firstViewedPages;

	/**
	 * Page indices visited for other sessions. onPageDeleted shows a one-time toast when its size
	 * reaches the loaded count.
	 */
	private List<Integer> viewedPages;

	/**
	 * Receives the throttled progress Messages built in onValues, with the message code in obj and
	 * the percentage in arg1.
	 */
	LoadHandler handler = new LoadHandler(this);

	/**
	 * Static so one progress listener serves all instances; onCreate points it at the newest
	 * activity and onDestroy clears it if it still points at that activity, so a destroyed
	 * activity gets no more callbacks.
	 */
	private static ProgressForwarder loader;

	/**
	 * Created anew for each ChatInfo forward in netaOperation and holds that forward's receiver
	 * codes.
	 */
	private ChatNetOperator forwarder;

	/**
	 * Code of the last download whose progress was posted. A new code resets the 5-point throttle
	 * in onValues.
	 */
	protected long lastProgressCode = 0;

	/**
	 * Last percentage posted for lastProgressCode. It is compared with the next value to drop
	 * changes smaller than 5.
	 */
	protected int lastProgress = 0;

	private ImageView backButton;

	private TextView titleCounter;
	
	private ImageView countButton;

	private LinearLayout titleLayout;

	private LinearLayout bottomMenu;

	private ImageButton praiseButton;
	private ImageButton commentButton;
	private TextView detailView;
	
	/**
	 * Message codes whose raw-picture download is in flight. The list is static, so every instance
	 * shares it, and onCreate creates it only once. requestRawPic skips codes already listed, and
	 * netaOperationRet removes a code when its response arrives.
	 */
	private static List<Long> pendingRequests;

	private TextView commentView;

	YuquanImageLayer pageLayer;

	/**
	 * Maps each message code to its page index. It is built once in onCreate, and a code with no
	 * entry makes notifyPageProgress do nothing.
	 */
	private Map<Long, Integer> codeToIndex;

	private String date;

	SharedPreferences prefs;

	PopupWindow menuPopup;

	LinearLayout mainLayout;

	private String comments;

	/**
	 * Page shown first, from the "first" extra (default 0). It also indexes descriptions for the
	 * initial caption.
	 */
	private int firstIndex;

	/**
	 * Caption for each page, indexed like msgCodes. A null or empty entry falls back to comments.
	 */
	private String[] descriptions;
	
	Result scanResult;
	
	/**
	 * 0 hides the bottom menu, and 1 or 2 shows it. onReady and the delete result touch the bottom
	 * menu only when this is non-zero.
	 */
	int type = 0;
	
	/**
	 * Message the images belong to. Its owner, code and session feed every request built here.
	 */
	MessageStruct fieldCycle;
	
	/**
	 * 3 when the session is 134, otherwise 0. It is passed to AppStorage.getPhotoPathByType in
	 * onPageSelected.
	 */
	private int pathType = 0;
	
	/**
	 * Read from the "from" extra. A value of 1 hides the collect item in the popup menu.
	 */
	int fromType;

	/**
	 * One message code per page. After a successful delete it is replaced by a copy one element
	 * shorter.
	 */
	long[] msgCodes;
	
	/**
	 * Set before the first comment request so that later page events do not send another.
	 */
	private boolean commentRequested = false;
	
	/**
	 * Keeps the "all pictures received" toast in onPageDeleted to a single showing.
	 */
	private boolean toastShown = false;
	
	private final DialogInterface.OnDismissListener dismissListener = new ShareDismissListener(this);
	
	/**
	 * Re-attached to pageLayer at the end of every onPageSelected.
	 */
	private final View.OnClickListener pageChangeListener = new PageDeleteClickListener(this);

	/** 创建图片操作菜单,mode不为2时隐藏删除项 */
	static PopupWindow createMenuPopup(YuquanImageActivity activity, int height, int mode) {
		// Every item, and the backdrop rlyt_menu, routes clicks to the activity's onClick, which
		// dismisses the popup first.
		View view = activity.getLayoutInflater().inflate(R.layout.yuquan_image_menu, null);
		view.findViewById(R.id.rlyt_menu).setOnClickListener(activity);
		view.findViewById(R.id.ll_yuquan_image_save).setOnClickListener(activity);
		LinearLayout collectLayout = (LinearLayout) view.findViewById(R.id.ll_yuquan_image_collect);
		collectLayout.setOnClickListener(activity);
		view.findViewById(R.id.ll_yuquan_image_send).setOnClickListener(activity);
		view.findViewById(R.id.ll_yuquan_image_ewm).setOnClickListener(activity);
		LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.ll_yuquan_image_delete);
		deleteLayout.setOnClickListener(activity);
		// fromType 1 is tested first, so in that case only collect is hidden and delete stays
		// visible whatever mode is.
		if (activity.fromType == 1) {
			collectLayout.setVisibility(View.GONE);
			view.findViewById(R.id.v_yuquan_image_collect_line).setVisibility(View.GONE);
		} else if (mode != 2) {
			deleteLayout.setVisibility(View.GONE);
			view.findViewById(R.id.v_yuquan_image_detele_line).setVisibility(View.GONE);
		}
		// Stored on the activity because each onClick branch dismisses this same popup. The width
		// fills the parent and the height comes from the caller.
		activity.menuPopup = new PopupWindow(view);
		activity.menuPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		activity.menuPopup.setHeight(height);
		activity.menuPopup.setAnimationStyle(R.style.PopAnimation);
		return activity.menuPopup;
	}

	static void notifyProgress(YuquanImageActivity activity, int progress, long messageCode) {
		activity.notifyPageProgress(progress, messageCode);
	}

	static void startQuickOperation(YuquanImageActivity activity, int option, Object param) {
		// Sends param unchanged under request code 2.
		activity.startNetaOperation(2, param);
	}

	static void performAction(YuquanImageActivity activity, PromptKind kind, Object param) {
		activity.doAction(kind, param);
	}

	/** 未设置不再提示时先弹出确认框,否则直接执行操作 */
	static void promptAction(YuquanImageActivity activity, String key, PromptKind kind, Object param) {
		// For COMMENT the dialog is skipped in any of four cases: the last time stored under key
		// 20 is not positive, the "comment" preference is set, the first-op flag for the message
		// is non-zero, or the viewer owns the message. Any other kind skips only when its own
		// preference key is true.
		boolean skipPrompt = false;
		boolean noPrompt = activity.prefs.getBoolean(key, false);
		if (kind == PromptKind.COMMENT) {
			boolean commentNoPrompt = activity.prefs.getBoolean("comment", false);
			byte messageFlag = YuquanHelper.getFirstOptFlag(activity.application, activity.fieldCycle.code, 5);
			if (SettingsStore.getLastTime(activity.application, 20L) <= 0 || commentNoPrompt || messageFlag != 0
					|| activity.fieldCycle.ownerCode == activity.application.getAccountCode()) {
				skipPrompt = true;
			}
		} else {
			skipPrompt = noPrompt;
		}
		if (!skipPrompt) {
			// The dialog's check listener writes the "don't prompt" preference under key. OK runs
			// the action with a null param, and cancel goes to DialogDismissClickListener.
			com.cytanix.app.yuquan.helper.PromptDialog dialog = new com.cytanix.app.yuquan.helper.PromptDialog(activity, kind);
			dialog.setCheckListener(new ToggleCheckListener(activity, key));
			dialog.setOkListener(new ActionDialogClickListener(activity, kind, null, dialog));
			dialog.setCancelListener(new DialogDismissClickListener(activity, key, dialog));
		} else if (kind == PromptKind.COMMENT) {
			// With no prompt needed, a comment opens YuquanImageCommentActivity, passing the
			// message code, owner and session as extras.
			Intent intent = new Intent();
			intent.putExtra("messageCode", activity.fieldCycle.code);
			intent.putExtra("ownerCode", activity.fieldCycle.ownerCode);
			intent.putExtra("session", activity.fieldCycle.session);
			intent.setClass(activity, YuquanImageCommentActivity.class);
			activity.startActivity(intent);
		} else {
			activity.doAction(kind, null);
		}
	}

	static void setNoPrompt(YuquanImageActivity activity, String key, boolean checked) {
		// Both branches store the checked state under key. commit() writes synchronously, so the
		// next promptAction sees the new value.
		if (checked) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean(key, true);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean(key, false);
			editor.commit();
		}
	}

	static void startImageTask(YuquanImageActivity activity) {
		// Starts the task with request code 2 and LoadImageCallback handling its result.
		activity.startNet(2, new LoadImageCallback(activity));
	}

	/** 删除当前显示的图片 */
	static void requestDeletePicture(YuquanImageActivity activity) {
		long ownerCode = activity.fieldCycle.ownerCode;
		// The photo deleted is the one on the current page; action 9 maps to deleteSubitem in
		// netaOperation.
		long photoCode = activity.msgCodes[activity.pageLayer.getCurrentItem()];
		// The locally stored subitem supplies messageClass as photoKey and messageIndex as
		// albumKey, which deleteSubitem needs. The photo must therefore exist in CycleDatabase
		// before delete is offered.
		ForwardMessage photo = CycleDatabase.getSubitemByCode(activity.application, photoCode);
		ImageInfo item = new ImageInfo();
		item.action = 9;
		item.messageCode = activity.fieldCycle.code;
		item.photoCode = photoCode;
		item.photoKey = photo.messageClass;
		item.albumKey = photo.messageIndex;
		item.ownerCode = ownerCode;
		// Request code 0 is not used here. netaOperationRet reacts to action 9 only under request
		// code 0.
		activity.startNetaOperation(2, item);
	}

	/**
	 * Each call flips the chrome: when the title is hidden it shows the title, the caption and
	 * (for non-zero type) the bottom menu, and otherwise it hides all three.
	 */
	@Override
	public final void onReady() {
		if (titleLayout.getVisibility() == View.GONE) {
			titleLayout.setVisibility(View.VISIBLE);
			commentView.setVisibility(View.VISIBLE);
			if (type != 0) {
				bottomMenu.setVisibility(View.VISIBLE);
			}
		} else {
			titleLayout.setVisibility(View.GONE);
			commentView.setVisibility(View.GONE);
			if (type != 0) {
				bottomMenu.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The counter is 1-based, so index 2 of 5 pages shows "3/5". The path comes from
	 * getPhotoPathByType with size 1 and pathType. When that file is missing, onPageDeleted takes
	 * over the caption, the counter and the download.
	 */
	@Override
	public final void onPageSelected(int index) {
		int count = index + 1;
		titleCounter.setText(count + "/" + msgCodes.length);
		String filePath = com.cytanix.common.app.AppStorage.getPhotoPathByType(application, msgCodes[index], 1, pathType);
		if (!new File(filePath).exists()) {
			onPageDeleted(index);
		} else {
			SpannableString description = null;
			if (descriptions[index] != null && !"".equals(descriptions[index])) {
				description = com.cytanix.app.yuquan.helper.YuquanHelper.parseEmoji(this, descriptions[index]);
			} else {
				description = com.cytanix.app.yuquan.helper.YuquanHelper.parseEmoji(this, comments);
			}
			commentView.setText(description);
			pageLayer.showImageWithListener(index, filePath);
			// Only for session 134, and only when this page is still current, is the visit
			// recorded. With 3 loaded pages, visiting 0, 1 and then 2 makes the list size 3, which
			// triggers requestComments, unless the viewer owns the message.
			if (fieldCycle != null && fieldCycle.session == 134 && pageLayer.getCurrentItem() == index) {
				if (firstViewedPages.indexOf(index) == -1) {
					firstViewedPages.add(index);
				}
				if ((commentRequested == false) && (pageLayer.getLoadedCount() == firstViewedPages.size()) && (fieldCycle.ownerCode != application.getAccountCode())) {
					requestComments();
				}
			} else if (pageLayer.getLoadedCount() > 1) {
				if ((pageLayer.getCurrentItem() == index) && viewedPages.indexOf(index) == -1) {
					viewedPages.add(index);
				}
			}

		}
		pageLayer.setOnItemClickListener(pageChangeListener);
	}
	
	private void requestComments() {
		// The flag is set before the request starts, so a page event arriving while it runs cannot
		// send a second one. RawPicRequest action 1 is routed in netaOperation to
		// FaceSaleRequest.queryFaceSale, and request code 0 lets netaOperationRet show its
		// outcome.
		commentRequested = true;
		RawPicRequest param = new RawPicRequest();
		param.messageCode = fieldCycle.code;
		param.session = fieldCycle.session;
		param.action = 1;
		startNetaOperation(0, param);
	}

	/**
	 * Percent uses long arithmetic before the cast, so current 512 of total 2048 gives 25. total
	 * must be positive for the division.
	 */
	@Override
	public final void onValues(long messageCode, long current, long total) {
		int progress = (int) (100 * current / total);
		String msg = "execute, progress: " + progress + "%";
		// 100 is posted as 99, and this path skips the throttle. The finished state is drawn when
		// netaOperationRet passes 0 to notifyPageProgress.
		if (progress == 100) { // 不回调100%,只回调99%
			progress = 99;
		} else {
			// For the same code, a rise under 5 points is dropped: after 25, a value of 28 is
			// skipped and 30 is posted. A different code is always posted and becomes the new
			// baseline.
			if (lastProgressCode == messageCode) { // 不回调5%以内的变化
				if ((progress - lastProgress) < 5) {
					return;
				}
			}
		}
		lastProgressCode = messageCode;
		lastProgress = progress;
		// The update is handed to handler instead of touching views here, carrying the boxed code
		// and the percentage.
		Message m = new Message();
		m.obj = messageCode;
		m.arg1 = progress;
		handler.sendMessage(m);
	}

	/**
	 * progress -1 marks the page as failed, a positive value sets its progress bar, and 0 (a
	 * successful download) only refreshes the current page. A code missing from codeToIndex
	 * changes nothing.
	 */
	private void notifyPageProgress(int progress, long messageCode) {
		String msg = "notifyCurrentPage, success: " + progress + "%, messageCode:" + messageCode;
		Integer index = codeToIndex.get(messageCode);
		if (index == null) {
			msg = "notifyCurrentPage, not current activity: " + progress + "%, messageCode:" + messageCode;
		} else {
			// The current page is checked, not necessarily the page of messageCode. If it has no
			// image yet and its file now exists, the image is shown and countButton is enabled.
			// Otherwise countButton stays disabled.
			int currentItem = pageLayer.getCurrentItem();
			if (!pageLayer.isImageLoaded(currentItem)) {
				String filePath = pageLayer.getImagePath(msgCodes[currentItem], 1);
				if (new File(filePath).exists()) {
					countButton.setEnabled(true);
					pageLayer.showImage(currentItem, filePath);
				} else {
					countButton.setEnabled(false);
				}
			}
			if (progress == -1) {// 加载失败
				pageLayer.showLoadFailed(codeToIndex.get(messageCode));
			} else if (progress > 0) {
				pageLayer.setItemProgress(codeToIndex.get(messageCode), progress);
			}
		}
	}

	final void requestRawPic(int index) {
		long messageCode = msgCodes[index];
		// Because pendingRequests is static, a code still downloading for another instance is also
		// skipped. Request code 0 makes netaOperationRet remove the code when the call returns.
		if (pendingRequests.indexOf(messageCode) == -1) {
			String msg = "requestRawPic, position:" + index + ", messageCode:" + messageCode;
			pendingRequests.add(messageCode);
			RawPicRequest param = new RawPicRequest();
			param.action = 0;
			param.messageCode = messageCode;
			param.session = fieldCycle.session;
			startNetaOperation(0, param);
		}
	}

	@Override
	protected Object netaOperation(Object param) {
		int result = -1;
		if (param != null && param instanceof ChatInfo) {
			ChatInfo chatInfo = (ChatInfo) param;
			/** 接收人数组 */
			int count = chatInfo.entries.size();
			long[] recicerCodes = new long[count];
			for (int i = 0; i < count; i ++) {
				// Each entry's "code" string is parsed with Long.parseLong, so a non-numeric value
				// throws NumberFormatException.
				String codeStr = chatInfo.entries.get(i).get("code");
				long receiverCode = Long.parseLong(codeStr);
				recicerCodes[i] = receiverCode;
			}
			forwarder = new ChatNetOperator((CytanixApplication) application, null);
			forwarder.setCodes(recicerCodes);
			List<ChatMessage> messages = new ArrayList<ChatMessage>();
			ChatMessage c = null;
			// For each receiver, a local chat message is built, inserted through ChatMessageDao
			// and shown in the conversation list before any network send.
			for (int i = 0; i < recicerCodes.length; i++) {
				ChatParams chatParams = new ChatParams();
				chatParams.sSession = 1;
				chatParams.lSenderCode = recicerCodes[i];
				chatParams.lGroup = 0;
				chatParams.strTile = FriendDataHelper.getPlayerDisplayName(application, recicerCodes[i]);
				chatParams.obj = chatInfo.params.obj;
				short msgSession = chatParams.sSession;
				long lSenderCode = chatParams.getTransmitSenderCode(this);
				long msgGroupCode = chatParams.lGroup;
				String media = (String) chatParams.obj;
				c = new ChatMessage();
				c.chatType = chatParams.chatType;
				c.tagBoss = chatParams.tagBoss;
				c.entityCode = chatParams.entityCode;
				c.isFriend = chatParams.isFriend;
				c.lSenderCode = lSenderCode;
				c.lGroup = msgGroupCode;
				c.sSession = msgSession;
				c.strContent = media;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				c.strDate = sdf.format(Calendar.getInstance().getTime());
				String user = null;
				if (!TextUtils.isEmpty(user)) {// 群聊
					c.strTitle = null;
				} else {
					c.strTitle = chatParams.strTile;
				}
				c.ltoCode = lSenderCode;
				c.sType = 1;
				c.lMessageCode = System.currentTimeMillis();
				c.isSend = 1;
				c.reserve = 0;
				c.reserve2 = "";
				c.duration = 0;
				c.longitude = 0;
				c.latitude = 0;
				c.size = 0;
				c.description = "";
				c.isRaw = 0;
				c.resendMessageCode = 0; // 重发的MessageCode
				// insertId later chooses between updating the stored message by row and updating
				// it by message.
				c.insertId = ChatMessageDao.insertChatMsg(this, c);
				// 刷新好友列表
				String textNameBack = c.strTitle;
				c.strTitle = chatParams.strTile;
				YuxinMessage m = new YuxinMessage();
				m.setYuxinValues(c, false);
				m.isSendState = -9;
				m.strContent = getResources().getString(R.string.chat_img);
				YuxinListHelper.updateYuxin(this, m, false);
				c.strTitle = textNameBack;
				c.isFriend = true;
				messages.add(c);
			}
			// A single send call, made with the last message built, produces the result that the
			// loop below stores for every receiver.
			result = forwarder.saveMessage(c, false);
			for (int j = 0; j < forwarder.getCodes().length; j++) {
				// Messages with a positive insert id are updated through updateChatMsgState, and
				// the rest through updateChatMsgStateByMessage, each with the same result.
				if (messages.get(j).insertId > 0) {
					ChatMessageDao.updateChatMsgState(this, messages.get(j), result);
				} else {
					ChatMessageDao.updateChatMsgStateByMessage(this, messages.get(j), result);
				}
			}
		} else if (param != null && param instanceof RawPicRequest) {
			RawPicRequest downloadRawParam = (RawPicRequest) param;
			if (downloadRawParam != null && downloadRawParam.action == 0) {
				// Action 0 downloads are routed by session: 156 uses uploadCollect, 134 uses
				// PhotoLoader.downloadPhoto, and any other session uses
				// ChatMessenger.requestRawPic. The last two bind the shared loader to the code so
				// that progress reaches onValues.
				if (downloadRawParam.session == 156) {
					result = new OperationCollectHandler(application).uploadCollect(downloadRawParam.messageCode);
				} else if (downloadRawParam.session == 134) {
					PhotoLoader photoLoader = new PhotoLoader(application);
					photoLoader.bindListener(loader, downloadRawParam.messageCode);
					result = photoLoader.downloadPhoto(4, downloadRawParam.messageCode);
				} else {
					ChatMessenger chatMessenger = new ChatMessenger(application);
					chatMessenger.bindListener(loader, downloadRawParam.messageCode);
					result = chatMessenger.requestRawPic(downloadRawParam.messageCode, 3);
				}
			} else if (downloadRawParam != null && downloadRawParam.action == 1) {
				// Action 1 binds the loader to the code, then queries with the owner as target and
				// the message code.
				FaceSaleRequest request = new FaceSaleRequest(application);
				request.bindListener(loader, downloadRawParam.messageCode);
				long lockMsgCode = fieldCycle.lockMessageCode;
				long targetCode = fieldCycle.ownerCode;
				long yuquanCode = fieldCycle.code;
				long holdMsg = fieldCycle.holdMessageCode;
				result = request.queryFaceSale(4, targetCode, yuquanCode);
			} else {
				result = -1;
			}
		} else if (param != null && param instanceof ImageInfo) {
			ImageInfo item = (ImageInfo) param;
			YuquanMessenger yuquanMessenger = new YuquanMessenger((CytanixApplication) application);
			// Action values follow the comments on each case. An unknown action leaves result at
			// -1.
			switch (item.action) {
			case 3:// 赞
				long floorMsg = item.messageCode;
				int yuquanKind = item.session;
				result = yuquanMessenger.notifyAdapterStatus(1, floorMsg);
				break;
			case 4:// 转发
				// Forward and report both use sendPictureDefault, differing only in the first
				// argument (2 versus 3) and passing the message code twice.
				result = yuquanMessenger.sendPictureDefault(2, item.ownerCode, item.messageCode, item.messageCode, item.session);
				break;
			case 5:// 收藏
				// Collect is the only case that passes the page's photoCode, together with flag 1.
				result = yuquanMessenger.sendPictureWithFlag(4, item.ownerCode, item.messageCode, item.photoCode, item.session, (byte) 1);
				break;
			case 6:// 举报
				result = yuquanMessenger.sendPictureDefault(3, item.ownerCode, item.messageCode, item.messageCode, item.session);
				break;
			case 9:// 删除
				// Arguments come from requestDeletePicture: photo code, message code, then
				// albumKey and photoKey.
				result = yuquanMessenger.deleteSubitem(item.photoCode, item.messageCode, item.albumKey, item.photoKey);
				break;
			default:
				break;
			}
		}
		return result;
	}
	
	private void doAction(com.cytanix.app.yuquan.helper.PromptKind kind, Object param) {
		// Owner, message code and session come from fieldCycle. Every branch starts under request
		// code 1.
		ImageInfo item = new ImageInfo();
		item.ownerCode = fieldCycle.ownerCode;
		item.messageCode = fieldCycle.code;
		item.session = fieldCycle.session;
		
		switch (kind) {
		case PRAISE:// 赞
			item.action = 3;
			startNetaOperation(1, item);
			break;
		case COPY:// 转发
			item.action = 4;
			if(param == null){
				startNetaOperation(1, item);
			}else if(param instanceof ForwardItemInfo){
				// A ForwardItemInfo param receives the fields of item, and the struct itself is
				// then sent in place of item.
				ForwardItemInfo struct = (ForwardItemInfo) param;
				struct.action = item.action;
				struct.targetCode = item.targetCode;
				struct.ownerCode = item.ownerCode;
				struct.messageCode = item.messageCode;
				struct.groupCode = item.groupCode;
				struct.senderCode = item.senderCode;
				struct.receiverCode = item.receiverCode;
				struct.title = item.title;
				struct.content = item.content;
				struct.date = item.date;
				struct.mediaType = item.mediaType;
				struct.mediaSize = item.mediaSize;
				struct.duration = item.duration;
				struct.longitude = item.longitude;
				struct.latitude = item.latitude;
				struct.description = item.description;
				struct.reserve = item.reserve;
				struct.reserve2 = item.reserve2;
				startNetaOperation(1, param);
			}
			break;
		case REPORT:// 举报
			item.action = 6;
			startNetaOperation(1, item);
			break;
		default:
			break;
		}
	}

	/**
	 * Only request code 0 produces feedback here.
	 */
	@Override
	protected void netaOperationRet(int requestCode, Object param, Object ret) {
		if (requestCode == 0) {
			if (param != null && param instanceof ChatInfo) {
				toast(R.string.chat_retransmission);
			} else if (param != null && param instanceof RawPicRequest) {
				int resultCode = 1;
				if (requestCode == 0) {
					// For an Integer, hashCode() equals its int value, so this reads
					// netaOperation's result code.
					resultCode = ret.hashCode();
				}
				RawPicRequest downloadRawParam = (RawPicRequest) param;
				if (downloadRawParam.action == 0) {// 拿图
					// On success, 0 redraws the current page. On failure, -1 marks the page
					// failed, and result 2049 also shows a toast.
					if (resultCode == 0) {// 拿图成功了
						notifyPageProgress(0, downloadRawParam.messageCode);
					} else {
						notifyPageProgress(-1, downloadRawParam.messageCode);
						if (resultCode == 2049) {
							toastNow("图片已经不存在");
						}
					}
					// The long argument boxes to Long, so this is remove(Object) and drops the
					// code by value rather than by index. A later visit to the page can then
					// request it again.
					pendingRequests.remove(downloadRawParam.messageCode);
					if (requestCode == 0 && ret.hashCode() != 0) {
						StatusMessages.getStatusText(this, ret.hashCode(), 0);
					}
				} else if (downloadRawParam.action == 1) {
					// Result 30 and other non-zero results get separate failure toasts. On success
					// a dialog opens while the activity is alive, and otherwise a toast is shown.
					if (resultCode != 0) {
						if (resultCode == 30) {
							toast("您已经执行过抢鱼操作!");
						} else {
							toast("抢鱼失败!");
						}
					} else {
						if (!isFinishing()) {
							new DeleteMenuDialog(this);
						} else {
							toast("您有机会获得一条鱼");
						}
					}
				}
			} else if (param != null && param instanceof ImageInfo) {
				if (requestCode == 0) {
					ImageInfo item = (ImageInfo) param;
					int resultCode = (Integer) ret;

					// Result 31 shows one message and stops, whatever the action was.
					if (resultCode == 31) {
						toast("消息不存在！");
						return;
					}
					switch (item.action) {
					case 3:// 赞
						if (resultCode == 0) {
							toast("点赞成功！");
						} else {
							StatusMessages.getStatusText(application, resultCode, 0);
						}
						break;
					case 5:// 收藏
						// Collect treats 30 as success, as well as 0.
						if (resultCode == 0 || resultCode == 30) {
							toast("收藏成功");
						} else {
							StatusMessages.getStatusText(application, resultCode, 0);
						}
						break;
					case 6:// 举报
						if (resultCode == 0) {
							toast("举报成功！");
						} else {
							StatusMessages.getStatusText(application, resultCode, 0);
						}
						break;
					case 9:// 删除图片
						if (resultCode == 0) {
							toast("删除图片成功！");
							int currentIndex = pageLayer.getCurrentItem();
							// The current code is dropped by shifting later codes left. With
							// [a,b,c,d] and current 1, the array becomes [a,c,d].
							long[] newArray = new long[msgCodes.length - 1];
							for (int i = 0; i < msgCodes.length - 1; i++) {
								if (i >= currentIndex) {
									newArray[i] = msgCodes[i + 1];
								} else {
									newArray[i] = msgCodes[i];
								}
							}
							msgCodes = newArray;
							pageLayer.removeItem(currentIndex);
							
							// Deleting the last page clamps the index. Removing page 3 of 4 leaves
							// index 2 and the counter "3/3".
							if ((currentIndex > (msgCodes.length - 1)) && (msgCodes.length > 0)) {
								currentIndex = msgCodes.length - 1;
							}
							// With no pages left, the counter shows "0/0" and the caption and the
							// bottom menu (for non-zero type) are hidden.
							if (msgCodes.length == 0) {
								titleCounter.setText("0" + "/" + "0");
								commentView.setVisibility(View.GONE);
								if (type != 0) {
									bottomMenu.setVisibility(View.GONE);
								}
							} else {
								titleCounter.setText((currentIndex + 1) + "/" + msgCodes.length);
								commentView.setVisibility(View.VISIBLE);
								if (type != 0) {
									bottomMenu.setVisibility(View.VISIBLE);
								}
							}
						} else {
							StatusMessages.getStatusText(application, resultCode, 0);
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String msg = "onActivityResult, requestCode:" + requestCode;
		// Only request code 1100 is handled. It clears the temporary-leave flag recorded in
		// AppStateManager.
		if (requestCode == 1100) {
			AppStateManager.setTempLeaveFlag(YuquanImageActivity.this, false, getPackageName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_menu:
			menuPopup.dismiss();
			break;
		case R.id.ll_yuquan_image_save:
			menuPopup.dismiss();
			int currentItem = pageLayer.getCurrentItem();
			String filePath = pageLayer.getImagePath(msgCodes[currentItem], 1);
			long messageCode = msgCodes[currentItem];

			// The file is copied to cytanix/image/<messageCode>.jpg under the SD card path,
			// creating directories as needed. The media-scanner broadcast then makes the copy
			// visible to gallery apps.
			String sdPath = BitmapUtil.getSdcardPath() + "cytanix/image/";
			String destPath = sdPath + messageCode + ".jpg";
			if (new File(filePath).exists()) {
				new File(sdPath).mkdirs();
				FileUtils.copyFile(filePath, destPath);
				Toast.makeText(YuquanImageActivity.this, "已保存到:" + destPath, 500).show();
				Uri u = Uri.parse("file://" + destPath);
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, u);
				sendBroadcast(scanIntent);
			} else {
				Toast.makeText(YuquanImageActivity.this, "保存失败:图片不存在!", 500).show();
			}
			break;
		case R.id.ll_yuquan_image_collect:
			menuPopup.dismiss();
			currentItem = pageLayer.getCurrentItem();
			messageCode = msgCodes[currentItem];
			// Already-collected photos are caught locally, so no request is sent. Otherwise a
			// collect (action 5) is sent for the current page's photo within the message.
			if (CollectStore.hasCollect(this, messageCode, 1)) {
				toast("已经收藏过");
			} else {
				ImageInfo item = new ImageInfo();
				item.messageCode = fieldCycle.code;
				item.photoCode = messageCode;
				item.ownerCode = fieldCycle.ownerCode;
				item.session = fieldCycle.session;
				item.action = 5;
				if (item != null && item instanceof ImageInfo) {
					startNetaOperation(1, item);
				} else {
					ChatInfo info = new ChatInfo(this, (ChatParams) (Object) item, null);
					startNetaOperation(1, info);
				}
			}
			break;
		case R.id.ll_yuquan_image_send:
			menuPopup.dismiss();
			currentItem = pageLayer.getCurrentItem();
			filePath = pageLayer.getImagePath(msgCodes[currentItem], 1);
			// Forwarding needs a non-blank path to an existing file. The chooser receives that
			// path, type 1, and a list holding only the viewer's account code.
			if (StringHelper.isBlank(filePath)) {
				toastNow("数据错误");
				return;
			}
			if (!new File(filePath).exists()) {
				toastNow("数据错误");
				return;
			}
			Intent intent = new Intent(YuquanImageActivity.this, SelectReTransmit2ChatActivity.class);
			intent.putExtra("info", filePath);
			intent.putExtra("type", 1);
			ArrayList<Long> codeList = new ArrayList<Long>();
			codeList.add(application.getAccountCode());
			intent.putExtra("code", codeList);
			startActivity(intent);
			break;
		case R.id.ll_yuquan_image_ewm:
			menuPopup.dismiss();
			// The loading indicator is shown first, because decoding runs on QrDecodeThread away
			// from the main thread.
			showLoading();
			currentItem = pageLayer.getCurrentItem();
			filePath = pageLayer.getImagePath(msgCodes[currentItem], 1);
			QrDecodeThread thread = new QrDecodeThread(YuquanImageActivity.this, filePath);
			thread.start();
			break;
		case R.id.ll_yuquan_image_delete:
			menuPopup.dismiss();
			// Deletion waits for this confirmation. ViewModeClickListener handles the confirm
			// click.
			final PromptDialog dialog2 = new PromptDialog(YuquanImageActivity.this, 1);
			dialog2.setContentText("确定要执行该操作吗？");
			dialog2.setConfirmListener(new ViewModeClickListener(this, dialog2));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_image_activity);
		// Created only when null, so codes still pending from an earlier instance remain listed.
		if (pendingRequests == null) {
			pendingRequests = new ArrayList<Long>();
		}
		this.firstViewedPages = new ArrayList<Integer>();
		this.viewedPages = new ArrayList<Integer>();

		Intent intent = this.getIntent();
		date = intent.getStringExtra("date");
		if (date == null) {
			date = "";
		}
		fromType = intent.getIntExtra("from", 0);
		msgCodes = intent.getLongArrayExtra("msg_code");
		this.descriptions = intent.getStringArrayExtra("des");
		this.firstIndex = intent.getIntExtra("first", 0);
		this.comments = intent.getStringExtra("comments");
		type = intent.getIntExtra("type", 0);
		/** 消息结构 */
		fieldCycle = (MessageStruct) intent.getSerializableExtra("field_cycle");
		if (fieldCycle != null && fieldCycle.session == 134) {
			pathType = 3;
		}
		this.codeToIndex = new HashMap<Long, Integer>();
		// HashMap.put keeps the last index, so a code that appears twice maps to its later page.
		for (int i = 0; msgCodes != null && i < msgCodes.length; i++) {
			this.codeToIndex.put(msgCodes[i], i);
		}

		titleCounter = (TextView) this.findViewById(R.id.tv_barname);
		titleCounter.setText((this.firstIndex + 1) + "/" + msgCodes.length);
		
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new ImageBackClickListener(this));
		
		this.mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		
		countButton = (ImageView) this.findViewById(R.id.yuquan_image_activity_count_tv);
		countButton.setOnClickListener(new PopupToggleClickListener(this));

		titleLayout = (LinearLayout) this.findViewById(R.id.yuquan_image_activity_title_llyt);
		titleLayout.setVisibility(View.VISIBLE);

		/** 带加载进度信息的真实图片显示层 */
		pageLayer = (YuquanImageLayer) this.findViewById(R.id.yuquan_image_loading_layer);
		// fieldCycle.session is read without a null check, so this screen expects the
		// "field_cycle" extra.
		pageLayer.bindData(this, msgCodes, fieldCycle.session);
		pageLayer.reload(true, this.firstIndex);
		
		if ((firstIndex) >= msgCodes.length) {
			String rawFilePath = application.getCyclePath() + msgCodes[firstIndex] + "jpg1";
			if (new File(rawFilePath).exists()) {
				countButton.setEnabled(true);
			} else {
				countButton.setEnabled(false);
			}
		}

		SpannableString description = null;
		if (descriptions[this.firstIndex] != null && !"".equals(descriptions[this.firstIndex])) {
			description = com.cytanix.app.yuquan.helper.YuquanHelper.parseEmoji(this, descriptions[this.firstIndex]);
		} else {
			description = com.cytanix.app.yuquan.helper.YuquanHelper.parseEmoji(this, comments);
		}

		commentView = (TextView) this.findViewById(R.id.yuquan_image_activity_comments);
		commentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		commentView.setText(description);

		bottomMenu = (LinearLayout) this.findViewById(R.id.yuquan_image_bottom_menu_llyt);
		
		// A type other than 0, 1 or 2 leaves the bottom menu as the layout defines it.
		if (type == 0) {
			bottomMenu.setVisibility(View.GONE);
		} else if ((type == 1) || (type == 2)) {
			bottomMenu.setVisibility(View.VISIBLE);
		}

		if (fieldCycle != null) {
			// prefs is only assigned here, and promptAction reads it. The bottom-bar buttons share
			// one listener.
			this.prefs = this.getSharedPreferences("yuquan_sp", Context.MODE_PRIVATE);
			praiseButton = (ImageButton) bottomMenu.findViewById(R.id.btn_praise);
			commentButton = (ImageButton) bottomMenu.findViewById(R.id.btn_comment);
			detailView = (TextView) bottomMenu.findViewById(R.id.yuquan_image_activity_detail_tv);
			ActionClickListener2 listener = new ActionClickListener2(this);
			praiseButton.setOnClickListener(listener);
			commentButton.setOnClickListener(listener);
			detailView.setOnClickListener(listener);
		}
		if (loader == null) {
			loader = new ProgressForwarder();
		}
		loader.setListener(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the shared listener's callback, if it still points here, before releasing the
		// page layer so late progress does not reach this activity.
		if (loader != null && loader.isListener(this)) {
			loader.setListener(null);
		}
		pageLayer.recycleBitmaps();
		super.onDestroy();
	}

	/**
	 * Also reached from onPageSelected whenever the page's file is missing. It updates the counter
	 * and caption and starts loading.
	 */
	@Override
	public final void onPageDeleted(int index) {
		// Mirrors the session 134 tracking in onPageSelected, so comments are requested once even
		// when pages reach this method instead.
		if (fieldCycle != null && fieldCycle.session == 134 && pageLayer.getCurrentItem() == index) {
			String msgString = "onPageSelected, position:" + index + ", cur:" + pageLayer.getCurrentItem();
			if (firstViewedPages.indexOf(index) == -1) {
				firstViewedPages.add(index);
			}
			if ((commentRequested == false) && (pageLayer.getLoadedCount() == firstViewedPages.size()) && (fieldCycle.ownerCode != application.getAccountCode())) {
				requestComments();
			}
		} else if (pageLayer.getLoadedCount() > 1 && pageLayer.getCurrentItem() == index) {
			if (viewedPages.indexOf(index) == -1) {
				viewedPages.add(index);
			}
			if ((toastShown == false) && (pageLayer.getLoadedCount() == viewedPages.size())) {
				toastShown = true;
				toast(R.string.yuquan_has_get_pic);
			}
		}

		int currentIndex = index + 1;
		titleCounter.setText(currentIndex + "/" + msgCodes.length);
		SpannableString description = null;
		if (descriptions[index] != null && !"".equals(descriptions[index])) {
			description = com.cytanix.app.yuquan.helper.YuquanHelper.parseEmoji(this, descriptions[index]);
		} else {
			description = com.cytanix.app.yuquan.helper.YuquanHelper.parseEmoji(this, comments);
		}
		commentView.setText(description);
		// Enabled by default and disabled below only when no local file exists for the page.
		countButton.setEnabled(true);

		String smallPicPath = pageLayer.getImagePath(msgCodes[index], 1);
		// A page not yet shown uses its local file if present. Otherwise it is loaded by code, and
		// a raw download is requested, or the failure state is shown when the layer has already
		// tried.
		if (!pageLayer.isImageLoaded(index)) {
			if (new File(smallPicPath).exists()) {
				pageLayer.showImage(index, smallPicPath);
			} else {
				pageLayer.loadImageByCode(index, msgCodes[index]);
				countButton.setEnabled(false);
				if (!pageLayer.isLoadedAt(index)) { // 尚未请求过,开始请求原图
					requestRawPic(index);
				} else {
					pageLayer.showLoadFailed(index);
				}
			}
		}
	}
}
