/*
 * Runs the second login step for a protected account. The account, password and a numeric code
 * come in through the launching Intent. Requesting an SMS code sets the countdown state
 * (isCounting, countdown and countdownTask on handler), posts countdownTask and sends verifyCode
 * to the server; resetCodeButton ends that state. Submitting sends the typed code with the
 * credentials and device details. Once registerSmsObserver has run, readSmsCode can fill the code
 * field from a recent message, and onDestroy removes queued callbacks and the observer. initData
 * must run before initView, because the masked account label reads verifyAccount.
 */
package com.cytanix.app.login.verify;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.NetUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.app.login.LoginBaseActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号保护界面
 */
public class AccountProtectActivity extends LoginBaseActivity {

    private String verifyAccount;
    /**
     * Read from the Intent, with 0 when the extra is absent; it is the only field sent by
     * requestCode.
     */
    private long verifyCode;
    private String verifyPasswd;

    private EditText codeInput;
    Button verifyButton;

    /**
     * True from a code request until resetCodeButton runs; while true, requestCode does nothing,
     * so a second request cannot start during a countdown.
     */
    private boolean isCounting = false;
    /**
     * Remaining countdown value: -1 before any request, set to 60 by requestCode. It is
     * package-private, as are verifyButton, getCodeView and handler, so other classes in this
     * package can reach them.
     */
    int countdown = -1;
    TextView getCodeView;
    Handler handler;
    /**
     * Created when the activity object is built and given this activity. It is only posted on
     * handler, which exists only after initData.
     */
    Runnable countdownTask = new CountdownRunnable(this);

    private ContentObserver smsObserver;
    private Uri smsUri = Uri.parse("content://sms/");

    /**
     * Opens the home class supplied by CreditIconHelper with inviterAccount under FirstLoginFlag,
     * then finishes, so Back does not return to verification.
     */
    final void startNextActivity(long inviterAccount) {
        Intent intent = new Intent(this, CreditIconHelper.getHomeClass());
        intent.putExtra("FirstLoginFlag", inviterAccount);
        startActivity(intent);
        finish();
    }

    /**
     * Missing extras give null strings and a verifyCode of 0. The Handler is created here in
     * onCreate on the main thread, so countdown ticks posted to it run on the UI thread.
     */
    private void initData() {
        Intent intent = getIntent();
        verifyAccount = intent.getStringExtra("verifyAccount");
        verifyPasswd = intent.getStringExtra("verifyPasswd");
        verifyCode = intent.getLongExtra("verifyCode", 0);
        handler = new Handler();
    }

    private void initView() {
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(getString(R.string.login_verify));
        ((TextView) findViewById(R.id.login_verify_account_tv)).setText(getMaskedAccount());

        codeInput = (EditText) findViewById(R.id.login_verify_code_et);
        verifyButton = (Button) findViewById(R.id.login_verify_btn);
        verifyButton.setOnClickListener(this);

        codeInput.addTextChangedListener(new VerifyCodeWatcher(this));

        getCodeView = (TextView) findViewById(R.id.login_verify_code_tv);

        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        findViewById(R.id.login_verify_code_tv).setOnClickListener(this);
        findViewById(R.id.login_verify_nophone_tv).setOnClickListener(this);
        ((TextView) findViewById(R.id.login_verify_nophone_tv)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下滑线
        ((TextView) findViewById(R.id.login_verify_nophone_tv)).getPaint().setAntiAlias(true);// 抗锯齿
    }

    /**
     * An account longer than 13 characters is split so that its last 11 characters are the phone
     * part. For example, "+8613812345678" (14 characters) gives the prefix "+86", the phone
     * "13812345678" and the result "+86 138******78". Accounts of 13 characters or fewer are shown
     * as they are, and null or empty gives an empty string.
     */
    private String getMaskedAccount() {
        String maskedAccount = "";
        if (DataUtil.isNotEmpty(verifyAccount)) {
            if (verifyAccount.length() > 13) {
                int minusIndex = verifyAccount.trim().length() - 11;
                String codeStr = verifyAccount.substring(0, minusIndex);
                String phoneStr = verifyAccount.substring(minusIndex, verifyAccount.length());
                maskedAccount = codeStr + " " + phoneStr.substring(0, 3) + "******" + phoneStr.substring(phoneStr.length() - 2, phoneStr.length());
            } else {
                maskedAccount = verifyAccount;
            }
        }
        return maskedAccount;
    }

    /**
     * Goes back to LoginActivity with FLAG_ACTIVITY_SINGLE_TOP. finish removes this screen so that
     * it is no longer in the back stack.
     */
    private void backToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Empty trimmed input only shows a toast. Otherwise the account, password, MAC address, typed
     * code and device model go under numeric field keys to the engine loader, together with a
     * progress text, and LoginCallback receives the reply.
     */
    private void submitLogin() {
        String inputCode = codeInput.getText().toString().trim();
        if (inputCode.length() == 0) {
            toast(getResources().getString(R.string.register_no_checkCode));
        } else {
            String macaddr = NetUtil.getMacAddrStrFromWifiInfo(mApplication);
            // A null MAC address becomes an empty string, so that field never carries null.
            if (macaddr == null) {
                macaddr = "";
            }
            String phoneModel = DeviceUtil.getDeviceModel();
            CytanixMap cytanixMap = new CytanixMap();
            cytanixMap.put(5, verifyAccount);
            cytanixMap.put(125, verifyPasswd);
            cytanixMap.put(7, macaddr);
            cytanixMap.put(679, inputCode);
            cytanixMap.put(12, phoneModel);
            CytanixApp.getEngineLoader().submit(2, "正在登录...", 65541, cytanixMap,
                    new LoginCallback(this));
        }
    }

    private void showNoPhoneDialog() {
        boolean isShow = Boolean.valueOf(true);
        if (isShow) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
            confirmDialog.setMessage(getString(R.string.login_verify_start));
            confirmDialog.setConfirmListener(new DialogPositiveListener(this, confirmDialog));
            confirmDialog.setCancelListener(new DialogNegativeListener(this, confirmDialog));
        }
    }

    /**
     * Does nothing while a countdown runs. Otherwise it shows the wait indicator and restarts the
     * countdown at 60. It removes any queued tick before posting, so two ticks are never queued at
     * once, and then submits verifyCode, with GetCodeCallback receiving the reply.
     */
    private void requestCode() {
        if (!isCounting) {
            showLoading(SHOW_WAIT_LOADING);
            isCounting = true;
            countdown = 60;
            handler.removeCallbacks(countdownTask);
            handler.post(countdownTask);

            CytanixMap map = new CytanixMap();
            map.put(48, verifyCode);
            this.submit(3, 65586, map, new GetCodeCallback(this));
        }
    }

    /**
     * Ends the countdown. It clears isCounting so requestCode works again, restores the button
     * text and blue colour, drops the queued tick and hides the loading indicator.
     */
    final void resetCodeButton() {
        isCounting = false;
        getCodeView.setText(getResources().getString(R.string.register_getCode));
        getCodeView.setTextColor(getResources().getColor(R.color.common_blue_color));
        handler.removeCallbacks(countdownTask);
        hideLoading();
    }

    /**
     * Registers only once; a later call while an observer exists does nothing. The observer
     * watches the SMS URI and its descendants, and its Handler is bound to the thread that calls
     * this method.
     */
    final void registerSmsObserver() {
        if (smsObserver == null) {
            smsObserver = new SmsObserver(this, new Handler());
            getContentResolver().registerContentObserver(smsUri, true, smsObserver);
        }
    }

    // 读取收到的验证短信
    final void readSmsCode() {
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{"body", "service_center"};
        // Only messages that contain the fixed text and are dated within the last two minutes (2 *
        // 60 * 1000 = 120000 ms) match, newest first.
        String where = " body like '%厦门百鱼%'  AND date >  " + (System.currentTimeMillis() - 2 * 60 * 1000);
        Cursor cur = cr.query(smsUri, projection, where, null, "date desc");
        try {
            // Only the newest match is read. The first run of 4 to 6 digits in its body becomes
            // the code; for example, "code 482913, valid 5 min" yields "482913".
            if (cur != null && cur.moveToNext()) {
                int index_Body = cur.getColumnIndex("body");
                String strbody = cur.getString(index_Body);
                String pattern = "[0-9]{4,6}";
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(strbody);
                if (m.find()) {
                    String mVerifyCode = m.group();
                    // Clearing and then appending replaces any typed text and leaves the cursor
                    // after the code.
                    codeInput.setText("");
                    codeInput.append(mVerifyCode);
                }
            }
        } catch (Exception e) {
            return;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
    }

    /**
     * Nulls the field after unregistering, so registerSmsObserver can register again later and a
     * repeated call does nothing.
     */
    private void unregisterSmsObserver() {
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                backToLogin();
                break;
            case R.id.login_verify_code_tv:
                requestCode();
                break;
            case R.id.login_verify_btn:
                // An empty or whitespace-only code makes the button do nothing.
                if (codeInput == null || codeInput.getText() == null || codeInput.getText().toString().trim().length() <= 0) {
                    return;
                }
                submitLogin();
                break;
            case R.id.login_verify_nophone_tv:
                showNoPhoneDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the tick and every other queued message stops the countdown from touching views
        // after destruction. Unregistering the observer stops it from delivering further SMS
        // changes.
        handler.removeCallbacks(countdownTask);
        handler.removeCallbacksAndMessages(null);
        unregisterSmsObserver();
    }

}
