/*
 * Lets the user pick male or female, with sex and from taken from the starting intent, and
 * refreshSelectSex marks the chosen option. When from is 1, a tap just returns the gender name in
 * the "info" extra. Otherwise the tap starts a net operation that sends an AccountInfo holding
 * only the new sex through AccountService.updateProfile. netaOperationRet closes the screen with
 * the same extra only when both the task status and the returned Integer are 0.
 */
package com.cytanix.app.shezhi.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.struct.account.AccountInfo;

public class ShirtSelectSexActivity extends CytanixActivity{
	
	// 性别，1：男，2：女
	private ImageView manim, womanim;
	/**
	 * Any value other than 1 or 2, such as the default 0, leaves both images as the layout set
	 * them.
	 */
	private byte sex;
	private int from;
	
	/**
	 * 更新选中性别图片显示
	 */	
	private void refreshSelectSex() {
		if (sex == 1) {
			manim.setImageResource(R.drawable.btn_shezhi_sex_press);
			womanim.setImageResource(R.drawable.btn_shezhi_sex_normal);
		} else if (sex == 2) {
			manim.setImageResource(R.drawable.btn_shezhi_sex_normal);
			womanim.setImageResource(R.drawable.btn_shezhi_sex_press);
		}
	}

	@Override
	protected Object netaOperation(Object flag) {
		AccountService aService = new AccountService((CytanixApplication) application);
		AccountInfo settings = new AccountInfo();
		settings.sex = sex;
		return aService.updateProfile(1, settings, null, null);
	}

	@Override
	protected void netaOperationRet(int ret, Object flag, Object result) {
		// Success needs ret 0 and a result of 0. On failure the screen stays open and sex keeps
		// the tapped value, while the images still show the earlier choice.
		if (ret == 0 && ((Integer) result).intValue() == 0) {
			refreshSelectSex();
			Intent intent = new Intent();
			intent.putExtra("info", FishUtil.getGenderName(sex));
			// Result code 0 is sent, and PersonalInfoActivity's sex branch acts on any result code
			// when data is present.
			setResult(0, intent);
			toast("修改性别成功");
			finish();
		} else {
			toast("修改性别失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_shezhi_sex1:
			sex = 1;
			// from is 1 only when the caller supplies it. PersonalInfoActivity does not, so its
			// taps take the network path.
			if (from == 1) {
				refreshSelectSex();
				Intent intent = new Intent();
				intent.putExtra("info", FishUtil.getGenderName(sex));
				setResult(0, intent);
				finish();
			} else {
				startNetaOperation(1, null);
			}
			break;
		case R.id.rlyt_shezhi_sex2:
			sex = 2;
			if (from == 1) {
				refreshSelectSex();
				Intent intent = new Intent();
				intent.putExtra("info", FishUtil.getGenderName(sex));
				setResult(0, intent);
				finish();
			} else {
				startNetaOperation(1, null);
			}
			break;
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_activity_xingbie);
		Intent intent = getIntent();
		// The caller's "flag" byte preselects an option; for example, 2 marks female.
		sex = intent.getByteExtra("flag", (byte) 0);
		from = intent.getIntExtra("from", 0);
		((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.shezhi_sex);
		manim = (ImageView) findViewById(R.id.iv_sex_male);
		womanim = (ImageView) findViewById(R.id.iv_sex_female);
		refreshSelectSex();
		findViewById(R.id.rlyt_shezhi_sex1).setOnClickListener(this);
		findViewById(R.id.rlyt_shezhi_sex2).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
