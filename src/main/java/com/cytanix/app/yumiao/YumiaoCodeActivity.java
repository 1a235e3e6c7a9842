/*
 * Builds a QR-code card for the current account and can save it as an image file. onCreate queues
 * taskCreate, which packs account fields into a TLV buffer and hex-encodes it into a download URL.
 * It renders that URL as a QR bitmap and lays it over a framed background, and netaOperationRet
 * then shows the result. taskSave writes the same shared codeBitmap to the account's storage path,
 * then connects a media scanner whose callbacks scan and release that file. codeBitmap is recycled
 * in onDestroy.
 */
package com.cytanix.app.yumiao;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.util.Hashtable;

public class YumiaoCodeActivity extends CytanixActivity implements MediaScannerConnection.MediaScannerConnectionClient {

	/**
	 * Task ids that select the branch in netaOperation, and come back as msg in netaOperationRet.
	 */
	private final int taskCreate = 0;
	private final int taskSave = 1;
	
	private LinearLayout codeLayout;
	private MyImageviewAutoSize codeImage;
	private Bitmap codeBitmap;
	/**
	 * Edge length in pixels of the QR image before it is scaled onto the frame.
	 */
	private int codeSize = 300;
	/**
	 * Row of the first dark module, set by encodeQrCode. It stays 0 until a code has been encoded.
	 */
	private int firstRow = 0;
	private String savedPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yumiao_activity_code);
		((TextView) findViewById(R.id.app_tv_barname)).setText(getResources().getString(R.string.yumiao_card));
		codeImage = (MyImageviewAutoSize) findViewById(R.id.iv_show);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_code).setOnClickListener(this);
		codeLayout = (LinearLayout) findViewById(R.id.llyt_code);
		codeLayout.setVisibility(View.GONE);
		// The card layout stays GONE until taskCreate finishes with a bitmap.
		startNetaOperation(2, taskCreate);
	}
	
	@Override
	protected void onDestroy() {
		// Frees the card's pixel memory; the isRecycled check prevents a second recycle.
		if (codeBitmap != null && !codeBitmap.isRecycled()) {
			codeBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	protected Object netaOperation(Object obj) {
		// Status 0 means success. taskCreate sets 1 on any exception, and taskSave passes on
		// saveImage's 0 or -1.
		int resultCode = 0;
		switch ((Integer) obj) {
		case taskCreate:
			try {
				// The fields are written with tags 45, 52, 78 and 42 in that order. Only the first
				// bufLen bytes of the buffer are hex-encoded into the query.
				TlvCodec tlvEncoder = new TlvCodec();
				tlvEncoder.reset();
				tlvEncoder.writeByteField((short) 45, (byte) 1);
				tlvEncoder.writeEmptyLong((short) 52, application.getAccountCode());
				// Tag 78 carries the lMAttribute64 column of the MyInfo row whose lCode equals the
				// user code.
				tlvEncoder.writeLongField((short) 78, FriendDataHelper.queryLongValue(application.getContentResolver(), Friends.MyInfo.CONTENT_URI, "lCode=" + application.getUserCode(), "lMAttribute64"));
				tlvEncoder.writeByteField((short) 42, (byte) 1);
				String str = "http://www.app-host.example/m/download/?" + ByteUtils.bytesToHex(tlvEncoder.buffer, tlvEncoder.bufLen, 0); 
				
				String logString = "str.length:" + str.length() + ", " + str;
				int b = 182;// 二维码边框左边距
				int t = 396;// 二维码边框上边距
				Bitmap bg = BitmapUtils.decodeResource(application, R.drawable.yumiao_iv_nine);// 二维码背景边框
				// encodeQrCode sets firstRow as a side effect, so it must run before the scaling
				// below reads that field.
				Bitmap logo = encodeQrCode(str);
				// The code grows by firstRow on each side and is shifted up-left by the same
				// amount. For example, with firstRow 12 it is scaled to width 324 and drawn at
				// (170, 384).
				logo = BitmapUtil.scaleToWidth(logo, codeSize + firstRow * 2);
				// The overlay becomes the shared codeBitmap that both the display step and the
				// save step read.
				codeBitmap = BitmapUtil.overlayBitmap(bg, logo, b - firstRow, t - firstRow);
			} catch (Exception e) {
				String logString = "Exception:" + e;
				resultCode = 1;
			}
			break;
		case taskSave:
			resultCode = saveImage();
			break;
		}
		return resultCode;
	}
	
	@Override
	protected void netaOperationRet(int resultCode, Object msg, Object cytanixMap) {
		// A zero callback code and a non-null result are both required, otherwise nothing is shown
		// or toasted.
		if (resultCode == 0 && cytanixMap != null) {
			switch ((Integer) msg) {
			case taskCreate:
				// After a failed create codeBitmap can be null, and then the card stays hidden.
				if (codeBitmap != null) {
					codeImage.setImageBitmap(codeBitmap);
					codeLayout.setVisibility(View.VISIBLE);
				}
				break;
			case taskSave:
				// cytanixMap is read as saveImage's status, and 0 means the file was written.
				if ((Integer) cytanixMap == 0) {
					// Any earlier scanner connection is closed first. Connecting the new one leads
					// to onMediaScannerConnected, which scans savedPath.
					if (scanner != null) {
						scanner.disconnect();
					}
					scanner = new MediaScannerConnection(application, this);
					scanner.connect();
					toast("保存的路径：" + AppStorage.baseDir + "Yumiao" + File.separator);
				} else {
					toast("保存失败");
				}
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.btn_code:
			final PromptDialog dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText(getResources().getString(R.string.yumiao_dialog_title));
			dialog.setConfirmListener(new DismissClickListener(this, dialog));
			break;
		}
	}

	/**
	 * Encodes str into a codeSize-square QR matrix with medium error correction, UTF-8 text and a
	 * margin hint of 3, then paints it into an ARGB bitmap. It also records the top-most dark row
	 * in firstRow.
	 */
	private Bitmap encodeQrCode(String str) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>(3);
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 3);
		BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, codeSize, codeSize, hints);
		int width = matrix.getWidth();
		// bg stays true until the first dark pixel is met, so firstRow takes only the top-most
		// dark row.
		boolean bg = true;
		int height = matrix.getHeight();
		// Pixels default to 0 (transparent); set modules are painted black
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					if (bg) {
						firstRow = y;
						bg = false;
					}
					pixels[offset + x] = 0xFF000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	// 保存图片到手机目录
	private int saveImage() {
		// Returns 0 only when a path is available, a card bitmap exists and saveBitmapToDir throws
		// nothing; every other case returns -1.
		int resultCode = -1;
		savedPath = AppStorage.getYumiaoPath(application.getAccountCode() + "", 2);
		if (!TextUtils.isEmpty(savedPath) && codeBitmap != null) {
			File file = new File(savedPath);
			// Any earlier file at the same path is deleted before the new image is written.
			if (file.exists()) {
				file.delete();
			}
			try {
				// Quality 80 is passed to the saver. An exception leaves resultCode at -1.
				BitmapUtil.saveBitmapToDir(savedPath, codeBitmap, 80);
				resultCode = 0;
			} catch (Exception e) {
			}
		}
		return resultCode;
	}

	 /**
	  * Created afresh for each successful save in netaOperationRet, and used by the two callbacks
	  * below.
	  */
	 MediaScannerConnection scanner;

	@Override
	public void onMediaScannerConnected() {
		// Scan failures are swallowed and do not change the save status.
		try {
			scanner.scanFile(savedPath, null);
		} catch (Exception e) {
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// The connection is closed once the scan of the saved file completes.
		scanner.disconnect();
	}
}
