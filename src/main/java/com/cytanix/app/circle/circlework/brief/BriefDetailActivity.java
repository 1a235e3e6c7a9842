/*
 * Shows the one brief passed in as a serializable extra. A header built from its fields shows the
 * author, content, reward and comment counters and the lesson state, with BriefDetailAdapter below
 * it. A bottom bar holds a comment field and an emoji panel. inputOpen and faceOpen record which
 * of the keyboard or panel is showing. Comments go out through submit to CommentSendCallback. Text
 * that is too long is kept in drafts, keyed by the reply id or by the brief id. Checking goes
 * through confirmCheck, which shows a confirm dialog unless a stored setting says to skip it, and
 * then through sendCheck.
 */
package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.face.LableBean;
import cn.cytanix.nemo.util.face.PageIcon;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.loader.CircleRankLoader;
import com.cytanix.app.circle.circlework.request.BriefRequester;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.face.FacePanel;
import com.cytanix.app.widgets.face.listener.FacePanelListener;

import java.util.HashMap;
import java.util.List;

/**
 * 日报详情
 */
public class BriefDetailActivity extends BaseActivity2 implements FacePanelListener {

	/**
	 * Read in onCreate before initList, because createHeaderView and the adapter read its fields.
	 */
	Brief brief;
	BriefDetailAdapter detailAdapter;
	CircleRankLoader rankLoader;

	private ListView listView;
	private LinearLayout commentLayout;
	EditText commentEdit;
	private ImageView faceSwitchButton;
	private Button sendButton;
	private FacePanel facePanel;
	private LinearLayout faceLayout;

	/**
	 * The code keeps these two flags from both being true: showInput, hideInput and every onClick
	 * branch set them as a pair.
	 */
	private boolean faceOpen;
	private boolean inputOpen;

	/**
	 * Zero means a comment on the brief itself. setReplyTarget sets both fields, and saveDraft
	 * keys by replyId.
	 */
	private long replyCode;
	private long replyId;
	
	private TextView titleView;
	private ImageView rightButton;
	
	BriefRequester requester;
	/**
	 * Maps a reply id, or brief.id for a top-level comment, to unsent CharSequence text; created
	 * in onCreate.
	 */
	private HashMap drafts;// 点评草稿

	public static void start(Context context, Brief brief) {
		Intent i = new Intent(context, BriefDetailActivity.class);
		i.putExtra("brief", brief);
		context.startActivity(i);
	}

	/**
	 * 修改点评目标
	 */
	private void setReplyTarget(long code, long id, String nick) {
		// Clears the field and hint, then restores a draft if one exists. For a reply (code
		// non-zero) it looks the draft up by id and otherwise shows a hint. For the brief itself
		// it looks up brief.id. It finishes by opening the input bar.
		replyCode = code;
		replyId = id;

		commentEdit.requestFocus();
		commentEdit.setText("");
		commentEdit.setHint("");

		if (code != 0) {
			CharSequence draft = (CharSequence) drafts.get(id);
			if (!TextUtils.isEmpty(draft)) {
				commentEdit.setText(BaseApp.getInfoLoader().getExpressionText(draft.toString(), 1.0f));
			} else {
				if (TextUtils.isEmpty(nick)) {
					// With no nick the hint falls back to the number, e.g. code 12345 gives
					// "回复12345:".
					commentEdit.setHint("回复" + code + ":");
				} else {
					String toEmployeeNick = "回复" + nick + ":";
					commentEdit.setHint(BaseApp.getInfoLoader().getExpressionText(toEmployeeNick, 1.0f));
				}
			}
		} else {
			CharSequence draft = (CharSequence) drafts.get(brief.id);
			if (!TextUtils.isEmpty(draft)) {
				commentEdit.setText(BaseApp.getInfoLoader().getExpressionText(draft.toString(), 1.0f));
			}
		}
		showInput();
	}

	/**
	 * 触屏监听
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed.
		return false;
	}
	
	/**
	 * 签到处理
	 */
	private void confirmCheck(Brief brief) {
		boolean xianzhi = SettingSPUtil.getBoolean("circleBrief_cancleCheck");// 二次限制
		// When the stored flag is false, a confirm dialog from CircleRankLoader is shown and its
		// confirm listener gets the brief. When the flag is true, the check is sent at once
		// without asking.
		if (!xianzhi) {
			// 没弹过
			ConfirmDialog dialog = new CircleRankLoader().showConfirmDialog(this, 5, 7);//在circlerank库中重用
			dialog.setOnDismissListener(new CheckDialogDismissListener(this, dialog));
			dialog.setOnConfirmClickListener(new CheckConfirmClickListener(this, brief, dialog));
		} else {
			sendCheck(brief);
		}
	}

	/**
	 * 保存点评草稿
	 */
	private void saveDraft(CharSequence draft) {
		// Null is ignored, but an empty sequence would still be stored. The key follows the same
		// replyId/brief.id rule that setReplyTarget reads back.
		if (draft == null) {
			return;
		}
		if (replyId != 0) {
			drafts.put(replyId, draft);
		} else {
			drafts.put(brief.id, draft);
		}
	}

	/**
	 * 显示表情面板
	 */
	private void showFace(String pageDomain) {
		// The panel is created and attached to faceLayout only on the first call, and faceLayout
		// is made visible only then; later calls just switch the page on the existing panel.
		if (facePanel == null) {
			// 表情容器
			faceLayout.setVisibility(View.VISIBLE);
			facePanel = new FacePanel(this);
			facePanel.setListener(this);
			facePanel.setContainer(faceLayout);
		}
		facePanel.showPage(pageDomain);
	}

	@Override
	public void onItemClick(View view, String name) {
	}

	@Override
	public void onItemLongClick(View view, String name) {
	}

	/**
	 * 添加表情
	 */
	@Override
	public void onFaceAdd(LableBean pageDomain, List groups, PageIcon faceBean) {
		// Hands the chosen face to FacePanel.insertFace together with the comment field.
		FacePanel.insertFace(faceBean, commentEdit);
	}

	/**
	 * 删除
	 */
	@Override
	public boolean onFaceDelete(PageIcon bean, int[] range) {
		return false;
	}

	/**
	 * 点评
	 */
	private void sendComment(String content, Brief brief, long replyId) {
		// Empty content sends nothing. Key 660 is put as 0L and, for a reply, put again as 1L,
		// with the reply id under 672. The sender's account code goes under 269.
		if (!TextUtils.isEmpty(content)) {
			CytanixMap param = new CytanixMap();
			param.put(48, brief.entityCode);
			param.put(656, brief.time);
			param.put(689, brief.signFlag);
			param.put(661, brief.employee);
			param.put(660, 0L);
			if (replyId != 0) {
				param.put(660, 1L);
				param.put(672, replyId);
			}
			param.put(269, BaseApp.getApplication().getAccountCode());
			param.put(658, content);
	
			// The callback gets the content and reply id so it can act on this comment once the
			// server answers.
			submit(1, 2228253, param, new CommentSendCallback(this, content, replyId));
		}
	}

	/**
	 * 签到
	 */
	final void sendCheck(final Brief brief) {
		// Package-private and final so listeners in this package can call it. It sends through the
		// engine loader directly rather than this activity's submit, with request id 2228281.
		CytanixMap param = new CytanixMap();
		param.put(48, brief.entityCode);
		param.put(656, brief.time);
		param.put(689, brief.signFlag);
		param.put(661, brief.employee);
		param.put(658, brief.content);
		param.put(651, brief.checkFlag);
		CytanixApp.getEngineLoader().submit(1, 2228281, param, new CheckResultCallback(this));
	}

	/**
	 * 头信息
	 */
	private View createHeaderView() {
		// Needs brief to be non-null. Each counter view is set visible with its number only when
		// its count is above 0, and otherwise keeps its layout default.
		View v = View.inflate(this, R.layout.activity_brief_detail_header, null);
		TextView content = (TextView) v.findViewById(R.id.brief_content_tv);
		ImageView icon = (ImageView) v.findViewById(R.id.cycle_usericon_iv);
		TextView employeenName = (TextView) v.findViewById(R.id.cycle_username_tv);
		TextView top1 = (TextView) v.findViewById(R.id.brief_top_1);
		TextView top2 = (TextView) v.findViewById(R.id.brief_top_2);
		TextView top3 = (TextView) v.findViewById(R.id.brief_top_3);
		TextView comment1 = (TextView) v.findViewById(R.id.brief_top_comment_1);
		TextView comment2 = (TextView) v.findViewById(R.id.brief_top_comment_2);
		TextView comment3 = (TextView) v.findViewById(R.id.brief_top_comment_3);
		ImageView top = (ImageView) v.findViewById(R.id.brief_top_reward);
		top.setVisibility(View.VISIBLE);
		top.setOnClickListener(new TopRewardClickListener(this));
		TextView location = (TextView) v.findViewById(R.id.cycle_location_tv);
		TextView time = (TextView) v.findViewById(R.id.cycle_date_tv);
		ImageView comment = (ImageView) v.findViewById(R.id.cycle_showmore_iv);
		ImageView lessonCheckButton = (ImageView) v.findViewById(R.id.brief_lesson_iv);
		TextView lessonScoreText = (TextView) v.findViewById(R.id.brief_lesson_tv);
		comment.setImageResource(R.drawable.ic_circlework_comment);
		comment.setOnClickListener(new CommentClickListener(this));

		if (brief.commentCount1 > 0) {
			comment1.setVisibility(View.VISIBLE);
			comment1.setText(brief.commentCount1 + "");
		}
		if (brief.commentCount2 > 0) {
			comment2.setVisibility(View.VISIBLE);
			comment2.setText(brief.commentCount2 + "");
		}
		if (brief.topCount1 > 0) {
			top1.setVisibility(View.VISIBLE);
			top1.setText(brief.topCount1 + "");
		}
		if (brief.topCount2 > 0) {
			top2.setVisibility(View.VISIBLE);
			top2.setText(brief.topCount2 + "");
		}
		if (brief.topCount3 > 0) {
			top3.setVisibility(View.VISIBLE);
			top3.setText(brief.topCount3 + "");
		}
		if (brief.commentCount3 > 0) {
			comment3.setVisibility(View.VISIBLE);
			comment3.setText(brief.commentCount3 + "");
		}

		time.setText(DateUtil.getChatDate(brief.createTime));

		CytanixApp.getInfoLoader().setIcon(icon, brief.employee, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setWorkEmployeeName(employeenName, brief.entityCode, brief.employee, 1.0f);
		content.setText(BaseApp.getInfoLoader().getExpressionText(brief.content, 1.0f));
		content.setOnLongClickListener(new ContentLongClickListener(this));

		// Location, lesson button and lesson label start hidden, then the code below turns them on
		// case by case.
		location.setVisibility(View.GONE);
		lessonCheckButton.setVisibility(View.GONE);
		lessonScoreText.setVisibility(View.GONE);
		// Any non-empty lesson name shows an orange label, e.g. name "A" with score 5 gives "A +
		// 5", whatever lessonFlag is.
		if (!TextUtils.isEmpty(brief.lessonName)) {
			lessonScoreText.setVisibility(View.VISIBLE);
			lessonScoreText.setTextColor(Color.rgb(0xff, 0x98, 0x00));
			lessonScoreText.setBackgroundResource(R.drawable.bg_common_rectangle_trans_orange_shape);
			lessonScoreText.setText(brief.lessonName + " + " + brief.lessonScore);
		}
		// Only lessonFlag 1 shows the check button and attaches the two lesson click listeners. A
		// checked lesson or lessonState 1 disables the button with the uncheck icon. State 1
		// recolours the label blue, and state 0 keeps it orange.
		if (brief.lessonFlag == 1) {
			lessonCheckButton.setVisibility(View.VISIBLE);
			lessonCheckButton.setImageResource(R.drawable.ic_brief_lesson_check);
			lessonCheckButton.setEnabled(true);
			if (brief.lessonChecked) {
				lessonCheckButton.setImageResource(R.drawable.ic_brief_lesson_uncheck);
				lessonCheckButton.setEnabled(false);
			}

			if (brief.lessonState == 0) {
				if (!TextUtils.isEmpty(brief.lessonName)) {
					lessonScoreText.setVisibility(View.VISIBLE);
					lessonScoreText.setTextColor(Color.rgb(0xff, 0x98, 0x00));
					lessonScoreText.setBackgroundResource(R.drawable.bg_common_rectangle_trans_orange_shape);
					lessonScoreText.setText(brief.lessonName + " + " + brief.lessonScore);
				}
			} else if (brief.lessonState == 1) {
				lessonCheckButton.setImageResource(R.drawable.ic_brief_lesson_uncheck);
				lessonCheckButton.setEnabled(false);
				if (!TextUtils.isEmpty(brief.lessonName)) {
					lessonScoreText.setVisibility(View.VISIBLE);
					lessonScoreText.setTextColor(Color.rgb(0x16, 0xa8, 0xef));
					lessonScoreText.setBackgroundResource(R.drawable.bg_common_rectangle_trans_blue_shape);
					lessonScoreText.setText(brief.lessonName + " + " + brief.lessonScore);
				}
			}

			lessonScoreText.setOnClickListener(new LessonScoreClickListener(this));
			lessonCheckButton.setOnClickListener(new LessonCheckClickListener(this));
		}

		return v;
	}

	/**
	 * 初始化view
	 */
	private void initList() {
		initTitleBar();

		listView = (ListView) findViewById(R.id.lv_cycle);
		listView.setScrollingCacheEnabled(false);
		listView.setOnTouchListener(new ListTouchListener(this));

		// Created before the header is added and before setAdapter, which follows the header, so
		// the header sits above the detail rows.
		detailAdapter = new BriefDetailAdapter(this, this, brief);

		listView.addHeaderView(createHeaderView());
		listView.setAdapter(detailAdapter);

		// Runs last so the bottom bar starts hidden.
		initInput();
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText("详情");

		ImageView leftView = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		leftView.setOnClickListener(this);
		
		rightButton = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightButton.setVisibility(View.GONE);
	}

	private void initInput() {
		commentLayout = (LinearLayout) findViewById(R.id.cycle_bottomcomment_llyt);
		faceLayout = (LinearLayout) findViewById(R.id.cycle_face_llyt);
		faceSwitchButton = (ImageView) findViewById(R.id.cycle_faceswitch_iv);
		commentEdit = (EditText) findViewById(R.id.cycle_comment_et);
		commentEdit.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.cycle_commentsend_btn);
		sendButton.setOnClickListener(this);

		// The comment bar and face area start hidden; both flags start false, which matches this
		// state.
		commentLayout.setVisibility(View.GONE);
		faceLayout.setVisibility(View.GONE);

		faceSwitchButton.setOnClickListener(this);
	}

	// 隐藏底部输入框
	public void hideInput() {
		faceLayout.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		// Hides the keyboard and clears both flags so the next face-switch tap reopens the
		// keyboard.
		showHiddenSoftInput(false);
		faceOpen = false;
		inputOpen = false;
	}

	// 显示底部输入框
	public void showInput() {
		// Shows only the comment bar and keyboard. faceLayout's visibility is not touched here,
		// though faceOpen is cleared.
		commentLayout.setVisibility(View.VISIBLE);
		showHiddenSoftInput(true);
		inputOpen = true;
		faceOpen = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.cycle_faceswitch_iv:
			// Three states: keyboard open switches to the face panel; panel open switches back to
			// the keyboard and hides the panel; neither open opens the keyboard.
			if (inputOpen && !faceOpen) {
				showHiddenSoftInput(false);
				showFace("face_cycle");
				inputOpen = false;
				faceOpen = true;
			} else if (faceOpen && !inputOpen) {
				showHiddenSoftInput(true);
				faceLayout.setVisibility(View.GONE);
				inputOpen = true;
				faceOpen = false;
			} else if (!faceOpen && !inputOpen) {
				showHiddenSoftInput(true);
				faceLayout.setVisibility(View.GONE);
				inputOpen = true;
				faceOpen = false;
			}
			break;
		// Tapping the field means typing, so the face area is hidden and the keyboard state is
		// recorded.
		case R.id.cycle_comment_et:
			faceLayout.setVisibility(View.GONE);
			faceOpen = false;
			inputOpen = true;
			break;
		case R.id.cycle_commentsend_btn:
			// Trimmed text is sent only if non-empty. getLineCount counts laid-out lines including
			// wraps, so 21 wrapped lines keep the text as a draft with a toast. Otherwise the text
			// is sent, then the field is cleared and the bar hidden.
			String msg = commentEdit.getText().toString().trim();
			if (brief != null && !TextUtils.isEmpty(msg)) {
				if (commentEdit.getLineCount() > 20) {
					saveDraft(msg);
					Toast.makeText(this, "您输入的文本过长！", Toast.LENGTH_LONG).show();
				} else {
					// replyCode is passed as the reply-id argument; 0 sends a top-level comment.
					sendComment(msg, brief, replyCode);
					commentEdit.setText("");
					hideInput();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycle_detail);
		brief = (Brief) getIntent().getSerializableExtra("brief");
		initList();
		rankLoader = new CircleRankLoader();
		requester = new BriefRequester(this);
		// Created after initList, but still before any click can reach setReplyTarget or
		// saveDraft.
		drafts = new HashMap();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
