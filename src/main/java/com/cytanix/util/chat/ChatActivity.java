package com.cytanix.util.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.entity.Callback;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.button.RecorderButton;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.camera.PicturePickerDialog;
import com.cytanix.util.chat.camera.VideoChooseDialog;
import com.cytanix.util.chat.face.ChatTypeView;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.FaceListener;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatConstants;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ChatResult;
import com.cytanix.util.chat.params.CreateRoomResult;
import com.cytanix.util.chat.params.FaceViewParams;
import com.cytanix.util.chat.params.MediaInfo;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.chat.receiver.AutoSendMsgReceiver;
import com.cytanix.util.chat.receiver.NameCacheUpdateReceiver;
import com.cytanix.util.chat.receiver.ThumbHeadReceiver;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.groupchat.GroupInfo;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.common.bdmap.model.CachedLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 聊天界面的基类: 消息列表、输入栏、表情和扩展面板, 以及发送各类消息。打开时 Intent 带
 * "ChatParams"。子类给出列表Adapter(initAdapter)、发送者(initMessageSender)和各自的面板。
 * From onCreate to onDestroy the screen is recorded as the current one with its sender and group
 * (AppStateManager), which the handlers of pushes for an open chat compare with their screen's name.
 */
public class ChatActivity extends BaseActivity implements ChatItemHost, Callback, FaceListener,
		SelectionParams.ISessionParamsCallback {

	public ChatParams chatParams;
	public ChatAdapter chatAdapter;
	/** 发送消息 */
	protected ChatOperations messageSender;
	public ChatHandler handler;
	/** 列表滚到顶部时加载更早的消息 */
	Runnable initRunnable;

	public ListView listView;
	View loadingHeader;
	public TextView titleView;
	public LinearLayout chatLayout;
	public LinearLayout textLayout;
	public LinearLayout voiceLayout;
	public LinearLayout bottomLayout;
	public LinearLayout bottomPanelLayout;
	public LinearLayout extendLayout;
	public View popupHelper;
	public EditText inputEditText;
	View back;
	public View sendButton;
	public View faceButton;
	public View moreButton;
	public View chatTypeButton;
	public View voiceSwitchButton;
	public View textModeButton;
	public ImageView sendCardButton;
	public RecorderButton recorderButton;
	View totalCountLayout;
	TextView totalCountIcon;
	TextView totalCountText;
	Animation fadeOutAnim;

	public FaceViewParams faceViewParams;
	public FaceView faceView;
	public ChatTypeView chatTypeView;
	public PicturePickerDialog cameraDialog;
	VideoChooseDialog mediaDialog;
	String mediaDir;
	MediaInfo mediaInfo;
	final DialogInterface.OnDismissListener dialogDismissListener = new VideoMenuDismissListener(this);
	/** 表情、扩展面板选中后的回调 */
	protected ChatInputCallback chatCallback = new ChatMenuItemClickListener(this);

	NameCacheUpdateReceiver nameCacheReceiver;
	ThumbHeadReceiver thumbHeadReceiver;
	AutoSendMsgReceiver autoSendReceiver = new AutoSendMsgReceiver();
	/** 正在发送的消息(messageCode)及其任务 */
	final Map<Long, Future<?>> futureMap = new ConcurrentHashMap<Long, Future<?>>();

	/** 自己的code */
	public long myCode;
	public int panelHeight;
	boolean panelOpen;
	/** togglePanel 上次打开的面板 */
	View panelPage;
	boolean panelRequested;
	boolean autoScroll = true;
	boolean initialLoading = true;
	boolean firstScrollHandled;
	boolean historyThreadRunning;
	boolean loadingHistory;
	boolean linkDetected;
	boolean hasFailedSend;
	/** sendItem 的等级、sendImage 的原图, buildMessage 在存入前写进消息 */
	private Integer pendingDegree;
	private boolean pendingRaw;
	public boolean replyEnabled = true;
	int scrollState;
	int maxInputLength = 500;
	float textSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
		if (chatParams == null) {
			toast("数据错误");
			finish();
			return;
		}
		myCode = application.getUserCode();
		AppStateManager.saveActivityAndGroup(getApplicationContext(), getClass().getName(), null, chatParams.lSenderCode, chatParams.lGroup);
		cameraDialog = new PicturePickerDialog(this, this);
		setContentView(getLayoutResId());
		handler = new ChatHandler(this);
		initRunnable = new HistoryLoadTask(this);
		mediaDir = application.getFilesDir().getPath() + "/video/";
		fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnim.setDuration(300);
		faceViewParams = new FaceViewParams();
		faceViewParams.height = getResources().getDimensionPixelSize(R.dimen.chat_bottom_panel_height);
		panelHeight = faceViewParams.height;
		textSize = getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		onInitLayout();
		initViews();
		onInitViews();
		onInitData();
		initMessageSender();
		initAdapter(this);
		initListView();
		onPostInit();
		new ReceiverRegisterThread(this).start();
		registerReceiver(autoSendReceiver, new IntentFilter("com.cytanix.util.chat.broadcast.AutoSendMsgFlagRecv"));
		handler.post(new ChatInitRunnable(this, savedInstanceState));
		if (ChatParams.isGroupChat(this, chatParams.sSession) && chatParams.newGroupMembersCount > 0) {
			new Thread(new GroupMemberPollRunnable(this)).start();
		} else if (chatParams.obj != null) {
			handler.post(new SendPendingMessageRunnable(new GroupMemberPollRunnable(this)));
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.chat_tv_title);
		titleView.setText(chatParams.getTitle(this));
		back = findViewById(R.id.chat_iv_back);
		if (back != null) {
			back.setOnClickListener(this);
		}
		listView = (ListView) findViewById(R.id.chat_lv);
		chatLayout = (LinearLayout) findViewById(R.id.chat_llyt_list);
		textLayout = (LinearLayout) findViewById(R.id.chat_llyt_text);
		voiceLayout = (LinearLayout) findViewById(R.id.chat_llyt_voice);
		bottomLayout = (LinearLayout) findViewById(R.id.chat_llyt_bottom);
		bottomPanelLayout = (LinearLayout) findViewById(R.id.chat_llyt_panel);
		extendLayout = (LinearLayout) findViewById(R.id.chat_llyt_extend);
		popupHelper = findViewById(R.id.chat_v_popup);
		inputEditText = (EditText) findViewById(R.id.chat_et_input);
		sendButton = findViewById(R.id.chat_btn_send);
		faceButton = findViewById(R.id.chat_iv_face);
		moreButton = findViewById(R.id.chat_iv_more);
		chatTypeButton = findViewById(R.id.chat_iv_type);
		voiceSwitchButton = findViewById(R.id.chat_iv_voice);
		textModeButton = findViewById(R.id.chat_iv_text);
		sendCardButton = (ImageView) findViewById(R.id.chat_iv_card);
		recorderButton = (RecorderButton) findViewById(R.id.chat_btn_record);
		totalCountLayout = findViewById(R.id.chat_llyt_total);
		totalCountIcon = (TextView) findViewById(R.id.chat_tv_total_icon);
		totalCountText = (TextView) findViewById(R.id.chat_tv_total);
		loadingHeader = View.inflate(this, R.layout.chat_loading_header, null);

		sendButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		chatTypeButton.setOnClickListener(this);
		voiceSwitchButton.setOnClickListener(this);
		textModeButton.setOnClickListener(this);
		totalCountLayout.setOnClickListener(new DismissBarClickListener(this));
		inputEditText.addTextChangedListener(new MaxLengthTextWatcher(this));
		inputEditText.setOnFocusChangeListener(new PanelFocusChangeListener(this));
		listView.setOnTouchListener(new ChatTouchListener2(this));
		listView.setOnScrollListener(new ChatScrollListener(this));
		View detail = findViewById(R.id.chat_iv_detail);
		if (detail != null) {
			detail.setOnClickListener(this);
		}
		initFaceViews();
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v.getId() == R.id.chat_iv_detail) {
			openReceiverSelection(chatParams.sSession);
		} else if (v == sendButton) {
			String text = inputEditText.getText().toString();
			if (TextUtils.isEmpty(text.trim())) {
				toast("不能发送空消息");
				return;
			}
			sendTextMessage(text);
		} else if (v == faceButton) {
			initEmojiView();
			togglePanel(faceView == null ? null : faceView.getView());
		} else if (v == moreButton || v == chatTypeButton) {
			initFaceViews();
			togglePanel(chatTypeView == null ? null : chatTypeView.getView());
		} else if (v == voiceSwitchButton) {
			hideSoftInput();
			textLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.VISIBLE);
		} else if (v == textModeButton) {
			voiceLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 打开或收起底部面板, 只显示 page; 更多/类型按钮收起任何打开的面板 (列表滚动也借它收起), 表情按钮只在再点时收起 (子类的 onClick 可能先已把 page 设为可见) */
	private void togglePanel(View page) {
		if (bottomPanelLayout.getVisibility() == View.VISIBLE && (page != faceView.getView()
				|| page == panelPage && page.getVisibility() == View.VISIBLE)) {
			hideChatTypePanel();
			return;
		}
		panelPage = page;
		hideSoftInput();
		for (int i = 0; i < bottomPanelLayout.getChildCount(); i++) {
			View child = bottomPanelLayout.getChildAt(i);
			child.setVisibility(child == page ? View.VISIBLE : View.GONE);
		}
		panelOpen = true;
		panelRequested = true;
		bottomPanelLayout.setVisibility(View.VISIBLE);
	}

	// ---------------------------------------------------------------- hooks of the chat screens

	protected int getLayoutResId() {
		return R.layout.chat_activity;
	}

	protected void onInitLayout() {
	}

	protected void onInitViews() {
	}

	protected void onInitData() {
	}

	/** 设置 messageSender */
	protected void initMessageSender() {
		messageSender = new EmptyChatCallback(this);
	}

	/** 设置 chatAdapter */
	protected void initAdapter(Context context) {
		chatAdapter = new ChatAdapter(context, this, chatParams);
	}

	protected void initListView() {
		chatAdapter.setInputEdit(inputEditText);
		listView.setAdapter(chatAdapter);
	}

	protected void onPostInit() {
	}

	/** 界面打开后在后台线程运行 */
	protected void onAfterOpen() {
	}

	protected void handleMessage(Message msg) {
	}

	public void onLoadingCompleted(int count) {
		initialLoading = false;
		if (autoScroll && chatAdapter != null) {
			handler.post(new ScrollToBottomRunnable(this, true));
		}
	}

	@Override
	public void onCountChanged(int increasedCount) {
		onLoadingCompleted(increasedCount);
	}

	/** 选择转发的接收者 */
	protected void openReceiverSelection(long code) {
	}

	protected void resetActivityConfig() {
	}

	protected int insertMessage(ChatMessage message) {
		return ChatMessageDao.insertChatMsg(this, message);
	}

	protected ChatMessage findMessage(long messageCode) {
		return ChatMessageDao.getChatMessage(this, messageCode, chatParams.sSession);
	}

	protected void updateTitleDrawable(boolean anim) {
	}

	protected void showFaceSalePanel() {
	}

	/** 更新消息列表里本会话的条目 */
	protected void saveYuxinMessage(YuxinMessage message) {
		YuxinListHelper.updateYuxin(this, message, false);
	}

	/** A panel's label (买友, 收徒令, 木鱼...); the chats that match on keywords get it too */
	protected boolean onMenuItemClick(String tag) {
		return onKeywordClick(tag);
	}

	protected boolean onKeywordClick(String keyword) {
		return false;
	}

	/** 返回 true 表示不能发送 */
	protected boolean checkPermission(int sendAction) {
		return false;
	}

	public void updateButtons(boolean hide) {
		textLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public void showInputPanel() {
		hideChatTypePanel();
		textLayout.setVisibility(View.VISIBLE);
		voiceLayout.setVisibility(View.GONE);
	}

	public boolean updateMenuVisibility(int menuType) {
		return false;
	}

	public GroupInfo getGroupChatInfo() {
		return null;
	}

	public void onSenderAction(Context context, int action, AbstractEasyMap data) {
	}

	/** 扩展面板里的选项; 返回 true 表示子类已处理 (打开了它自己的面板) */
	boolean handleIndexSelected(int position) {
		return updateMenuVisibility(position) || checkPermission(position);
	}

	// ---------------------------------------------------------------- panels

	protected void initEmojiView() {
		if (faceView == null) {
			faceView = new FaceView(this, faceViewParams);
			faceView.setFaceListener(this);
			faceView.setInputText(inputEditText);
			bottomPanelLayout.addView(faceView.getView());
		}
	}

	/** The face panel and the "more" panel; a chat puts its own type panel in place in resetActivityConfig or onPostInit. */
	protected void initFaceViews() {
		initEmojiView();
		if (chatTypeView == null) {
			chatTypeView = new ChatTypeView(getApplicationContext(), chatCallback, faceViewParams.height);
			bottomPanelLayout.addView(chatTypeView.getView());
			resetActivityConfig();
		}
	}

	public void hideChatTypePanel() {
		panelOpen = false;
		bottomPanelLayout.setVisibility(View.GONE);
	}

	void initNewMessageButton() {
		if (autoScroll && totalCountLayout.getVisibility() == View.VISIBLE && chatAdapter.getUnackedMsgs().isEmpty()) {
			totalCountLayout.setVisibility(View.GONE);
		}
	}

	void recycleUnDisplayAnim(int start, int end) {
		if (chatTypeView != null) {
			chatTypeView.recycleUnDisplayAnim(start, end);
		}
	}

	void runInRecyclePool(int first, int last) {
		application.getThreadPool().submit(new PositionTask(this, first, last));
	}

	void updateScrollState(boolean scrolling) {
		autoScroll = !scrolling;
		if (!scrolling && chatAdapter != null && chatAdapter.getCount() > 0) {
			listView.setSelection(chatAdapter.getCount() - 1);
		}
	}

	void initListState(boolean sendRightNow) {
		replyEnabled = sendRightNow;
	}

	void reportPageView() {
	}

	void restoreDraft() {
	}

	void restoreBundle(Bundle bundle) {
	}

	void clearParams() {
		chatParams.obj = null;
		chatParams.paramType = 0;
	}

	public void refreshChatList() {
		refreshChatList(false);
	}

	void refreshChatList(boolean scrollToBottom) {
		if (chatAdapter != null) {
			chatAdapter.refresh();
			if (scrollToBottom) {
				handler.post(new ScrollToBottomRunnable(this, true));
			}
		}
	}

	public void refreshMessages() {
		refreshChatList(true);
	}

	void reloadAdapter() {
		if (chatAdapter != null) {
			chatAdapter.reload();
		}
	}

	// ---------------------------------------------------------------- sending

	/** 建一条自己发出的消息, 存入本地库并更新消息列表 */
	public ChatMessage buildMessage(short sType, short session, long senderCode, long group, String content,
			long reserve, String reserve2, long duration, long longitude, long latitude, long size, String description,
			long receiverCode) {
		ChatMessage message = new ChatMessage();
		message.tagBoss = chatParams.tagBoss;
		if (pendingDegree != null) {
			message.tagBoss = pendingDegree;
		}
		if (pendingRaw) {
			message.isRaw = 1;
		}
		message.entityCode = chatParams.entityCode;
		message.mode = chatParams.mode;
		message.isFriend = chatParams.isFriend;
		message.chatType = chatParams.chatType;
		message.strTitle = chatParams.strTile;
		message.strContent = content;
		message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		message.sType = sType;
		message.sSession = session;
		message.lMessageCode = System.currentTimeMillis();
		message.lSenderCode = senderCode;
		message.ltoCode = senderCode;
		if (ChatParams.isGroupChat(this, session)) {
			message.lSenderCode = myCode;
			message.ltoCode = group;
		}
		message.lGroup = group;
		message.isSend = 1;
		message.reserve = reserve;
		message.reserve2 = reserve2;
		message.duration = duration;
		message.longitude = longitude;
		message.latitude = latitude;
		message.size = size;
		message.description = description;
		message.receiverCode = receiverCode;
		message.insertId = insertMessage(message);
		YuxinMessage yuxin = new YuxinMessage();
		yuxin.setYuxinValues(message, false);
		// ChatMessage's own entityCode hides the list's, which setYuxinValues copies.
		yuxin.entityCode = message.entityCode;
		yuxin.strContent = TextUtils.isEmpty(content) ? description : content;
		saveYuxinMessage(yuxin);
		startNetaOperation(0, message);
		return message;
	}

	/** A message of this chat with its title given; see the other buildMessage. */
	public ChatMessage buildMessage(ChatParams params, short sType, short session, long senderCode, long group,
			String content, long reserve, String reserve2, long duration, long longitude, long size, long receiverCode,
			String description, long latitude, String title) {
		String oldTitle = params.strTile;
		if (!TextUtils.isEmpty(title)) {
			params.strTile = title;
		}
		ChatMessage message = buildMessage(sType, session, senderCode, group, content, reserve, reserve2,
				duration, longitude, latitude, size, description, receiverCode);
		params.strTile = oldTitle;
		return message;
	}

	private ChatMessage buildMessage(short sType, String content, long reserve, String reserve2, long duration,
			long longitude, long latitude, long size, String description) {
		return buildMessage(sType, chatParams.sSession, chatParams.getTransmitSenderCode(this), chatParams.lGroup, content,
				reserve, reserve2, duration, longitude, latitude, size, description,
				chatAdapter != null ? chatAdapter.getPrivateReceiverCode() : 0);
	}

	/**
	 * Sends a fish face to targetCode: the face's type and sub type, the count, the cost and
	 * degree, its text and the configuration it came from.
	 */
	public void sendItem(int fishType, int fishSub, int count, int cost, int degree, String faceMean, FaceItem faceItem,
			long configKey, long targetCode) {
		pendingDegree = degree;
		try {
			buildMessage((short) ChatConstants.CHAT_TYPE_MIX_FACE, chatParams.sSession,
					chatParams.getTransmitSenderCode(this), chatParams.lGroup, faceMean, configKey,
					faceItem != null ? faceItem.path : "", fishSub, fishType, count, cost, faceMean, targetCode);
		} finally {
			pendingDegree = null;
		}
		refreshChatList(true);
	}

	/** 输入栏的文字: 网址按链接发送, 其它按文字发送 */
	public void sendTextMessage(String text) {
		if (checkPermission(4)) {
			return;
		}
		linkDetected = false;
		handler.post(new LinkDetectRunnable(this, text, false, false, handler, 0));
		handler.post(new ClearInputRunnable(this));
	}

	void sendPlainText(boolean showLoading, boolean isFailed, String text) {
		buildMessage((short) ChatConstants.CHAT_TYPE_WORDS, text, 0, "", 0, 0, 0, 0, "");
		refreshChatList(true);
	}

	void sendLinkText(boolean showLoading, boolean isFailed, String link, String imagePath, String title,
			String description) {
		buildMessage((short) ChatConstants.CHAT_TYPE_URL, link, 0, imagePath, 0, 0, 0, 0, description);
		refreshChatList(true);
	}

	void sendToReceiver(long code, String content, boolean isBatch) {
		buildMessage((short) ChatConstants.CHAT_TYPE_WORDS, content, 0, "", 0, 0, 0, 0, "");
		refreshChatList(true);
	}

	public void sendPathMessage(String path, int type, FaceItem item) {
		buildMessage((short) ChatConstants.CHAT_TYPE_IMAGE, path, 0, path, 0, type, 0, 0, "");
		refreshChatList(true);
	}

	void sendMediaMessage(MediaInfo info) {
		buildMessage((short) ChatConstants.CHAT_TYPE_VIDEO, info.path, 0, info.name, info.len, 0, 0, info.size, info.name);
		refreshChatList(true);
	}

	@Override
	public void sendVoice(String path, long duration) {
		buildMessage((short) ChatConstants.CHAT_TYPE_VOICE, path, 0, "", duration, 0, 0, 0, "");
		refreshChatList(true);
	}

	public void onReceiverSelected(ReceiverParams params) {
		if (params.newGroup) {
			// Several friends: their group is made first (netaOperation), then opened as a group.
			startNetaOperation(1, params);
			return;
		}
		Intent intent = new Intent("com.cytanix.util.chat.params.ReceiverParams.action_start_chat");
		intent.putExtra("ReceiverParams", params);
		sendBroadcast(intent);
	}

	/** 消息发送结果 */
	public void updateChatMsgState(ChatMessage message, int resultCode) {
		int state = resultCode == 0 ? 0 : -1;
		ChatMessageDao.updateChatMsgState(this, message, state);
		YuxinListHelper.updateSendState(this, message, resultCode);
		hasFailedSend = resultCode != 0;
		refreshChatList(false);
	}

	@Override
	protected Object netaOperation(Object data) {
		if (data instanceof ChatMessage) {
			ChatMessage message = (ChatMessage) data;
			ChatResult result = new ChatResult();
			// Each type goes to the ChatMessenger sender that ChatNetOperator has for it; text, faces and coins to the text sender.
			if (message.sType == ChatConstants.CHAT_TYPE_IMAGE) {
				result.resultCode = messageSender.saveMessage(message, message.isRaw == 1);
			} else if (message.sType == ChatConstants.CHAT_TYPE_VOICE) {
				result.resultCode = messageSender.collectMessage(message);
			} else if (message.sType == ChatConstants.CHAT_TYPE_VIDEO) {
				result.resultCode = messageSender.forwardMessage(message);
			} else if (message.sType == ChatConstants.CHAT_TYPE_NAME_CARD) {
				result.resultCode = messageSender.revokeMessage(message);
			} else if (message.sType == ChatConstants.CHAT_TYPE_MAP) {
				result.resultCode = messageSender.readMessage(message);
			} else if (message.sType == ChatConstants.CHAT_TYPE_URL) {
				result.resultCode = messageSender.pinMessage(message);
			} else {
				result.resultCode = messageSender.deleteMessages(message, null);
			}
			return result;
		} else if (data instanceof ReceiverParams) {
			return createRoomWithMembers(messageSender, (ReceiverParams) data);
		}
		return super.netaOperation(data);
	}

	/** Several friends' new room: the room, then its members and its rows (removeRoom adds the receivers to the room in obj). */
	public static CreateRoomResult createRoomWithMembers(ChatOperations sender, ReceiverParams params) {
		CreateRoomResult room = sender.createRoom(params);
		if (room.result == 0) {
			ReceiverParams members = new ReceiverParams();
			members.receivers = params.receivers;
			members.obj = room.roomCode;
			sender.removeRoom(members);
		}
		return room;
	}

	@Override
	protected void addFuture(Object op, Future<?> future) {
		if (op instanceof ChatMessage) {
			futureMap.put(((ChatMessage) op).lMessageCode, future);
		}
	}

	@Override
	protected void netaOperationRet(int result, Object data, Object backData) {
		if (data instanceof ChatMessage) {
			futureMap.remove(((ChatMessage) data).lMessageCode);
			int code = backData instanceof ChatResult ? ((ChatResult) backData).resultCode : -1;
			updateChatMsgState((ChatMessage) data, code);
			return;
		} else if (data instanceof ReceiverParams) {
			CreateRoomResult room = (CreateRoomResult) backData;
			if (room == null || room.result != 0) {
				toast("转发失败");
				return;
			}
			ReceiverParams group = (ReceiverParams) data;
			group.isGroup = true;
			group.newGroup = false;
			Map<String, String> receiver = new HashMap<String, String>();
			receiver.put("code", room.roomCode + "");
			receiver.put("name", room.roomName);
			group.receivers = new ArrayList<Map<String, String>>();
			group.receivers.add(receiver);
			onReceiverSelected(group);
			return;
		}
		super.netaOperationRet(result, data, backData);
	}

	// ---------------------------------------------------------------- ChatItemHost

	@Override
	public boolean checkCode(long code) {
		return code == myCode;
	}

	@Override
	public int querySession(int session) {
		return chatParams.sSession;
	}

	@Override
	public int queryGroup(long group) {
		return group == chatParams.lGroup ? 0 : -1;
	}

	@Override
	public int queryMessage(long messageCode) {
		return findMessage(messageCode) != null ? 0 : -1;
	}

	@Override
	public void sendToReceivers(ReceiverParams params) {
		onReceiverSelected(params);
	}

	@Override
	public void sendMedia(MediaInfo info) {
		sendMediaMessage(info);
	}

	@Override
	public void sendLocation(CachedLocation location) {
		// The location carries its name, x and y, map type and snapshot path (see MapScreenShotChatLayout.showMapLocation).
		buildMessage((short) ChatConstants.CHAT_TYPE_MAP, location.getTitle(), 0, "",
				location.getExpireTime(), location.getCreatedTime(), location.getUpdatedTime(), 0, location.getAddress());
		refreshChatList(true);
	}

	@Override
	public void sendContact(String name, long code) {
		ChatAdapter.appendPrivateReceiver(chatAdapter, name, code, false);
	}

	@Override
	public void sendNameCard(NameCardParams params) {
		// Stored as NameCardChatLayout reads a card: the account, the card's code in duration, the nickname.
		buildMessage((short) ChatConstants.CHAT_TYPE_NAME_CARD, params.account, 0, params.portrait, params.senderCode, 0, 0, 0, params.nickname);
		refreshChatList(true);
	}

	@Override
	public void sendText(String content, int face, FaceItem item) {
		if (item != null) {
			sendPathMessage(item.path, face, item);
		} else {
			sendTextMessage(content);
		}
	}

	@Override
	public void setStarted(boolean start) {
		initialLoading = !start;
	}

	@Override
	public void sendToCode(long code, String content, boolean isbatch) {
		sendToReceiver(code, content, isbatch);
	}

	@Override
	public void sendOptions(String info, int optionsType, int rangeType, int limitValue, long group, long code) {
		buildMessage((short) optionsType, info, code, "", rangeType, limitValue, 0, 0, "");
		refreshChatList(true);
	}

	@Override
	public int sendExtendedRecord(ExtendedRecord extendedRecord) {
		return messageSender.joinChat(chatParams, extendedRecord);
	}

	@Override
	public void handleOption(Context context, int optionType, AbstractEasyMap data) {
		onSenderAction(context, optionType, data);
	}

	@Override
	public Activity getHostActivity() {
		return this;
	}

	@Override
	public void sendSessionInfo(short count, short session, long group, long sender, String version, long user,
			String key, long flag, long expiration, long thisSessionID, long userPassSuffix, String name, long timeout) {
	}

	@Override
	public AppCore getAppCore() {
		return application;
	}

	@Override
	public View getContentView() {
		return findViewById(android.R.id.content);
	}

	@Override
	public ExecutorService getExecutor() {
		return application.getThreadPool();
	}

	@Override
	public void beforeShowOptions() {
		hideSoftInput();
	}

	@Override
	public int getChatState() {
		return isFinishing() ? 0 : 1;
	}

	@Override
	public int getScrollState() {
		return scrollState;
	}

	@Override
	public void refreshChat() {
		refreshChatList(false);
	}

	@Override
	public ChatOperations getChatOperations() {
		return messageSender;
	}

	@Override
	public GroupInfo getGroupInfo() {
		return getGroupChatInfo();
	}

	@Override
	public void sendImage(long messageCode, String path, boolean raw) {
		pendingRaw = raw;
		try {
			buildMessage((short) ChatConstants.CHAT_TYPE_IMAGE, path, 0, path, 0, 0, 0, 0, "");
		} finally {
			pendingRaw = false;
		}
		refreshChatList(true);
	}

	@Override
	public int download(int position) {
		ChatMessage message = findMessage(Long.parseLong(chatAdapter.getItemValue(position, "messageCode")));
		return message == null ? -1 : messageSender.addMessage(message);
	}

	@Override
	public int loadScreenImage(long messageCode) {
		ChatMessage message = findMessage(messageCode);
		return message == null ? -1 : messageSender.resendMessage(message);
	}

	@Override
	public int loadRawImage(long messageCode) {
		ChatMessage message = findMessage(messageCode);
		return message == null ? -1 : messageSender.ackMessage(message);
	}

	@Override
	public boolean canCancelMessage(long messageCode) {
		Future<?> future = futureMap.remove(messageCode);
		return future != null && future.cancel(true);
	}

	/** A face of a type-2 page (the coin faces) is sent to the chat's partner, as the group chats send theirs to a member. */
	@Override
	public void onItemSelected(int selectedTab, int indexInTab, int indexInPage, int numPerPage, int numColumns,
			String faceText, FaceItem item, long milestone) {
		sendItem(selectedTab, indexInTab, indexInPage, numPerPage, numColumns, faceText, item, milestone, chatParams.lSenderCode);
	}

	/** A large face is sent at once. */
	@Override
	public void onAssetSelected(String faceText, FaceItem item) {
		sendText(faceText, 1, item);
	}

	/** Receivers chosen for forwarding; the chat screens that forward override this. */
	@Override
	public boolean onSelectionConfirm(Context context, boolean isGroup, boolean isGroupSend,
			List<Map<String, String>> receivers, boolean operator) {
		return false;
	}

	@Override
	public void onPrivateChatChanged() {
		showInputPanel();
		inputEditText.requestFocus();
	}

	/** Callback of the senders: the chat was joined or its codes changed. */
	@Override
	public void onValues(long headCode, long cataCode, long entity) {
		refreshChatList(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ChatConstants.REQUEST_BAIDU_MAP && data != null) {
			// As MapResultReturnTask returns the picked place.
			sendLocation(new CachedLocation(data.getStringExtra("addressName"), data.getLongExtra("mx", 0),
					data.getLongExtra("my", 0), data.getIntExtra("mapType", 1), data.getStringExtra("path")));
		} else if (requestCode == ChatConstants.REQUEST_NAME_CARD && data != null) {
			NameCardParams card = (NameCardParams) data.getSerializableExtra("nameCardParams");
			if (card != null) {
				sendNameCard(card);
			}
		} else if (requestCode == 916 && resultCode == 916 && data != null && data.getSerializableExtra("info") instanceof ReceiverParams) {
			// As SelectReTransmitActivity returns several friends: a new group to open.
			onReceiverSelected((ReceiverParams) data.getSerializableExtra("info"));
		} else {
			handler.post(new ActivityResultRunnable(this, requestCode, resultCode, data));
		}
	}

	@Override
	protected void onDestroy() {
		new CancelPendingTasksThread(this).start();
		if (handler != null) {
			handler.removeIdleCheck();
		}
		if (chatAdapter != null) {
			chatAdapter.destroy();
		}
		unregister(nameCacheReceiver);
		unregister(thumbHeadReceiver);
		unregister(autoSendReceiver);
		AppStateManager.saveActivityAndGroup(getApplicationContext(), null, application.getHomeClass() != null ? application.getHomeClass().getName() : null, 0L, 0L);
		super.onDestroy();
	}

	private void unregister(android.content.BroadcastReceiver receiver) {
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
