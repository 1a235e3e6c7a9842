/*
 * An approval screen for a join request, filled from the applicant's id, name and phone and the
 * company id in the intent. The approver picks a position, through PositionDialog and sometimes
 * after loading the organisation's info, and a department, through a selection screen with request
 * code 3. Confirm refuses while no position is chosen. Otherwise it parses the phone back from its
 * TextView and calls joinCompany. approveApply is a separate package-level entry point that sends
 * an approval with a given status.
 */
package com.cytanix.app.circle.circlework.invite;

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
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 申请加入/邀请 处理页面
 *
 */
public class CircleWorkApplyDisposeActivity extends BaseActivity2{
	int applyType;

	private long companyId;
	private long applyId;
	long fromId;
	
	/**
	 * 0 means no position chosen yet, and confirm refuses to submit while it is 0.
	 */
	int positionId;
	/**
	 * Stays 0 unless a department comes back from the selection screen; joinCompany sends it
	 * either way.
	 */
	private int departmentId;
	
	private String applyName;
	private long applyPhone;
	
	TextView positionTv;
	
	private TextView nameTv;
	private TextView phoneTv;
	private TextView departmentTv;
	private ImageView confirmBtn;
	
	private PositionDialog positionDialog;
	
	private void initViews() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("申请加入处理");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		confirmBtn = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn.setImageResource(R.drawable.btn_register_ok_nor);
		confirmBtn.setOnClickListener(this);
		
		nameTv = (TextView) findViewById(R.id.dispose_apply_name_tv);
		nameTv.setText(applyName);
		
		phoneTv = (TextView) findViewById(R.id.dispose_apply_phone_tv);
		// The phone is shown as its decimal digits, and a missing extra shows "0". Confirm parses
		// this text back, so 13800000000 round-trips unchanged.
		phoneTv.setText("" + applyPhone);
		
		CytanixApp.getInfoLoader().setIcon((ImageView)findViewById(R.id.dispose_apply_head_iv), applyId);
		// loadEntityName fills this view once EntityNameCallback gets the reply.
		loadEntityName((TextView)findViewById(R.id.dispose_apply_id_tv), applyId);
		
		positionTv = (TextView) findViewById(R.id.dispose_apply_position_tv);
		positionTv.setOnClickListener(this);
		
		departmentTv = (TextView) findViewById(R.id.dispose_apply_department_tv);
		departmentTv.setOnClickListener(this);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_work_apply_dispose);
		
		Intent intent = getIntent();
		applyId = intent.getLongExtra("apply", 0);
		companyId = intent.getLongExtra("company", 0);
		applyName = intent.getStringExtra("name");
		applyPhone = intent.getLongExtra("phone", 0);
		fromId = intent.getLongExtra("from", 0);
		applyType = intent.getIntExtra("type", 0);
		initViews();
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			if(positionId == 0){
				toast("请选择职位");
			}else{
				// Relies on phoneTv still holding only the digits written by initViews;
				// Long.valueOf throws on anything else.
				long phone = Long.valueOf(phoneTv.getText().toString());
				joinCompany(companyId, applyId, phone, nameTv.getText().toString(), positionId, departmentId);
			}
			break;
			
		case R.id.dispose_apply_position_tv:
			selectPosition();
			break;
			
		case R.id.dispose_apply_department_tv:
			DepartmentInfo department = new DepartmentInfo();
			department.entityCode = companyId;
			Intent intent = new Intent(this,CircleWorkSelectDepartmentActivity.class);
			intent.putExtra("key_department", department);
			startActivityForResult(intent, 3);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Any result code is accepted as long as data is present. The returned departmentCode is
		// narrowed to int.
		if (requestCode == 3 && data != null ) {
			DepartmentInfo department = (DepartmentInfo) data.getSerializableExtra("key_department");
			departmentId=(int) department.departmentCode;
			departmentTv.setText(department.name);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The dialog is built once and reused. An infoType passed on a later call is ignored: after a
	 * first call with 1, a call with 2 still shows the dialog built with 1.
	 */
	final void showPositionDialog(int infoType){
		if(null == positionDialog){
			positionDialog = new PositionDialog(this,infoType);
			positionDialog.setOnPositionSelectListener(new PositionSelectListener(this));
		}
		if(!positionDialog.isShowing())positionDialog.showDialog();
	}
	
	/**
	 * Package-level so other classes here can trigger approval; ApproveCallback receives the
	 * reply.
	 */
	final void approveApply(long friendId, long sreaId, long targetId, int status){
		CytanixMap map = new CytanixMap();
		map.put(-30432, 1L);
		map.put(368, friendId);
		map.put(51, sreaId);
		map.put(290,targetId);
		map.put(692, 18L);
		map.put(662, status);
		submit(0, 2228236, map, new ApproveCallback(this));
	}
	
	/**
	 * ApplyApproveCallback receives the company and applicant ids so it can act on the reply.
	 */
	private void joinCompany(long company, long sreaId, long phone, String name, int positionId, int departmentId) {
		//加入组织
		CytanixMap map = new CytanixMap();
		map.put(368, company);
		map.put(739, 3L);
		map.put(661, sreaId);
		map.put(4, phone);
		map.put(256, name);
		map.put(714, positionId);
		map.put(2577, departmentId);
		submit(2, 2228246, map, new ApplyApproveCallback(this, company, sreaId));
	}
	
	private void loadEntityName(TextView textView, long userId) {
		CytanixMap map = new CytanixMap();
        map.put(48, userId);
        map.put(-30432, 3L);
        submit(0, 131094, map, new EntityNameCallback(this, textView));
	}
	
	/**
	 * 根据返回类型请求组织对应信息并显示职位弹出框
	 */
	private void selectPosition() {
		// Uses the same type check as CircleWorkApplyDetailActivity. Type 2 ids first load entity
		// info through PositionLoadCallback; any other id opens the dialog right away with
		// infoType 1.
		if (CodeUtil.getType(companyId) ==2) {
			CytanixString cytanixString = CytanixApp.getInfoLoader().getCytanixString(companyId);
			CytanixMap map = new CytanixMap();
			map.put(48, companyId);
			map.put(-30432, 4L);
			CytanixApp.getEngineLoader().submit(2, 131084, map, new PositionLoadCallback(this, cytanixString));
		} else {
			showPositionDialog(1);
		}
	}
	
}
