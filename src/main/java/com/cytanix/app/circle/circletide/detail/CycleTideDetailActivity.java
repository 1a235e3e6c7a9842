/*
 * Shows the detail of one tide post with its praises, comments, rewards and feed entries, plus a
 * bottom bar for replying with text and faces. loadData registers for the tide update broadcast,
 * then either shows data passed in the intent or requests the detail by main and create code.
 * Until a DetailLoader exists, broadcastHandleMethod only parses the full-detail payload
 * (cycleType 13) through parseMessage; after that it hands update types to the loader.
 * broadcastCallback then acts on the resulting Message's what value, and onReply sets the target
 * that the send button posts to through CommentSender.
 */
package com.cytanix.app.circle.circletide.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.message.TideMsgData;
import cn.cytanix.nemo.logic.struct.WorkMsgData;
import cn.cytanix.nemo.logic.struct.ActionMsgData;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;
import cn.cytanix.nemo.util.face.LableBean;
import cn.cytanix.nemo.util.face.PageIcon;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.CircleShareSender;
import com.cytanix.app.circle.circletide.model.FeedItemData;
import com.cytanix.app.circle.circletide.model.TideReply;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.CommentSender;
import com.cytanix.app.circle.circletide.data.ShareData;
import com.cytanix.app.circle.circletide.data.TideContentData;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.face.FacePanel;
import com.cytanix.app.widgets.face.listener.FacePanelListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CycleTideDetailActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod, CircleTideCallback, FacePanelListener, View.OnTouchListener {

	// 界面
	private TextView titleView;
	private ImageView backIcon;
	private ListView commentList;
	/** 底部输入评论 */
	private LinearLayout commentBar, facePanelLayout;
	private ImageView faceSwitch;
	private EditText commentInput;
	private Button sendButton;
	private FacePanel facePanel;
	
	// 数据
	private DetailAdapter listAdapter;
	/**
	 * Set by onReply and read by the send button; while it is null, pressing send only hides the
	 * input.
	 */
	private TideReply replyTarget;
	private DetailLoader dataLoader;
	/**
	 * Filled only when the activity is started by codes; parseMessage drops any detail whose codes
	 * differ from these two.
	 */
	private long mainCode;
	private long createCode;

	/**
	 * Returns null unless the map holds exactly one entry under key 651, its header type is 1, the
	 * 697 byte array is present, ShareData.fromMap yields data and both codes match; otherwise it
	 * returns a Message with what 11 and the parsed data as obj.
	 */
	private Object parseMessage(CytanixMap cytanixMap) {
		Message msg = null;
		ArrayList<CytanixMap> contentMaps = cytanixMap.getList_CytanixMap(651);
		if (contentMaps != null && contentMaps.size() == 1) {
			CytanixMap tideMap = contentMaps.get(0);
			TideMsgData tideMsgStruct = new TideMsgData();
			tideMsgStruct.parse(tideMap.getByteArray(696));
			if (tideMsgStruct.header.type != 1 || tideMap.getByteArray(697) == null) {
				return msg;
			}
			tideMap.addStructMap(697, WorkMsgData.class);
			CytanixMap contentMap = tideMap.getCytanixMap(697);
			TideContentData data = ShareData.fromMap(contentMap);
			if (data == null) {
				return msg;
			}
			data.mainCode = contentMap.getLong(-32750);
			data.createCode = contentMap.getLong(-32758);
			if (data.mainCode != mainCode || data.createCode != createCode) {
				return msg;
			}
			// The low 32 bits are multiplied by one million and bits 32 to 51 are added; e.g. a
			// low word of 5 with upper bits 7 gives 5 * 1000000 + 7 = 5000007. Replies below use
			// the same formula.
			data.time = (tideMsgStruct.time & 0xFFFFFFFFL) * 1000L * 1000L + ((tideMsgStruct.time >> 32) & 0xFFFFFL);
			data.status = 1;
			data.sequence = tideMsgStruct.sequence;
			data.type = tideMsgStruct.header.type;
			data.category = (int) contentMap.getLong(-30460);
			data.date = contentMap.getLong(-30462);
			data.readContent(contentMap);

			// Entries of type 2 become praises, entries of type 3 become comments or rewards, and
			// other types are skipped.
			CytanixMap commentMap = tideMap.getCytanixMap(737);
			if (commentMap != null) {
				commentMap.addStructMap(651, WorkMsgData.class);
				ArrayList<CytanixMap> datas = commentMap.getList_CytanixMap(651);
				// Reassigning cytanixMap inside the loop does not change the iteration, because
				// datas was taken from commentMap beforehand.
				for (int i = 0; i < datas.size(); i++) {
					cytanixMap = datas.get(i);
					int type = (int) cytanixMap.getLong(-30453);
					if (type == 2) {
						TideReply item = new TideReply();
						item.text = cytanixMap.getString(-32764);
						item.msgCode = cytanixMap.getLong(691);
						item.rawTime = cytanixMap.getLong(-32750);
						item.time = (item.rawTime & 0xFFFFFFFFL) * 1000L * 1000L + ((item.rawTime >> 32) & 0xFFFFFL);
						item.date = cytanixMap.getLong(-30462);
						item.source = cytanixMap.getLong(290);
						CytanixMap map = cytanixMap.getCytanixMap(650);
						int mainType = (int) cytanixMap.getLong(-30446);
						int subType = (int) cytanixMap.getLong(-30445);
						// A praise gets item type 9 for main/sub type 29/32, 8 for 6/44 and 7
						// otherwise, and the sender code is read from a different key in each
						// case.
						if (mainType == 29 && subType == 32) {
							item.fromCode = cytanixMap.getLong(-32758);
							item.type = 9;
							if (map.getLong(643) == 0) {
								item.text = "呐喊助威";
							} else {
								item.text = "，提供了0.1米距离";
							}
						} else if (mainType == 6 && subType == 44) {
							item.fromCode = map.getLong(5);
							item.type = 8;
							item.text = "给鱼塘加鱼" + (int) map.getLong(698) + "g";
						} else {
							item.fromCode = map.getLong(51);
							item.type = 7;
						}
						data.praises.add(item);
						Collections.sort(data.praises);
						// members collects each distinct sender once and never the current
						// account; the same rule is applied to comments and feed entries.
						if (!data.members.contains(item.fromCode) && item.fromCode != CytanixApp.getInstance().getAccountCode()) {
							data.members.add(item.fromCode);
						}
					} else if (type == 3) {
						TideReply item = new TideReply();
						item.text = cytanixMap.getString(-32764);
						item.msgCode = cytanixMap.getLong(691);
						item.rawTime = cytanixMap.getLong(-32750);
						item.time = (item.rawTime & 0xFFFFFFFFL) * 1000L * 1000L + ((item.rawTime >> 32) & 0xFFFFFL);
						item.fromCode = cytanixMap.getLong(-32758);
						item.fromText = item.fromCode + "";
						item.toCode = cytanixMap.getLong(124);
						item.toText = item.toCode + "";
						item.date = cytanixMap.getLong(-30462);
						item.source = cytanixMap.getLong(290);
						item.type = 1;
						// The type starts at 1 for a plain comment, becomes 2 when the comment
						// targets someone, and becomes 4 for a reward, the last test overriding
						// the earlier ones.
						if (item.toCode != 0) {
							item.type = 2;
						}
						if (cytanixMap.getLong(-30446) == 16 && cytanixMap.getLong(-30445) == 32) {
							item.type = 4;
							CytanixMap map = cytanixMap.getCytanixMap(650);
							if (map != null) {
								map = map.getCytanixMap(772);
								if (map != null) {
									item.comment = map.getString(256);
									item.rewardTime = map.getLong(710);
									item.fishCode = CodeUtil.getRealFishCode(map.getLong(706));
								}
							}
						}
						if (item.type == 4) {
							// Rewards are kept only when the post kind is neither 7 nor 8; for
							// those kinds they are dropped, not moved to comments.
							if (data.kind != 7 && data.kind != 8) {
								data.rewards.add(item);
							}
						} else {
							data.comments.add(item);
						}
						if (!data.members.contains(item.fromCode) && item.fromCode != CytanixApp.getInstance().getAccountCode()) {
							data.members.add(item.fromCode);
						}
					}
				}
				// Sorting after the loop leaves all three lists in TideReply's natural order.
				Collections.sort(data.praises);
				Collections.sort(data.rewards);
				Collections.sort(data.comments);
			}
			CytanixMap newsMap = tideMap.getCytanixMap(738);
			if (newsMap != null) {
				newsMap.addStructMap(651, ActionMsgData.class);
				ArrayList<CytanixMap> datas = newsMap.getList_CytanixMap(651);
				for (int i = 0; i < datas.size(); i++) {
					FeedItemData item = new FeedItemData();
					// newsMap is reused as the loop variable; datas was already taken from it, so
					// the iteration is not affected.
					newsMap = datas.get(i);
					item.code = newsMap.getLong(-32757);
					item.userCode = newsMap.getLong(-32758);
					item.kind = (int) newsMap.getLong(662);
					item.value = (int) newsMap.getLong(669);
					item.text = newsMap.getString(256);
					int remove = 0;
					int state = (int) newsMap.getLong(682);// state
					// remove is 0 only for states 1024, 16 and 4096; e.g. state 16 keeps the
					// entry, while state 2 passes remove 1 to updateFeed.
					if (state != 1024 && state != 16 && state != 1024 && state != 4096) {
						remove = 1;
					}
					// Kind 0 updates primaryFeeds and kind 1 secondaryFeeds; other kinds change
					// neither list, but their user is still counted below.
					if (item.kind == 0) {
						data.updateFeed(data.primaryFeeds, item, remove);
					} else if (item.kind == 1) {
						data.updateFeed(data.secondaryFeeds, item, remove);
					}

					// 计数人员
					if (!data.members.contains(item.userCode) && item.userCode != CytanixApp.getInstance().getAccountCode()) {
						data.members.add(item.userCode);
					}
				}
			}
			msg = new Message();
			msg.what = 11;
			msg.obj = data;
		}
		return msg;
	}

	// 启动
	public static void start(Context context, long mainCode, long createCode) {
		Intent intent = new Intent(context, CycleTideDetailActivity.class);
		intent.putExtra("intent_cycle_tide_main_code", mainCode);
		intent.putExtra("intent_cycle_tide_create_code", createCode);
		context.startActivity(intent);
	}

	public static void startWithData(Context context, ShareData tdata) {
		Intent intent = new Intent(context, CycleTideDetailActivity.class);
		intent.putExtra("intent_cycle_tide_detail_data", tdata);
		context.startActivity(intent);
	}

	/**
	 * A new DetailLoader and adapter replace any previous pair; the adapter is attached before
	 * load, so it shows the loader's item list from the start.
	 */
	private void showData(ShareData data) {
		dataLoader = new DetailLoader(data);
		listAdapter = new DetailAdapter(this, dataLoader.getItems(), this);
		commentList.setAdapter(listAdapter);
		dataLoader.load();
	}

	/*
	 * 以下为输入评论框的布局控制和事件
	 */
	/** 显示表情Keyboard */
	private void showFacePanel(String panelName) {
		// The panel is built once and keeps its listener and container; the layout is made visible
		// only when the panel is first created.
		if (facePanel == null) {
			facePanelLayout.setVisibility(View.VISIBLE);
			facePanel = new FacePanel(this);
			facePanel.setListener(this);
			facePanel.setContainer(facePanelLayout);
		}
		facePanel.showPage(panelName);
	}

	/** 初始化View */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		backIcon = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		commentList = (ListView) findViewById(R.id.cycle_tide_detail_lv);
		commentList.setScrollingCacheEnabled(false);
		
		commentBar = (LinearLayout) findViewById(R.id.cycle_bottomcomment_llyt);
		facePanelLayout = (LinearLayout) findViewById(R.id.cycle_face_llyt);
		faceSwitch = (ImageView) findViewById(R.id.cycle_faceswitch_iv);
		commentInput = (EditText) findViewById(R.id.cycle_comment_et);
		sendButton = (Button) findViewById(R.id.cycle_commentsend_btn);
		commentBar.setVisibility(View.GONE);
		facePanelLayout.setVisibility(View.GONE);
		titleView.setText(R.string.detail);
	}

	/** 绑定事件 */
	private void bindListeners() {
		backIcon.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		faceSwitch.setOnClickListener(this);
		commentInput.setOnTouchListener(new EditTouchListener(CycleTideDetailActivity.this));
		commentList.setOnTouchListener(this);
	}

	/** 载入数据 */
	private void loadData() {
		// Registration comes before either branch, so the answer to requestDetail can reach
		// broadcastHandleMethod.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this).registerBroad(BroadCastConstants.gActionYuChaoUpdateMsg,
				DefaultMethodBundleTask.class, true, 1);
		// Data in the intent skips the request; otherwise the codes are stored before requesting,
		// so parseMessage can match the answer.
		ShareData tdata = (ShareData) getIntent().getSerializableExtra("intent_cycle_tide_detail_data");
		if (tdata != null) {
			showData(tdata);
		} else {
			mainCode = getIntent().getLongExtra("intent_cycle_tide_main_code", 0);
			createCode = getIntent().getLongExtra("intent_cycle_tide_create_code", 0);
			new CircleShareSender().requestDetail(mainCode, 1, 0, createCode);
		}
	}

	/** 隐藏键盘包括facePanel */
	public void hideInput() {
		facePanelLayout.setVisibility(View.GONE);
		commentBar.setVisibility(View.GONE);
		showHiddenSoftInput(false);
	}

	@Override
	public void onItemClick(View v, String path) {

	}

	@Override
	public void onFaceAdd(LableBean lableBean, List views, PageIcon pageIcon) {
		/** 把表情插入输入框 */
		FacePanel.insertFace(pageIcon, commentInput);
	}

	@Override
	public void onReply(TideReply reply) {
		// 当前回复的对象
		replyTarget = reply;
		// 弹出键盘
		commentInput.requestFocus();
		commentInput.setText("");
		commentInput.setHint("");
		// With a target, the hint shows the resolved name passed through expression text, or
		// fromCode when the name is empty; without a target, the field stays cleared with no hint.
		if (reply.toCode != 0) {
			String at = CytanixApp.getInfoLoader().getName(reply.toCode).toString();
			if (TextUtils.isEmpty(at)) {
				commentInput.setHint("回复" + reply.fromCode + ":");
			} else {
				String hint = "回复" + at + ":";
				commentInput.setHint(BaseApp.getInfoLoader().getExpressionText(hint, 1.0f));
			}
		} else {
			commentInput.setText("");
		}
		showInput();
	}

	@Override
	public boolean onFaceDelete(PageIcon pageIcon, int[] fullCodes) {
		return false;
	}

	/** 显示键盘 */
	public void showInput() {
		// 显示
		commentBar.setVisibility(View.VISIBLE);
		showHiddenSoftInput(true);
	}

	@Override
	public void onItemLongClick(View v, String content) {

	}

	@Override
	public void broadcastCallback(BroadcastAction action, Object object) {
		// Other actions and non-Message objects are ignored; what 4 refreshes the list from the
		// loader, 9 finishes after a toast, and 11 shows parsed detail.
		if (!BroadCastConstants.gActionYuChaoUpdateMsg.isCurrentAction(action)) {
			return;
		}
		if (!(object instanceof Message)) {
			return;
		}

		Message value = (Message) object;
		switch (value.what) {
			case 4:
				// Needs listAdapter and dataLoader to be non-null, which holds once showData has
				// run.
				listAdapter.setData(dataLoader.getItems());
				break;
			case 9:
				ToastUtil.toast("已删除");
				finish();
				break;
			case 11:
				showData((ShareData) value.obj);
				break;
		}
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction broadcastAction, Object data) {
		if (!BroadCastConstants.gActionYuChaoUpdateMsg.isCurrentAction(broadcastAction)) {
			return null;
		}
		int cycleType;
		CytanixMap map;
		// The bundle must carry an int "rank_broadcast" and a serializable "rank_msg"; a missing
		// int reads as 0, which matches no branch.
		if (!(data instanceof Bundle)) {
			return null;
		}
		cycleType = ((Bundle) data).getInt("rank_broadcast");
		map = (CytanixMap) ((Bundle) data).getSerializable("rank_msg");
		if (map == null) {
			return null;
		}

		// Once a loader exists, type 13 is no longer handled, so a later full-detail payload is
		// ignored; before that, 13 is the only type handled.
		if (dataLoader != null) {
			if (cycleType == 15) {
				return dataLoader.parseTopMessage(map);
			} else if (cycleType == 14) {
				return dataLoader.parseZanMessage(map);
			} else if (cycleType == 16) {
				return dataLoader.parseNewsMessage(map);
			} else if (cycleType == 10) {
				return dataLoader.parseDeleteMessage(map);
			} else if (cycleType == 17) {
				return dataLoader.parseReplyMessage(map);
			} else if (cycleType == 1) {
				return dataLoader.parseFlagMessage(map);
			}
		} else {
			if (cycleType == 13) {
				return parseMessage(map);
			}
		}
		return null;
	}

	/** 隐藏facePanel */
	public void hideFacePanel() {
		facePanelLayout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Base handling runs first, before the switch, for every click.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.app_common_bar_left_iv:
				finish();
				break;
			case R.id.cycle_faceswitch_iv:// 动态，评论，回复表情弹框
				showHiddenSoftInput(false);
				showFacePanel("face_cycle");
				break;
			case R.id.cycle_commentsend_btn:// 发送回复或评论
				String text = commentInput.getText().toString();
				// The text is sent with the target's message, sender and receiver codes; the field
				// is cleared only when a send happens, and the input is hidden either way.
				if (replyTarget != null) {
					new CommentSender().send(text, replyTarget.msgCode, replyTarget.fromCode, replyTarget.toCode, 1, 0L);
					commentInput.setText("");
				}
				hideInput();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window flags are set before super.onCreate and the layout, so the window resizes for
		// the keyboard and starts with it hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_cycle_tide_detail);

		// Views must exist before listeners are bound, and both before loadData, which may call
		// showData on commentList at once.
		initViews();
		bindListeners();
		loadData();

	}


	@Override
	public void onDestroy() {
		// The unregister call uses the same getUniqueId as the registration in loadData.
		if (facePanel != null) {
			facePanel.release();
		}
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the list still handles the touch and scrolls, while any touch on it
		// closes the input bar and face panel.
		if (v.getId() == R.id.cycle_tide_detail_lv) {
			hideInput();
		}
		
		return false;
	}

}
