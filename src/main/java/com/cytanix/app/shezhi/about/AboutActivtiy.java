/*
 * Shows the About screen with the app version, trimmed by DateUtils.trimVersionToMajorMinor. It
 * also shows a new-content dot when DownloadDao reports resources that can be downloaded. The
 * activity is the click listener for six views, and each click opens a screen or finishes. The
 * update row either opens UpdateManagerActivity directly or starts an UpdateCheckCallback network
 * call. That callback writes updateCount and newDot, which is why these two fields are
 * package-visible.
 */
package com.cytanix.app.shezhi.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.navigate.NavActivity;
import com.cytanix.app.update.UpdateManagerActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.utils.DateUtils;

public class AboutActivtiy extends CytanixActivity {

	private TextView titleBar;
	private TextView versionText;
	/**
	 * Stays "" unless the package lookup succeeds.
	 */
	private String versionName = "";
	
	ImageView newDot;
	/**
	 * Set by UpdateCheckCallback.request and read in its onResult. It starts at 0 for a new
	 * activity.
	 */
	int updateCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yufang_about_activity);

		titleBar = (TextView) findViewById(R.id.app_tv_barname);
		titleBar.setText(R.string.yufang_about);
		
		newDot = (ImageView) findViewById(R.id.iv_new);
		newDot.setVisibility(View.GONE);
		
		versionText = (TextView) findViewById(R.id.tv_version);
		try {
			// String concatenation turns a null versionName into the text "null" instead of
			// passing null on.
			versionName = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "";
			versionText.setText(DateUtils.trimVersionToMajorMinor(application, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			versionText.setText("");
		}
		
		// The dot is set from the count here at creation. After that, only
		// UpdateCheckCallback.onResult turns it on.
		int count = DownloadDao.countDownloadableResources(application);
		if (count > 0) {
			newDot.setVisibility(View.VISIBLE);
		} else {
			newDot.setVisibility(View.GONE);
		}

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rl_welcome).setOnClickListener(this);
		findViewById(R.id.rl_yuzai).setOnClickListener(this);
		findViewById(R.id.rl_new).setOnClickListener(this);
		findViewById(R.id.rl_yijian).setOnClickListener(this);
		findViewById(R.id.tv_xieyi).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rl_welcome: {
			Intent intent = new Intent(this, NavActivity.class);
			intent.putExtra("flag", true);
			startActivity(intent);
		}
			break;
		case R.id.rl_new: {
			// The count is checked again on each click. Resources already counted open the manager
			// without a network call, and only a count of zero triggers the check.
			int count = DownloadDao.countDownloadableResources(application);
			if (count > 0) {
				Intent intent = new Intent(this, UpdateManagerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			} else {
				startNet(4, new UpdateCheckCallback(this));
			}
		}
			break;
		case R.id.rl_yuzai:
			startActivity(new Intent(this, YuzaiJieshaoActivity.class));
			break;
		case R.id.rl_yijian:
			startActivity(new Intent(this, YijianActivity.class));
			break;
		case R.id.tv_xieyi: {
			Intent intent = new Intent(this, YuzaiHelpActivity.class);
			// The "from" value 2 is read by YuzaiHelpActivity.
			intent.putExtra("from", 2);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	
}
