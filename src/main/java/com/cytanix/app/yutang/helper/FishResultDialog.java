/*
 * Dialog that shows the Chinese-name picture for a fish record and closes on either the confirm
 * button or a tap on the body. The constructor builds the image path from the record's shortCode.
 * If that file exists it draws it right away; otherwise it starts a ChineseImageLoader that
 * fetches and draws it later. dismiss cancels that task first, and a cancelled AsyncTask runs
 * onCancelled instead of onPostExecute, so the view is not updated after closing.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yulong.FishImageLoader;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.struct.game.ExtendedRecord;

import java.io.File;

/**
 * 鱼结果对话框，显示中文名图片和一个确定按钮
 */
public final class FishResultDialog extends Dialog implements View.OnClickListener {

	CytanixActivity activity;
	private ExtendedRecord fishInfo;
	private FishResultListener listener;
	int fishKind;
	ImageView chineseImage;
	String imagePath;
	// 显示中文名
	private ChineseImageLoader loadTask;

	public FishResultDialog(CytanixActivity activity, ExtendedRecord fishInfo) {
		super(activity, R.style.dialog);
		setContentView(R.layout.yutang_fish_result_chinese_dialog);
		this.activity = activity;
		this.fishInfo = fishInfo;
		// Must be set before the path and the loader below, which both read it.
		this.fishKind = fishInfo.shortCode;
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.llyt_body).setOnClickListener(this);
		// 中文名的图片
		chineseImage = (ImageView) findViewById(R.id.iv_chinese);
		// 先从本地加载
		imagePath = AppStorage.getChinesePicPath(fishKind);
		if (!new File(imagePath).exists()) {
			loadTask = new ChineseImageLoader(this);
			loadTask.execute();
		} else {
			FishImageLoader.setImageFromFile(imagePath, chineseImage);
		}
	}

	@Override
	public final void dismiss() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.dismiss();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			if (listener != null) {
				FishResultListener resultListener = listener;
			}
			dismiss();
			break;
		case R.id.llyt_body:
			dismiss();
			break;
		}
	}

}
