/*
 * Builds the club's QR business card. onCreate fills in the club name and icon, optionally shows a
 * location line, encodes a download URL carrying a hex-encoded TLV of the club code into a blue QR
 * bitmap, and paints it over the bg_zxing_qr background. The save icon shows a confirm dialog.
 * startSaveCard runs SaveQCodeTask, saveCardImage snapshots the card view to a file, and
 * scanSavedImage connects to the media scanner. savePath is shared state: saveCardImage writes it
 * and onMediaScannerConnected reads it. qrTopRow is written by encodeQrCode and read right after
 * it to position the code.
 */
package com.cytanix.app.yuba.detail;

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
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.app.yuba.image.ClubImageLoader;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.Hashtable;

/**
 * 二维码网址
 * 
 */
public class ClubQCodeActivity extends FishClubBaseActivity implements
		MediaScannerConnection.MediaScannerConnectionClient {
	
	private View cardView;
	private ClubImageLoader cardLoader;
	private String savePath;
	private TextView accountView;
	
	/**
	 * Only looked up when the player has nonzero exp and gold. bindCity writes to it, so bindCity
	 * must not run before that lookup.
	 */
	private TextView cityView;
	
	private int qrTopRow;

	/**
	 * Returns bit flags: 1 when the province name is blank, 2 when the city name is blank, so both
	 * blank gives 3. onCreate uses these flags to decide whether to request the location.
	 */
	byte bindCity(int vipLevel, int type, int account) {
		byte ret = 0;
		
		String province = FriendDataHelper.getProvinceName(application, vipLevel, type);
		
		if (StringHelper.isBlank(province)) {
			province = "";
			ret += 1;
		}
		
		String city = FriendDataHelper.getCityName(application, type, account);
		
		if (StringHelper.isBlank(city)) {
			city = "";
			ret += 2;
		}
		
		// Equal names are shown once. With province blank and city "X" the text is " X". With both
		// blank, "" equals "", so the text stays empty.
		if (!city.equals(province)) {
			city = province + " " + city;
		}
			
		cityView.setText(city);
		
		return ret;
	}
	/**
	 * 保存名片截图
	 * @return 成功返回0, 失败返回-1
	 */
	final int saveCardImage() {
		int result = 0;
		/*
		 * 保存图片+
		 */
		if (cardView == null) {
			cardView = findViewById(R.id.llyt_mp);
		}
		cardView.setDrawingCacheEnabled(true);
		cardView.buildDrawingCache();
		try {
			final Bitmap card = cardView.getDrawingCache();
			// The file name is derived from the logged-in account code, so each save for the same
			// account reuses one path.
			savePath = AppStorage.getYumiaoPath(application.getAccountCode() + "_mingpian",
					2);
			if (!TextUtils.isEmpty(savePath) && card != null) {
				File file = new File(savePath);
				if (file.exists()) {
					file.delete();
				}
				Bitmap scaled = BitmapUtil.scaleToWidth(card, 800);
				BitmapUtil.saveBitmapToDir(savePath, scaled, 80);
				
				cardView.destroyDrawingCache();
				cardView.setDrawingCacheEnabled(false);
			} else {
				result = -1;
			}
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Uses error correction level H, UTF-8 text and a margin of 1 module. Set modules become
	 * opaque 0xFF0777B1, and unset ones keep the array's default 0, which is fully transparent in
	 * ARGB_8888.
	 */
	private Bitmap encodeQrCode(String contents, int width, int height)
			throws WriterException {
		
		@SuppressWarnings("rawtypes")
		Hashtable hints = new Hashtable();  
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);  
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); 
        hints.put(EncodeHintType.MARGIN,1);
        
		QRCodeWriter writer = new QRCodeWriter();

		// 把输入的文本转为二维码
		BitMatrix bitMatrix = writer.encode(contents, BarcodeFormat.QR_CODE,
				width, height, hints);

		int w = bitMatrix.getWidth();
		int h = bitMatrix.getHeight();
		
		String hint = "width====>" + w + "height====>" + h;
		 
		int[] pixels = new int[w * h];

		// Lets only the first row that contains a dark module set qrTopRow. That row marks the
		// pixel height of the blank margin above the code.
		boolean sign = true;
		int color = 0xFF0777B1;
		for (int y = 0; y < h; y++) {
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				if (bitMatrix.get(x, y)) {
					if (sign) {
						sign = false;
						qrTopRow = y;
					}
					pixels[offset + x] = color;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
	
	/**
	 * Uses startNet slot 0 and passes on the same three player values that bindCity received.
	 */
	private void requestLocation(boolean cache, int account, int vipLevel, int type) {
		startNet(0, new QCodeCountTask(this, cache, account, vipLevel, type));
	}

	void startSaveCard() {
		// Uses startNet slot 2, separate from the location request.
		startNet(2, new SaveQCodeTask(this));
	}

	/** 通知媒体库扫描保存的名片图片 */
	void scanSavedImage() {
		// Any earlier connection is dropped before a new one is made. The actual scan starts in
		// onMediaScannerConnected using savePath.
		if (scannerConnection != null) {
			scannerConnection.disconnect();
		}
		scannerConnection = new MediaScannerConnection(application, this);
		scannerConnection.connect();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		// The search-slot icon acts as the save button here. The dialog is built on the first tap,
		// and later taps call show only when it is not already showing.
		case R.id.app_iv_search:
			if (saveDialog == null) {
				saveDialog = new PromptDialog(this, 1);
				saveDialog.setScaledContentText("确定要把二维码名片保存到手机吗 ？");
				saveDialog.setConfirmListener(new QCodeDismissListener(this));
			} else {
				if (!saveDialog.isShowing()) {
					saveDialog.show();
				}
			}
			break;
		}
	}
	
	PromptDialog saveDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_activity_mingpian);
		
		TextView name = (TextView) findViewById(R.id.app_tv_barname);
		ImageView imageButton = (ImageView) findViewById(R.id.app_iv_search);
		imageButton.setImageResource(R.drawable.ic_mingpian_save);
		
		TextView textView = (TextView) findViewById(R.id.tv_username);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_content_text_size));
		ImageView imageView = (ImageView) findViewById(R.id.iv_usericon);
		this.accountView = (TextView) findViewById(R.id.tv_account);
		
		name.setText("鱼吧");
		
		this.cardLoader = new ClubImageLoader(this);
		cardLoader.loadImage(textView, imageView, application.getClubCode());
		
		PlayerBase player = FriendDataHelper.getPlayer(application, application.getClubCode());
		
		// When province is missing (bit 1), requestLocation gets cache false. When only the city
		// is missing (bit 2), it gets cache true. When both are present, no request is made.
		if (player.exp != 0 && player.gold != 0) {
			cityView = (TextView) findViewById(R.id.tv_city);
			cityView.setVisibility(View.VISIBLE);
			
			byte city = bindCity(player.vipLevel, player.exp, player.gold);
			if ((city & 1) > 0) {
				requestLocation(false, player.vipLevel, player.exp, player.gold);
			} else if ((city & 2) > 0) {
				requestLocation(true, player.vipLevel, player.exp, player.gold);
			}
		}
		
		Bitmap logoImage = BitmapFactory.decodeResource(getResources(), R.drawable.bg_zxing_qr);
		
		// The QR is encoded at half the background's size.
		int width = logoImage.getWidth() / 2;  
        int height = logoImage.getHeight() / 2;
			
		 String hint = "_width====>" + width + "_height====>" + height;
		try {
			// The two fields written here are hex-encoded from the codec buffer, up to bufLen, and
			// appended as the URL query.
			TlvCodec codec = new TlvCodec();
			codec.reset();
			codec.writeByteField((short) 45, (byte) 6);
			codec.writeEmptyLong((short) 52, application.getClubCode());
			
			Bitmap map = encodeQrCode("http://www.qrcard.example/m/download/?"
					+ ByteUtils.bytesToHex(codec.buffer, codec.bufLen, 0), width, height);
			
			ImageView qrBgView = (ImageView) findViewById(R.id.iv_bg_qrcode);
			int halfWidth = logoImage.getWidth() / 2;
			int halfHeight = logoImage.getHeight() / 2;
			Bitmap newBitmap = Bitmap.createBitmap(logoImage.getWidth(),logoImage.getHeight(),Bitmap.Config.ARGB_8888);  
	        Canvas canvas=new Canvas(newBitmap);    
	        canvas.drawBitmap(logoImage, 0, 0, null);    
	        
	        // Example: a 600×600 background gives halfWidth 300. If qrTopRow is 10, the code is
	        // scaled to 320 wide and drawn at (290, 290), pulling its blank margin back by
	        // qrTopRow pixels.
	        Bitmap rawMap = BitmapUtil.scaleToWidth(map, qrTopRow*2 + halfWidth);
	        canvas.drawBitmap(rawMap, halfWidth - qrTopRow, halfHeight - qrTopRow, null);    
	                
	        logoImage = newBitmap;  
	        qrBgView.setImageBitmap(logoImage);
		} catch (WriterException e) {
			String debugInfo = "setZxingView:" + e;
		}
		
		imageButton.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Always set in onCreate, so no null check is needed.
		cardLoader.release();
		super.onDestroy();
	}

	MediaScannerConnection scannerConnection;

	/**
	 * 在创建连接时扫描保存的名片图片文件
	 */
	@Override
	public void onMediaScannerConnected() {
		/*
		 * mediaScanConn.scanFile会调用onScanCompleted方法监听扫描是否完成,但是这对保存图片来说
		 * 没有实际意义，只有在扫描列表文件时确定扫描完成，再刷新列表，才有意义
		 */
		try {
			// Exceptions are swallowed, and savePath comes from the most recent saveCardImage
			// call.
			scannerConnection.scanFile(savePath, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 在扫描完成后将链接关闭,注意这时Uri才有值
	 * onScanCompleted只会在每一次扫描图片后进行回调，而不是扫描完列表图片回调一次而已
	 */
	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Each connection scans one file, so the connection is closed after that one callback.
		scannerConnection.disconnect();
	}
}
