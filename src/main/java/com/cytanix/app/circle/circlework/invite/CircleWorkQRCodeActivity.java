/*
 * Shows a QR code for either a work company or an account, with the matching icon and name above
 * it and a more-menu for save, send and share. The intent's CycleType, which defaults to 2,
 * chooses the loader calls and which content is encoded. onCreate builds two image paths after
 * initViews, because initViews reads entityCode. saveViewAsImage turns a view into a PNG file and
 * asks the media scanner to index it. The menu items are handled by a MorePopupListener.
 */
package com.cytanix.app.circle.circlework.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.debug.DebugUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.detail.ActionMenuWindow;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.zxing.CaptureResultUtil;
import com.cytanix.app.zxing.activity.QrCodeEncoder;

public class CircleWorkQRCodeActivity extends BaseActivity2{

	RelativeLayout qrcodeLayout;

	long entityCode;
	String qrImagePath;
	String tempImagePath;
	int cycleType;					//圈子类型
	ActionMenuWindow morePopup;

	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("二维码");
		((TextView) findViewById(R.id.title_tv)).setText("扫一扫，申请加入");
		
		// Read here rather than in onCreate so the later path building already sees it; defaults
		// to 0.
		entityCode = this.getIntent().getLongExtra("key_entity_code", 0);
		
		ImageView head_iv = (ImageView) findViewById(R.id.head_iv);
		TextView name_tv = (TextView) findViewById(R.id.name_tv);
		ImageView qr_iv = (ImageView) findViewById(R.id.qrcode_iv);
		qrcodeLayout = (RelativeLayout) findViewById(R.id.qrcode_rly);
		
		cycleType = this.getIntent().getIntExtra("CycleType", 2);
		
		Bitmap mBitmap = null;
		
		// Case 2 loads the company header and encodes entity content, and case 3 loads the account
		// header and encodes account content. Any other value leaves the header unset and mBitmap
		// null, so the image view is given no bitmap.
		switch(cycleType) {
			case 2:
				CytanixApp.getInfoLoader().setWorkCompanyIcon(head_iv, entityCode, R.drawable.ic_default);
				CytanixApp.getInfoLoader().setWorkCompanyName(name_tv, entityCode, 1.0f);
				mBitmap = QrCodeEncoder.encodeAsBitmap(this, CaptureResultUtil.getEntityContent(entityCode, mApplication.getAccountCode()), 2);
				break;
			case 3:
				CytanixApp.getInfoLoader().setIcon(head_iv, entityCode, R.drawable.ic_default);
				CytanixApp.getInfoLoader().setName(name_tv, entityCode, 1.0f);
				mBitmap = QrCodeEncoder.encodeAsBitmap(this, CaptureResultUtil.getAccountContent(entityCode, mApplication.getAccountCode()), 2);
				break;
		}
		
		qr_iv.setImageBitmap(mBitmap);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setImageResource(R.drawable.ic_titlebar_more);
		rightIv.setOnClickListener(this);
	}
	
	/**
	 * Returns false and shows a toast when the bitmap cannot be written, and true otherwise. A
	 * failed scan broadcast is only logged and still returns true.
	 */
	public boolean saveViewAsImage(View view, String filePath) {

		boolean b = true;

		// Caching is enabled and the cache is built first, so that getDrawingCache returns the
		// view's rendered pixels.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		// Writes the bitmap as a PNG with quality 100.
		if (!BitmapUtil.saveBitmap(bitmap, filePath, 100, Bitmap.CompressFormat.PNG)) {
			toast("保存失败");
			b = false;
		} else {
			try {
				Uri uri = Uri.parse("file://" + filePath);
				sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));

			} catch (Exception e) {
				DebugUtil.print("MainBaseActivity", "sendBroadcast  ACTION_MEDIA_SCANNER_SCAN_FILE fail !");
			}
		}

		return b;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.app_common_bar_left_iv:
				finish();
				break;
			case R.id.app_common_bar_right_iv:
				// The popup is built on the first tap and reused. The icon order must match the
				// order of the titles set below.
				if(morePopup == null) {		
					int[] icons = { R.drawable.ic_menu_pop_save_black, R.drawable.ic_menu_pop_send_black, R.drawable.ic_menu_pop_invite_black};
					MorePopupListener morePopupListener = new MorePopupListener(this);
					morePopup = new ActionMenuWindow(getLayoutInflater(), icons, morePopupListener);
				}
				// A tap while the menu is open closes it, so the button toggles the menu.
				if (morePopup.getPopupWindow().isShowing()) {
					morePopup.getPopupWindow().dismiss();
				} else {
					// Titles are set again each time the menu opens; the third title adds the
					// issuer's name.
					String[] titles = new String[] { "保存", "发送给好友", "分享到" +mApplication.getEntityIssuer().name };
					morePopup.setItems(titles);
					morePopup.showAt(v);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_qrcode);
		initViews();

		// For example, entityCode 42 gives getQRPath() + "-work42.png", while the temp path does
		// not depend on the entity.
		tempImagePath = FilePath.getQRPath() + "-temp";
		qrImagePath = FilePath.getQRPath() + "-work" + entityCode + ".png";
	}

}
