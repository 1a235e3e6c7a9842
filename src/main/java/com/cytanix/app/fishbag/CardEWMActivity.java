/*
 * Dialog-like screen, closed by tapping outside or on its layout, that shows a QR code for the
 * card described by its intent extras. onCreate packs a fixed byte field, the card code, serial,
 * the application's user code and the overdue and used flags into a TLV buffer. It appends that
 * buffer as hex to a download URL and renders the URL through createQrBitmap at three quarters of
 * the screen width. A receiver registered in onCreate and removed in onDestroy closes the screen
 * when a card-list broadcast reports the card as used.
 */
package com.cytanix.app.fishbag;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.utils.DateUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CardEWMActivity extends CytanixActivity {

	TextView titleView;
	private String cardTitle;// 卡片标题
	private long cardCode;
	private int serial;
	private int overdue;// 是否过期
	private int used;// 是否使用过
	ImageView ewmImage;
	private BroadcastReceiver receiver;
	LinearLayout ewmLayout;

	/**
	 * Encodes content with ZXing at the highest error-correction level, UTF-8 and a one-module
	 * margin, then copies the bit matrix into an ARGB bitmap. Set modules become opaque black; the
	 * rest stay 0, which is fully transparent rather than white.
	 */
	private static Bitmap createQrBitmap(String content, int width, int height) throws WriterException {
		Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
		hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hst.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
		int QR_WIDTH = matrix.getWidth();
		int QR_HEIGHT = matrix.getHeight();
		String sizeLog = "width====>" + QR_WIDTH + "height====>" + QR_HEIGHT;
		int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

		for (int rectangle = 0; rectangle < QR_HEIGHT; rectangle++) {
			for (int burntPixels = 0; burntPixels < QR_WIDTH; burntPixels++) {
				if (matrix.get(burntPixels, rectangle)) {
					// Row-major index: pixel (x, y) sits at y * width + x, matching the stride of
					// QR_WIDTH passed to setPixels.
					pixels[rectangle * QR_WIDTH + burntPixels] = 0xFF000000;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(true);
		setContentView(R.layout.activity_card_ewm);

		Intent intent = getIntent();
		cardCode = intent.getLongExtra("cardcode", 0);
		serial = intent.getIntExtra("serial", 0);
		cardTitle = intent.getStringExtra("cardtitle");
		overdue = intent.getIntExtra("overdue", 0);
		used = intent.getIntExtra("used", 0);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cytanix.app.CardActivity");
		receiver = new CardFinishReceiver(this);
		registerReceiver(receiver, filter);

		ewmLayout = (LinearLayout) findViewById(R.id.ll_ewm);
		ewmLayout.setOnClickListener(new CloseClickListener(this));

		titleView = (TextView) findViewById(R.id.tv_ewm);
		titleView.setText(cardTitle);

		ewmImage = (ImageView) findViewById(R.id.iv_ewm);

		int width = DateUtils.getScreenWidth(this);

		// For a 1080-pixel-wide screen this gives 810, used for both sides so the code is square.
		int newWidth = 3 * width / 4;

		int newHeight = 3 * width / 4;
		String sizeLog = "_width====>" + newWidth + "_height====>" + newHeight;
		try {
			TlvCodec tlv = new TlvCodec();
			tlv.reset();
			tlv.writeByteField((short) 45, (byte) 5);
			tlv.writeEmptyLong((short) 52, cardCode);
			tlv.writeEmptyInt((short) 99, serial);
			tlv.writeEmptyLong((short) 4, application.getUserCode());
			tlv.writeEmptyInt((short) 124, overdue);
			tlv.writeEmptyInt((short) 42, used);
			// The TLV bytes are hex-encoded into the query string, so every field written above
			// travels inside the QR code.
			String url = "http://download.example/m/download/?" + ByteUtils.bytesToHex(tlv.buffer, tlv.bufLen, 0);
			Bitmap qrBitmap = createQrBitmap(url, newWidth, newHeight);
			ewmImage.setImageBitmap(qrBitmap);
		} catch (WriterException e) {
			String errorLog = "setZxingView:" + e;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// destroyed activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
