/*
 * Shows an applicant's submitted details so the board owner can pick a position and department and
 * then accept the request. onCreate reads the entity, applicant and source codes, the apply type
 * and an extend map from the extras that start() writes. initViews then fills the text views from
 * that map and asks the info loader for the applicant's icon, name and number. A position click
 * either opens a PositionDialog or, for entities whose CodeUtil type is 2, first fetches a
 * profile; a department click round-trips through CircleWorkSelectDepartmentActivity with request
 * code 3. The confirm icon checks every field and sends the details with positionType and
 * departmentCode through submitAcceptInfo.
 */
package com.cytanix.app.circle.circlework.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.DepartmentInfo;
import com.cytanix.app.circle.circlework.contacts.CircleWorkSelectDepartmentActivity;
import com.cytanix.app.circle.circlework.invite.PositionDialog;
import com.cytanix.app.widgets.BaseActivity2;

/**
 *  任务加入者信息
 */
public class TaskAcceptActivity extends TaskBaseActivity {

	TextView nameText;
	TextView sexText;
	TextView phoneText;
	TextView ageText;
	TextView idText;
	TextView addrText;
	TextView employerText;

    private ImageView headImage;
    private TextView nicknameText;
    private TextView numberText;
    TextView positionText;
    private TextView departmentText;
    
    private PositionDialog inviteDialog;
	
    /**
     * Filled in onCreate from the extras written by start(); each one is 0 when its extra is
     * absent.
     */
    long entityCode;
	long applicantCode;
    long fromCode;
    
    private CytanixMap extendMap;
    int applyType;
    /**
     * Starts at 0; the confirm handler treats 0 together with an empty position label as no
     * position chosen.
     */
    int positionType;
    
    /**
     * Set from the DepartmentInfo returned for request code 3; if no department is picked it stays
     * 0 and is still submitted as 0.
     */
    int departmentCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_accept);
		
		entityCode = getIntent().getLongExtra("entity", 0L);
		applicantCode = getIntent().getLongExtra("applicant", 0L);
		fromCode = getIntent().getLongExtra("from", 0L);
		// initViews reads this map with no null check, so every caller must supply the "extend"
		// extra.
		extendMap = (CytanixMap) getIntent().getSerializableExtra("extend");
		applyType = getIntent().getIntExtra("type", 0);
		
		// Both steps must follow setContentView, because they look up views in that layout, and
		// initViews also needs extendMap, which is read just above.
		initTitleBar();
		initViews();
	}


	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleText.setText("申请加入处理");
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		ImageView rightImage = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightImage.setImageResource(R.drawable.ic_titlebar_ok);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);
	}
	
	
	void showInviteDialog(int chooseFlag) {
		// The dialog is built once with the chooseFlag of the first call, so later calls with a
		// different flag reuse the first dialog unchanged.
		if (inviteDialog == null) {
			inviteDialog = new PositionDialog(this, chooseFlag);
			inviteDialog.setOnPositionSelectListener(new TaskAcceptPositionListener(this));
		}

		if (!inviteDialog.isShowing()) {
			inviteDialog.showDialog();
		}
	}
    
    
    /** 通过申请者情况 */
    void submitAccept(long entity, long applicant, long fromCode, int positionCode, int departmentCode) {
    	CytanixMap content = new CytanixMap();
    	// Uses the same operation code, 2228236, as TaskApplyActivity.submitApply, but sends 1L
    	// under key -30432 where that method sends 0L.
    	content.put(-30432, 1L);
    	content.put(368, entity);
    	content.put(51, applicant);
    	content.put(290, fromCode);
    	content.put(692, positionCode);
    	content.put(662, departmentCode);
    	
    	// Sent on channel 0; the reply goes to TaskAcceptHandleCallback, which holds this
    	// activity.
    	submit(0, 2228236, content, new TaskAcceptHandleCallback(this));
    }
    
    
    /** 提交接受申请的信息 */
    private void submitAcceptInfo(long entity, long applicant, long phone, String name, int position, int department) {
    	CytanixMap content = new CytanixMap();
    	content.put(368, entity);
    	content.put(739, 3L);
    	content.put(661, applicant);
    	// The phone is sent as a long here, while the extend map read in initViews holds it as a
    	// string under the same key 4.
    	content.put(4, phone);
    	content.put(256, name);
    	content.put(714, position);
    	content.put(2577, department);
    	
    	submit(2, 2228246, content, new TaskAcceptInfoCallback(this));
    }
    

    /** 板块主人同意申请者加入 */
    final void submitAcceptRequest(long entity, long applicant, String phone, int fromCode, String idNumber, int age, String name, String address, String sex) {
    	// Delegates to the inherited submitAcceptApply; the callback keeps entity and applicant so
    	// it can use them when the reply arrives.
    	submitAcceptApply(entity, applicant, phone, fromCode, idNumber, age, name, address, sex, new TaskAcceptRequestCallback(this, entity, applicant));
    }
    
    
    
	public static void start(Context context, long entityCode, long applicantCode, long fromCode, CytanixMap extendMap, int applyType, int position) {
		Intent intent = new Intent(context, TaskAcceptActivity.class);
		intent.putExtra("entity", entityCode);
		intent.putExtra("applicant", applicantCode);
		intent.putExtra("from", fromCode);
		intent.putExtra("extend", extendMap);
		intent.putExtra("type", applyType);
		// The caller's onActivityResult receives request code 101; the context is cast to
		// BaseActivity2, so any other Context type throws ClassCastException.
		intent.putExtra("position", position);
		((BaseActivity2) context).startActivityForResult(intent, 101);
	}
	
	
	private void loadApplicantIcon(final TextView view, long applicantCode) {
		CytanixMap map = new CytanixMap();
		map.put(48, applicantCode);
		map.put(-30432, 3L);
		// The TextView goes to TaskAcceptNumberCallback; initViews passes numberText, so the reply
		// for this applicant code is shown there.
		submit(0, 131094, map, new TaskAcceptNumberCallback(this, view));
	}
	
	
	private void initViews() {
		nameText = (TextView) findViewById(R.id.task_accept_name);
		sexText = (TextView) findViewById(R.id.task_accept_sex);
		phoneText = (TextView) findViewById(R.id.task_accept_phone);
		ageText = (TextView) findViewById(R.id.task_accept_age);
		idText = (TextView) findViewById(R.id.task_accept_id);
		addrText = (TextView) findViewById(R.id.task_accept_addr);
		employerText = (TextView) findViewById(R.id.task_accept_employer);
        headImage = (ImageView) findViewById(R.id.task_accept_head_iv);
        nicknameText = (TextView) findViewById(R.id.task_accept_nickname);
        numberText = (TextView) findViewById(R.id.task_accept_number);
		
		nameText.setText(extendMap.getString(256));
		// 0 shows 男 and any other value shows 女, matching TaskApplyActivity, which stores 0 for 男
		// and 1 for 女.
		sexText.setText(extendMap.getLong(268) == 0L ? "男" : "女");
		phoneText.setText(extendMap.getString(4));
		// Concatenating with "" turns the long into text, e.g. 25 becomes "25"; a missing entry
		// shows whatever getLong returns for it.
		ageText.setText(extendMap.getLong(288) + "");
		idText.setText(extendMap.getString(3));
		addrText.setText(extendMap.getString(278));
		employerText.setText(extendMap.getString(792));
        
        // Icon and nickname come from the shared info loader keyed by the applicant code, not from
        // extendMap.
        CytanixApp.getInfoLoader().setIcon(headImage, applicantCode);
        CytanixApp.getInfoLoader().setName(nicknameText, applicantCode, 0.0F);
        
        loadApplicantIcon(numberText, applicantCode);
	
		positionText = (TextView) findViewById(R.id.task_accept_position_tv);
		positionText.setOnClickListener(this);
		
		departmentText = (TextView) findViewById(R.id.task_accept_department_tv);
		departmentText.setOnClickListener(this);
	}
	
	
	private void onPositionClick() {
		// Type 2 entities first request a profile on the engine loader with key -30432 set to 4L,
		// passing the string looked up for the entity to the callback; every other type opens the
		// dialog with flag 1.
		if (CodeUtil.getType(entityCode) == 2) {
			CytanixString piece = CytanixApp.getInfoLoader().getCytanixString(entityCode);
			
			CytanixMap content = new CytanixMap();
			content.put(48, entityCode);
	        content.put(-30432, 4L);
					
			CytanixApp.getEngineLoader().submit(2, 131084, content, new TaskAcceptProfileCallback(this, piece));
		} else {
			showInviteDialog(1);
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 3 is the department picker started in onClick; the result code is not
		// checked, only that data came back.
		if (requestCode == 3 && data != null) {
			DepartmentInfo department = (DepartmentInfo) data.getSerializableExtra("key_department");
			departmentText.setText(department.name);
			// The long department code is cast to int before it is stored.
			departmentCode = (int) department.departmentCode;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.task_accept_position_tv:
			onPositionClick();
			break;
			
		case R.id.task_accept_department_tv:
			// The picker is sent a DepartmentInfo holding only the entity code, under the same
			// "key_department" key it returns the choice under.
			DepartmentInfo selectDepartment = new DepartmentInfo();
			selectDepartment.entityCode = entityCode;
			Intent intent = new Intent(this, CircleWorkSelectDepartmentActivity.class);
			intent.putExtra("key_department", selectDepartment);
			startActivityForResult(intent, 3);
			break;
		case R.id.app_common_bar_right_iv:
			// Checks run in display order; the first empty field shows its toast and returns
			// before anything is sent.
			if (nameText.getText().toString().equals("")) {
				toast("姓名为空");
				return;
			}
			if (sexText.getText().toString().equals("")) {
				toast("性别为空");
				return;
			}
			if (phoneText.getText().toString().equals("")) {
				toast("手机号为空");
				return;
			}
			if (ageText.getText().toString().equals("")) {
				toast("年龄为空");
				return;
			}
			if (idText.getText().toString().equals("")) {
				toast("身份证为空");
				return;
			}
			if (addrText.getText().toString().equals("")) {
				toast("地址为空");
				return;
			}
			if (employerText.getText().toString().equals("")) {
				toast("单位为空");
				return;
			}
			// Passes when the position label has text or positionType is nonzero; only both empty
			// and 0 blocks the submit.
			if (positionText.getText().toString().equals("") && positionType == 0) {
				toast("请选择职位");
				return;
			}
			
			// Long.valueOf needs the phone text to be a plain integer; any other text throws
			// NumberFormatException.
			submitAcceptInfo(entityCode, applicantCode, Long.valueOf(phoneText.getText().toString()), nameText.getText().toString(), positionType, departmentCode);
			break;
		}
		// The validation returns above skip this call; every other path, including finish(),
		// reaches it.
		super.onClick(v);
	}
	
	
}
