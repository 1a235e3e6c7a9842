/*
 * Shows a rebate QR code for the BackStreetItem passed in the "content" extra and lets the user
 * set how many items it covers. onCreate closes the screen when the item is missing. Otherwise
 * initViews fills icon, name and a count field starting at "1", and requestQrcode submits the
 * item's id and code with that count, QrcodeRequestCallback taking the reply. Minus and plus edit
 * the count, refresh requests a new code, and save opens a confirmation dialog only while
 * qrcodeReady is true; this class reads that flag but never sets it.
 */
package com.cytanix.app.backstreet.qrcode;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.BackStreetItem;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DiscountQrcodeActivity extends BaseActivity2 {
	
	BackStreetItem entity;
	
	boolean qrcodeReady; // 二维码即可保存
	
	ImageView qrcodeImage;
	TextView moneyText;
	
	View qrcodeContainer;
	private EditText numberEdit;
	
	ConfirmDialog saveDialog;
	
	/**
	 * Colors the tip and the separating space, leaving content plain. For tip "Total" and content
	 * "5", value is "Total 5" and secondEnd is 7 - 1 = 6, so indices 0 to 5 are colored. Null or
	 * empty content colors the whole tip.
	 */
	final SpannableString buildColoredText(String tip, String content, int color) {
		content = content == null ? "" : content;
		
		String value = tip + (content.equals("") ? "" : (" " + content)); 
		SpannableString sstr = new SpannableString(value);
		
		int secondStart = 0;
		int secondEnd = value.length() - content.length(); 
		sstr.setSpan(new ForegroundColorSpan(color), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return sstr;
	}
	
	private void initViews(){
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("返利二维码");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.save_btn).setOnClickListener(this);
		findViewById(R.id.refresh_btn).setOnClickListener(this);
		findViewById(R.id.minus_tv).setOnClickListener(this);
		findViewById(R.id.plus_tv).setOnClickListener(this);
		
		qrcodeImage = (ImageView) findViewById(R.id.qrcode_iv);
		moneyText = (TextView) findViewById(R.id.money_tv);
		numberEdit = (EditText) findViewById(R.id.num_edit);
		numberEdit.setText("1");
		// Places the caret after the initial "1".
		numberEdit.setSelection(1);
		
		ImageView entityIcon = (ImageView) findViewById(R.id.icon_iv);
		// The literal text "null" counts as no URL and falls back to the default icon.
		if (DataUtil.isNotEmpty(entity.iconUrl) && !"null".equals(entity.iconUrl)) {
			ImageLoader.getInstance().displayImage(entity.iconUrl, entityIcon);
		} else {
			entityIcon.setImageResource(R.drawable.ic_entity_default);
		}
		
		TextView nameText = (TextView) findViewById(R.id.name_tv);
		if(DataUtil.isNotEmpty(entity.name))
			nameText.setText(entity.name);
	}
	
	private void showSaveDialog(){
		// Built once and reused; later calls only show it again.
		if (saveDialog == null) {
			saveDialog = new ConfirmDialog(this, 1);
			saveDialog.setMessage(getResources().getString(R.string.setup_personal_card_save_tip));
			saveDialog.setConfirmText(getResources().getString(R.string.confirm));
			saveDialog.setCancelText(getResources().getString(R.string.cancel));
			
			saveDialog.setConfirmListener(new OnSaveConfirmListener(this));
			saveDialog.setCancelListener(new OnSaveCancelListener(this));
		}

		// Prevents a second show on repeated taps.
		if (!saveDialog.isShowing()) {
			saveDialog.show();
		}
	}
	
	private void requestQrcode(){
		String count = numberEdit.getText().toString().trim();
		
		// Empty or zero counts are rejected with a toast, and no request is sent.
		if(DataUtil.isEmpty(count)) {
			toast("请先输入商品数量");
			return;
		}
		
		Integer entityCount = Integer.valueOf(count);
		if(entityCount == 0){
			toast("商品数不能为0");
			return;
		}
		
		CytanixMap content = new CytanixMap();
		content.put(844, entity.id);
		content.put(283, entity.code);
		content.put(669, entityCount.intValue());
		submit(2, 3735577, content, 
			   new QrcodeRequestCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			
		case R.id.minus_tv:
			String countStr = numberEdit.getText().toString().trim();
			if (!DataUtil.isEmpty(countStr)) {
				Integer count = Integer.valueOf(countStr);
				// Stops at zero: "1" becomes "0", and "0" stays.
				if (count > 0) {
					countStr = "" + (count - 1);
					numberEdit.setText(countStr);
					numberEdit.setSelection(countStr.length());
				}
			}
			break;
		case R.id.plus_tv:
			countStr = numberEdit.getText().toString().trim();
			// An empty field counts as 0, so plus turns it into "1".
			Integer count = (DataUtil.isEmpty(countStr)) ? 0 : Integer.valueOf(countStr);
			countStr = "" + (count + 1);
			numberEdit.setText(countStr);
			numberEdit.setSelection(countStr.length());
			break;
			
		case R.id.save_btn:
			if (!qrcodeReady) {
				toast("没有可保存的二维码");
				break;
			}
			showSaveDialog();
			break;
		
		case R.id.refresh_btn:
			requestQrcode();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked before setContentView, so a missing item finishes the activity without inflating
		// the layout.
		entity = (BackStreetItem) getIntent().getSerializableExtra("content");
		if (entity == null) {
			toast("初始数据错误");
			finish();
		} else {
			setContentView(R.layout.activity_discount_qrcode);
			initViews();
			// A code is requested as soon as the screen opens, using the count of 1.
			requestQrcode();
		}
	}

}
