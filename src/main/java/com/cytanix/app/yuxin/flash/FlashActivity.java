/*
 * Screen that plays an animated item. It downloads an HTML page, an MP3 and a shared sprite.js
 * into external storage, then loads the local page in a FlashView. onCreate builds the file names
 * and full URLs from the flash_type and flash_sub extras, shows the progress bar and hands
 * FlashLoadTask to startNet. That task reads the package-private fields directly and calls
 * playFlash once all files are in place. Lifecycle callbacks forward pause, resume and destroy to
 * the view.
 */
package com.cytanix.app.yuxin.flash;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yulong.FishImageLoader;

public class FlashActivity extends CytanixActivity {

	Downloader downloader;
	FlashView flashView;
	FileStore fileStore;
	ProgressBar loadingBar;

	/**
	 * Host-less path suffixes; onCreate prefixes the scheme and registry host and appends the file
	 * name.
	 */
	String htmlUrl = ":30723/rsc/static/%E5%B0%BA%E7%B4%A0%E8%A1%A8%E6%83%85-%E5%8A%A8%E7%94%BB%E8%A1%A8%E6%83%85/";
	String mp3Url = ":30723/rsc/static/%E5%B0%BA%E7%B4%A0%E8%A1%A8%E6%83%85-%E5%8A%A8%E7%94%BB%E8%A1%A8%E6%83%85/mp3/";
	String spriteUrl = ":30723/rsc/static/%E5%B0%BA%E7%B4%A0%E8%A1%A8%E6%83%85-%E5%8A%A8%E7%94%BB%E8%A1%A8%E6%83%85/";

	/**
	 * Relative to the external storage root that FileStore uses.
	 */
	String basePath = "cytanix/flash/";
	String mp3Path = "cytanix/flash/mp3/";

	String htmlName = "";
	String mp3Name = "";
	String spriteName = "";

	private int flashType;
	private int flashSub;
	private String title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuxin_flash_player_activity);

		downloader = new Downloader();
		fileStore = new FileStore();

		flashType = getIntent().getIntExtra("flash_type", 0);
		flashSub = getIntent().getIntExtra("flash_sub", 0);

		title = FishImageLoader.getFishName(application, flashType, flashSub);

		// For example, type 3 and sub 2 give 3_2.html and 3_2.mp3.
		htmlName = flashType + "_" + flashSub + ".html";
		mp3Name = flashType + "_" + flashSub + ".mp3";
		spriteName = "sprite.js";

		// The host is known only once super.onCreate has set application.
		htmlUrl = "http://" + application.getRegistryHost() + htmlUrl + htmlName;
		mp3Url = "http://" + application.getRegistryHost() + mp3Url + mp3Name;
		spriteUrl = "http://" + application.getRegistryHost() + spriteUrl + spriteName;

		flashView = (FlashView) findViewById(R.id.flash);
		((TextView) findViewById(R.id.app_tv_barname)).setText(title);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		loadingBar = (ProgressBar) findViewById(R.id.loading_pbar_1);

		loadingBar.setVisibility(View.VISIBLE);
		flashView.setVisibility(View.GONE);
		startNet(0, new FlashLoadTask(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
		super.onClick(v);
	}

	public final void playFlash() {
		// Must match where FileStore saved the page: the external root, then basePath, then
		// htmlName.
		flashView.setUrl("file://" + FileStore.getExternalDir() + "/" + basePath + htmlName);
		System.out.println("start");
		flashView.load();
	}

	@Override
	protected void onDestroy() {
		if (flashView != null) {
			flashView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (flashView != null) {
			flashView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (flashView != null) {
			flashView.resume();
		}
		super.onResume();
	}

}
