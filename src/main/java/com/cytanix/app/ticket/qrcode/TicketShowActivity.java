/*
 * Shows a ticket or group QR code in one of two modes, chosen by the type extra. With type 0, the
 * ticket bytes from the content extra are parsed to fill in the merchant name, icon and expiry,
 * and the QR encodes content built from those bytes. In that mode the send button saves a snapshot
 * of the QR layout to a file and opens friend selection with the file path. With any other type,
 * the QR encodes the entity code, code, token and table name from the extras. The send button is
 * then relabeled to save and opens the save dialog, and a refresh button submits a request for a
 * new code. In type 1, leaving by the back icon or the back key returns the current token to the
 * caller as RESULT_OK.
 */
package com.cytanix.app.ticket.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.parser.TicketInfoParser;
import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.ticket.select.TicketSelectModel;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.zxing.CaptureResultUtil;
import com.cytanix.app.zxing.activity.QrCodeEncoder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TicketShowActivity extends BaseActivity2 {

    View qrcodeLayout;
    ImageView qrcodeImage;
    int type;// 0:网络文件里面的二维码，1:本地生存的二维码
    /**
     * Used only outside type 0. It is encoded in the group QR and sent back to the caller on exit
     * in type 1.
     */
    int token;
    String name;
    ConfirmDialog saveDialog;
    /**
     * entityCode, code, token and name are read from extras only when type is not 0, and otherwise
     * they keep their default values.
     */
    long entityCode;
    long code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // This guard finishes the activity before any layout is set.
        if (null == intent) {
            toast("数据错误");
            finish();
            return;
        }

        byte[] bytes = null;
        type = intent.getIntExtra("type", 0);
        // Type 0 cannot work without the raw ticket bytes, so a missing content extra closes the
        // screen.
        if (0 == type) {
            bytes = intent.getByteArrayExtra("content");
            if (null == bytes) {
                toast("获取二维码数据失败");
                finish();
                return;
            }
        } else {
            entityCode = intent.getLongExtra("entityCode", 0);
            code = intent.getLongExtra("code", 0);
            token = intent.getIntExtra("token", 0);
            name = intent.getStringExtra("name");
        }

        setContentView(R.layout.activity_ticket_show);
        initTitleBar();
        // bytes is null unless type is 0, and showQrCode reads it only in that branch.
        showQrCode(bytes);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_common_bar_left_iv:
                // The token is returned only when type is exactly 1. Other non-zero types finish
                // without setting a result.
                if (1 == type) {
                    Intent intent = new Intent();
                    intent.putExtra("token", token);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.send_btn:
                // 发送
                if (1 == type) {
                    // In local mode this button reads as save, so it opens the same save dialog as
                    // the title-bar icon in the other mode.
                    showSaveDialog();
                } else {
                    if (null == qrcodeLayout) {
                        qrcodeLayout = findViewById(R.id.qrcode_rlyt);
                    }
                    // The layout is captured through its drawing cache. The cache is destroyed and
                    // disabled on both the failure path and the success path, so a later send
                    // rebuilds it from the current view.
                    qrcodeLayout.setDrawingCacheEnabled(true);
                    qrcodeLayout.buildDrawingCache();
                    Bitmap bitmap = qrcodeLayout.getDrawingCache();
                    // The file name is fixed under the log path, so each send overwrites the
                    // previous image. 100 is the quality passed to saveBitmap.
                    String path = FilePath.getLogPath() + "qrTemp";
                    boolean state = BitmapUtil.saveBitmap(bitmap, path, 100);
                    if (!state) {
                        ToastUtil.toast("发送图片失败");
                        qrcodeLayout.destroyDrawingCache();
                        qrcodeLayout.setDrawingCacheEnabled(false);
                        break;
                    }
                    qrcodeLayout.destroyDrawingCache();
                    qrcodeLayout.setDrawingCacheEnabled(false);

                    Bundle bundle = new Bundle();
                    bundle.putString("info", path);
                    // The friend picker receives the image path under the key info, with
                    // TicketSelectModel as its model class.
                    SelectFriendActivity.startSelectFriendActivity(this, TicketSelectModel.class, bundle);
                }
                break;
            case R.id.app_common_bar_right_iv:
                // 保存
                showSaveDialog();
                break;
            case R.id.refresh_btn:
                // 刷新
                refreshQrCode();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For type 1 only, the back key returns the token just as the back icon does. Other keys
        // and other types go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && 1 == type) {
            Intent intent = new Intent();
            intent.putExtra("token", token);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 初始化标题栏 */
    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        TextView titleTV = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleTV.setText(R.string.ticket_show_title);
        // The title-bar save icon is shown only when type is not 1.
        if (1 != type) {
            ImageView rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
            rightIv.setImageResource(R.drawable.ic_save);
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setOnClickListener(this);
        }
    }

    /** 生成并显示二维码 */
    private void showQrCode(byte[] bytes) {
        Button button = (Button) findViewById(R.id.send_btn);
        button.setOnClickListener(this);
        if (0 == type) {
            // 网络获取的二维码文件
            TicketInfoParser parser = new TicketInfoParser();
            parser.parse(bytes);
            CytanixMap cytanix = parser.toMap();
            // 商户名称
            long shopCode = cytanix.getLong(368);
            // A value of 0 means the ticket carries no merchant, and the name and icon views keep
            // their layout defaults. The expiry below is skipped on 0 the same way.
            if (0 != shopCode) {
                TextView nameTV = (TextView) findViewById(R.id.name_tv);
                ImageView avatarIV = (ImageView) findViewById(R.id.icon_iv);
                CytanixApp.getInfoLoader().setName(nameTV, shopCode, 0);
                CytanixApp.getInfoLoader().setIcon(avatarIV, shopCode, R.drawable.ic_default);
            }
            // 过期时间
            long expire = cytanix.getLong(699);
            if (0 != expire) {
                TextView expireTV = (TextView) findViewById(R.id.date_tv);
                // The expiry is stored in seconds, and formatDate converts it for display.
                expireTV.setText("有效期：" + formatDate(expire));
            }
            // 生成二维码并显示
            qrcodeImage = (ImageView) findViewById(R.id.qrcode_iv);
            String contentString = CaptureResultUtil.buildTicketContent(bytes);
            // Both modes encode with the same call and the same third argument, 2. Only the
            // content string differs.
            Bitmap bitmap = QrCodeEncoder.encodeAsBitmap(TicketShowActivity.this, contentString, 2);
            qrcodeImage.setImageBitmap(bitmap);
        } else {
            // 本地生成的二维码
            if (0 != entityCode) {
                TextView nameTV = (TextView) findViewById(R.id.name_tv);
                ImageView avatarIV = (ImageView) findViewById(R.id.icon_iv);
                CytanixApp.getInfoLoader().setName(nameTV, entityCode, 0);
                CytanixApp.getInfoLoader().setIcon(avatarIV, entityCode, R.drawable.ic_default);
            }

            ((TextView) findViewById(R.id.date_tv)).setText("桌号：" + name);
            // 本地转换成二维码
            qrcodeImage = (ImageView) findViewById(R.id.qrcode_iv);
            // The content is built from the four extra-derived fields alone, so the image changes
            // only when those fields change and the bitmap is rebuilt.
            String contentString = CaptureResultUtil.buildGroupContent(entityCode, code, token, name);
            Bitmap bitmap = QrCodeEncoder.encodeAsBitmap(TicketShowActivity.this, contentString, 2);
            qrcodeImage.setImageBitmap(bitmap);
            // 按钮显示为保存
            button.setText("保存");

            ((TextView) findViewById(R.id.prompt_tv)).setText("扫一扫二维码，马上进入专享群");
            // 刷新按钮显示出来
            Button refreshBtn = (Button) findViewById(R.id.refresh_btn);
            refreshBtn.setVisibility(View.VISIBLE);
            refreshBtn.setOnClickListener(this);
        }
    }

    /**
     * 格式化时间戳
     * @param timestamp 单位：秒
     */
    private String formatDate(long timestamp) {
        // Date takes milliseconds, so the seconds are multiplied by 1000: 90 seconds becomes 90000
        // ms. The text uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        date.setTime(timestamp * 1000);
        String datString = format.format(date);
        if (DataUtil.isEmpty(datString)) {
            datString = "";
        }
        return datString;
    }

    private void showSaveDialog() {
        // Built once with its message, button texts and listeners, then reused. show is skipped
        // while the dialog is already showing.
        if (null == saveDialog) {
            saveDialog = new ConfirmDialog(this, 1);
            saveDialog.setMessage(getResources().getString(R.string.setup_personal_card_save_tip));
            saveDialog.setConfirmText(getResources().getString(R.string.confirm));
            saveDialog.setCancelText(getResources().getString(R.string.cancel));
            saveDialog.setConfirmListener(new SaveDialogConfirmListener(this));
            saveDialog.setCancelListener(new SaveDialogCancelListener(this));
        }
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
    }

    /**
     * 刷新二维码
     */
    private void refreshQrCode() {
        // Sends name as key 256 and entityCode as key 50, both from the extras, with fixed values
        // 4 for key 739 and 0 for key 660. The reply goes to QrCodeRefreshCallback, which holds
        // this activity.
        CytanixMap cytanix = new CytanixMap();
        cytanix.put(256, name);
        cytanix.put(50, entityCode);
        cytanix.put(739, 4L);
        cytanix.put(660, 0L);
        submit(2, 2359311, cytanix, new QrCodeRefreshCallback(this));
    }

}
