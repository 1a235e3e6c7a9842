/*
 * Decodes a code image chosen from the photo screen and passes the decoded result to a
 * YujingResultHandler; it also links to the code card screen. The photo screen is opened with 982.
 * onActivityResult reacts to result code 982 that comes with a filePath extra by queuing taskType.
 * That task runs decodeFile, which tries three decoders in turn. Each decoder writes the shared
 * result field, which netaOperationRet hands on when the status is 0.
 */
package com.cytanix.app.yumiao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.yujing.YujingResultHandler;
import com.cytanix.util.yujing.zxing.ByteLuminanceSource;
import com.cytanix.util.yuyou.YuyouMgr;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

public class YumiaoFmActivity extends CytanixActivity {

	/**
	 * The only task id. netaOperation returns 0 for any other id.
	 */
	private final int taskType = 0;
	private String filePath;
	private YujingResultHandler resultView;
	/**
	 * Sent as the "type" extra when YumiaoCodeActivity is opened.
	 */
	private int yumiaoType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yumiao_activity_fm);
		resultView = new YujingResultHandler(this, false);
		((TextView) findViewById(R.id.app_tv_barname)).setText(getResources().getString(R.string.yumiao_fm));
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_tocode).setOnClickListener(this);
		findViewById(R.id.btn_code).setOnClickListener(this);
	}

	@Override
	protected Object netaOperation(Object obj) {
		switch ((Integer) obj) {
		case taskType:
			return decodeFile(filePath);
		}
		return 0;
	}

	@Override
	protected void netaOperationRet(int resultCode, Object msg, Object cytanixMap) {
		if (resultCode == 0) {
			switch ((Integer) msg) {
			case taskType:
				// 0 means result holds a decode. 1 means the file was missing, unreadable or could
				// not be decoded.
				if ((Integer) cytanixMap != 0) {
					toast("解析失败");
				} else {
					resultView.handleResult(result);
				}
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The result code, not the request code, is compared with 982. A missing or empty path
			// starts nothing.
			if (resultCode == 982) {
				filePath = data.getStringExtra("filePath");
				if (!TextUtils.isEmpty(filePath)) {
					startNetaOperation(2, taskType);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tocode:
			Intent intent = new Intent(this, YumiaoCodeActivity.class);
			intent.putExtra("type", yumiaoType);
			startActivity(intent);
			break;
		case R.id.btn_code:
			YuyouMgr.go2Photo(this, 982, true);
			break;
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	/**
	 * Returns 0 as soon as one method finds a code, and 1 otherwise. The bitmap is recycled on
	 * every path that returns without an exception.
	 */
	private int decodeFile(String filePath) {
		if (!new File(filePath).exists()) {
			return 1;
		}
		// Cleared first because each decoder reports success by leaving result non-null, so a
		// decode from an earlier file must not count.
		result = null;
		// A null thumbnail counts as a failure.
		Bitmap codeBitmap = BitmapUtil.decodeFileThumb(application, filePath);
		if (codeBitmap == null) {
			return 1;
		}
		try {
			int width = codeBitmap.getWidth();
			int height = codeBitmap.getHeight();
			int[] pixels = new int[width * height];
			// The pixels are read once as ARGB ints and shared by all three methods.
			codeBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			// 方法1
			if (decodeRgb(pixels, width, height)) {
				codeBitmap.recycle();
				codeBitmap = null;
				return 0;
			}
			
			// 方法2
			if (decodeBytes(pixels, width, height)) {
				codeBitmap.recycle();
				codeBitmap = null;
				return 0;
			}
			
			// 方法3
			if (decodeRotated(pixels, width, height)) {
				codeBitmap.recycle();
				codeBitmap = null;
				return 0;
			}
			codeBitmap.recycle();
			codeBitmap = null;
		} catch (Exception e) {
		}
		return 1;
	}
	
	/**
	 * The last decode found. The decoders write it and netaOperationRet reads it.
	 */
	private com.google.zxing.Result result;

	// 方法1
	private boolean decodeRgb(int[] data, int width, int height) {
		// Decodes the ARGB pixels through RGBLuminanceSource and a hybrid binarizer with the
		// reader's default readers. A NotFoundException just leaves result null.
		MultiFormatReader multiFormatReader = new MultiFormatReader();
		try {
			RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			result = multiFormatReader.decode(bitmap);
		} catch (NotFoundException e) {
		}
		multiFormatReader.reset();
		return result != null;
	}

	// 方法2
	private boolean decodeBytes(int[] data, int width, int height) {
		MultiFormatReader multiFormatReader = new MultiFormatReader();
		int length = width * height;
		try {
			byte[] grays = new byte[length];
			// Keeps the low byte of each ARGB pixel, which is its blue channel, as the luminance
			// value.
			for (int i = 0; i < data.length; i++) {
				grays[i] = (byte) data[i];
			}

			ByteLuminanceSource yuv = new ByteLuminanceSource(grays, width, height, 0, 0, width, height);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(yuv));
			result = multiFormatReader.decodeWithState(bitmap);
		} catch (NotFoundException e) {
		}
		multiFormatReader.reset();
		return result != null;
	}
	
	// 方法3: decode the luminance data rotated by 90 degrees
	private boolean decodeRotated(int[] data, int width, int height) {
		// The same decode as method 2, but on a luminance grid turned a quarter turn.
		MultiFormatReader multiFormatReader = new MultiFormatReader();
		try {
			byte[] yuv = cn.cytanix.nemo.util.BitmapUtil.getYUV420sp(width, height, android.graphics.Bitmap.createBitmap(data, width, height, android.graphics.Bitmap.Config.ARGB_8888));
			int length = yuv.length;
			byte[] yuvRotated = new byte[length];
			// Copies the byte at column i, row j to row i, column height-1-j of a height-wide
			// grid, a clockwise quarter turn. For example, with width 4 and height 3, byte (0,0)
			// lands at index 2. Only the first width*height bytes are copied.
			for (int j = 0; j < height; j++) {
				for (int i = 0; i < width; i++) {
					yuvRotated[i * height + height - j - 1] = yuv[j * width + i];
				}
			}
			// Width and height are swapped to match the rotated grid.
			ByteLuminanceSource yuvSource = new ByteLuminanceSource(yuvRotated, height, width, 0, 0, height, width);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(yuvSource));
			result = multiFormatReader.decodeWithState(bitmap);
		} catch (NotFoundException e) {
		}
		multiFormatReader.reset();
		return result != null;
	}
}
