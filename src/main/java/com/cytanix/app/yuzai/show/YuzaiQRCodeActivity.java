/*
 * Shows a pickup QR code for a babyfish whose code comes in the "code" extra. onCreate uses the
 * MAC stored by GiftDao if there is one; otherwise it starts operation 11, where collectFish asks
 * the server and netaOperationRet reads the MAC back from GiftDao. showQrCode TLV-encodes the MAC,
 * account, fish code, flag, info and crowCode as hex after a download URL. createQrBitmap renders
 * that URL with ZXing. The generating flag keeps only one request in flight, and the retry button
 * reuses it.
 */
package com.cytanix.app.yuzai.show;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouMgr;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 渔宅扫二维码提货
 */
public class YuzaiQRCodeActivity extends CytanixActivity {

    private TextView telView;
    private ImageView qrImage;
    private TextView failView;

    private long code;
    private String info;
    /**
     * Value of the "flag" extra, 0 by default. It is written into the QR packet unchanged.
     */
    private int flag;
    /**
     * Kept as a string extra here, and passed straight into a TLV string field. It is null when
     * the extra is absent.
     */
    private String crowCode;

    private boolean generating; //标记是否正在生成二维码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
            return;
        }

        code = intent.getLongExtra("code", 0);
        // A zero code closes the screen, because neither the stored MAC lookup nor collectFish can
        // run without it.
        if (code == 0) {
            toast("数据错误");
            finish();
            return;
        }

        info = intent.getStringExtra("info");
        flag = intent.getIntExtra("flag", 0);
        crowCode = intent.getStringExtra("crowCode");

        setContentView(R.layout.yuzai_activity_harvest_qrcode);

        TextView tvBarName = (TextView) findViewById(R.id.app_tv_barname);
        tvBarName.setText("二维码提货");

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(info);

        qrImage = (ImageView) findViewById(R.id.iv_qrcode);
        failView = (TextView) findViewById(R.id.tv_fail);

        telView = (TextView) findViewById(R.id.tv_tel);
        Resources res = getResources();
        String s = res.getString(R.string.yuzai_telnum);
        telView.setText("如有疑问请联系我们(客服电话" + s + ")");

        // The prefix before the number is 14 characters long, so the span [14,26) colours the
        // twelve characters that start where the telnum resource begins.
        SpannableString spannableString = new SpannableString(telView.getText());
        spannableString.setSpan(new ForegroundColorSpan(res.getColor(R.color.yuzai_tv_tel)), 14, 26,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //[14,26)
        telView.setText(spannableString);

        // A stored MAC means a code was made before, so it is drawn straight away with no network
        // call.
        byte[] mac = GiftDao.getMac(application, code);
        if (mac != null) {
            showQrCode(mac);
        } else {
            requestQrCode();
        }

        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.tv_tel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_iv_back:
                finish();
                break;
            case R.id.btn_submit:
                requestQrCode();
                break;
            case R.id.tv_tel:
                AppStateManager.setTempLeaveFlag(this, true, getPackageName());
                CharSequence tel = telView.getText();
                // Takes the same twelve characters that were coloured, so the dialer gets only the
                // number part of the label.
                tel = tel.subSequence(14, 26);
                Uri phoneUri = Uri.parse("tel:" + tel);
                Intent intent = new Intent(Intent.ACTION_DIAL,phoneUri);
                // Starts the dialer only if some installed app handles ACTION_DIAL. Otherwise it
                // just toasts.
                if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);
                } else {
                    toast("未找到拨号的应用程序");
                }
                break;
        }
    }

    @Override
    protected Object netaOperation(Object param) {
        int errorCode = 0;
        // Only operation 11 calls the server. Any other param returns 0.
        if (YuyouMgr.isIntParam(param, 11)) {
            FishManager fishMgr = new FishManager(application);
            errorCode = fishMgr.collectFish(code);
        }
        return errorCode;
    }

    @Override
    protected void netaOperationRet(int errorCode, Object param, Object result) {
        if (YuyouMgr.isIntParam(param, 11)) {
            generating = false;
            if (errorCode == 0) {
                // The result is the int returned by collectFish in netaOperation.
                errorCode = (Integer) result;
                if (errorCode == 0) {
                    // On success the MAC is read back from GiftDao rather than from the result. A
                    // missing MAC is still shown as a failure.
                    byte[] mac = GiftDao.getMac(application, code);
                    if (mac != null) {
                        toast("生成二维码成功");
                        failView.setVisibility(View.INVISIBLE);
                        showQrCode(mac);
                        // Result code 808 tells the caller that a new QR code was generated.
                        setResult(808);
                        return;
                    }

                    toast("生成二维码失败");
                    failView.setVisibility(View.VISIBLE);
                    return;
                } else if (errorCode == 50) {
                    toast("鱼崽已兑换，不能再次生成二维码");
                    finish();
                    return;
                } else if (errorCode == 31) {
                    toast("抱歉，未找到此鱼崽");
                    finish();
                    return;
                }

                // Any other status uses the shared fish message when there is one. In that case
                // the fail view stays as it is.
                String s = FishUtil.getFishErrorMessage(errorCode);
                if (s != null) {
                    toast(s);
                    return;
                }
            }

            // Reached on a framework error or on an unknown status with no message.
            failView.setVisibility(View.VISIBLE);
            toast("生成二维码失败");
        }
    }

    private void requestQrCode() {
        // Ignores taps while a request is running. netaOperationRet clears the flag.
        if (!generating) {
            generating = true;
            startNetaOperation(2, 11);
        }
    }

    private void showQrCode(byte[] mac) {
        //组包
        TlvCodec codec = new TlvCodec();
        codec.reset();
        // Field order here sets the byte layout that goes into the URL. Changing it changes every
        // QR code produced.
        codec.writeByteField((short) 45, (byte) 3);
        codec.writeField((short) 344, mac, 0, mac.length);
        codec.writeEmptyLong((short) 52, application.getAccountCode());
        codec.writeEmptyLong((short) 103, code); //鱼崽code
        codec.writeEmptyInt((short) 106, flag);
        codec.writeStringField((short) 8, info);
        codec.writeStringField((short) 37, crowCode);
        // Despite its name, this holds the hex text of the TLV packet, not a digest.
        String code_md5 = DateUtils.bytesToHex(codec.buffer, codec.bufLen, 0);

        code_md5 = "http://www.giftshop.example/m/download/?" + code_md5;
        Bitmap start = BitmapFactory.decodeResource(getResources(), R.drawable.bg_zxing_qr);
        // The QR code is requested at half the background drawable's width and height.
        int mWidth = start.getWidth() / 2;
        int mHeight = start.getHeight() / 2;
        Bitmap image = createQrBitmap(code_md5, mWidth, mHeight);
        if (image != null) {
            qrImage.setImageBitmap(image);
        } else {
            toast("生成新的二维码图片失败");
        }
    }

    /**
     * 生成图片
     *
     * @param url    转化的二维码链接
     * @param width  二维码长度
     * @param height 二维码宽度
     * @return 二维码图片
     */
    private static Bitmap createQrBitmap(String url, int width, int height) {
        Bitmap map = null;

        //对二维码进行设置
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // High error correction, UTF-8 text and a one-module quiet zone.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);

        //生成二维码矩阵信息
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Uses the matrix's real size, which the pixel loop and bitmap must match, instead of
            // the requested size.
            width = matrix.getWidth();
            height = matrix.getHeight();
            //二维矩阵转为一维像素数组
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        // Row-major index. In a 200-wide matrix, module (x=5, y=2) lands at
                        // 2*200+5 = 405.
                        pixels[i * width + j] = 0xFF000000; //黑
                    }
                }
            }
            //生成二维码图片
            map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            map.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            String o = "Exception:" + e;
        }
        // Null when encoding fails. showQrCode then toasts instead of setting the image.
        return map;
    }
}
