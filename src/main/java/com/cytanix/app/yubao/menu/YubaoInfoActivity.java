/*
 * Shows a shared link in an in-app WebView and offers ways to pass it on: forwarding to chat
 * receivers, copying, opening in a browser and reporting. onCreate reads the link, either a plain
 * string or a PageInfo with preview data, normalizes its scheme, then configures and loads the
 * WebView. Sharing runs from a receiver selection through onSelectionConfirm and a PromptDialog to
 * sendToReceivers. That method writes messages to the local chat store, queues them in
 * pendingMessages and starts one network operation. netaOperation sends it, and netaOperationRet
 * writes the resulting status back to every queued message before clearing the queue.
 */
package com.cytanix.app.yubao.menu;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.ChatOperations;
import com.cytanix.util.chat.listitem.PositionCallback;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;
import com.cytanix.util.chat.select.SelectReTransmitByUrlActivity;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.app.yuxin.c.ChatStartReceiver;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class YubaoInfoActivity extends BaseActivity implements PositionCallback, SelectionParams.ISessionParamsCallback {
	
	private final String tag = "YubaoInfoActivity";
	
	WebView webView;
	FrameLayout rootLayout;
	ProgressBar progressBar;
	PopupWindow popupWindow;
	/**
	 * Page snapshot used as the share dialog's logo while it is not recycled; otherwise an image
	 * file is used.
	 */
	Bitmap snapshot;
	
	TextView titleView;
	private ImageView menuButton;
	
	/**
	 * Link being shown and shared. onCreate rewrites its url, and its title, remark, description
	 * and image fields feed every outgoing message.
	 */
	PageInfo webInfo;
	private long groupCode, senderCode, entityCode, messageCode;
	private ChatMessenger chatHelper;
	private ChatOperations chatDelegate;
	
	// 发送相关
	private List<ChatMessage> pendingMessages = new ArrayList<ChatMessage>();
	int pendingState;
	
	private ChatStartReceiver chatStartReceiver; 
	
	/**
	 * URL compared with the current page on each back press. It starts as the link as received,
	 * before scheme normalization, and is replaced by each page left through back navigation.
	 */
	private String originalUrl = "";
	/**
	 * Page titles in visit order, where the last entry is the current page's title; going back
	 * restores the new last entry into the title bar.
	 */
	List<String> urlHistory = new ArrayList<String>();
	boolean navigatedBack = false;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private View.OnClickListener menuClickListener = new MenuClickListener(this);
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.urlwebview_activity, null);
		setContentView(rootLayout);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.VISIBLE);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(getResources().getString(R.string.url_web_view));
		menuButton = (ImageView) findViewById(R.id.yuxin_menu_btn);
		
		// A String extra is a bare link whose menu button opens the browser. A PageInfo carries
		// preview data and gets the share menu instead.
		Object obj = getIntent().getSerializableExtra("url");
		if (obj instanceof String) {// 纯链接
			webInfo = new PageInfo();
			webInfo.url = (String) obj;
			menuButton.setImageResource(R.drawable.yuxin_share_browser);
			originalUrl = webInfo.url;
			menuButton.setOnClickListener(new BrowserOpenListener(this));
		} else if (obj instanceof PageInfo) {// 带预览信息的链接
			webInfo = (PageInfo) obj;
			menuButton.setOnClickListener(menuClickListener);
			originalUrl = webInfo.url;
		}
		
		// 补全缺少的http前缀
		String tempUrl = webInfo.url.trim();
		String http = webInfo.url.trim().toLowerCase();
		if (!http.startsWith("http")) {
			tempUrl = "http://" + webInfo.url.trim();
		} else {
			// 协议名统一为小写
			if (http.startsWith("https")) {
				tempUrl = "https" + tempUrl.substring(5);
			} else if (http.startsWith("http")) {
				tempUrl = "http" + tempUrl.substring(4);
			}
		}
		
		webInfo.url = tempUrl;
		String msg = "onCreate:" + webInfo.url;
		
		// These codes are 0 when the extras are absent. senderCode and messageCode are later used
		// for forwarding and reporting.
		senderCode = getIntent().getLongExtra("sender", 0);
		groupCode = getIntent().getLongExtra("group", 0);
		messageCode = getIntent().getLongExtra("messagecode", 0);
		entityCode = getIntent().getLongExtra("entityCode", 0);
		// Creates the ChatOperations class named by the implt extra through its no-argument
		// constructor. If lookup or creation fails, chatDelegate stays null and the rank-sharing
		// operation returns status 0 without making a call.
		try {
			chatDelegate = Class.forName(getIntent().getStringExtra("implt"), false, getClassLoader())
					.asSubclass(ChatOperations.class).newInstance();
		} catch (Exception e) {
			msg = "Exception:" + e;
		}
		
		chatHelper = new ChatMessenger(application);
		
		webView = (WebView) findViewById(R.id.webView);

		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginsEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(true);
		settings.setSupportMultipleWindows(true);
		settings.setDefaultTextEncodingName("utf-8");//设置字符编码,不设置会出现乱码
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		// localstorage
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);

		// 允许使用线性缩放与Android 3.0以上的元素的内置缩放控件
		settings.setBuiltInZoomControls(true);
		// From Honeycomb on, setDisplayZoomControls is found by reflection and called with false.
		// Older versions swap in a ZoomButtonsController whose controls are hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			disableDisplayZoomControls(settings, new Object[] { false });
		} else {
			disableDisplayZoomControls(webView);
		}
		
		webView.setWebChromeClient(new InfoChromeClient(this));
		webView.setWebViewClient(new InfoWebViewClient(this));
		
		// 同时允许下载功能
		webView.setDownloadListener(new DownloadStartListener(this));
		
		webView.loadUrl(webInfo.url);
		
		// Runs LayoutHeightRunnable on the main thread 50 ms after onCreate.
		new Handler().postDelayed(new LayoutHeightRunnable(this), 50);
		
		// Registered here and unregistered in onDestroy; only broadcasts with exactly this action
		// string reach the receiver.
		chatStartReceiver = new ChatStartReceiver(this);
		IntentFilter filter = new IntentFilter("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
		registerReceiver(chatStartReceiver, filter);
		
	}
	
	/**
	 * 关闭/隐藏缩放按钮
	 */
	static void disableDisplayZoomControls(WebView webView) {
		// Replaces WebView's private mZoomButtonsController field with a controller whose zoom
		// controls are hidden. If the field is missing or cannot be set, the exception is
		// swallowed and the default controls stay.
		try {
			Field mZoomControlsField = WebView.class.getDeclaredField("mZoomButtonsController");
			mZoomControlsField.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			mZoomControlsField.set(webView, mZoomButtonsController);
		} catch (Exception e) {

		}
	}

	/**
	 * Invokes the first public method named setDisplayZoomControls on the settings object with
	 * args, matching by name only. Any failure is swallowed and the settings stay unchanged.
	 */
	private static void disableDisplayZoomControls(WebSettings settings, Object[] args) {
		try {
			Class[] parTypes = new Class[args.length];
			for (int j = 0; j < args.length; j++) {
				parTypes[j] = args[j].getClass();
			}
			Method[] m = settings.getClass().getMethods();
			for (int i = 0; i < m.length; i++) {
				if ("setDisplayZoomControls".equals(m[i].getName())) {
					m[i].invoke(settings, args);
					return;
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();
			webView.clearSslPreferences();
			webView.clearMatches();
			webView.clearView();
		}
		if (rootLayout != null) {
			rootLayout.removeAllViews();
			// 这一句一定要在rootLayout.removeAllViews()之后和设为null之前调用
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
		}
		
		// unregisterReceiver throws when the receiver is not registered, so the call is wrapped
		// and failures are ignored.
		try {
			unregisterReceiver(chatStartReceiver);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		
		// Back navigates inside the WebView only when it has history and the current URL is
		// non-empty and differs from originalUrl. Every other case, and every other key, goes to
		// the superclass.
		if (webView.canGoBack()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				String tempStr = webView.getUrl();
				if (!TextUtils.isEmpty(tempStr) && !tempStr.equals(originalUrl)) {
					webView.goBack();
					// Drops the title of the page being left and shows the one now last. For
					// example, titles [A, B, C] become [A, B] with B displayed. With a single
					// entry, the list empties and the title bar keeps its text.
					int size = urlHistory.size();
					if (size > 0) {
						urlHistory.remove(size - 1);
						size = urlHistory.size();
						if (size > 0) {
							webInfo.title = urlHistory.get(size - 1);
							titleView.setText(Html.fromHtml(webInfo.title));
						}
					}
					
					// Remembers the page just left, so the next back press compares against it.
					originalUrl = tempStr;
					navigatedBack = true;
					
					flag = true;
				} else {
					flag = super.onKeyDown(keyCode, event);
				}
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded so the WebView pauses and resumes together with the activity.
		if (webView != null) {
			webView.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}
	
	/**
	 * Builds the share confirmation dialog with input capped at 50 characters. ShareClickListener
	 * handles confirm with the same type, receivers, context and new-group flag.
	 */
	final void showShareDialog(final int type, final ReceiverParams sessionParams, final Context context, final boolean createGroup) {
		PromptDialog promptDialog = new PromptDialog(context, 5);
		
		promptDialog.setTitleText(webInfo.title);
		promptDialog.setInputHint("说点什么吧(50个字以内)...");
		promptDialog.setFormattedInput(50, true, "字数超过50个字,发送会自动截取", true);
		
		// The logo comes from the first available source: the in-memory snapshot if still usable,
		// then the file at webInfo.savePath, then the cycle image path derived from
		// webInfo.timestamp.
		File filePath = new File(webInfo.savePath);
		if (snapshot != null && !snapshot.isRecycled()) {
			promptDialog.getLogoView().setImageBitmap(snapshot);
		} else if (filePath.exists()) {
			ImageLoader.getInstance().displayImage("file:///" + webInfo.savePath, promptDialog.getLogoView());
		} else {
			String savePath = AppStorage.getCycleImagePath(application, webInfo.timestamp, 0);
			ImageLoader.getInstance().displayImage("file:///" + savePath, promptDialog.getLogoView());
		}
		// The description is skipped when it is empty or holds the literal text null.
		if (!TextUtils.isEmpty(webInfo.description) && !webInfo.description.equals("null")) {
			promptDialog.setExtraText(webInfo.description);
		}
		promptDialog.setConfirmListener(new ShareClickListener(this, promptDialog, type, sessionParams, context, createGroup));
	}

	final void openInBrowser() {
		try {
			// Flags a temporary leave with AppStateManager before handing the URL to an
			// ACTION_VIEW intent. If no app can handle the intent, startActivity throws and the
			// exception is swallowed.
			AppStateManager.setTempLeaveFlag(this, true, getResources().getString(R.string.package_name));
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(webInfo.url);
			intent.setData(uri);
			startActivity(intent);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
	}
	
	/**
	 * 为每个接收者构建消息并加入待发送列表,随后统一发送
	 */
	public final void sendToReceivers(ReceiverParams infoParams) {
		// All receiver codes are parsed before any message is built, so a missing or non-numeric
		// code entry aborts the whole send with nothing queued.
		try {
			int len = infoParams.receivers.size();
			long[] atCodes = new long[len];
			for (int i = 0; i < len; i++) {
				atCodes[i] = Long.parseLong(infoParams.receivers.get(i).get("code"));
			}
			chatHelper.setAtCodes(atCodes);
			
			ChatMessage cm = null;
			// Each receiver gets a one-to-one url message (type 9, session 1, group 0) titled with
			// the friend's display name, plus a type 0 text message when a remark exists. With two
			// receivers and a remark, four messages are queued.
			for (int i = 0; i < atCodes.length; i++) {
				ChatParams chatParams = infoParams.convertToChatParam(this);
				chatParams.sSession = 1;
				chatParams.lSenderCode = atCodes[i];
				chatParams.lGroup = 0;
				chatParams.strTile = FriendDataHelper.getFriendDisplayName(application, atCodes[i]);
				// webInfo.timestamp is stored as the message's duration and webInfo.picType as its
				// longitude.
				cm = buildChatMessage(chatParams, (short) 9, chatParams.sSession, chatParams.getTransmitSenderCode(this), chatParams.lGroup, 
						webInfo.url, 0, webInfo.savePath, webInfo.timestamp, webInfo.picType, 0, 0, webInfo.description, 0, webInfo.title);
				cm.isFriend = true;
				pendingMessages.add(cm);
				
				// add附加说点什么
				if (!TextUtils.isEmpty(webInfo.remark)) {
					ChatMessage remarkMsg = buildChatMessage(chatParams, (short) 0, chatParams.sSession, chatParams.getTransmitSenderCode(this), 
							chatParams.lGroup, webInfo.remark, 0, "", 0, 0, 0, 0, "", 0, "");
					remarkMsg.isFriend = true;
					pendingMessages.add(remarkMsg);
				}
			}
			
			// Only the last url message is passed to the network operation, and its single status
			// is later written to every queued message. With no receivers, cm is still null here.
			startNetaOperation(0, cm);
		} catch (Exception e) {
			String msg = "newGroupAndSendMsg, Exception:" + e;
		}
	}
	
	/**
	 * Integer flag for the rank-sharing operation; netaOperation and netaOperationRet both branch
	 * on it.
	 */
	private static final int SHARE_RANK = 1;
	
	/**
	 * Does the work started by startNetaOperation and returns an int status boxed as an Object.
	 * For a ChatMessage the status is that of the url send, for SHARE_RANK it is the delegate's
	 * status, and otherwise it is 0.
	 */
	@Override
	protected Object netaOperation(Object flag) {
		int result = 0;
		if (flag instanceof ChatMessage) {
			ChatMessage chatMessage = (ChatMessage) flag;
			
			// reserve2 carries the image save path set in buildChatMessage.
			result = chatHelper.sendUrlMsg(chatMessage.ltoCode, chatMessage.sSession, chatMessage.strContent, chatMessage.receiverCode, chatMessage.sType,
					chatMessage.description, chatMessage.strTitle, chatMessage.reserve2, webInfo.picType);
			
			// add附加说点什么
			if (!TextUtils.isEmpty(webInfo.remark)) {
				// The remark is sent as a separate text message, and its return value does not
				// affect the status.
				chatHelper.sendTextMsg(chatMessage.ltoCode, chatMessage.sSession, webInfo.remark, (int) chatMessage.reserve, chatMessage.receiverCode, 0);
			}
			
		} else if (flag instanceof Integer) {
			int intFlag = (Integer) flag;
			if (intFlag == SHARE_RANK) {
				// 保存分享的鱼榜信息
				if (chatDelegate != null) {
					result = chatDelegate.bindChatView(application, webInfo);
				}
			}
		}
		return result;
	}

	/**
	 * result.hashCode() is the status from netaOperation, because an Integer's hash code equals
	 * its value.
	 */
	@Override
	protected void netaOperationRet(int state, Object flag, Object result) {
		String msg = "";
		if (flag instanceof ChatMessage) {
			// Every queued message gets the same status in both the session list and the chat
			// store. The queue is then emptied so the next send starts fresh.
			for (int i = 0; i < pendingMessages.size(); i++) {
				ChatMessage chatMessage = pendingMessages.get(i);
				msg = "updateYuxinIsSendState, messageCode:" + chatMessage.lMessageCode + ", result:" + result.hashCode();
				YuxinListHelper.updateSendState(this, chatMessage, result.hashCode());
				chatMessage = pendingMessages.get(i);
				msg = "updateChatMsgState, id:" + chatMessage.insertId + ", msgCode:" + chatMessage.lMessageCode;
				// An insertId above 0 means the insert in buildChatMessage succeeded, so the row
				// is updated by id.
				if (chatMessage.insertId > 0) {
					ChatMessageDao.updateChatMsgState(this, chatMessage, result.hashCode());
				} else {
					// 未能插入聊天记录时按消息更新
					ChatMessageDao.updateChatMsgStateByMessage(this, chatMessage, result.hashCode());
				}
			}
			pendingMessages.clear();
			if (result.hashCode() == 0) {
				toast("发送成功");
			} else {
				toast("发送失败：" + result.hashCode());
			}
		} else if (flag instanceof Integer) {
			int intFlag = (Integer) flag;
			if (intFlag == SHARE_RANK) {
				if (result.hashCode() == 0) {
					toast("分享鱼榜成功");
				} else if (result.hashCode() == 32) {
					toast("分享鱼榜失败:鱼数不够!");
				} else {
					toast("分享鱼榜失败：" + result.hashCode());
				}
			}
		}
	}

	/**
	 * Packs the selection and seven webInfo fields into ReceiverParams, joined with <###> in the
	 * order url, savePath, title, description, timestamp, remark, picType. Null fields appear as
	 * the text null. Returns false after opening the share dialog.
	 */
	@Override
	public boolean onSelectionConfirm(final Context context, boolean isGroup, boolean isNewGroup, List<Map<String, String>> receivers, boolean addToGroup) {
		final ReceiverParams sessionParams = new ReceiverParams();
		sessionParams.isGroup = isGroup;
		sessionParams.newGroup = isNewGroup;
		sessionParams.receivers = receivers;
		sessionParams.optType = 6;
		sessionParams.obj = webInfo.url + "<###>" + webInfo.savePath + "<###>" + webInfo.title + "<###>" 
				+ webInfo.description + "<###>" + webInfo.timestamp + "<###>" + webInfo.remark + "<###>" + webInfo.picType;
		showShareDialog(0, sessionParams, context, isNewGroup);
		return false;
	}
	
	/**
	 * Runs SaveImageTask through startNet, passing the menu choice (0 or 1) as its flag.
	 */
	private void startSendTask(final int flag) {
		startNet(2, new SaveImageTask(this, flag));
	}
	
	/* 分享菜单 */

	protected final void startForwardSelect() {
		// Opens the forward picker with request code 916, passing the whole PageInfo and a list
		// holding senderCode and then groupCode.
		Intent forwardSelect = new Intent(YubaoInfoActivity.this, SelectReTransmitByUrlActivity.class);
		forwardSelect.putExtra("type", 6);
		forwardSelect.putExtra("raw", webInfo);
		ArrayList<Long> code = new ArrayList<Long>();
		code.add(senderCode);
		code.add(groupCode);
		forwardSelect.putExtra("code", code);
		startActivityForResult(forwardSelect, 916);
	}
	
	@Override
	public final void onSelect(int which) {
		String msg = "select:" + which;
		// Choices 0 and 1 both start the save-image task and differ only in the flag passed on.
		// Choice 2 and unknown values do nothing.
		switch (which) {
		case 0:
			startSendTask(which);
			break;
		case 1:
			startSendTask(which);
			break;
		case 3:
			// add 复制到粘贴板中
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(webInfo.url);
			toast("复制链接成功");
			break;
		case 4:
			openInBrowser();
			break;
		case 5:
			// 举报
			Intent forward = new Intent(this, SeekReportOpenTypeActivity.class);
			forward.putExtra("type", 0);
			forward.putExtra("codes", new long[] { messageCode });
			forward.putExtra("lcode", senderCode);
			startActivity(forward);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds an outgoing message, inserts it into the chat store and then refreshes the session
	 * list, in that order. The returned message carries insertId for later state updates.
	 */
	private ChatMessage buildChatMessage(ChatParams chatParams, short type, short session, long sender, long group, 
			String content, long reserve, String savePath, long duration, long longitude, long latitude, long size, 
			String desc, long objCode, String title) {
		ChatMessage msg = new ChatMessage();
		
		msg.tagBoss = chatParams.tagBoss;
		msg.entityCode = chatParams.entityCode;
		msg.isFriend = chatParams.isFriend;
		msg.strContent = content;
		msg.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		String log = "readySendMedia, date:" + msg.strDate;
		
		// An empty title falls back to the chat's title.
		if (TextUtils.isEmpty(title)) {
			msg.strTitle = chatParams.strTile;
		} else {
			msg.strTitle = title;
		}
		
		msg.sType = type;
		// The message code is the current time in milliseconds.
		msg.lMessageCode = System.currentTimeMillis();
		msg.sSession = session;
		msg.lSenderCode = sender;
		msg.ltoCode = sender;// 单聊中收发主体分开,群聊中另行设置
		// In group sessions, the sender becomes the current user and the target becomes the chat's
		// group.
		if (ChatParams.isGroupChat(YubaoInfoActivity.this, session)) {
			msg.lSenderCode = application.getUserCode();
			msg.ltoCode = chatParams.lGroup;
		}
		msg.isSend = 1;
		msg.lGroup = group;
		// reserve, latitude and size are always stored as 0, whatever the caller passes; savePath
		// goes into reserve2.
		msg.reserve = 0;
		msg.reserve2 = savePath;
		msg.duration = duration;
		msg.longitude = longitude;
		msg.latitude = 0;
		msg.size = 0;
		msg.description = desc;
		msg.isRaw = 0;
		msg.chatType = chatParams.chatType;
		msg.resendMessageCode = 0;

		// 插入聊天记录
		msg.insertId = ChatMessageDao.insertChatMsg(YubaoInfoActivity.this, msg);

		// The session list entry is built with the chat's title and a send state of -9, after
		// which the message's own title is restored. The chat store row and the returned message
		// therefore keep the content title.
		String oldtitle = msg.strTitle;
		msg.strTitle = chatParams.strTile;
		// 下面两个生成会话
		YuxinMessage Yuxinmessage = new YuxinMessage();
		Yuxinmessage.setYuxinValues(msg, false);
		Yuxinmessage.isSendState = -9;
		YuxinListHelper.updateYuxin(YubaoInfoActivity.this, Yuxinmessage, false);

		msg.strTitle = oldtitle;
		return msg;

	}
	
}
