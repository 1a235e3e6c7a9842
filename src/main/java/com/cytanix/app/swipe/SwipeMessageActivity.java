/*
 * Shows the swipe message list for one chat whose code comes from the account code. Pages of 30
 * are loaded through LetterRequest, starting after the adapter's last message code. New messages
 * come in as letter broadcasts: broadcastHandleMethod keeps only those for this chat and parses
 * them into SwipeCallMsg lists, and broadcastCallback appends them. Each load schedules handler
 * message 15 ten seconds out, and a delivered broadcast removes it.
 */
package com.cytanix.app.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.chat.bean.ChatFileInfo;
import com.cytanix.app.chat.bean.ChatMessageParser;
import com.cytanix.app.swipe.adapter.SwipeMessageAdapter;
import com.cytanix.app.swipe.bean.SwipeCallMsg;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 消息列表界面
 */
public class SwipeMessageActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod, OnPullRefreshListener {

	private TextView titleView;
	private ImageView leftIcon, rightIcon, rightTwoIcon = null;
	PullToRefreshBase refreshView = null;
	private ListView messageList = null;
	SwipeMessageAdapter messageAdapter = null;
	SwipeMessagePopup messagePopup;
	private LetterRequest letterRequest;
	Handler handler;

	private long chatCode;

	/**
	 * Request code 0 uses startActivity, and any other value uses startActivityForResult. initData
	 * reads the map back from the same extra.
	 */
	public static void start(Activity context, CytanixMap map, int requestCode) {
		Intent intent = new Intent(context, SwipeMessageActivity.class);
		intent.putExtra("intent_blue_tooth_card_info", map);
		if (requestCode != 0) {
			context.startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * The popup is built once and reused. It is shown again only when it is not already showing.
	 */
	private void showPopup(View anchor) {
		if (messagePopup == null) {
			messagePopup = new SwipeMessagePopup(this, new SwipeMessagePopupListener(this));
			messagePopup.showAsDropDown(anchor);
		} else {
			if (!messagePopup.isShowing()) {
				messagePopup.showAsDropDown(anchor);
			}
		}
	}

	/**
	 * Single messages match by the chatCode of the parsed message. Batches match by room code, and
	 * a room code of 0 never matches.
	 */
	private boolean isSameChat(Object data, long chatCode) {
		Bundle bundle = (Bundle) data;
		CytanixMap map = (CytanixMap) bundle.getSerializable("letter_msg");
		boolean batchFlag = bundle.getBoolean("letter_batch_flat", false);

		if (!batchFlag) {
			ChatFileInfo info = ChatMessageParser.parse(map);

			if (info != null && info.chatCode == chatCode) {
				return true;
			}
		} else {
			long roomCode = bundle.getLong("chat_room_code", 0l);

			if (roomCode != 0 && roomCode == chatCode) {
				return true;
			}
		}

		return false;
	}

	private void initViews() {
		// 标题
		titleView = (TextView) findViewById(R.id.swipe_filtrated_tv);
		leftIcon = (ImageView) findViewById(R.id.swipe_left_iv);
		rightIcon = (ImageView) findViewById(R.id.swipe_right_iv);
		rightTwoIcon = (ImageView) findViewById(R.id.swipe_right02_iv);

		// The menu icon is hidden, so showPopup is reachable only if it is made visible.
		rightIcon.setVisibility(View.GONE);

		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_swipe_message);

		messageList = (ListView) findViewById(R.id.message_lv);
		messageList.setScrollingCacheEnabled(false);
	}

	private void initListeners() {
		handler = new SwipeMessageHandler(this, getMainLooper());
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		rightTwoIcon.setOnClickListener(this);
		refreshView.setPullRefreshEnabled(false);
		refreshView.setPullLoadEnabled(false);
		refreshView.setOnRefreshListener(this);
	}

	private void initData() {
		messageAdapter = new SwipeMessageAdapter(this);
		messageList.setAdapter(messageAdapter);

		CytanixMap datas = (CytanixMap) getIntent().getSerializableExtra("intent_blue_tooth_card_info");
		messageAdapter.setCardInfo(datas);

		// Registration happens before the first request, so the replies to requestMessages reach
		// this screen.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this)
				.registerBroad(BroadCastConstants.gActionLetterSecondUpdateMsg, DefaultMethodBundleTask.class, true, 1);

		letterRequest = new LetterRequest();
		requestMessages();
	}

	/**
	 * Splits the last message code into a low 32-bit seq and a 20-bit type taken from bits 32 to
	 * 51. For example, (5L << 32) | 7 gives seq 7 and type 5. An empty list gives 0 for both.
	 */
	private void requestMessages() {
		long atom = messageAdapter.getLastMessageCode();
		long seq = 0, type = 0;
		if (atom != 0) {
			seq = (atom) & 0xffffffffL;
			type = (atom >> 32) & 0xfffffL;
		}

		// Message 15 fires after ten seconds unless broadcastCallback removes it first.
		handler.sendEmptyMessageDelayed(15, 10 * 1000);
		letterRequest.loadMessages(chatCode, seq, type, 30, new SwipeLoadCallback(this));
	}

	final void requestClear() {
		letterRequest.clearMessages(chatCode, new SwipeClearCallback(this));
	}

	/**
	 * Returns null when there is no map. In batch mode a single unparseable entry discards the
	 * whole batch.
	 */
	public Message buildMessage(BroadcastAction action, Bundle bundle) {
		CytanixMap map = (CytanixMap) bundle.getSerializable("letter_msg");

		if (map == null) {
			return null;
		}

		boolean batchFlag = bundle.getBoolean("letter_batch_flat", false);

		ArrayList<SwipeCallMsg> fishMsgs = new ArrayList<SwipeCallMsg>();
		if (batchFlag == true) {
			ArrayList<CytanixMap> alList = map.getList_CytanixMap(651);
		
			for (CytanixMap mapSub : alList) {
				SwipeCallMsg coast = parseCallMsg(mapSub);
				if (coast == null) {
					return null;
				} else {
					fishMsgs.add(coast);
				}
			}
		} else {
			CytanixMap mapSub = map.getCytanixMap(651);

			SwipeCallMsg coast = parseCallMsg(mapSub);
			if (coast == null) {
				return null;
			} else {
				fishMsgs.add(coast);
			}
		}

		Message msg = new Message();
		msg.obj = fishMsgs;

		return msg;
	}

	/**
	 * SwipeCallMsg.create chooses the instance, and parse then fills it from the same map. A null
	 * map or a null instance yields null.
	 */
	public SwipeCallMsg parseCallMsg(CytanixMap map) {
		if (map != null) {
			SwipeCallMsg coast = SwipeCallMsg.create(map);

			if (coast != null) {
				coast.parse(map);
				return coast;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 *  在此处做广播次级分发, 广播内容(里面有管道号)
	 */
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object data) {

		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {
			if (isSameChat(data, chatCode)) {
				if (data instanceof Bundle) {
					return buildMessage(action, (Bundle) data);
				}
			}
		}

		return null;

	}

	/**
	 *  通知已经分发好管道消息类型,这里只要处理最后的具体业务就ok
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void broadcastCallback(BroadcastAction action, Object data) {

		// Appends the messages and closes the pull-up state. Load-more stays enabled only while a
		// page returns at least one message.
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action) && (data instanceof Message)) {
			handler.removeMessages(15);

			Message msg = (Message) data;
			ArrayList<SwipeCallMsg> newDatas = (ArrayList<SwipeCallMsg>) msg.obj;
			messageAdapter.addMessages(newDatas);
			refreshView.onPullUpRefreshComplete(); // 关闭刷新
			refreshView.setPullLoadEnabled(newDatas.size() > 0); // 有数据显示可刷新
		}

	}

	@Override
	public void onPullDownToRefresh() {
	}

	@Override
	public void onPullUpToRefresh() {
		requestMessages();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 250 carries an edited message back, and it replaces the matching adapter
		// entry.
		if (requestCode == 250 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				SwipeCallMsg msg = (SwipeCallMsg) data.getSerializableExtra("intent_swipe_call_msg_detail");
				if (messageAdapter != null && msg != null) {
					messageAdapter.updateMessage(msg);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.swipe_left_iv: // 关闭
			this.finish();
			break;
		case R.id.swipe_right_iv: // 三个点
			showPopup(v);
			break;
		case R.id.swipe_right02_iv: // 清空消息
			requestClear();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_message);
		// chatCode must be set before initData, because requestMessages and isSameChat both use
		// it.
		chatCode = CodeUtil.setNumber(CodeUtil.setType(mApplication.getAccountCode(), 31), 24);
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		super.onDestroy();
	}

}
