/*
 * Builds the system settings screen and routes its clicks: back closes it, the upgrade row either
 * opens UpdateManagerActivity or shows a toast, and the history row raises a confirm dialog whose
 * listener is ClearHistoryListener. onCreate shows the installed version name, shows the new
 * marker when DownloadDao counts downloadable resources, and hides the clear-data row. The two
 * dialog fields are package-visible, so the listener classes in this package can dismiss them.
 */
package com.cytanix.app.shezhi.system;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.update.UpdateManagerActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 系统设置页面
 */
public class SystemActivtiy extends CytanixActivity {
	
	private TextView barName;
	private TextView version;
	private ImageView iv_new;
	private String versionName = "";
	private int versionCode = 0;
	PromptDialog clearDataDialog;
	PromptDialog clearHistoryDialog;

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rlyt_upgrade:
			// The same count that drives the new marker in onCreate is queried again here, so
			// resources that appear after the screen opened still lead to the update screen.
			if (DownloadDao.countDownloadableResources(application) > 0) {
				Intent intent = new Intent(this, UpdateManagerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			} else {
				toast("您的程序已经是最新版本");
			}
			break;
		case R.id.rlyt_shezhi_clearjilu:
			// Each dialog is built once and kept in its field; later clicks show it again only if
			// it is not already on screen.
			if (clearHistoryDialog == null) {
				clearHistoryDialog = new PromptDialog(this, 1);
				clearHistoryDialog.setScaledContentText("确定要清空该帐号的所有聊天记录和数据吗？");
				clearHistoryDialog.setConfirmListener(new ClearHistoryListener(this));
			} else if(!clearHistoryDialog.isShowing()){
				clearHistoryDialog.show();
			}
			break;
		case R.id.rlyt_shezhi_cleardata:
			if (clearDataDialog == null) {
				clearDataDialog = new PromptDialog(this, 1);
				clearDataDialog.setScaledContentText("确定要清空除该帐号的所有聊天缓存数据吗？");
				clearDataDialog.setConfirmListener(new ClearDataDismissListener(this));
			} else if(!clearDataDialog.isShowing()){
				clearDataDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_system_activity);
		barName = (TextView) findViewById(R.id.app_tv_barname);
		barName.setText(R.string.system);

		iv_new = (ImageView) findViewById(R.id.iv_new);
		iv_new.setVisibility(View.GONE);
		version = (TextView) findViewById(R.id.account_tv_version);
		try {
			// Both values come from this app's package entry; if that lookup throws, the version
			// text is left empty.
			this.versionName = "" + this.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			this.versionCode = this.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			version.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			version.setText("");
		}
		int resourceVersionCode = DownloadDao.countDownloadableResources(application);
		if (resourceVersionCode > 0) {
			iv_new.setVisibility(View.VISIBLE);
		} else {
			iv_new.setVisibility(View.GONE);
		}
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rlyt_version).setOnClickListener(this);
		findViewById(R.id.rlyt_upgrade).setOnClickListener(this);
		findViewById(R.id.rlyt_shezhi_clearjilu).setOnClickListener(this);
		findViewById(R.id.rlyt_shezhi_cleardata).setVisibility(View.GONE);
	}
}
