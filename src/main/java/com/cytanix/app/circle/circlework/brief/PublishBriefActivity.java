/*
 * Screen for composing a brief (flag 0), publishing a notice (flag 1) or setting a notice from
 * schedule text (flag 2). onCreate reads the launch extras first, because initViews decides what
 * to show from flag, speed, entityCode and schedule. Clicks on the title buttons switch between
 * brief and notice mode by changing flag and which rows are visible, and picker screens report
 * back through onActivityResult under request codes 1 (entity), 2 (department) and 3 (subject).
 * publish checks the form and sends either a brief request or, through submitBrief, a notice
 * request, using the shared entityCode, departCode and lessonCode.
 */
package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.EntityIssuer;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class PublishBriefActivity extends BaseActivity2 {

	private EditText contentEt;

	/** 标题 */
	private TextView titleTv;

	/** 当前社区 */
	private RelativeLayout entityRlyt;
	private TextView entityTv;

	/** 切换到公告的按钮 */
	Button entityBtn;

	/** 科目选择 */
	private LinearLayout subjectLlyt;
	private TextView subjectTv;
	
	EditText countEt;

	/** 可切换的社区列表 */
	ArrayList entityList;
	ArrayList departList;

	TextView textNumTv; // 当前字数统计

	/**
	 * Code of the target entity, where 0 means none; read from the intent only for flags 0 and 2,
	 * and replaced when the entity picker returns a different one.
	 */
	private long entityCode;
	/**
	 * Department sent with every notice by submitBrief; set from the intent and replaced by the
	 * department picker result.
	 */
	long departCode;
	/** 0、发布简报，1、发布公告，2、设置公告 */
	int flag;
	/** 为1时可选择部门 */
	int departType;

	private ImageView rightIv;

	/**
	 * Selected subject for attaching points, where 0 means none chosen; reset to 0 whenever the
	 * entity changes.
	 */
	private long lessonCode;
	/**
	 * While true, publish shows a toast and submits nothing.
	 */
	boolean overLimit;
	
	/** 日程转换的内容 */
	private String schedule; 
	
	/**
	 * From the "isspeed" extra; when true, the iv image stays hidden even in brief mode.
	 */
	boolean speed; 
	
	ImageView iv;

	private void initViews() {
		titleTv = (TextView) findViewById(R.id.common_title_name_tv);
		findViewById(R.id.common_title_back_iv).setOnClickListener(this);
		EntityIssuer issuerEntity = mApplication.getEntityIssuer();
		titleTv.setText("发布" + issuerEntity.briefName);
		
		((TextView) findViewById(R.id.tv_about)).setText("积分类型");

		// Setting a notice replaces the "发布…" title set just above with a fixed one.
		if (flag == 2) { // 设置公告
			showNoticeTitle();
		}

		iv = (ImageView) findViewById(R.id.iv);
		iv.setVisibility(View.GONE);
		// The iv image is visible only in brief mode without speed.
		if (flag == 0 && !speed) {
			iv.setVisibility(View.VISIBLE);
		}
		rightIv = (ImageView) findViewById(R.id.common_title_right_iv);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(R.drawable.ic_titlebar_ok);
		rightIv.setOnClickListener(this);

		subjectLlyt = (LinearLayout) findViewById(R.id.brief_subject_llyt);
		subjectLlyt.setVisibility(View.GONE);
		subjectLlyt.setOnClickListener(this);
		subjectTv = (TextView) findViewById(R.id.brief_subject_tv);
		subjectTv.setHint("积分名称");
		
		countEt = (EditText) findViewById(R.id.brief_count_et);
		countEt.addTextChangedListener(new CountTextWatcher(this));
		if (flag == 0) {
			subjectLlyt.setVisibility(View.VISIBLE);
		}

		entityRlyt = (RelativeLayout) findViewById(R.id.brief_entity_rlyt);
		entityRlyt.setOnClickListener(this);
		entityTv = (TextView) findViewById(R.id.brief_entity_tv);
		entityBtn = (Button) findViewById(R.id.brief_entity_btn);
		entityBtn.setOnClickListener(this);

		entityRlyt.setVisibility(View.GONE);
		// The entity row appears only when an entity is known, and never while setting a notice.
		if (entityCode != 0 && flag != 2) {
			entityRlyt.setVisibility(View.VISIBLE);
			CytanixApp.getInfoLoader().setWorkCompanyName(entityTv, entityCode, 0.0F);
		}
		
		// The switch-to-notice button starts hidden; leaving notice mode with the back button is
		// what reveals it.
		entityBtn.setVisibility(View.GONE);

		contentEt = (EditText) findViewById(R.id.brief_publish_et);
		contentEt.setHint("请填写" + issuerEntity.briefName + "内容");
		// 显示日程转换内容
		if (flag == 2) {
			contentEt.setHint("请填写公告内容");
			// Only flag 2 reads schedule in onCreate, so in the other modes the field starts
			// empty.
			if (!TextUtils.isEmpty(schedule)) {
				contentEt.setText(schedule);
			}
		}
		
		textNumTv = (TextView) findViewById(R.id.brief_textnum_tv);
		// The counter and cursor start at the prefilled length, e.g. a 25-character schedule shows
		// "25/1000" with the cursor after its last character; without a schedule both are 0.
		int length = 0;
		if (!TextUtils.isEmpty(schedule)) {
			length = schedule.length();
		}
		textNumTv.setText(length + "/1000");
		contentEt.setSelection(length);
		// The watcher is attached after setText, so the prefill does not fire it.
		contentEt.addTextChangedListener(new ContentTextWatcher(this));
	}

	final void loadCircleData(long circleCode) {
		// The circle code is narrowed to int for the request; the reply goes to
		// CircleDataListener.
		new CircleWorkApi().loadCircle(4, 16, (int) circleCode, entityCode, mApplication.getAccountCode(), new CircleDataListener(this));
	}

	/**
	 * 
	 * @param schedule 简报内容
	 */
	public static void start(Context from, long target, long departCode, String schedule) {
		// Opens the screen in setting-notice mode: flag 2 goes under the key "falg" that onCreate
		// reads, and schedule becomes the prefilled content.
		Intent intent = new Intent(from, PublishBriefActivity.class);
		intent.putExtra("entitycode", target);
		intent.putExtra("schedule", schedule);
		intent.putExtra("falg", 2);
		intent.putExtra("departcode", departCode);
		from.startActivity(intent);
	}


	/**
	 * 发布公告
	 */
	private void submitBrief(String schedule, boolean needDepart) {
		// The request type depends on what kind of code entityCode is: type 2 uses one request,
		// every other type uses the other.
		int anyType = CodeUtil.getType(entityCode) == 2 ? 2228274 : 2228229;
		CytanixMap map = new CytanixMap();
		map.put(368, entityCode);
		map.put(739, 4L);
		map.put(2577, departCode);
		map.put(787, schedule);
		submit(1, anyType, map, new PublishNoticeListener(this));
	}

	/**
	 * Order of checks: the length limit first, then empty trimmed content, which returns without
	 * any message, then the branch for the current mode.
	 */
	private void publish() {
		if (overLimit) {
			ToastUtil.toast("输入的字数太多");
			return;
		}
		String content = contentEt.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		if (flag == 0) {
			// Points and subject must be given together. A blank count counts as 0, so with no
			// subject a plain brief is sent; e.g. count "5" with lessonCode 0 asks for a subject,
			// and text that is not a number asks for the count.
			int count = 0;
			String counts = countEt.getText().toString().trim();
			if (!TextUtils.isEmpty(counts)) {
				try {
					count = Integer.valueOf(counts);
				} catch (NumberFormatException e) {
					ToastUtil.toast("请输入积分数量");
					return;
				}
			}
			if(count == 0 && lessonCode != 0) {
				ToastUtil.toast("请输入积分数量");
				return;
			}
			if(count != 0 && lessonCode == 0) {
				ToastUtil.toast("请选择积分名称");
				return;
			}
			CytanixMap body = new CytanixMap();
			// Subject and count go into the body only when both are set.
			if(count != 0 && lessonCode != 0) {
				body.put(662, lessonCode);
				body.put(669, count);
			}
			body.put(48, entityCode);
			body.put(651, content);
			submit(1, 2228251, body, new IssueScheduleListener(this));
		} else if (flag == 1 || flag == 2) {
			submitBrief(content, true);
		}
	}

	/**
	 * 获取实体列表信息
	 */
	private void loadEntityInfo() {
		new CircleWorkApi().getEntityInfo(entityCode, new EntityInfoListener(this));
	}

	/** 设置公告标题 */
	private void showNoticeTitle() {
		String issuer = mApplication.getEntityIssuer().briefName;
		titleTv.setText("设置公告");
	}

	/** 恢复发布标题 */
	final void resetTitle() {
		String issuer = mApplication.getEntityIssuer().briefName;
		titleTv.setText("发布" + issuer);
	}

	/**
	 * Requests the publish configuration through the engine loader; the reply is handled by
	 * PublishConfigListener.
	 */
	private void loadPublishConfig() {
		CytanixMap map = new CytanixMap();
		map.put(-30432, 4L);
		map.put(-30439, 2L);
		CytanixApp.getEngineLoader().submit(1, 2228233, map, new PublishConfigListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_brief_publish);
		entityList = new ArrayList();
		departList = new ArrayList();

		// A missing mode extra means brief mode (0).
		flag = getIntent().getIntExtra("falg", 0);
		departCode = getIntent().getLongExtra("departcode", 0);
		speed = getIntent().getBooleanExtra("isspeed", false);
		// A notice opened in mode 1 from the intent keeps entityCode at 0.
		if(flag == 2 || flag == 0) {
			entityCode = getIntent().getLongExtra("entitycode", 0);
			if(flag == 2) {
				schedule = getIntent().getStringExtra("schedule");
			}
			
		}
		// The configuration request goes out before the views are built, and entity info is loaded
		// only after initViews has set up the views.
		loadPublishConfig();
		initViews();
		loadEntityInfo();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Entity picker result: only a nonzero, different entity counts. It clears the chosen
		// subject, because subjects are looked up per entity, and reloads entity info.
		if (resultCode == RESULT_OK && requestCode == 1) {
			long therCode = data.getLongExtra("entitycode", 0);
			if (therCode != 0 && therCode != entityCode) {
				lessonCode = 0;
				subjectTv.setText("");
				entityCode = therCode;
				if (entityCode != 0) {
					entityRlyt.setVisibility(View.VISIBLE);
					CytanixApp.getInfoLoader().setWorkCompanyName(entityTv, entityCode, 0.0F);
					loadEntityInfo();
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			departCode = data.getLongExtra("departcode", 0);
			String departName = data.getStringExtra("departname");
			if (!TextUtils.isEmpty(departName)) {
				entityRlyt.setVisibility(View.VISIBLE);
				entityTv.setText(departName);
			} else {
				entityRlyt.setVisibility(View.VISIBLE);
				entityTv.setText("请选择部门");
			}
		} else if (resultCode == RESULT_OK && requestCode == 3) {
			String name = data.getStringExtra("lessonname");
			lessonCode = data.getLongExtra("lessoncode", 0);
			if (!TextUtils.isEmpty(name)) {
				subjectTv.setText(name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_iv: // 返回
			// Back closes the screen in modes 0 and 2; in notice mode it returns to brief mode,
			// restoring title, hint, entity row and subject row.
			if (flag == 0 || flag == 2) {
				finish();
			} else if (flag == 1) { // 从公告切换回发布界面
				flag = 0;
				String issuer = mApplication.getEntityIssuer().briefName;
				titleTv.setText("发布" + issuer);
				contentEt.setHint("请填写" + issuer + "内容");

				entityBtn.setVisibility(View.VISIBLE);
				entityRlyt.setVisibility(View.GONE);
				if (entityCode != 0) {
					entityRlyt.setVisibility(View.VISIBLE);
					CytanixApp.getInfoLoader().setWorkCompanyName(entityTv, entityCode, 0.0F);
				}

				subjectLlyt.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.common_title_right_iv: // 完成
			publish();
			break;
		// In brief mode the row opens the entity picker; in notice mode it opens the department
		// picker only when departType is 1; while setting a notice it does nothing.
		case R.id.brief_entity_rlyt: // 选择职场
			if (flag == 0) {
				if (entityList != null) {
					EntitySelectActivity.start(this, entityList);
				}
			} else if (flag == 1) {
				if (departType == 1) {
					DepartmentSelectActivity.startWithDepartments(this, departList);
				}
			}
			break;
		case R.id.brief_subject_llyt:
			LessonSelectActivity.startWithFlag(this, entityCode, 3, lessonCode, 1);
			break;
		// Enters notice mode: the subject row is hidden, so publish takes the submitBrief path,
		// and the entity row is shown.
		case R.id.brief_entity_btn: // 切换按钮	
			flag = 1;
			titleTv.setText("发布公告");
			contentEt.setHint("请填写公告内容");
			entityBtn.setVisibility(View.GONE);

			entityRlyt.setVisibility(View.VISIBLE);
			if (departType == 1) {
				entityTv.setText("请选择部门");
			}
			subjectLlyt.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
