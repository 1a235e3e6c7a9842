/*
 * Shows the settings menu. onCreate sets the bar title, puts the issuer name into the about label
 * and sends every row's click to onClick. It also shows a new marker when DownloadDao counts any
 * downloadable resources. onClick finishes the screen, starts a sub-screen, opens a new
 * clear-cache confirmation, or shows a logout dialog that is created once and then reused.
 */
package com.cytanix.app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.about.AboutActivtiy;
import com.cytanix.app.shezhi.xiaoxi.MessageReminderActivity;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.app.setup.safe.SetupSafeActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

public class SetupActivity extends BaseActivity2 {

	/**
	 * Created on the first logout click and kept in this field, so later clicks reuse the same
	 * instance.
	 */
	private LogoutDialog logoutDialog;

	/**
	 * A new ConfirmDialog is built on each call with the clear-cache tip from resources.
	 * ShareViewHolder gets both the activity and the dialog as the confirm listener.
	 */
	private void showClearCacheDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
		String tip = getResources().getString(R.string.setup_clear_cache_tip);
		confirmDialog.setMessage(tip);
		confirmDialog.setOnConfirmListener(new ShareViewHolder(SetupActivity.this, confirmDialog));
		confirmDialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.setup_safe_llyt:
			intent = new Intent(SetupActivity.this, SetupSafeActivity.class);
			startActivity(intent);
			break;

		case R.id.setup_account_relating_llyt:
			// For a visitor account, a ConfirmDialog is built with a fixed register-first message
			// and a register confirm label, and ContentTypeHelper gets the activity and dialog.
			// Other accounts leave this case with no action.
			if (mApplication.isVistor()) {
				String vistorTip = "请注册成为正式用户后重试！";
				ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
				confirmDialog.setMessage(vistorTip);
				confirmDialog.setConfirmText("注册");
				confirmDialog.setOnConfirmListener(new ContentTypeHelper(SetupActivity.this,confirmDialog));
				break;
			}
			break;
		case R.id.setup_message_remind_llyt:
			intent = new Intent(SetupActivity.this, MessageReminderActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities
			// above it are finished and the existing copy is brought forward instead of a second
			// one being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.setup_privacy_setting_llyt:
			intent = new Intent(SetupActivity.this, SetupPrivacyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.setup_common_setting_llyt:
			intent = new Intent(SetupActivity.this, SetupCommonActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.setup_clear_cache_llyt:
			showClearCacheDialog();
			break;
		case R.id.setup_cytanix_about_llyt:
			intent = new Intent(SetupActivity.this, AboutActivtiy.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.setup_login_out:
			if (logoutDialog == null)
				logoutDialog = new LogoutDialog(this);

			// The isShowing check keeps a repeated click from calling show on a dialog that is
			// already visible.
			if (!logoutDialog.isShowing()) {
				logoutDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);

		TextView barTitleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		barTitleTv.setText(R.string.setup_settting);
		// 关于
		TextView tv_about = (TextView) findViewById(R.id.tv_about);
		// The about label is built from a fixed prefix followed by the issuer name held by the
		// application.
		String issuerName = mApplication.getEntityIssuer().issuerName;
		tv_about.setText("关于" + issuerName);
		// 返回按钮
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		// 安全设置
		findViewById(R.id.setup_safe_llyt).setOnClickListener(this);
		// 消息提醒
		findViewById(R.id.setup_message_remind_llyt).setOnClickListener(this);
		// 隐私设置
		findViewById(R.id.setup_privacy_setting_llyt).setOnClickListener(this);
		// 通用设置
		findViewById(R.id.setup_common_setting_llyt).setOnClickListener(this);
		// 清除缓存
		findViewById(R.id.setup_clear_cache_llyt).setOnClickListener(this);
		// 关于
		findViewById(R.id.setup_cytanix_about_llyt).setOnClickListener(this);
		// 退出
		findViewById(R.id.setup_login_out).setOnClickListener(this);

		int final_version = DownloadDao.countDownloadableResources(this);
		// The new marker is shown only when something can be downloaded. Zero leaves the layout's
		// default visibility.
		if (final_version > 0) {
			findViewById(R.id.about_new_tv).setVisibility(View.VISIBLE);
		}
	}

}
