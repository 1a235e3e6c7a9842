/*
 * Runs the form for publishing a task. It collects a title, content, award points, a deadline, an
 * organization, a lesson, a paper, a type, and optional trace places and times, an alarm phone and
 * a link. Values arrive from dialogs and child activities into fields: onActivityResult fills them
 * directly, and listener objects receive the picker and dialog results. When the confirm icon is
 * tapped, onClick reads those fields back, validates them in a fixed order, packs the extras into
 * a CytanixMap and passes everything to publish. onCreate must set entityCode before it chooses
 * between initViews and loadEntity.
 */
package com.cytanix.app.circle.circlework.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.media.map.LocatingMapActivity;
import com.cytanix.app.circle.circlework.brief.LessonSelectActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TaskPublishActivity extends TaskBaseActivity {
	
	// ui
	ConfirmDialog exitDialog;				// 退出提醒
	/**
	 * Each picker is created on first use and kept for later opens; onClick replaces its listener
	 * every time it opens.
	 */
	private DateTimePicker deadlineDialog;	// 截止时间选择
	private LevelPickDialog levelDialog;	// 任务类型选择
	private DateTimePicker startTimeDialog;	// 开始时间选择
	private DateTimePicker stopTimeDialog;	// 结束时间选择
	private SetLinkDialog setLinkDialog;
	
	private EditText titleEdit;
	private EditText contentEdit;
	private TextView entityText;
	private TextView paperText;
	TextView deadlineText;
	TextView lessonText;
	EditText awardEdit;
	TextView levelText;
	private EditText personEdit;
	TextView startTimeText;
	TextView stopTimeText;
	private TextView startPlaceText;
	private TextView endPlaceText;
	private EditText phoneEdit;
	
	private ImageView allowIcon;	// 允许开关
	ImageView traceIcon; 			// 是否开启轨迹
	ImageView setLinkIcon;
	TextView setLinkTitle;

	/**
	 * Coordinates are in degrees as returned by the map page, 0 until a place is picked; they are
	 * scaled to integers only when publishing.
	 */
	private double startLat;
	private double startLng;
	private double endLat;
	private double endLng;
	
	// 常量
	private final long secondsPerMinute = 60;
	
	// 活动常量
	private final int placeStartRequest = 21;	// 起点地图页
	private final int placeEndRequest = 22;		// 终点地图页
	private final int entityRequest = 23;		// 组织选择页
	private final int extraRequest = 24;
	private final int paperRequest = 25;		// 试卷选择页
	private final int lessonRequest = 26;		// 科目选择页
	
	/**
	 * 0 means no organization is chosen; publishing, paper selection and lesson selection all
	 * refuse while it is 0.
	 */
	private long entityCode;		// 所在组织
	/**
	 * Type 6 shows the alarm phone row, turns trace on in initViews and makes the phone mandatory
	 * at publish; choosing a new organization resets it to 0.
	 */
	long level;		// 类型
	private long paperCode;
	long lessonCode;
	long startTime;
	long endTime;
	long linkType;	// 链接类型，为 4 时必须设置链接
	String linkUrl;
	byte[] linkImage;
	/**
	 * Starts at 1 while the allow switch starts off; toggleSwitch stores 0 when the switch is on,
	 * so the value is the inverse of the icon.
	 */
	private long allowFlag = 0x01;
	/**
	 * Keeps the last parsed value; it stays 0 if the person field is never filled.
	 */
	private int personLimit;
	
	/**
	 * Returns epoch milliseconds, or 0 when the text does not match the pattern.
	 */
	private long parseTime(String pattern, String time) {
		long millisTime = 0;
		// A bare "HH:mm" time is given today's date from the default Calendar. Calendar.MONTH is
		// zero-based, hence the +1. The full pattern then parses the resulting text, for example
		// "<year>.3.5.09:30".
		if (pattern.equals("HH:mm")) {
			Calendar calendar = Calendar.getInstance();
			StringBuffer buffer = new StringBuffer();
			buffer.append(calendar.get(Calendar.YEAR)).append(".");
			buffer.append(calendar.get(Calendar.MONTH) + 1).append(".");
			buffer.append(calendar.get(Calendar.DAY_OF_MONTH)).append(".");
			buffer.append(time);
			time = buffer.toString();
			pattern = "yyyy.MM.dd.HH:mm";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		Date date;
		try {
			date = simpleDateFormat.parse(time);
			millisTime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return millisTime;
	}

	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		textView.setText("发布");

		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView imageView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		imageView.setImageResource(R.drawable.ic_titlebar_ok);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);
	}

	/**
	 * Forwards every argument to publish with a PublishCallback bound to this activity and the
	 * entity code; the relation type handed on is the constant 1.
	 */
	private void publishTask(long entityCode, long endTime, CytanixMap extra, String title, int score, long lessonCode, int limit, int allow, long paperCode, int relationType, int linkType) {
		publish(entityCode, endTime, extra, title, score, lessonCode, limit, allow, paperCode, 1, linkType, new PublishCallback(this, entityCode));
	}

	/**
	 * The context is cast to Activity, so callers must pass an Activity; the result returns to it
	 * under request code 52, and the entity code travels as the "entity" extra read in onCreate.
	 */
	public static void start(Context context, long entityCode) {
		Intent intent = new Intent(context, TaskPublishActivity.class);
		intent.putExtra("entity", entityCode);
		((Activity) context).startActivityForResult(intent, 52);
	}
	
	/**
	 * Flips the Boolean kept in the view's tag and swaps the open or closed icon to match. The tag
	 * must be set to a Boolean before the first call; initViews seeds both switches.
	 */
	private void toggleSwitch(ImageView imageView) {
		boolean isChecked = !(Boolean) imageView.getTag();
		if (isChecked) {
			imageView.setImageResource(R.drawable.ic_setup_open);
		} else {
			imageView.setImageResource(R.drawable.ic_setup_close);
		}
		
		switch (imageView.getId()) {
			// 允许开关
			case R.id.task_publish_allow:
				// Allow on gives 0, off gives 1; see the field comment.
				allowFlag = isChecked ? 0 : 1;
				break;
		}
		
		imageView.setTag(isChecked);
	}

	/**
	 * Binds views, sets the initial switch states, and registers this activity as click listener
	 * on every selectable row. onCreate calls it only when no entity code was passed in.
	 */
	final void initViews() {
		entityText = (TextView) findViewById(R.id.task_publish_entity_tv);
		titleEdit = (EditText) this.findViewById(R.id.task_publish_title_et);
		contentEdit = (EditText) this.findViewById(R.id.task_publish_content_et);
		deadlineText = (TextView) this.findViewById(R.id.task_publish_time_end_tv);
		personEdit = (EditText) this.findViewById(R.id.task_publish_person_et);
		lessonText = (TextView) this.findViewById(R.id.task_publish_subject_tv);

		awardEdit = (EditText) this.findViewById(R.id.task_publish_award_et);
		startPlaceText = (TextView) this.findViewById(R.id.task_publish_place_start_tv);
		endPlaceText = (TextView) this.findViewById(R.id.task_publish_place_end_tv);
		startTimeText = (TextView) this.findViewById(R.id.task_publish_time_start_tv);
		stopTimeText = (TextView) this.findViewById(R.id.task_publish_time_stop_tv);
		levelText = (TextView) this.findViewById(R.id.task_publish_level_tv);
		paperText = (TextView) this.findViewById(R.id.task_publish_paper_tv);

		allowIcon = (ImageView) this.findViewById(R.id.task_publish_allow);
		// The allow switch starts off, and allowFlag stays at 1.
		allowIcon.setTag(false);
		traceIcon = (ImageView) this.findViewById(R.id.task_publish_trace);
		// Seeded true and then toggled, so trace begins off with the closed icon.
		traceIcon.setTag(true);
		toggleSwitch(traceIcon);
		phoneEdit = (EditText) this.findViewById(R.id.task_publish_phone_et);
		setLinkIcon = (ImageView) this.findViewById(R.id.task_publish_setlink_iv);
		setLinkTitle = (TextView) this.findViewById(R.id.task_publish_setlink_title);
		
		// Level 6 toggles trace back on. When called from onCreate, level is still 0, so this
		// takes the else branch.
		if (level == 6) {
			toggleSwitch(traceIcon);
			findViewById(R.id.task_publish_phone_v).setVisibility(View.VISIBLE);
			findViewById(R.id.task_publish_phone).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.task_publish_phone_v).setVisibility(View.GONE);
			findViewById(R.id.task_publish_phone).setVisibility(View.GONE);
		}
		
		// Applied after any toggling so the place and time rows match the final trace state.
		updateTraceVisibility(traceIcon);

		// The organization name is filled in only when a code is already known.
		if (entityCode != 0) {
			CytanixApp.getInfoLoader().setWorkCompanyName(entityText, entityCode, 1.0f);
		}

		entityText.setOnClickListener(this);
		allowIcon.setOnClickListener(this);
		traceIcon.setOnClickListener(this);
		this.findViewById(R.id.task_publish_time_end).setOnClickListener(this);
		this.findViewById(R.id.task_publish_subject).setOnClickListener(this);
		this.findViewById(R.id.task_publish_level).setOnClickListener(this);
		this.findViewById(R.id.task_publish_place_start).setOnClickListener(this);
		this.findViewById(R.id.task_publish_place_end).setOnClickListener(this);
		this.findViewById(R.id.task_publish_time_start).setOnClickListener(this);
		this.findViewById(R.id.task_publish_time_stop).setOnClickListener(this);
		this.findViewById(R.id.task_publish_paper).setOnClickListener(this);
		this.findViewById(R.id.task_publish_setlink).setOnClickListener(this);
		this.findViewById(R.id.task_publish_setlink_delete).setOnClickListener(this);
		
	}
	
	/**
	 * Requests the organization's data, and the result goes to an EntityLoadCallback bound to this
	 * activity.
	 */
	private void loadEntity(long entityCode) {
		requestEntity(entityCode, new EntityLoadCallback(this));
	}
	
	/**
	 * Shows or hides both place rows, both time rows and their divider views together, based on
	 * the Boolean tag of the given switch.
	 */
	private void updateTraceVisibility(ImageView imageView) {
		if ((Boolean) imageView.getTag()) {
			findViewById(R.id.task_publish_place_start_v).setVisibility(View.VISIBLE);
			findViewById(R.id.task_publish_place_end_v).setVisibility(View.VISIBLE);
			findViewById(R.id.task_publish_time_start_v).setVisibility(View.VISIBLE);
			findViewById(R.id.task_publish_time_stop_v).setVisibility(View.VISIBLE);
			findViewById(R.id.task_publish_place_start).setVisibility(View.VISIBLE);
			findViewById(R.id.task_publish_place_end).setVisibility(View.VISIBLE);
			findViewById(R.id.task_publish_time_start).setVisibility(View.VISIBLE);
			findViewById(R.id.task_publish_time_stop).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.task_publish_place_start_v).setVisibility(View.GONE);
			findViewById(R.id.task_publish_place_end_v).setVisibility(View.GONE);
			findViewById(R.id.task_publish_time_start_v).setVisibility(View.GONE);
			findViewById(R.id.task_publish_time_stop_v).setVisibility(View.GONE);
			findViewById(R.id.task_publish_place_start).setVisibility(View.GONE);
			findViewById(R.id.task_publish_place_end).setVisibility(View.GONE);
			findViewById(R.id.task_publish_time_start).setVisibility(View.GONE);
			findViewById(R.id.task_publish_time_stop).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The map page returns the address name and lat/lng extras; a missing coordinate falls
		// back to 0.
		if (requestCode == placeStartRequest && resultCode == Activity.RESULT_OK) {
			String addressName = data.getStringExtra("addressName");
            startLat = data.getDoubleExtra("double_lat", 0);
            startLng = data.getDoubleExtra("double_lng", 0);
            startPlaceText.setText(addressName);
		} else if (requestCode == placeEndRequest && resultCode == Activity.RESULT_OK) {
			String addressName = data.getStringExtra("addressName");
			endLat = data.getDoubleExtra("double_lat", 0);
			endLng = data.getDoubleExtra("double_lng", 0);
			endPlaceText.setText(addressName);
		} else if (requestCode == entityRequest && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				entityText.setText(data.getStringExtra("name"));
				entityCode = data.getLongExtra("code" ,0);
				
				paperText.setText("");
				paperCode = 0;
				
				lessonText.setText("请选择");
				lessonCode = 0;
				
				levelText.setText("请选择");
				levelText.setTextColor(getResources().getColor(R.color.common_text_unable_color));
				level = 0;
				
				linkType = 0;
				
				loadEntity(data.getLongExtra("code", 0));
				
				findViewById(R.id.task_publish_setlink).setVisibility(View.GONE);
				findViewById(R.id.task_publish_setlink_v).setVisibility(View.GONE);
				findViewById(R.id.task_publish_setlink_llyt).setVisibility(View.GONE);
				findViewById(R.id.task_publish_setlink_top_v).setVisibility(View.GONE);
			}
		} else if (requestCode == paperRequest && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				paperText.setText(data.getStringExtra("paperName"));
				paperCode = data.getLongExtra("paperCode", 0);
			}
		} else if (requestCode == lessonRequest && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				lessonText.setText(data.getStringExtra("lessonname"));
				lessonCode = data.getLongExtra("lessoncode", 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		CytanixMap extra;
		long endMillis;

		// In the publish case, each check that fails shows a toast and breaks out of the switch,
		// so nothing is sent and the first failing rule is the only one reported.
		switch (v.getId()) {
			case R.id.app_common_bar_right_iv: // 发布
				if (titleEdit.getText().toString().equals("")) {
					toast("必须填写标题");
					break;
				}
				if (contentEdit.getText().toString().equals("")) {
					toast("必须填写内容");
					break;
				}
				// Award points must parse as an integer from 1 to 10.
				if (DataUtil.isEmpty(awardEdit.getText().toString()) || Integer.valueOf(awardEdit.getText().toString()) < 1) {
					toast("奖励积分不可少于1分/人");
					break;
				}
				if (Integer.valueOf(awardEdit.getText().toString()) > 10) {
					toast("奖励积分不可超过10分/人");
					break;
				}
				if (deadlineText.getText().toString().equals("")) {
					toast("必须填写截止时间");
					break;
				}
				
				// Despite its name, endMillis holds seconds, and the two checks below multiply it
				// back by 1000.
				endMillis = parseTime("yyyy.MM.dd.HH:mm", deadlineText.getText().toString())/1000;
				if (endMillis * 1000 < Calendar.getInstance().getTimeInMillis()) {
					toast("领取截止时间不得早于当前时间");
					break;
				}
				
				// The deadline must be at least an hour ahead. For example, a deadline 45 minutes
				// from now gives (endMillis - 3600) * 1000 about 15 minutes in the past, so it is
				// rejected.
				if ((endMillis - 3600) * 1000 < Calendar.getInstance().getTimeInMillis()) {
					toast("领取截止时间不得早于当前时间1小时");
					break;
				}
				
				if (entityCode == 0) {
					toast("必须选择组织");
					break;
				}
				
				// A lesson is required unless the link type is 4.
				if (linkType != 4 && lessonCode == 0) {
					toast("必须选择奖励积分");
					break;
				}
				
				if (awardEdit.getText().toString().equals("")) {
					toast("必须填写奖励分数");
					break;
				}
				
				// An empty field leaves personLimit at its previous value; any value above 1000 is
				// refused.
				if (!personEdit.getText().toString().equals("")) {
					personLimit = Integer.valueOf(personEdit.getText().toString());
				}
				if (personLimit > 1000) {
					toast("最大限定人数为1000");
					break;
				}
				
				// The start and stop times are compared only when both are set; if either is still
				// 0, the check is skipped.
				if (endTime != 0 && startTime != 0) {
					if (endTime - startTime < 60) {
						toast("结束时间必须大于开始时间1小时");
						break;
					}
				}
				
				// For type 6 a phone is required. A number ending in "110" passes at any length,
				// such as "110". Any other number needs at least 11 characters, so "12345" is
				// refused.
				if (level == 6) {
					if (DataUtil.isEmpty(phoneEdit.getText().toString())) {
						toast("必须填写报警电话");
						break;
					}
					
					if (!phoneEdit.getText().toString().endsWith("110")) {
						if (phoneEdit.getText().toString().length() < 11) {
							toast("请填写正确的报警电话");
							break;
						}
					}
					
				}

				// Extras are keyed by numeric field codes. The phone is added only for type 6, and
				// place names and times are always included, even when empty or 0.
				extra = new CytanixMap();
				extra.put(256, titleEdit.getText().toString());
				extra.put(658, contentEdit.getText().toString());
				if (level == 6) {
					extra.put(4, phoneEdit.getText().toString());
				}
				extra.put(700, startPlaceText.getText().toString());
				extra.put(680, endPlaceText.getText().toString());
				// Coordinates are scaled by 10^6 and truncated to long, so 116.397128 becomes
				// 116397128.
				extra.put(696, (long) (startLng * Math.pow(10, 6)));
				extra.put(697, (long) (startLat * Math.pow(10, 6)));
				extra.put(737, (long) (endLng * Math.pow(10, 6)));
				extra.put(738, (long) (endLat * Math.pow(10, 6)));
				extra.put(656, startTime);
				extra.put(816, endTime);
				
				// This check runs after the extras are built; failing it breaks out and discards
				// the map.
				if (linkType == 4 && DataUtil.isEmpty(linkUrl)) {
					toast("必须设置链接");
					break;
				}
				
				// Link tasks nest a second map holding the URL, the link title under two keys, and
				// the image bytes.
				if (linkType == 4) {
					CytanixMap map = new CytanixMap();
					map.put(266, linkUrl);
					map.put(696, setLinkTitle.getText().toString());
					map.put(697, setLinkTitle.getText().toString());
					map.put(264, linkImage);
					extra.put(266, map);
				}

				// Already checked to be between 1 and 10 above.
				int publishNum = Integer.valueOf(awardEdit.getText().toString());
				publishTask(entityCode, endMillis, extra, titleEdit.getText().toString(), publishNum, lessonCode, personLimit, (int)allowFlag, paperCode, 1, (int)linkType);
				
				break;
			case R.id.app_common_bar_left_iv: // 退出
				// Both exit paths share exitDialog. Whichever path creates it first fixes its
				// confirm listener, so after a back-key press the title-bar exit keeps the key
				// listener, and the reverse also holds.
				if (exitDialog == null) {
					exitDialog = new ConfirmDialog(this, 1);
					exitDialog.setMessage("是否确定退出编辑界面?");
					exitDialog.setConfirmListener(new ExitConfirmListener(this));
				}
				if (!exitDialog.isShowing()) {
					exitDialog.show();
				}
				break;
				
			case R.id.task_publish_entity_tv: // 组织选择
				TaskEntityActivity.start(this, 12, entityRequest);
				break;
			// The allow switch only changes its flag, while trace also changes which rows are
			// visible.
			case R.id.task_publish_trace: // 开启轨迹
				toggleSwitch(traceIcon);
				updateTraceVisibility(traceIcon);
				break;
			case R.id.task_publish_setlink: // 设置链接
				if (setLinkDialog == null) {
					setLinkDialog = new SetLinkDialog(this);
					setLinkDialog.setListener(new SetLinkListener(this));
				}
				// The dialog is reset each time it opens, so earlier input is not shown again.
				setLinkDialog.reset();
				setLinkDialog.show();
				
				break;
			// Only the URL is cleared and linkType is kept. With type 4, publishing is then
			// refused until a new link is set.
			case R.id.task_publish_setlink_delete: // 删除链接
				linkUrl = null;
				findViewById(R.id.task_publish_setlink_llyt).setVisibility(View.GONE);
				break;
			case R.id.task_publish_place_start:
				startActivityForResult(new Intent(TaskPublishActivity.this, LocatingMapActivity.class), placeStartRequest);
				break;
			case R.id.task_publish_place_end:
				startActivityForResult(new Intent(TaskPublishActivity.this, LocatingMapActivity.class), placeEndRequest);
				break;
			case R.id.task_publish_time_start: // 开始时间
				if (startTimeDialog == null) {
					startTimeDialog = new DateTimePicker(this, 2);
				}
				startTimeDialog.setListener(new StartTimeSelectListener(this));
				startTimeDialog.showPicker();
				break;
			case R.id.task_publish_time_stop: // 结束时间
				if (stopTimeDialog == null) {
					stopTimeDialog = new DateTimePicker(this, 2);
				}
				stopTimeDialog.setListener(new StopTimeSelectListener(this));
				stopTimeDialog.showPicker();
				break;
			case R.id.task_publish_time_end: // 截止时间
				if (deadlineDialog == null) {
					deadlineDialog = new DateTimePicker(this, 0);
				}
				deadlineDialog.setListener(new DeadlineSelectListener(this));
				deadlineDialog.showPicker();
				break;
			// The type dialog's listener is attached only when the dialog is created;
			// showWithLevel preselects the current type.
			case R.id.task_publish_level: // 类型
				if (levelDialog == null) {
					levelDialog = new LevelPickDialog(this, 0);
					levelDialog.setListener(new LevelSelectListener(this));
				}
				levelDialog.showWithLevel((int)level);
				break;
			case R.id.task_publish_allow: // 允许开关
				toggleSwitch(allowIcon);
				break;
			case R.id.task_publish_paper: // 选择试卷
				// The paper list depends on the organization, so one must be chosen first.
				if (entityCode == 0) {
					toast("请先选择组织");
					break;
				}
				TaskPaperActivity.start(this, entityCode, paperRequest);
				break;
			case R.id.task_publish_subject: // 奖励积分
				// The lesson list also needs the organization code and is opened with fixed flags
				// 0 and 3.
				if (entityCode == 0) {
					toast("请先选择组织");
					break;
				}
				LessonSelectActivity.startWithFlag(this, entityCode, lessonRequest, 0, 3);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_publish);

		// The code defaults to 0 when the caller passed no "entity" extra.
		entityCode = getIntent().getLongExtra("entity",0);
		
		initTitleBar();
		
		// With a known organization, only the entity request is started here; initViews is not
		// called.
		if (entityCode == 0) {
			initViews();
		} else {
			loadEntity(entityCode);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and returns true, so the activity closes only through the dialog's
		// confirm listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitDialog == null) {
				exitDialog = new ConfirmDialog(this, 1);
				exitDialog.setMessage("是否确定退出编辑界面?");
				exitDialog.setConfirmListener(new ExitKeyListener(this));
			}
			if (!exitDialog.isShowing()) {
				exitDialog.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
