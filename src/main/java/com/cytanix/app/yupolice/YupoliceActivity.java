/*
 * Entry screen of the section. It sets the bar title and swaps the search icon for a help image.
 * All clicks go through one onClick: back finishes, the help icon opens a help dialog, the sign-up
 * button shows a toast, and the work button opens the pandingsi list.
 */
package com.cytanix.app.yupolice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yupolice.dialog.HelpDialog;

public class YupoliceActivity extends CytanixActivity {
	
	private ImageView searchIcon;
	private HelpDialog helpDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yupolice_activity);
		
		TextView barnameText = (TextView) findViewById(R.id.app_tv_barname);
		barnameText.setText(R.string.yujing);
		searchIcon = (ImageView) findViewById(R.id.app_iv_search);
		searchIcon.setImageDrawable(getResources().getDrawable(R.drawable.yujing_bt_help));
		// The activity registers itself, so the clicks below arrive in this class's onClick after
		// the base class's handling.
		searchIcon.setOnClickListener(this);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_baoming).setOnClickListener(this);
		findViewById(R.id.btn_work).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// The dialog is built lazily on the first click and reused afterwards; show is skipped
			// while it is already on screen, so repeated taps never stack dialogs.
			if (helpDialog == null) {
				helpDialog = new HelpDialog(this);
				helpDialog.show();
			} else if (!helpDialog.isShowing()) {
				helpDialog.show();
			}
			break;
		case R.id.btn_baoming:
			toast("进入网页报名");
			break;
		case R.id.btn_work:
			Intent intent = new Intent();
			intent.setClass(this, YupolicePandingsiActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}

	}

}
