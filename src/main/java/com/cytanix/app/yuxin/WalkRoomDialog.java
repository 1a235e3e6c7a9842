/*
 * Dialog for one walk-room row map. It shows the product image and a progress bar of iTime out of
 * iWeight, and a 逗 button whose state follows msgProgress unless the row's duration value is the
 * current account. The detail and record links get their own listeners, and the feed flow started
 * from the button caches its cost on this dialog.
 */
package com.cytanix.app.yuxin;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 遛鱼崽对话框
 * 
 */
public final class WalkRoomDialog extends Dialog {

	/**
	 * Host activity, read by the feed, detail and record listeners for navigation, toasts and
	 * network calls.
	 */
	BaseActivity activity;
	/**
	 * Feed cost stored by FeedClickListener after its first settings read; null means it has not
	 * been read yet.
	 */
	Integer cachedFeedCount = null;
	
	public WalkRoomDialog(BaseActivity activity, AbstractEasyMap data) {
		super(activity, R.style.BaseDialogStyle);
		this.setContentView(R.layout.yuxin_gift_walkroom_dialog);
		
		this.activity = activity;
		
		// Every value is parsed from strings, so a missing or non-numeric key throws
		// NumberFormatException and the dialog is not built.
		final int BreedWeightDay = Integer.parseInt(data.getString("iWeight"));
		
		int TotalprogressValues = Integer.parseInt(data.getString("iTime"));
		
		ImageView headImage = (ImageView) findViewById(R.id.workchat_iv_head);
		final long fishGroup = Long.parseLong(data.getString("lLink"));
		final long fishId = Long.parseLong(data.getString("duration"));
		
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_scale);
		// The image path uses lLink with the 0x3fff80000 bits cleared; if decoding returns null,
		// the layout's own image stays.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getProductPath(activity.application, ~0x3fff80000L & fishGroup, 2));
		if(bitmap != null) {
			headImage.setImageBitmap(bitmap);
		}
		TextView progress = (TextView) findViewById(R.id.tv_scale);
		// The max is set before the progress so the value is measured against the new max; iWeight
		// 500 and iTime 120 show 120/500.
		progressBar.setMax(BreedWeightDay);
		progressBar.setProgress(TotalprogressValues);
		progress.setText(TotalprogressValues + "/" + BreedWeightDay);

		final long userId = Long.parseLong(data.getString("duration"));
		final int breedState = Integer.parseInt(data.getString("msgProgress"));

		final Button checkBtn = (Button) findViewById(R.id.btn_jiancha);
		// On the viewer's own entry the button is hidden and gets no feed listener.
		if(userId == activity.application.getAccountCode()) {
			checkBtn.setVisibility(View.GONE);
		} else {
			checkBtn.setText("逗");
			// msgProgress 0 gives an enabled green button and 1 a disabled grey one; any other
			// value keeps the layout's default look but still gets the listener.
			switch(breedState) {
			case 0:
				checkBtn.setEnabled(true);
				checkBtn.setBackgroundResource(R.drawable.yuban_btn_green);
				break;
			case 1:
				checkBtn.setEnabled(false);
				checkBtn.setBackgroundResource(R.drawable.yuban_light_gray);
				break;
			}
			
			checkBtn.setOnClickListener(new FeedClickListener(this, checkBtn, data));
		}
		
		findViewById(R.id.tv_detail).setOnClickListener(new DetailClickListener(this, fishGroup));
		// The record screen receives duration as code and lLink as crowCode.
		findViewById(R.id.tv_record).setOnClickListener(new RecordClickListener(this, fishId, fishGroup));
	}
}
