/*
 * Screen for adding points to one brief's employee. It takes a Brief from the intent, shows that
 * employee's icon and name, lets the user pick a points type through LessonSelectActivity and
 * enter a count, and submits both with the brief's fields when the confirm icon is tapped. The
 * picked type comes back through onActivityResult under request code 11, which must match the code
 * passed in onClick. The statistics button gets its own listener, which is handed this activity.
 */
package com.cytanix.app.circle.circlework.brief;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.InfoLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class LessonRewardActivity extends BaseActivity2 {

	private ImageView rightIcon;
	private TextView titleView;
	/**
	 * Set from the intent in onCreate before initView, which reads its employee and entity code,
	 * so start must be given a non-null brief.
	 */
	Brief brief;
	private String lessonName;
	private long lessonCode;
	private LinearLayout subjectLayout;
	private TextView subjectView;
	private EditText countEdit;

	private void initView() {
		mApplication.getEntityIssuer();
		((TextView) findViewById(R.id.tv_about)).setText("类型");
		findViewById(R.id.common_title_back_iv).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.common_title_name_tv);
		titleView.setText("积分加分");

		rightIcon = (ImageView) findViewById(R.id.common_title_right_iv);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.ic_titlebar_ok);
		rightIcon.setOnClickListener(this);

		ImageView userIcon = (ImageView) findViewById(R.id.cycle_usericon_iv);
		TextView userName = (TextView) findViewById(R.id.cycle_username_tv);
		InfoLoader loader = CytanixApp.getInfoLoader();
		loader.setIcon(userIcon, brief.employee, R.drawable.ic_default);
		loader.setWorkEmployeeName(userName, brief.entityCode, brief.employee, 1.0F);

		subjectLayout = (LinearLayout) findViewById(R.id.brief_subject_llyt);
		subjectLayout.setVisibility(View.VISIBLE);
		subjectLayout.setOnClickListener(this);
		subjectView = (TextView) findViewById(R.id.brief_subject_tv);
		subjectView.setText("积分名称");

		countEdit = (EditText) findViewById(R.id.brief_count_et);
		Button cycleButton = (Button) findViewById(R.id.lesson_detail_btn);
		cycleButton.setText("积分统计");
		cycleButton.setVisibility(View.VISIBLE);
		cycleButton.setOnClickListener(new RewardSubmitClickListener(this));
	}

	public static void start(Context context, Brief brief) {
		Intent intent = new Intent(context, LessonRewardActivity.class);
		intent.putExtra("brief", brief);
		context.startActivity(intent);
	}

	private void submitReward() {
		String content = countEdit.getText().toString().trim();
		// An empty field leaves score at 0, which the checks below then report as a missing count
		// or a missing type.
		int score = 0;
		if (!TextUtils.isEmpty(content)) {
			// Text that is not a number or is out of int range is rejected with a toast.
			try {
				score = Integer.valueOf(content);
			} catch (NumberFormatException e) {
				ToastUtil.toast("请输入积分数量");
				return;
			}
		}
		// The first and third branches show the same message, so a missing type is reported
		// whenever lessonCode is 0. For example, "5" with no type picked asks for the type, while
		// "0" with a type picked asks for the count. Negative numbers pass through to the request.
		if (score == 0 && lessonCode == 0) {
			ToastUtil.toast("请选择积分");
		} else if (score == 0 && lessonCode != 0) {
			ToastUtil.toast("请输入积分数量");
		} else if (score != 0 && lessonCode == 0) {
			ToastUtil.toast("请选择积分");
		} else {
			CytanixMap param = new CytanixMap();
			param.put(50, brief.entityCode);
			param.put(656, brief.time);
			param.put(689, brief.signFlag);
			param.put(661, brief.employee);
			param.put(48, lessonCode);
			param.put(669, score);
			CytanixApp.getEngineLoader().submit(1, 2228283, param, new RewardCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// lessonCode is taken from the result even when no name comes back; in that case the label
		// keeps its previous text.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			lessonName = data.getStringExtra("lessonname");
			lessonCode = data.getLongExtra("lessoncode", 0);
			if(!TextUtils.isEmpty(lessonName)){
				subjectView.setText(lessonName);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brief_subject_llyt:
			// Flag 2 makes LessonSelectActivity use its flag-2 request, and the current lessonCode
			// is passed as its select code.
			LessonSelectActivity.startWithFlag(this, brief.entityCode, 11, lessonCode, 2);
			break;
		case R.id.common_title_back_iv:
			finish();
			break;
		case R.id.common_title_right_iv:
			submitReward();
			break;
		}
	}

	/**************************************************** 生命周期 *************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_reward);
		brief = (Brief) getIntent().getSerializableExtra("brief");
		initView();
	}

}
