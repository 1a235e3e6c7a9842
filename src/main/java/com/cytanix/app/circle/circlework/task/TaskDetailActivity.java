/*
 * Shows one task passed in through the "Map" extra and lets the user apply for it or grab it, open
 * its group chat, view its paper or attachment, or end it as publisher. onCreate reads the entity,
 * publisher and task codes from that map and requests the details. initViews fills the views, then
 * loads the member list and requests the status. showMembers sets isJoined, which
 * updateButtonState reads with isPublisher to choose which buttons show. Whether the user has
 * already applied for a task is kept in SharedPreferences under a key built from the task code and
 * the account code.
 */
package com.cytanix.app.circle.circlework.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.ChatActivity;
import com.cytanix.app.chat.model.ChatParam;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.mall.CytanixMallActivity;
import com.cytanix.app.widgets.webview.model.BaseWebModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TaskDetailActivity extends TaskBaseActivity {
	/**
	 * Taken from key 50 of the task map and passed to every info loader and request as the entity.
	 */
	private long entityCode;
	private TextView contentText, awardText;
	/**
	 * Task record from the intent; initViews also stores the group code under key 2051, which the
	 * group button reads.
	 */
	CytanixMap taskMap;
	private TextView endTimeText, personText;
	private LinearLayout moreLayout;
	private TextView paperText;
	private ImageView paperImage;
	ImageView endImage;
	TextView actionBtn, groupBtn, endBtn;  //申领  抢任务  群聊  结束任务
	ArrayList memberList;   
	private boolean isPublisher;  //是否是发布人
	boolean isReady;
	private boolean isJoined;  //是否已经参加
	/**
	 * When false, the group button only shows a toast and never opens the chat.
	 */
	boolean isGroupMember;
	private long publisherCode;
	/**
	 * Decides whether finish reports RESULT_OK or RESULT_CANCELED to the caller.
	 */
	boolean resultOk;
	/**
	 * Values for updateSection, each selecting a branch of updateButtonState.
	 */
	private final int modeZero = 0, modeOne = 1, modeTwo = 2, modeThree = 3;
	private long taskCode, groupCode;
	/**
	 * Five avatar slots paired by index with the name slots in tvIds; showMembers fills at most
	 * these five.
	 */
	private int[] ivIds = new int[] {R.id.task_detail_one_iv, R.id.task_detail_two_iv, R.id.task_detail_three_iv, R.id.task_detail_four_iv, R.id.task_detail_five_iv};
	private int[] tvIds = new int[] {R.id.task_detail_one_tv, R.id.task_detail_two_tv, R.id.task_detail_three_tv, R.id.task_detail_four_tv, R.id.task_detail_five_tv};
	/**
	 * The "TaskDetail" preferences file that saveLink writes and isLinked reads.
	 */
	private SharedPreferences prefs;
	LongSparseArray entityMap;
	
	/**
	 * The back arrow is routed through onClick, which calls finish so the result is still set.
	 */
	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("任务详情");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}
	
	/**加载任务详情
	 * @param updateSection 
	 * */
	void loadDetail(final int updateSection) {
		/**请求任务详情*/
		requestTaskDetail(entityCode, taskCode, updateSection, new PatrolSpotCallback(this, updateSection));
	}

	/**
	 * awardLabel 0 selects the apply path ("申领任务") and any other value the grab path ("抢任务").
	 * onClick picks the request from the button text, so the text set here decides what a press
	 * does. Clearing the listener is what disables the button. Example: a non-publisher who has
	 * not joined, with awardLabel 0 and a stored link, sees "申领中" with the pressed background and
	 * nothing happens on tap.
	 */
	void updateButtonState(int updateSection, long awardLabel) {
		switch (updateSection) {
		case modeZero:
			/**是否是发布者*/
			if (isPublisher) {
				// A publisher who is not among the members still gets the action button.
				if (!isJoined) {
					actionBtn.setVisibility(View.VISIBLE);
				}
				if (awardLabel == 0) {
					// True once saveLink has stored this task for the current account, so an
					// applied task shows as pending and cannot be pressed again.
					if (isLinked(taskCode)) {
						actionBtn.setText("申领中");
						actionBtn.setBackgroundResource(R.drawable.btn_friend_detail_press);
						actionBtn.setOnClickListener(null); //点击事件为空
					} else {
						actionBtn.setText("申领任务");
					}
				} else {
					// On the grab path the text stays "抢任务" even when linked; only the background
					// and listener change.
					actionBtn.setText("抢任务");
					if (isLinked(taskCode)) {
						actionBtn.setBackgroundResource(R.drawable.btn_friend_detail_press);
						actionBtn.setOnClickListener(null); //点击事件为空
					}
				}
				groupBtn.setVisibility(View.VISIBLE);
				endBtn.setVisibility(View.VISIBLE);
			} else {
				if (isJoined) {
					groupBtn.setVisibility(View.VISIBLE);
				} else {
					actionBtn.setVisibility(View.VISIBLE);
				}
				if (awardLabel == 0) {
					if (isLinked(taskCode)) {
						actionBtn.setText("申领中");
						actionBtn.setBackgroundResource(R.drawable.btn_friend_detail_press);
						actionBtn.setOnClickListener(null); //点击事件为空
					} else {
						actionBtn.setText("申领任务");
					}
				} else {
					actionBtn.setText("抢任务");
					if (isLinked(taskCode)) {
						actionBtn.setBackgroundResource(R.drawable.btn_friend_detail_press);
						actionBtn.setOnClickListener(null); //点击事件为空
					}
				}
				// Only the publisher is shown the end button.
				endBtn.setVisibility(View.GONE);
			}
			/**参与人数已满时按钮不可点*/
			if (taskMap.getLong(659) != 0) {
				if (taskMap.getLong(51) == taskMap.getLong(659)) {
					if (awardLabel == 0) {
						actionBtn.setText("申领任务");
						actionBtn.setBackgroundResource(R.drawable.btn_friend_detail_press);
						actionBtn.setOnClickListener(null); //点击事件为空
					} else {
						actionBtn.setText("抢任务");
						actionBtn.setBackgroundResource(R.drawable.btn_friend_detail_press);
						actionBtn.setOnClickListener(null); //点击事件为空
					}
				}
			}
			break;
		// In this mode the action button is always disabled, whatever the stored link state.
		case modeOne:
			if (isPublisher) {
				if (!isJoined) {
					actionBtn.setVisibility(View.VISIBLE);
				}
				if (awardLabel == 0) {
					actionBtn.setText("申领任务");
				} else {
					actionBtn.setText("抢任务");
				}
				actionBtn.setBackgroundResource(R.drawable.btn_friend_detail_press);
				actionBtn.setOnClickListener(null);
				groupBtn.setVisibility(View.VISIBLE);
				endBtn.setVisibility(View.VISIBLE);
			} else {
				actionBtn.setVisibility(View.VISIBLE);
				if (awardLabel == 0) {
					actionBtn.setText("申领任务");
				} else {
					actionBtn.setText("抢任务");
				}
				actionBtn.setBackgroundResource(R.drawable.btn_friend_detail_press);
				actionBtn.setOnClickListener(null);
				if (isJoined) {
					groupBtn.setVisibility(View.VISIBLE);
				}
				endBtn.setVisibility(View.GONE);
			}
			break;
		// The action button's visibility is not changed here, so it keeps whatever state the
		// layout or an earlier call gave it.
		case modeTwo:
			if (isPublisher) {
				groupBtn.setVisibility(View.VISIBLE);
			} else {
				if (isJoined) {
					groupBtn.setVisibility(View.VISIBLE);
				}
			}
			endBtn.setVisibility(View.GONE);
			endImage.setVisibility(View.VISIBLE);
			break;
		// Handled the same way as modeTwo: group button only for the publisher or a joined member,
		// end image shown.
		case modeThree:
			if (isPublisher) {
				groupBtn.setVisibility(View.VISIBLE);
			} else {
				if (isJoined) {
					groupBtn.setVisibility(View.VISIBLE);
				}
			}
			endBtn.setVisibility(View.GONE);
			endImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * The callback is given the task code along with this activity.
	 */
	private void applyTask(final long cyEntityCode, final long publisherCode, final long taskCode) {
		requestApplyTask(cyEntityCode, publisherCode, taskCode, null, new ApplyTaskCallback(this, taskCode));
	}

	/**跳转
	 * @param map  */
	public static void start(Context mContext, CytanixMap map) {
		Intent intent = new Intent(mContext, TaskDetailActivity.class);
		intent.putExtra("Map", map);
		((Activity) mContext).startActivityForResult(intent, 51);
	}

	/**
	 * Every member is checked against the current account (key 661), but only the first five are
	 * drawn. isJoined is only ever set to true here, never reset. actionBtn must already exist, so
	 * initViews has to run first.
	 */
	void showMembers(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			CytanixMap publisherCodemap = (CytanixMap) list.get(i);
			if (i < 5) {
				findViewById(ivIds[i]).setVisibility(View.VISIBLE);
				findViewById(tvIds[i]).setVisibility(View.VISIBLE);
				CytanixApp.getInfoLoader().setIcon((ImageView) findViewById(ivIds[i]), publisherCodemap.getLong(661));
				CytanixApp.getInfoLoader().setWorkEmployeeName((TextView) findViewById(tvIds[i]), entityCode, publisherCodemap.getLong(661), 0.0F);
			}
			if (publisherCodemap.getLong(661) == mApplication.getAccountCode()) {
				isJoined = true;
				actionBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * detailedMap (key 658) may be null; then the title, content, times and attachment are
	 * skipped.
	 */
	final void initViews() {
		CytanixMap detailedMap = taskMap.getCytanixMap(658);
		contentText = (TextView) findViewById(R.id.task_detail_content_tv);
		TextView textView = (TextView) findViewById(R.id.task_detail_entity_tv);
		CytanixApp.getInfoLoader().setWorkCompanyName(textView, taskMap.getLong(50), 1.0F);
		// Wraps whatever text the loader has put into the view at this point.
		textView.setText("(来自：" + textView.getText().toString() + ")");
		if (detailedMap != null) {
			((TextView) findViewById(R.id.task_detail_title_tv)).setText(detailedMap.getString(256));
			contentText.setText(detailedMap.getString(658));
			String beginTime = detailedMap.getString(700);
			String closingTime = detailedMap.getString(680);
			if (DataUtil.isNotEmpty(beginTime)) {
				((TextView) findViewById(R.id.task_detail_start_tv)).setText(beginTime);
				findViewById(R.id.llyt_show).setVisibility(View.VISIBLE);
			}
			if (DataUtil.isNotEmpty(closingTime)) {
				((TextView) findViewById(R.id.task_detail_stop_tv)).setText(closingTime);
				findViewById(R.id.llyt_end).setVisibility(View.VISIBLE);
			}
			// Both values are minutes of the day. Example: 510 and 1050 give "时间：08:30至17:30". The
			// row is shown if either value is nonzero.
			long time = detailedMap.getLong(656);
			long endTime = detailedMap.getLong(816);
			if (time != 0 || endTime != 0) {
				TextView timeText = (TextView) findViewById(R.id.task_detail_time_tv);
				timeText.setText("时间：" + padTime(time / 60) + ":" + padTime(time % 60) + "至" + padTime(endTime / 60) + ":" + padTime(endTime % 60));
				timeText.setVisibility(View.VISIBLE);
			}
		}
		moreLayout = (LinearLayout) findViewById(R.id.task_detail_content_more_llyt);
		// getLayout returns null until the view has been laid out. The "more" link appears only
		// when the last line is ellipsized.
		Layout layout = contentText.getLayout();
		if (layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
			moreLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.task_detail_content_more).setOnClickListener(this);
		}
		endTimeText = (TextView) findViewById(R.id.task_detail_end_tv);
		// The deadline is in seconds, so it is multiplied by 1000 for Date.
		endTimeText.setText(formatDeadline(taskMap.getLong(671)) + " 截止领取");
		awardText = (TextView) findViewById(R.id.task_detail_award_tv);
		// A coupon under key 712 takes priority. Otherwise type 4 under key 707 gets a fixed
		// label, and any other case keeps the layout's text.
		if (taskMap.getLong(712) != 0) {
			showCouponAward(entityCode, taskMap.getLong(712), awardText, "奖励积分：", taskMap.getLong(669) + "分/人");
		} else if (taskMap.getLong(707) == 4) {
			awardText.setText("奖励积分：舆情积分：" + taskMap.getLong(669) + "分/人");
		}
		personText = (TextView) findViewById(R.id.task_detail_person_tv);
		if (taskMap.getLong(659) == 0) {
			personText.setText("人数限定：不限");
		} else {
			personText.setText("人数限定：" + taskMap.getLong(659) + "人");
		}
		paperImage = (ImageView) findViewById(R.id.task_detail_paper_iv);
		paperText = (TextView) findViewById(R.id.task_detail_paper_tv);
		// The paper row opens when key 747 is set. An attachment map under key 266 also opens it
		// and replaces the image and title the loader set.
		if (taskMap.getLong(747) != 0) {
			findViewById(R.id.task_detail_paper_llyt).setVisibility(View.VISIBLE);
			findViewById(R.id.task_detail_paper_llyt).setOnClickListener(this);
			CytanixApp.getInfoLoader().setPaperTitle(paperText, paperImage, entityCode, taskMap.getLong(747));
		}
		CytanixMap appenceMap = detailedMap != null ? detailedMap.getCytanixMap(266) : null;
		if (appenceMap != null) {
			findViewById(R.id.task_detail_paper_llyt).setVisibility(View.VISIBLE);
			findViewById(R.id.task_detail_paper_llyt).setOnClickListener(this);
			byte[] files = appenceMap.getByteArray(264);
			if (files != null) {
				// decodeByteArray returns null for bytes it cannot decode, which leaves the image
				// empty.
				Bitmap bitmap = BitmapFactory.decodeByteArray(files, 0, files.length);
				paperImage.setImageBitmap(bitmap);
			} else {
				paperImage.setImageResource(R.drawable.ic_chat_listitem_url);
			}
			paperText.setText(appenceMap.getString(696));
		}
		endImage = (ImageView) findViewById(R.id.task_detail_end_iv);
		findViewById(R.id.task_detail_more_tv).setOnClickListener(this);
		actionBtn = (TextView) findViewById(R.id.task_detail_btn);
		actionBtn.setOnClickListener(this);
		groupBtn = (TextView) findViewById(R.id.task_detail_group_btn);
		groupBtn.setOnClickListener(this);
		endBtn = (TextView) findViewById(R.id.task_detail_end_btn);
		endBtn.setOnClickListener(this);
		/**获取群号*/
		if (taskMap.getLong(2048) != 0) {
			groupCode = getGroupCode(taskMap.getLong(48), (int) taskMap.getLong(2048));
			taskMap.put(2051, groupCode);
		}
		// The member list is queried before the status request is sent.
		loadMemberList(); //加载参与人列表
		/**
		 * 请求任务状态
		 */
		requestStatus();
	}

	/**
	 * The key joins the task code, "link" and the account code, so each account has its own marker
	 * per task. commit writes synchronously.
	 */
	final void saveLink(long taskCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong((taskCode + "link" + mApplication.getAccountCode()), taskCode);
		editor.commit();

	}

	private void grabTask(long cyEntityCode, long publisherCode, long taskCode) {
		requestGrabTask(cyEntityCode, publisherCode, taskCode, new SceneStudyReceiver(this));
	}

	/**请求任务详情*/
	private void requestDetail() {
		long publishEntityCode = taskMap.getLong(50);
		requestTaskInfo(2, entityCode, publisherCode, taskCode, new TaskInfoCallback(this, publishEntityCode));
	}
	
	/**读取链接状态*/
	private boolean isLinked(long taskCode) {
		return prefs.getLong((taskCode + "link" + mApplication.getAccountCode()), 0) == taskCode;
	}

	/**
	 * Example: 7 gives "07", and 12 gives "12".
	 */
	private String padTime(long time) {
		return time < 10 ? "0" + time : "" + time;
	}

	/**加载参与人列表*/
	private void loadMemberList() {
		// A fresh map for each member query, so earlier results do not carry over.
		entityMap = new LongSparseArray();
		queryList(3, entityCode, 256, 0L, taskCode, 0, 0, new MemberListCallback(this));
	}

	private String formatDeadline(long deadline) {
		// Formats in the device's default time zone. A new formatter is built on each call.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(deadline * 1000));
	}

	/**请求状态*/
	private void requestStatus() {
		CytanixMap paramMap = new CytanixMap();
		paramMap.put(-30432, 2L);
		submit(2, 262146, paramMap, new TaskStatusCallback(this));
	}

	/**
	 * Every exit path, including the back arrow, passes through here, so the caller always gets
	 * entityCode.
	 */
	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("entity", entityCode);
		setResult(resultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.task_detail_content_more:
			// Expands the content fully and hides the "more" link for good.
			contentText.setEllipsize(null);
			contentText.setSingleLine(false);
			moreLayout.setVisibility(View.GONE);
			break;
		case R.id.task_detail_paper_llyt:
			// The mall page is used when a paper id exists; otherwise the attachment's URL string
			// (key 266) opens in a web view.
			if (taskMap.getLong(747) != 0) {
				MallNavigator.start(this, entityCode, taskMap.getLong(747), 1);
			} else {
				if (taskMap.getCytanixMap(658).getCytanixMap(266) != null) {
					CytanixMallActivity.start(TaskDetailActivity.this, CytanixMallActivity.class, BaseWebModel.class, taskMap.getCytanixMap(658).getCytanixMap(266).getString(266),
							null);
				}
			}
			break;
		case R.id.task_detail_more_tv:
			// The award label is passed with its "奖励积分：" prefix removed.
			TaskAskerActivity.start(TaskDetailActivity.this, entityCode, taskCode, isPublisher, taskMap.getLong(712), 
					isPublisher, (int) taskMap.getLong(682), 
					awardText.getText().toString().replace("奖励积分：", ""), groupCode);
			break;
		case R.id.task_detail_btn:
			// The choice is made by the label text, so "申领中" or any other text does nothing.
			if (((TextView) v).getText().toString().equals("申领任务")) {
				applyTask(entityCode, publisherCode, taskCode);
			} else if (((TextView) v).getText().toString().equals("抢任务")) {
				grabTask(entityCode, publisherCode, taskCode);
			}
			break;
		case R.id.task_detail_group_btn:
			if (!isGroupMember) {
				// 非圈内群成员, 不能聊天
				if (taskMap.getLong(682) == 2) {
					toast("您已不是该群群成员或者群已解散");
				} else {
					toast("您已不是该群群成员");
				}
				break;
			}
			Intent intent = new Intent(this, ChatActivity.class);
            ChatParam param = new ChatParam();
    		if (taskMap != null) {
    			// The chat is opened on the group code stored by initViews.
    			param.entityCode = taskMap.getLong(2051);
            } else {
            	param.entityCode = 0;
            }
            intent.putExtra("ChatParam", param);
			startActivity(intent);
			break;
		case R.id.task_detail_end_btn:
			// The confirm listener receives the dialog so it can act on it after confirmation.
			final ConfirmDialog dialog = new ConfirmDialog(this, 5);
			dialog.setTitle("确定结束任务");
			dialog.setTipText("同时解散任务群组");
			dialog.setOnConfirmListener(new EndTaskConfirmListener(this, dialog));
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail);
		// The activity must be opened through start so the "Map" extra is present; every code
		// below is read from it.
		taskMap = (CytanixMap) getIntent().getSerializableExtra("Map");
		entityCode = taskMap.getLong(50);
		publisherCode = taskMap.getLong(48);
		taskCode = taskMap.getLong(-32759);
		// The user counts as publisher when key 48 matches the account code.
		isPublisher = (taskMap.getLong(48) == mApplication.getAccountCode());
		prefs = getSharedPreferences("TaskDetail", MODE_PRIVATE);
		initTitleBar();
		// Only the title bar is set up here; the view fields stay null until initViews runs.
		requestDetail();
	}
	
}
