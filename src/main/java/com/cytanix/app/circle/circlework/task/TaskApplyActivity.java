/*
 * Collects an applicant's personal details and a reason, validates them, and submits a join
 * request for the entity given in the "entity" extra. onCreate sets up the title bar and fields,
 * then starts a CircleWorkApi request handled by TaskApplyInitCallback. The confirm icon runs
 * validateAndSubmit, which stops at the first failing check with a toast and otherwise calls
 * submitApply. queryApplicant and queryTaskStatus are package-private, so other classes in this
 * package can call them, and both return at once while submitting is true.
 */
package com.cytanix.app.circle.circlework.task;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;

/** 申请加入 */
public class TaskApplyActivity extends TaskBaseActivity {

	EditText nameEdit;
	EditText sexEdit;
	EditText phoneEdit;
	EditText ageEdit;
	EditText idEdit;
	EditText addrEdit;
	EditText employerEdit;
	private EditText reasonEdit;

	private long entityCode;

	/**
	 * Read only by the two query methods here, which do nothing while it is true.
	 */
	boolean submitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_apply);

		entityCode = getIntent().getLongExtra("entity", 0L);

		initTitleBar();
		initViews();
		loadInitialData();
	}


	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleText.setText("申请加入");

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		ImageView rightImage = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightImage.setImageResource(R.drawable.ic_titlebar_ok);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);
	}


	/** 提交申请 */
	private void submitApply(long phone, String name, String address, String employer, int sex, int age, String idNumber, String reason) {
		CytanixMap content = new CytanixMap();
		content.put(-30432, 0L);
		content.put(-32751, 115L);
		// At this level key 792 holds the entity code, while the nested map below uses 792 for the
		// employer text.
		content.put(792, entityCode);
		content.put(4, phone);
		content.put(256, name);
		content.put(718, reason);

		CytanixMap extendContent = new CytanixMap();
		// The nested map uses the same keys that TaskAcceptActivity.initViews reads from its
		// extend map, and it stores the phone as a string, e.g. 13800138000 becomes "13800138000".
		extendContent.put(278, address);
		extendContent.put(256, name);
		extendContent.put(792, employer);
		extendContent.put(268, sex);
		extendContent.put(288, age);
		extendContent.put(4, phone + "");
		extendContent.put(3, idNumber);
		content.put(650, extendContent);
		
		// Sent on channel 2 with the same operation code that TaskAcceptActivity.submitAccept
		// uses.
		submit(2, 2228236, content, new TaskApplySubmitCallback(this));
	}
	
	
	/** 查询申请者档案 */
	void queryApplicant(CytanixMap brandMap) {
		if (submitting) return;
		
		// The account from key 368 is both sent and handed to TaskApplyQueryCallback so the reply
		// can be matched to it.
		long account = brandMap.getLong(368);
		
		CytanixMap content = new CytanixMap();
		content.put(-30432, 2L);
		content.put(368, account);
		
		CytanixApp.getEngineLoader().submit(2, 2228245, content, new TaskApplyQueryCallback(this, account));
	}
	
	
	
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.task_apply_name);
		sexEdit = (EditText) findViewById(R.id.task_apply_sex);
		phoneEdit = (EditText) findViewById(R.id.task_apply_phone);
		ageEdit = (EditText) findViewById(R.id.task_apply_age);
		idEdit = (EditText) findViewById(R.id.task_apply_id);
		addrEdit = (EditText) findViewById(R.id.task_apply_addr);
		employerEdit = (EditText) findViewById(R.id.task_apply_employer);
		reasonEdit = (EditText) findViewById(R.id.task_apply_reason);
	}
	
	
	final void queryTaskStatus(long account) {
		if (submitting) return;
		
		CytanixMap content = new CytanixMap();
		content.put(50, account);
		// Key 48 carries the signed-in user's account and key 50 carries the account being
		// queried.
		content.put(48, mApplication.getAccountCode());
		content.put(739, 2L);
		content.put(650, 0L);
		
		CytanixApp.getEngineLoader().submit(2, 2228278, content, new TaskApplyStatusCallback(this));
	}
	

	private void validateAndSubmit() {
		if (nameEdit.getText().toString().equals("")) {
			toast("必须填写姓名");
		} else {
			if (sexEdit.getText().toString().equals("")) {
				toast("必须填写性别");
			} else {

				// Sex must be exactly 男 or 女; any other text, such as "M", gets the 请正确填写性别 toast.
				if (sexEdit.getText().toString().equals("男") || sexEdit.getText().toString().equals("女")) {

					if (phoneEdit.getText().toString().equals("")) {
						toast("必须填写手机号");
					} else {

						// Only a minimum length is checked: ten characters fail and eleven or more
						// pass, with no check that they are digits.
						if (phoneEdit.getText().toString().length() < 11) {
							toast("手机号格式错误");
						} else {

							if (ageEdit.getText().toString().equals("")) {
								toast("必须填写年龄");
							} else {

								if (idEdit.getText().toString().equals("")) {
									toast("必须填写身份证");
								} else {

									// Like the phone check, this only requires at least 18
									// characters.
									if (idEdit.getText().toString().length() < 18) {
										toast("身份证格式错误");
									} else {

										if (addrEdit.getText().toString().equals("")) {
											toast("必须填写地址");
										} else {

											if (employerEdit.getText().toString().equals("")) {
												toast("必须填写单位");
											} else {

												CytanixMap content = new CytanixMap();
												content.put(278, addrEdit.getText().toString());
												content.put(256, nameEdit.getText().toString());
												content.put(792, employerEdit.getText().toString());
												content.put(268, sexEdit.getText().toString().equals("男") ? 0L : 1L);	// 0代表男
												content.put(288, Integer.valueOf(ageEdit.getText().toString()).intValue());
												content.put(4, phoneEdit.getText().toString());
												content.put(3, idEdit.getText().toString());

												// Long.valueOf on the phone and Integer.valueOf on
												// the age throw NumberFormatException for
												// non-numeric text; sex is sent as 0 for 男 and 1
												// otherwise, which here can only be 女.
												submitApply(Long.valueOf(phoneEdit.getText().toString()), nameEdit.getText().toString(), addrEdit.getText().toString(), 
														employerEdit.getText().toString(), sexEdit.getText().toString().equals("男") ? 0 : 1, 
																Integer.valueOf(ageEdit.getText().toString()), idEdit.getText().toString(), reasonEdit.getText().toString());
											}
										}
									}
								}
							}
						}
					}

				} else {
					toast("请正确填写性别");
				}
			}
		}
	}


	/** 获取初始资料 */
	private void loadInitialData() {
		CircleWorkApi api = new CircleWorkApi();
		api.request(3, 0, new TaskApplyInitCallback(this));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			validateAndSubmit();
			break;

		}
		// Runs after the switch for every click, including after finish().
		super.onClick(v);
	}


}
