/*
 * Collects a delivery address for the product whose code arrives in the "code" extra. The address
 * is made of four text fields, each with its own watcher, plus an area picked in
 * YuzaiDeliveryAddressActivity. The area button reads the product's allowed delivery areas from
 * the content provider and, when they are restricted, passes them to the picker; the picked string
 * comes back through onActivityResult. Each field's validity is kept in its view tag as a Boolean,
 * set through markValid and markInvalid and read by readTagFlag. The OK button opens a
 * DeliveryDialog only once an area has been chosen and every field's tag is true.
 */
package com.cytanix.app.yuzai.show;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.ProductGeneralTable.ProductGeneralInfo;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

public class YuzaiDeliveryActivity extends CytanixActivity {

	
	/**
	 * Nonzero once onCreate gets past its checks; after masking it is also the key for the
	 * delivery-area lookup.
	 */
	long productCode;
	EditText addressInput;// 详细地址
	EditText nameInput;// 姓名
	EditText telInput;// 电话
	EditText postcodeInput;// 邮编
	/**
	 * Stays null until the first non-blank area result arrives, so null also means no area has
	 * been chosen yet.
	 */
	TextView diquText;// 地区
	
	int normalTextColor;
	int errorTextColor;
	
	/**加载地区数据*/
	private ArrayList<String> loadDeliveryAreas(long productCode) {
		// Null is returned when the cursor is null, has no rows or holds a null blob, or when the
		// query throws; the caller treats null like an empty list.
		ArrayList<String> result = null;
		Cursor cursor = null;
		try {
			cursor = application.getContentResolver().query(ProductGeneralInfo.CONTENT_URI,
					new String[] {"giftDeliveryArray"},
					"lCode=" + productCode,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				byte[] bytes = cursor.getBlob(0);
				// The blob is decoded with the platform default charset.
				if (bytes != null) result = splitAreas(new String(bytes));
			}
		} catch (Exception e) { String message = "YuzaiDeliveryActivity fail:" + e; } 
		finally { if (cursor != null && !cursor.isClosed()) cursor.close(); }
		return result;
	}
	
	/**切割地区数据*/
	private static ArrayList<String> splitAreas(String areas) {
		String validString;
		int length = areas.length();
		// Everything from the first NUL character onward is dropped before splitting.
		for (int i = 0; i < length; i++)
			if (areas.charAt(i) == '\0') {
				areas = areas.substring(0, i);
				break;
			}
		validString = areas;
		ArrayList<String> areasList = new ArrayList<String>();
		int start = 0;
		int end = validString.length();
		String option = null;
		// Splits on ';' and skips empty pieces, so "A;;B;\0xyz" yields [A, B].
		for (int i = 0; i < end; i++) {
			char c = validString.charAt(i);
			if (c == ';') {
				option = validString.substring(start, i);
				if (option.length() > 0) areasList.add(option);
				start = i + 1;
			}
		}
		// The text after the last ';', or the whole string if there is none, becomes the final
		// item.
		option = validString.substring(start);
		if (option.length() > 0) areasList.add(option);
		return areasList;
	}
	
	/**启动网络任务*/
	void startDeliveryTask(String first, String second, String third, int number) {
		startNet(2, new SubmitAddressTask(this, first, third, second, number));
	}
	
	/**
	 * Only a Boolean tag counts; a null or other tag reads as false, so a field that was never
	 * marked is treated as invalid.
	 */
	private static boolean readTagFlag(View view) {
		Object tag = view.getTag();
		return (tag != null && tag instanceof Boolean) ? (Boolean) tag : false;
	}
	
	/**标记为无效，状态改变时返回true*/
	boolean markInvalid(View view) {
		Object tag = view.getTag();
		// A null tag counts as a change; a tag of any non-Boolean type is left in place and false
		// is returned.
		if (tag == null || (tag instanceof Boolean && (Boolean) tag)) {
			view.setTag(Boolean.valueOf(false));
			return true;
		}
		return false;
	}
	
	/**标记为有效，状态改变时返回true*/
	boolean markValid(View view) {
		Object tag = view.getTag();
		// Same rules as markInvalid, with the flag reversed.
		if (tag == null || (tag instanceof Boolean && !(Boolean) tag)) {
			view.setTag(Boolean.valueOf(true));
			return true;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 812 is used for every launch of the area picker, and 808 is the result code
		// the picker sets when an area is selected.
		case 812:
			// 选择地区
			// 按【确定】，只传“广东东莞”，广东表示省，东莞表示市
			if (resultCode == 808) {
				String info = data.getStringExtra("info");
				if (!StringHelper.isBlank(info)) {
					// The label and value views are bound and shown only on the first non-blank
					// area.
					if (diquText == null) {
						diquText = (TextView) findViewById(R.id.tv_diqu_real);
						findViewById(R.id.tv_diqu).setVisibility(View.VISIBLE);
					}
					diquText.setText(info);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		// An area must have been chosen and all four field tags must be Boolean true; otherwise
		// only a toast is shown.
		case R.id.btn_ok:
			// 确定
			if (diquText == null 
					|| !readTagFlag(addressInput)
					|| !readTagFlag(nameInput)
					|| !readTagFlag(telInput)
					|| !readTagFlag(postcodeInput)) {
				toastNow("收货地址有误或不完整");
			} else {
				// fillFields runs before every show, so a reopened dialog starts fresh. A dialog that is
				// already showing is left alone.
				if (deliveryDialog == null) {
					deliveryDialog = new DeliveryDialog(this, this);
					DeliveryDialog.fillFields(deliveryDialog);
					deliveryDialog.show();
				} else if (!deliveryDialog.isShowing()) {
					DeliveryDialog.fillFields(deliveryDialog);
					deliveryDialog.show();
				}
			}
			break;
		case R.id.rlyt_diqu:// 地区
			// The product code is masked with a fixed bit mask before the lookup.
			ArrayList<String> areas = loadDeliveryAreas(productCode & ~0x3fff80000L);
			Intent intent = new Intent(this, YuzaiDeliveryAddressActivity.class);
			// The list is passed only when it is non-empty and lacks "全国"; in every other case the
			// picker starts with no extra and falls back to province-then-city browsing.
			if (areas != null && areas.size() > 0) {
				if (!areas.contains("全国")) {
					intent.putExtra("info", areas);
					startActivityForResult(intent, 812);
				} else startActivityForResult(intent, 812);
			} else startActivityForResult(intent, 812);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing intent, or a code of 0 (the getLongExtra default when the extra is absent),
		// ends the screen before any layout is set.
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		productCode = intent.getLongExtra("code", 0);
		if (productCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.yuzai_shouhuo_address);
		((TextView) findViewById(R.id.app_tv_barname)).setText("收货地址管理");
		
		Resources resources = getResources();
		normalTextColor = resources.getColor(R.color.yuzai_address_tv);
		errorTextColor = resources.getColor(R.color.yuzai_address_error);
		
		nameInput = (EditText) findViewById(R.id.et_name);
		addressInput = (EditText) findViewById(R.id.et_jiedao);
		telInput = (EditText) findViewById(R.id.et_tel);
		postcodeInput = (EditText) findViewById(R.id.et_youbian);
		// Each watcher gets this activity and the label TextView beside its field.
		nameInput.addTextChangedListener(new NameWatcher(this, (TextView) findViewById(R.id.tv_name)));
		addressInput.addTextChangedListener(new StreetWatcher(this, (TextView) findViewById(R.id.tv_jiedao)));
		telInput.addTextChangedListener(new TelWatcher(this, (TextView) findViewById(R.id.tv_tel)));
		postcodeInput.addTextChangedListener(new PostcodeWatcher(this, (TextView) findViewById(R.id.tv_youbian)));
		
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rlyt_diqu).setOnClickListener(this);
	}
	
	
	
	/**
	 * Kept across clicks so the same dialog is reused; it is created lazily by the OK branch.
	 */
	private DeliveryDialog deliveryDialog;
	
	
}
