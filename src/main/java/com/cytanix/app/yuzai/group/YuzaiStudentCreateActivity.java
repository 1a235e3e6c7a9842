/*
 * Form for creating a student record for the item given by the code extra. It collects name,
 * class, student number and phone, submits them through FishManager and, on success, may open the
 * new group's chat. A missing intent or a zero code closes the activity at once. Submission runs
 * through startNetaOperation with tag 11, which netaOperation and netaOperationRet both check;
 * submitting blocks a second tap until the reply is handled.
 */
package com.cytanix.app.yuzai.group;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.facestudent.FacestudentChatActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.YuyouMgr;

import java.util.HashMap;

/**
 * 创建学崽
 */
public class YuzaiStudentCreateActivity extends CytanixActivity {
	
	private boolean submitting;
	private long bidCode;
	private EditText stuNameEdit;
	private EditText classEdit;
	private EditText stuNumEdit;
	private EditText telEdit;
	
	TextView stuNameView;
	TextView classView;
	TextView stuNumView;
	TextView telView;
	
	/**
	 * All four flags must be true before onClick will submit.
	 */
	boolean nameFilled;
	boolean classFilled;
	boolean numFilled;
	boolean telFilled;
	int colorNormal;
	int colorError;
	
	/**
	 * Passed to createFish in netaOperation and checked for a code key in netaOperationRet; each
	 * submission gets a new map.
	 */
	private HashMap<String, Long> result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		
		// A missing extra reads as 0, so it is rejected the same way as an explicit 0.
		this.bidCode = intent.getLongExtra("code", 0);
		if (this.bidCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		
		this.setContentView(R.layout.yuzai_activity_studentinfo);
		((TextView) findViewById(R.id.app_tv_barname)).setText("完善资料");
		Resources res = getResources();
		this.colorNormal = res.getColor(R.color.yuzai_address_tv);
		this.colorError = res.getColor(R.color.yuzai_address_error);
		this.stuNameEdit = (EditText) this.findViewById(R.id.et_stuname);
		this.classEdit = (EditText) this.findViewById(R.id.et_class);
		this.stuNumEdit = (EditText) this.findViewById(R.id.et_stunum);
		this.telEdit = (EditText) this.findViewById(R.id.et_tel);
		
		this.stuNameView = (TextView) this.findViewById(R.id.tv_stuname);
		this.classView = (TextView) this.findViewById(R.id.tv_class);
		this.stuNumView = (TextView) this.findViewById(R.id.tv_stunum);
		this.telView = (TextView) this.findViewById(R.id.tv_tel);
		
		this.stuNameEdit.addTextChangedListener(new StudentNameWatcher(this));
		this.classEdit.addTextChangedListener(new ClassNameWatcher(this));
		this.stuNumEdit.addTextChangedListener(new StudentNumberWatcher(this));
		this.telEdit.addTextChangedListener(new PhoneNumberWatcher(this));
		
		
		this.findViewById(R.id.btn_submit).setOnClickListener(this);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results returned with code 812 are used, and the request code picks the label; 803,
		// for example, fills the class label, and unknown codes are ignored.
		if (resultCode != 812) return;
		String text = data.getStringExtra("info");
		switch (requestCode) {
		case 805:{
			this.stuNameView.setText(text);
			break;
		}
		case 803:{
			this.classView.setText(text);
			break;
		}
		case 808:{
			this.stuNumView.setText(text);
			break;
		}
		case 801:{
			this.telView.setText(text);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected Object netaOperation(Object param) {
		if (YuyouMgr.isIntParam(param, 11)) {
			String stuName = this.stuNameEdit.getText().toString();
			String stuClass = this.classEdit.getText().toString();
			String stuNum = this.stuNumEdit.getText().toString();
			String phoneNum = this.telEdit.getText().toString();
			this.result = new HashMap<String, Long>();
			return new FishManager(this.application).createFish(this.bidCode, stuName, stuClass, stuNum, phoneNum, result);
		}
		// Any other tag does no network work and returns 0.
		return 0;
	}
	
	@Override
	protected void netaOperationRet(int what, Object param, Object result) {
		if (YuyouMgr.isIntParam(param, 11)) {
			// The flag is cleared before the finishing check, so it does not stay set after any
			// reply.
			this.submitting = false;
			if (this.isFinishing()) return;
			if (what == 0) {
				int ret = (Integer) result;
				if (ret == 0) {
					this.toast("创建学崽成功");
					// The chat opens only when the reply map holds a code and that group is one of
					// the user's student groups. Either way, the activity then returns result 908
					// with the item code and finishes.
					if (this.result.containsKey("code")) {
						long groupCode = this.result.get("code");
						if (!this.isFinishing() && QuanGroupDao.isMyStudentGroup(this.application, groupCode)) {
							ChatParams chatParams = new ChatParams();
							chatParams.lSenderCode = this.application.getAccountCode();
							chatParams.lGroup = groupCode;
							chatParams.strTile = QuanGroupDao.getGroupDisplayTitle(this.application, groupCode);
							chatParams.sSession = 17;
							Intent intent = new Intent();
							intent.putExtra("ChatParams", chatParams);
							intent.setClass(this, FacestudentChatActivity.class);
							this.startActivity(intent);
						}
					}
					Intent intent = new Intent();
					intent.putExtra("code", bidCode);
					this.setResult(908, intent);
					this.finish();
					return;
				} else {
					// Codes 31, 35 and 30 each show their own message and close the activity. Any
					// other code, or a non-zero what, shows the generic failure and leaves the
					// activity open.
					if (ret == 31) {
						this.toast("该鱼崽已不在你的鱼崽列表中了");
						this.finish();
						return;
					} else if (ret == 35) {
						this.toast("只有公崽才能邀请好友进行合养");
						this.finish();
						return;
					} else if (ret == 30) {
						this.toast("该鱼崽已加入鱼群，需要退群后才能进行创建学崽");
						this.finish();
						return;
					}
				}
			}
			this.toast("创建学崽失败");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:{
			if (this.submitting) {
				this.toast("正在提交数据");
				break;
			}
			
			if (!this.nameFilled || !this.classFilled || !this.numFilled || !this.telFilled) {
				this.toast("请确定资料已填写完整");
				break;
			}
			
			// The flag is set before the request starts, so a quick second tap hits the guard
			// above.
			this.submitting = true;
			startNetaOperation(2, 11);
			
			break;
		}
		case R.id.app_iv_back:{
			this.finish();
			break;
		}
		}
	}
}
