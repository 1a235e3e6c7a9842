/*
 * Shows the user's own profile on top of YuyouDetailActivity. The submit button becomes an
 * edit-profile button and the right button is left unset. Clicks open the head, personal-info and
 * cloud screens, and other views are handled by the parent.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.personinfo.PersonalInfoActivity;
import com.cytanix.app.yuyou.cloud.YuyouCloudDetailActivity;
import com.cytanix.app.yuyou.detail.YuyouDetailChangeHeadActivity;

/**
 * 我自己的资料
 * 
 */
public class YuyouDetailSelfActivity extends YuyouDetailActivity {
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request and result code must match, so a return of 808 from the personal info
		// screen redraws the icon.
		if (requestCode == 808 && resultCode == 808) {
			showIcon();
		} else
		if (requestCode == 803 && resultCode == 803) {
			// Passes result 803 from the cloud screen on to this screen's caller without closing
			// it.
			setResult(803);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void setSubmitBtn() {
		Button btnSubmit = ((Button) pullview.findViewById(R.id.btn_submit));
		btnSubmit.setText("编辑资料");
		btnSubmit.setOnClickListener(this);
	}

	@Override
	protected void setRightBtn() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
			
		case R.id.iv_yuyou_detail_title:
			Intent changeHeadIntent = new Intent(this, YuyouDetailChangeHeadActivity.class);
			changeHeadIntent.putExtra("code", lCode);
			// No branch here handles 799, so its result goes to the parent's onActivityResult.
			startActivityForResult(changeHeadIntent, 799);
			break;

		case R.id.btn_submit:
			Intent intent = new Intent(this, PersonalInfoActivity.class);
			startActivityForResult(intent, 808);
			break;
			
		case R.id.rlyt_cloud:
			Intent cloudIntent = new Intent(this, YuyouCloudDetailActivity.class);
			cloudIntent.putExtra("code", lCode);
			startActivityForResult(cloudIntent, 803);
			break;
			
		default:
			super.onClick(v);
			break;
		}
	}

}
