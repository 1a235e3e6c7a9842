/*
 * Shows a QR business card for either a group (when the launching intent carries a nonzero
 * "groupCode") or the signed-in account, and can save it as an image. onCreate fills in the name,
 * avatar and account label, plus the region line on a personal card, and asks the network through
 * callbacks when local data is missing. It then TLV-encodes the target code into a URL, renders
 * that with ZXing and draws it onto a background bitmap. Saving runs through startSaveCard,
 * saveCard and scanSavedCard, which shares savePath with the MediaScannerConnection callbacks so
 * the written file gets indexed.
 */
package com.cytanix.app.shezhi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.Hashtable;

/**
 * Acts as its own MediaScannerConnectionClient, so the connection made in scanSavedCard reports
 * back to onMediaScannerConnected and onScanCompleted here.
 */
public class MingpianActivity extends CytanixActivity implements MediaScannerConnection.MediaScannerConnectionClient {
	
	//二维码离图片顶部的距离
	private int qrTop;
	
	// 群编号
	private long groupCode;
	// 名片对应的账号code
	private long contactCode;
	// 保存的文件路径
	private String savePath;
	
	private TextView tvAccount, tvCityName;
	/**
	 * Card layout that saveCard captures through the drawing cache; it is looked up on the first
	 * save and then reused.
	 */
	private View llytMingPian;
	
	PromptDialog saveDialog;
	// 媒体扫描连接
	MediaScannerConnection msc;

	/**
	 * Released in onDestroy.
	 */
	private YuyouViewLoader viewLoader;

	/**
	 * groupCode and contactCode stay 0 when their extras are absent; a zero groupCode selects the
	 * personal card, and a zero contactCode on a group card leaves the account line blank.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			groupCode = intent.getLongExtra("groupCode", 0);
			contactCode = intent.getLongExtra("code", 0);
		}
		setContentView(R.layout.shezhi_activity_mingpian); 

		TextView tvTitle = (TextView) findViewById(R.id.app_tv_barname);
		ImageView ivSave = (ImageView) findViewById(R.id.app_iv_search);
		ivSave.setImageResource(R.drawable.ic_mingpian_save);
		TextView tvName = (TextView) findViewById(R.id.tv_username);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_content_text_size));
		ImageView ivHead = (ImageView) findViewById(R.id.iv_usericon);
		tvAccount = (TextView) findViewById(R.id.tv_account);
		// 加载名称和头像
		viewLoader = new YuyouViewLoader(application);
		if(groupCode != 0){
			tvTitle.setText("群二维码");
			viewLoader.loadFlaggedTextAndImage(tvName, 0.8f, ivHead, groupCode);
			if (contactCode == 0) {
				tvAccount.setText("");
			} else if (!showAccount(FriendDataHelper.getPlayerVestId((Context) application, contactCode))) { // 非好友
				requestContact(contactCode);
			}
		} else {
			tvTitle.setText("我的名片");
			// 绑定

			viewLoader.loadOtherPairedTextAndImage(tvName, 0.8f, ivHead, application.getAccountCode());
			if (!showAccount(FriendDataHelper.getPlayerVestId((Context) application, application.getAccountCode()))) {
				requestContact(application.getAccountCode());
			}
			AccountInfo settings = FriendDataHelper.getMyInfo(application);
			// The info fields are passed as province (nation), city (province) and district (city).
			// The region line is shown only when city and district are both nonzero.
			if (settings.province != 0 && settings.city != 0) {
				tvCityName = (TextView) findViewById(R.id.tv_city);
				tvCityName.setVisibility(View.VISIBLE);
				// Example: flag 2 (city name missing) requests with true; flag 3 (both missing)
				// matches bit 0x01 first and requests with false.
				byte city = showRegion(settings.nation, settings.province, settings.city);
				if ((city & 0x01) > 0) {
					requestCity(false, settings.nation, settings.province, settings.city);
				} else if ((city & 0x02) > 0) {
					requestCity(true, settings.nation, settings.province, settings.city);
				}
			}
		}

		Bitmap qrBg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_zxing_qr);
		ImageView ivQRBg = (ImageView) findViewById(R.id.iv_bg_qrcode);
		final int BIG_WIDTH = qrBg.getWidth();
		final int BIG_HEIGHT = qrBg.getHeight();
		// The QR code is requested at half the background's size, e.g. a 600x800 background gives
		// a 300x400 request.
		int width = BIG_WIDTH / 2;
		int height = BIG_HEIGHT / 2;
		String size = "_width====>" + width + "_height====>" + height;
		String url;
		Bitmap qrImg;
		int x, y;
		Bitmap qr;
		Canvas canvas;
		Bitmap bottom;
		try {
			TlvCodec tlvCodec = new TlvCodec();
			// Content is two TLV fields: tag 45 holding byte 1, and tag 52 holding the group code
			// for a group card or the account code otherwise; the encoded bytes become the hex
			// query string of the URL.
			tlvCodec.reset();
			
			// 编码二维码内容
			tlvCodec.writeByteField((short) 45, (byte) 1);
			if (groupCode != 0) {
				tlvCodec.writeEmptyLong((short) 52, groupCode);
			} else {
				tlvCodec.writeEmptyLong((short) 52, application.getAccountCode());
			}
			
			String hex = ByteUtils.bytesToHex(tlvCodec.buffer, tlvCodec.bufLen, 0);
			url = "http://www.app.example/m/download/?" + hex;
			qrImg = createQrCode(url, width, height);

			x = BIG_WIDTH / 2;
			y = BIG_HEIGHT / 2;
			qr = Bitmap.createBitmap(BIG_WIDTH, BIG_HEIGHT, Bitmap.Config.ARGB_8888);
			
			canvas = new Canvas(qr);
			canvas.drawBitmap(qrBg, 0, 0, null);
			// qrTop is set inside createQrCode, so that call must come first. The code is scaled
			// to width x + 2*qrTop and drawn at (x - qrTop, y - qrTop); with the 600x800 example
			// and qrTop 10 it becomes 320 wide and is drawn at (290, 390).
			bottom = BitmapUtil.scaleToWidth(qrImg, x + qrTop * 2);
			canvas.drawBitmap(bottom, x - qrTop, y - qrTop, null);

			ivQRBg.setImageBitmap(qr);
		} catch (WriterException e) {
			String error = "setZxingView:" + e;
		}

		ivSave.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		viewLoader.release();
		super.onDestroy();
	}
	
	/**
	 * 城市名推送显示
	 * 
	 * @param province 省号
	 * @param city 市编号
	 * @param district 区号
	 * @return 0,省名和市名都已取到;<br>第1位:缺少省名;<br>第2位:缺少市名
	 */
	byte showRegion(int province, int city, int district) {
		// Each missing name adds its bit to the flag and is shown as empty. When both names are
		// equal, including both empty, only one is shown; otherwise they are joined with a space.
		byte flag = 0;
		// 省名
		String strProv = FriendDataHelper.getProvinceName(application, province, city);
		if(StringHelper.isBlank(strProv)) {
			flag += 1;
			strProv = "";
		}

		// 市名
		String strCity = FriendDataHelper.getCityName(application, city, district);
		if (StringHelper.isBlank(strCity)) {
			flag += 2;
			strCity = "";
		}

		String str = strProv.equals(strCity) ? strCity : strProv + " " + strCity;
		tvCityName.setText(str);

		return flag;
	}
	
	/**
	 * 保存名片
	 * 
	 * @return 0 成功，-1 失败
	 */
	final int saveCard() {
		if(llytMingPian == null){
			llytMingPian = findViewById(R.id.llyt_mp);
		}
		llytMingPian.setDrawingCacheEnabled(true);
		llytMingPian.buildDrawingCache();
		
		try {
			Bitmap bm = llytMingPian.getDrawingCache();
			if(groupCode != 0){
				savePath = AppStorage.getYumiaoPath(groupCode + "_mingpian", 2);
			} else {
				savePath = AppStorage.getYumiaoPath(application.getAccountCode() + "_mingpian", 2);
			}
 			// An empty storage path or no cached bitmap yields -1 before anything is written.
 			if (TextUtils.isEmpty(savePath) || bm == null) {
 				return -1;
			}
 			File file = new File(savePath);
 			// An older card at the same path is removed before the new one is written.
 			if (file.exists()){
 				file.delete();
			}
 			// The capture is scaled to 800 pixels wide and saved at quality 80; any exception
 			// along the way returns -1.
 			bm = BitmapUtil.scaleToWidth(bm, 800);
 			BitmapUtil.saveBitmapToDir(savePath, bm, 80);
 			llytMingPian.destroyDrawingCache();
 			llytMingPian.setDrawingCacheEnabled(false);
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}
	
	/**
	 * 生成二维码
	 * 
	 * @param url 二维码目标地址
	 * @param width
	 * @param height
	 * @return 二维码Btimap
	 * @throws WriterException
	 */
	private Bitmap createQrCode(String url, int width, int height) throws WriterException {
		// 设定容错级别
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// Uses the highest error-correction level, UTF-8 and a one-module margin.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// 字符转码格式设定
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// 空白边距设定
		hints.put(EncodeHintType.MARGIN, 1);
		QRCodeWriter qrCodeWriter = new QRCodeWriter();
		BitMatrix bitmatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
		int lineWidth = bitmatrix.getWidth();
		int lineHeight = bitmatrix.getHeight();
		String str = "width====>" + lineWidth + "height====>" + lineHeight;
		
		int[] pixels = new int[lineWidth * lineHeight];
		// Rows are scanned top-down, and the row of the first dark module becomes qrTop; with no
		// dark module qrTop keeps its earlier value. Light modules stay 0, which is fully
		// transparent in ARGB_8888, so the background shows through; dark modules get one opaque
		// colour.
		boolean isStart = false;
		
		for (int j = 0; j < lineHeight; j++) {
			for (int i = 0; i < lineWidth; i++) {
				if(bitmatrix.get(i, j)){
					if(!isStart){
						qrTop = j;
						isStart = true;
					}
					pixels[j * lineWidth + i] = 0xff0777b1;
				}
			}
		}
		
		Bitmap bitmap = Bitmap.createBitmap(lineWidth, lineHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, lineWidth, 0, 0, lineWidth, lineHeight);
		return bitmap;
	}
	
	/**
	 * 请求该账号的信息
	 * @param code 账号
	 */
	private void requestContact(long code) {
		// Fetches the contact's info from the network through UserInfoCallback.
		startNet(2, new UserInfoCallback(this, code));
	}
	
	/**
	 * provOrCity is true when showRegion found only the city name missing, and false when the
	 * province name was missing.
	 */
	private void requestCity(boolean provOrCity, int provCode, int cityCode, int districtCode) {
		startNet(0, new MingpianSaveCallback(this, provOrCity, provCode, cityCode, districtCode));
	}
	
	/**
	 * Returns false only for null so the caller can request the info. A blank string or a phone
	 * number clears the label but still counts as shown; any other value is shown after the "百鱼号："
	 * prefix.
	 */
	boolean showAccount(String userAccount) {
		if (userAccount == null) {
			tvAccount.setText("");
			return false;
		} else if (userAccount.trim().length() > 0 && !StringHelper.isPhoneNumber(userAccount)) {
			tvAccount.setText("百鱼号：".concat(userAccount));
		} else {
			tvAccount.setText("");
		}
		return true;
	}

	/**
	 * 开始保存名片
	 */
	void startSaveCard() {
		// Saving begins with a network step handled by SavePathCallback instead of calling
		// saveCard directly.
		startNet(2, new SavePathCallback(this));
	}

	/**
	 * 连接媒体扫描，扫描保存的名片文件
	 */
	void scanSavedCard() {
		// Any earlier connection is disconnected first, so only one scanner connection is held at
		// a time.
		if (msc != null) {
			msc.disconnect();
		}
		msc = new MediaScannerConnection(application, this);
		msc.connect();
	}

	/**
	 * 扫描保存的名片文件
	 * 
	 * @see android.media.MediaScannerConnection.MediaScannerConnectionClient#onMediaScannerConnected()
	 */
	@Override
	public void onMediaScannerConnected() {
		// Exceptions from scanFile are swallowed, so a failed scan leaves no trace.
		try {
			msc.scanFile(savePath, null);
		} catch (Exception e) {
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Closes the connection once the saved file has been scanned.
		msc.disconnect();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_search:
			// The dialog is built once and reused, and its confirm action goes to
			// MingpianDismissListener. On later taps it is shown only if it is not already
			// visible.
			if (saveDialog == null) {
				saveDialog = new PromptDialog(MingpianActivity.this, 1);
				saveDialog.setScaledContentText("确定要把二维码名片保存到手机吗 ？");
				saveDialog.setConfirmListener(new MingpianDismissListener(this));
			} else {
				if(!saveDialog.isShowing()){
					saveDialog.show();
				}
			}
			break;
		case R.id.app_iv_back:
			// 页面返回关闭
			finish();
			break;
		}
	}
}
