/*
 * Runs the sign-in screen in three modes held in loginState: 0 is a phone number with an area
 * code, 1 is the last saved account, and 2 is free-form account text. Clicks in onClick switch
 * modes through changeLogin and setOtherValue, or open helper dialogs. The login button goes
 * through doLogin, which builds a NetLoginRet and hands it to startNetaOperation. netaOperation
 * then calls AccountService.login, stores its code in iRet, and netaOperationRet routes the
 * result. The "setting" preferences tie the steps together: saveLogin writes the last phone, the
 * account code and the history lists, and setHistoryRecordLayout and the history dialog read them
 * back on the next start.
 */
package com.cytanix.app.login;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.forgetPwd.ForgetPwdActivity;
import com.cytanix.app.navigate.NavActivity;
import com.cytanix.app.regist.RegistActivity;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.update.UpdateManagerActivity;
import com.cytanix.app.yuquan.fragment.UniqueItemList;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.storage.UserContext;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.NetLoginRet;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.provider.FaceProvider;
import com.cytanix.util.provider.MyFishNameDefaultCfgProvider;
import com.cytanix.util.provider.tables.Chat.ChatRecordUnCompleted;
import com.cytanix.util.provider.tables.PersonChats.PersonChat;
import com.cytanix.util.provider.tables.QuanChats.QuanChat;
import com.cytanix.util.provider.tables.Secretary.MessageReminder;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.PrefsUtils;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Extends BaseActivity, which (directly or through its supertypes) supplies application, toast,
 * the soft-input helpers and the startNetaOperation, netaOperation and netaOperationRet cycle used
 * below.
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Keys in the "setting" preferences file. SAVEACCOUNTMESSAGE and SAVECODEMESSAGE hold history
     * lists that setHeadListerner splits on "#". LASTPHONE and LASTACCOUNT are written by
     * editSharePrefences after each successful login.
     */
    public static final String SAVEACCOUNTMESSAGE = "saveAccountMessage";
    public static final String SAVECODEMESSAGE = "saveCodeMessage";
    public static final String LASTACCOUNT = "lastLoginAccount";
    public static final String LASTPHONE = "lastLoginPhoneNumber";
    public static final String LASTAREA = "lastLoginArea";

    /**
     * Set by the first back press in appExit; while it is true, the next back press ends the
     * process.
     */
    boolean isAppExit = false;
    private String strPhone;
    private String strPasswd;
    /**
     * Starts as "+86" and is replaced in doLogin. saveLogin puts it, followed by a space, in front
     * of the saved phone for mode-0 logins.
     */
    private String strArea = "+86";
    private EditText passwdEt;
    EditText accountEt;

    ImageView clearPwdIv;
    ImageView clearAccountIv;
    ImageView headIv;
    TextView lastPhoneTv;
    TextView areaTv;
    private ImageView switchIv;
    private ImageView pwdBlankSpaceIv;
    private ImageView spinnerIv;
    private ProgressBar bar;
    private Button loginBtn;
    private TextView regTv;
    private TextView otherLoginTv;
    private LinearLayout accountLlyt;
    private TextView accountDivTv;
    private LinearLayout headLlyt;
    private EditText ipEt;
    /**
     * Stops doLogin from starting a second request while one is running. netaOperationRet clears
     * it when a result comes back.
     */
    boolean isClickLogin = false;
    /**
     * 1 means the last saved account and 2 means account text. The same values go to changeLogin,
     * setOtherValue and NetLoginRet.
     */
    int loginState = 0;// 默认状态是0，手机号登录
    /**
     * Attached to the password field in initLayout.
     */
    private View.OnKeyListener onKey = new EnterKeyListener(this);
    /**
     * Receives the delayed message 0 that appExit posts after the first back press.
     */
    private final Handler mHandler = new LoginHandler(this);

    /**
     * Back press works in two steps. The first call only shows a toast, sends message 0 to
     * mHandler 2000 ms later and returns false. A call while isAppExit is true asks
     * AppStateManager to stop the process without resume, posts KillProcessRunnable 300 ms later
     * and returns true.
     */
    private boolean appExit() {
        boolean result = false;
        if (!isAppExit) {
            isAppExit = true;
            toast(getString(R.string.pressedagainexit));
            mHandler.sendEmptyMessageDelayed(0, 2000L);
        } else {
            AppStateManager.killProcessWithoutResume(this.application, getPackageName());
            new Handler().postDelayed(new KillProcessRunnable(this), 300);
            result = true;
        }
        return result;
    }

    /**
     * Only adjusts views for mode i; it does not set loginState, so callers set that first. Modes
     * 0 and 2 show the account row, give both fields weight 6 or 8, reset the head to the default
     * icon and pick phone or text input. Mode 1 hides the row and shows lastPhoneTv, leaving the
     * head icon to setHistoryRecordLayout. Any other value changes nothing.
     */
    final void changeLogin(int i) {
        switch (i) {
        /** 手机号登录 */
        case 0:
            switchIv.setVisibility(View.GONE);
            spinnerIv.setVisibility(View.VISIBLE);
            pwdBlankSpaceIv.setVisibility(View.INVISIBLE);
            accountEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6));
            passwdEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6));
            accountEt.setHint(R.string.login_phone);
            lastPhoneTv.setVisibility(View.GONE);
            accountLlyt.setVisibility(View.VISIBLE);
            accountDivTv.setVisibility(View.VISIBLE);
            headIv.setImageResource(R.drawable.ic_cytanix);/* 默认图标 */
            // Resets the area text to its default so that doLogin's mode-0 read starts from it.
            areaTv.setText(R.string.plus86);/* 中国区域码 */
            accountEt.setInputType(InputType.TYPE_CLASS_PHONE);
            break;
        /** 历史记录登录 */
        case 1:
            switchIv.setVisibility(View.VISIBLE);
            spinnerIv.setVisibility(View.GONE);
            pwdBlankSpaceIv.setVisibility(View.GONE);
            accountEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 8));
            passwdEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 8));
            lastPhoneTv.setVisibility(View.VISIBLE);
            accountLlyt.setVisibility(View.GONE);
            accountDivTv.setVisibility(View.GONE);
            break;
        /** 渔网登录 */
        case 2:
            switchIv.setVisibility(View.GONE);
            spinnerIv.setVisibility(View.GONE);
            pwdBlankSpaceIv.setVisibility(View.GONE);
            accountEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 8));
            passwdEt.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 8));
            accountEt.setHint(R.string.login_cytanix);
            lastPhoneTv.setVisibility(View.GONE);
            accountLlyt.setVisibility(View.VISIBLE);
            accountDivTv.setVisibility(View.VISIBLE);
            headIv.setImageResource(R.drawable.ic_cytanix);/* 默认图标 */
            areaTv.setText(R.string.account);
            // Plain text input, because mode-2 entries may be account names rather than digits.
            accountEt.setInputType(InputType.TYPE_CLASS_TEXT);
            break;
        default:
            break;
        }
    }

    // 登录按钮点击事件
    final void doLogin() {
        // The trimmed password is read once for every mode. The empty-password check further down
        // reads the field again.
        strPasswd = passwdEt.getText().toString().trim();
        String area;
        switch (loginState) {
        /**手机号登录*/
        case 0:
            strPhone = accountEt.getText().toString().trim();
            area = areaTv.getText().toString().trim();
            // The area comes from areaTv's text, and only the text "帐号" is swapped for "+86". So
            // "+852" passes through unchanged while "帐号" becomes "+86".
            strArea = (area.equals("帐号")) ? "+86" : area;
            break;
        /**历史记录登录*/
        case 1:
            // Mode 1 sends the saved phone text exactly as saveLogin stored it, area and space
            // included. strArea keeps whatever value it already had.
            strPhone = lastPhoneTv.getText().toString().trim();
            break;
        /**渔网等登录*/
        case 2:
            strPhone = accountEt.getText().toString().trim();
            // A trailing "*" marks a VIP entry. Every "*" is stripped before the phone check and
            // one is appended again at the end, so "13800000000*" is tested as "13800000000" and
            // sent as "13800000000*".
            boolean isVip = strPhone.endsWith("*");
            if (isVip) {
                strPhone = strPhone.replaceAll("\\*", "");
            }
            // If StringHelper.isPhoneNumber accepts the entry and it has no leading "+", the
            // request becomes a phone login with area "+86". Because loginState turns 0 here,
            // NetLoginRet gets strArea and saveLogin later adds the prefix. An entry already
            // starting with "+" stays in mode 2 and is sent with an empty area.
            if (StringHelper.isPhoneNumber(strPhone)) {
                    
                if(!strPhone.startsWith("+")){
                    strArea = "+86";
                    loginState = 0;
                }
            } else {
                // Account text that is not a phone number carries no area code.
                strArea = "";
            }
            if (isVip) {
                strPhone = strPhone + "*";
            }
            break;
        default:
            break;
        }

        // Copied on every attempt, although initLayout keeps the IP field invisible.
        application.testIp = ipEt.getText().toString().trim();
        clearPwdIv.setVisibility(View.INVISIBLE);
        clearAccountIv.setVisibility(View.INVISIBLE);
        // Runs only when no request is pending; repeated taps during a request do nothing.
        if (!isClickLogin) {
            this.isClickLogin = true;
            if (passwdEt.getText().toString().trim().length() <= 0) {
                PromptDialog dialog = new PromptDialog(this, 0);
                dialog.setScaledContentText("密码不能为空！");
                dialog.setConfirmListener(new CancelLoginClickListener(this, dialog));
            } else if (accountEt.getText().toString().trim().contains(" ")) {
                PromptDialog dialog = new PromptDialog(this, 0);
                dialog.setScaledContentText("帐号不存在！");
                dialog.setConfirmListener(new CancelLoginDialogClickListener(this, dialog));

            } else {
                // The progress bar replaces the button until a result arrives; netaOperationRet
                // and the failure paths of loginSuccess bring the button back.
                bar.setVisibility(View.VISIBLE);
                loginBtn.setVisibility(View.GONE);
                // Mode 2 sends an empty area. Mode 0, including a mode-2 entry switched above,
                // sends strArea.
                NetLoginRet param = new NetLoginRet(loginState == 2 ? "" : strArea, strPhone, strPasswd, loginState);
                startNetaOperation(5, param, false);
            }
        }
    }

    // 登录成功后对每个账号登录的配置进行保存
    final void editSharePrefences(String phone, String account) {
        // commit writes synchronously, so the values are stored before saveLogin goes on. isfirst
        // is cleared on every successful login.
        SharedPreferences.Editor editor = getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isfirst", false);
        editor.putString(LASTPHONE, phone);
        editor.putString(LASTACCOUNT, account);
        editor.commit();
    }

    @SuppressLint("SimpleDateFormat")
    private void firstLoginInsertMsg(NetLoginRet content) {
        // Writes 1 under the same key 72 that loginSuccess reads with getLastTime, where 0 is what
        // selects this first-login path. NavActivity starts before finish, so this screen closes
        // after handing over.
        SettingsStore.saveLastTime(application, 72, 1);
        Intent nav = new Intent(this, NavActivity.class);
        startActivity(nav);
        // When iLogin is 1, a welcome entry is added to the message list. Its message code and
        // group both take the current millisecond time, and its date is local time in yyyy-MM-dd
        // HH:mm:ss form.
        if (content.iLogin == 1) {
            YuxinMessage message = new YuxinMessage();
            message.lMessageCode = System.currentTimeMillis();
            message.strTitle = "鱼网";
            message.lSenderCode = 10000;
            message.lGroup = message.lMessageCode;
            message.sSession = 2;
            message.chatType = 103;
            message.strContent = "捞一捞，发现身边的朋友";
            message.welcomme_type = 9;
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowtime = dateformat.format(java.util.Calendar.getInstance().getTime());
            message.strDate = nowtime;
            YuxinListHelper.updateYuxin(this, message, true);
        }
        finish();
    }

    /**
     * Must run after setContentView. It binds every view field that changeLogin, doLogin and the
     * click handlers use. It ends with setHistoryRecordLayout, which needs those views and chooses
     * mode 0 or 1.
     */
    private void initLayout() {
        passwdEt = (EditText) findViewById(R.id.et_passwd);
        accountEt = (EditText) findViewById(R.id.et_account);
        ipEt = (EditText) findViewById(R.id.et_ip);
        clearPwdIv = (ImageView) findViewById(R.id.iv_pwdclear);
        clearAccountIv = (ImageView) findViewById(R.id.iv_accountclear);
        pwdBlankSpaceIv = (ImageView) findViewById(R.id.login_iv_pwdblankspace);
        bar = (ProgressBar) findViewById(R.id.loading_pbar_1);
        loginBtn = (Button) findViewById(R.id.login_btn_login);
        ipEt.setVisibility(View.INVISIBLE);
        // With a saved last phone the account is already filled in, so focus goes straight to the
        // password.
        String lastPhone = getSharedPreferences("setting", Context.MODE_PRIVATE).getString(LASTPHONE, "");
        if (!lastPhone.equals("")) {
            passwdEt.requestFocus();
        }
        findViewById(R.id.whole_layout).setOnClickListener(this);
        findViewById(R.id.tv_gepwd).setOnClickListener(this);
        findViewById(R.id.iv_accountclear).setOnClickListener(this);
        loginBtn.setOnClickListener(this);

        spinnerIv = (ImageView) findViewById(R.id.login_iv_spinner);
        accountLlyt = (LinearLayout) findViewById(R.id.login_llyt_account);
        regTv = (TextView) findViewById(R.id.reg_tv_regist);
        headIv = (ImageView) findViewById(R.id.iv_head);
        lastPhoneTv = (TextView) findViewById(R.id.tv_lastphone);
        accountDivTv = (TextView) findViewById(R.id.tv_account_div);
        otherLoginTv = (TextView) findViewById(R.id.tv_otherlogin);
        areaTv = (TextView) findViewById(R.id.tv_areacode);
        headLlyt = (LinearLayout) findViewById(R.id.llyt_head);
        switchIv = (ImageView) findViewById(R.id.iv_switch);

        headIv.setOnClickListener(this);
        clearPwdIv.setOnClickListener(this);
        clearAccountIv.setOnClickListener(this);
        spinnerIv.setOnClickListener(this);
        otherLoginTv.setOnClickListener(this);
        headLlyt.setOnClickListener(this);
        areaTv.setOnClickListener(this);

        // Each field gets a text watcher and a focus listener built around its own clear icon. The
        // focus listener also receives the other field's icon.
        accountEt.addTextChangedListener(new ClearIconTextWatcher(clearAccountIv));
        passwdEt.addTextChangedListener(new ClearIconTextWatcher(clearPwdIv));
        accountEt.setOnFocusChangeListener(new ClearIconFocusListener(clearAccountIv, clearPwdIv, accountEt));
        passwdEt.setOnFocusChangeListener(new ClearIconFocusListener(clearPwdIv, clearAccountIv, passwdEt));
        passwdEt.setOnKeyListener(onKey);
        regTv.setOnClickListener(this);
        setHistoryRecordLayout();
    }

    private boolean isAccountHistory() { 
        // True when the saved account-list string is non-empty. This alone decides whether mode 1
        // is offered at start and from the head icon.
        return PrefsUtils.getPrefString(getApplicationContext(), "setting", SAVEACCOUNTMESSAGE).length() != 0;
    }

    /**
     * Called when netaOperationRet reports operating code 2. The data argument is not read, and
     * the button returns so the user can try again.
     */
    private void loginException(Object data) {
        bar.setVisibility(View.GONE);
        loginBtn.setVisibility(View.VISIBLE);
        PromptDialog dialog = new PromptDialog(this, 0);
        dialog.setScaledContentText("数据异常，请尝试清除本地数据");
    }

    /**
     * iRet 0 means success. 272 warns about repeated wrong passwords, 273 reports a locked
     * account, and any other code shows a status text, except 65526, which shows nothing.
     */
    private void loginSuccess(Object data) {
        if (data instanceof NetLoginRet) {
            NetLoginRet ret = (NetLoginRet) data;
            if (ret.iRet == 0) {

                // 注册更新登录状态
                ((CytanixApplication) application).setOnline(true);

                // saveLogin and updateAppStateAfterLogin run after setOnline and before any screen
                // change below, so preferences and AppState are written before this activity
                // finishes.
                saveLogin(ret);
                updateAppStateAfterLogin(application);
                FaceProvider.checkFaceConfig(application);
                MyFishNameDefaultCfgProvider.checkFaceConfig(application);
                // 每次登录都把处于"进行中"的聊天记录状态改为-1
                Context context = getApplicationContext();
                // Both updates pick rows through a subquery on ChatRecordUnCompleted, so the
                // delete of that table has to come after them; in the reverse order no record
                // would be marked -1. count adds up the rows changed in both chat tables.
                long start = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("state", -1);
                int count = 0;
                // 修改状态为进度状态的个人聊天记录的完成状态-1完成
                count += context.getContentResolver().update(PersonChat.CONTENT_URI, values,
                        "messageCode in (select parent_id from ChatRecordUnCompleted where parent like 'PersonChat')", null);
                // 修改状态为进度状态的多人聊天记录的完成状态-1完成
                count += context.getContentResolver().update(QuanChat.CONTENT_URI, values,
                        "messageCode in (select parent_id from ChatRecordUnCompleted where parent like 'QuanChat')", null);
                // 删除未完成聊天记录表里面所有的记录
                context.getContentResolver().delete(ChatRecordUnCompleted.CONTENT_URI, null, null);
                String costTime = "checkChatRecordsState, cost time:" + (System.currentTimeMillis() - start) / 1000 + "s, count:" + count;
                // 检查信息提醒表
                Context appCore = this.application;
                int reminderCount = 0;
                Cursor cursor = null;
                try {
                    String[] projection = { "count(1)" };
                    // Counts reminder rows with account=1. A null cursor, an empty result or an
                    // exception all leave reminderCount at 0, which leads to the insert below.
                    cursor = appCore.getContentResolver().query(MessageReminder.CONTENT_URI, projection, "account=1", null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            reminderCount = cursor.getInt(0);
                        }
                    }
                } catch (Exception e) {
                    String error = "Exception:" + e;
                } finally {
                    // Closed in finally so the cursor is released on the exception path too.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                if (reminderCount == 0) {
                    // 信息提醒表中没有当前的登录账号信息，insert一条
                    ContentValues valueMessageReminder = new ContentValues();
                    valueMessageReminder.put("account", 1);
                    valueMessageReminder.put("notifycation", 1);
                    valueMessageReminder.put("sound", 0);
                    valueMessageReminder.put("vibrate", 0);
                    valueMessageReminder.put("avoidHarassmentTime", 0);
                    appCore.getContentResolver().insert(MessageReminder.CONTENT_URI, valueMessageReminder);
                }
                // Key 72 is the slot firstLoginInsertMsg sets to 1, so 0 here means that write has
                // never happened.
                int lastTime = SettingsStore.getLastTime(application, 72L);
                String firstNavLog = "firstNav:" + lastTime;

                // 需要强制更新时进入更新界面
                boolean changeMain = DownloadDao.countOutdatedResources(this.application);
                // A true result sends the user to the forced update screen with isForce 1. This
                // takes precedence over both the first-login and the main screens.
                if (changeMain) {
                    Intent intent = new Intent(this.application, UpdateManagerActivity.class);
                    intent.putExtra("isForce", 1);
                    startActivity(intent);
                    finish();
                } else {
                    // 判断是否第一次登陆
                    if (lastTime == 0) {
                        firstLoginInsertMsg(ret);
                    } else {
                        Intent i = new Intent(this, MainBaseActivity.class);
                        // SINGLE_TOP reuses a MainBaseActivity already at the top of the task
                        // instead of stacking another.
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        finish();
                    }
                }
            } else if (ret.iRet == 272) {// 输错密码达到一定次数时，提示用户帐户将被锁定
                bar.setVisibility(View.GONE);
                loginBtn.setVisibility(View.VISIBLE);
                PromptDialog dialog = new PromptDialog(this, 0);
                int errorCode = ret.iLoginError;
                // For 4 or 5 wrong tries the text shows how many are left before the lock, 6 -
                // errorCode, so 4 gives 2 and 5 gives 1. Other counts fall back to the generic
                // status text for iRet.
                if (errorCode == 4 || errorCode == 5) {
                    dialog.setScaledContentText("您已连续" + errorCode + "次输错密码," + "若再输错" + (6 - errorCode) + "次," + "今日帐号将被锁定。");
                } else {
                    dialog.setScaledContentText(StatusMessages.getStatusText(getApplicationContext(), ((NetLoginRet) data).iRet, 1));
                }
            } else {
                bar.setVisibility(View.GONE);
                loginBtn.setVisibility(View.VISIBLE);
                // Even for 65526 the button and progress bar are reset above; only the dialog is
                // skipped.
                boolean isBoz = ret.iRet == 65526;
                // 错误码为65526时不弹出提示框
                if (!isBoz) {
                    PromptDialog dialog = new PromptDialog(this, 0);
					// A locked account gets a dialog with the underlined service number. A tap on
					// the content view goes to DialServiceClickListener, attached only when that
					// view exists.
					if (((NetLoginRet) data).iRet == 273) {
                        String number = getResources().getString(R.string.yuzai_telnum);
                        dialog.setContentSpanned(Html.fromHtml("帐号已被锁，请24小时后再次登录，或拨打客服电话：" + "<u><font color='#1fa4ff'>" + number + "</font></u>"));
                        if (dialog.getContentView() != null) {
                            dialog.getContentView().setOnClickListener(new DialServiceClickListener(this));
                        }
                    } else {
                        dialog.setScaledContentText(StatusMessages.getStatusText(getApplicationContext(), ((NetLoginRet) data).iRet, 1));
                    }
                    // Both kinds of failure dialog share LoginFailureClickListener, which also
                    // receives ret.
                    dialog.setConfirmListener(new LoginFailureClickListener(this, ret, dialog));
                }
            }
        }
    }

    /**
     * Must run after doLogin has filled strPhone, strArea and strPasswd, and it rewrites strPhone.
     * For phone login the first "*" is removed, the area and a space are prefixed, and the "*" is
     * restored: area "+86" with "13800000000*" gives "+86 13800000000*". That string becomes
     * LASTPHONE and the history entry that mode 1 later shows and sends unchanged.
     */
    private void saveLogin(NetLoginRet ret) {
        if (ret.loginState == 0) {
            // 保存手机号登录帐号号码
            boolean isVip = strPhone.contains("*");
            if (isVip) {
                strPhone = strPhone.replaceFirst("\\*", "");
            }
            String code = strArea + " " + strPhone;
            strPhone = code;
            if (isVip) {
                strPhone = strPhone + "*";
            }
        }
        // The account code is stored as a decimal string, which setHistoryRecordLayout parses back
        // with Long.parseLong.
        editSharePrefences(strPhone, String.valueOf(application.getAccountCode()));

        // 保存上次登录用户密码的加盐PBKDF2摘要
        Context context = getApplicationContext();
        String mUserPasswd = strPasswd;
        SharedPreferences sharedPrefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String value = "";
        try {
            // Uses a fresh 16-byte salt on each login, 10000 PBKDF2 iterations and a 256-bit
            // (32-byte) key. The stored string is the salt's hex followed by the hash's hex, so
            // the salt can be split off to recompute the hash. If getInstance or generateSecret
            // throws, value stays empty and the empty string is stored.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(mUserPasswd.toCharArray(), salt, 10000, 256)).getEncoded();
            value = ByteUtils.bytesToHex(salt, 16, 0) + ByteUtils.bytesToHex(hash, 32, 0);
        } catch (GeneralSecurityException e) {
            // every Java platform has PBKDF2WithHmacSHA1
        }
        editor.putString("lastLoginPwd", value);
        editor.commit();

        // Adds or updates this phone and account code in the two history lists that
        // setHeadListerner reads.
        AccountPreferences.upsertAccount(application, "setting", SAVEACCOUNTMESSAGE, SAVECODEMESSAGE, strPhone, String.valueOf(application.getAccountCode()));
    }

    /**
     * Draws the account's avatar as a circle at the list-icon dimension with a border width of 4.
     * If the file does not decode, the default head drawable is scaled and used instead. A null or
     * blank base path, or a null ImageView, leaves the image unchanged.
     */
    final void setHeadIcon(Context context, ImageView headIcon, long userCode) {
        if (headIcon != null) {
            Bitmap bit;
            float size;
            UserContext userContext = new UserContext();
            userContext.setUserId(userCode);
            String iconPath = AppStorage.getBasePath(userContext, userCode);
            if (iconPath != null && !iconPath.trim().equals("")) {
                bit = BitmapUtils.decodeFile(iconPath);
                size = context.getResources().getDimension(R.dimen.yuyou_listitem_icon_size);
                if (bit != null) {
                    bit = BitmapUtil.toCircleWithBorder(bit, (int) (size), 4);
                    headIcon.setImageBitmap(bit);
                } else {
                    bit = BitmapUtil.decodeRawResourceScaled(context, R.drawable.ic_head_default, (int) (size), (int) (size));
                    headIcon.setImageBitmap(BitmapUtil.toCircleWithBorder(bit, (int) (size), 4));
                }
            }
        }
    }

    // 设置头像点击事件
    private void setHeadListerner() {
        // Only mode 1 opens the history dialog; in other modes a call does nothing.
        if (loginState == 1) {
            hideSoftInput();
            // Both lists come from the keys that saveLogin fills through
            // AccountPreferences.upsertAccount, each split on "#".
            ArrayList<String> accountList = new ArrayList<String>(
                    PrefsUtils.getPrefStringList(getApplicationContext(), "setting", SAVEACCOUNTMESSAGE, "#"));

            ArrayList<String> yuanLiList = new ArrayList<String>(
                    PrefsUtils.getPrefStringList(getApplicationContext(), "setting", SAVECODEMESSAGE, "#"));

            // Item clicks and the footer button are handled by listeners that receive this
            // activity and the dialog.
            AccountHistoryDialog accountHistoryDialog = new AccountHistoryDialog(this, accountList, yuanLiList);
            accountHistoryDialog.setItemClickListener(new HistoryAccountItemClickListener(this, accountHistoryDialog));
            accountHistoryDialog.setFooterClickListener(new HistoryAccountButtonClickListener(this, accountHistoryDialog));
        }
    }

    /**
     * Chooses the start mode: mode 0 with no saved history, otherwise mode 1 showing the last
     * phone and its avatar. loginState is set before changeLogin and setOtherValue, which take the
     * mode as an argument.
     */
    final void setHistoryRecordLayout() {
        if (!isAccountHistory()) {
            loginState = 0;
            changeLogin(loginState);
            setOtherValue(loginState);
        } else {
            loginState = 1;
            changeLogin(loginState);
            setOtherValue(loginState);

            setLastPhoneTvValue();

            String lastAccount = PrefsUtils.getPrefString(getApplicationContext(), "setting", LASTACCOUNT);
            // An empty LASTACCOUNT gives account code 0. Otherwise it relies on the decimal string
            // written in saveLogin.
            long lastAccountCode = lastAccount.equals("") ? 0 : Long.parseLong(lastAccount);
            setHeadIcon(getApplicationContext(), headIv, lastAccountCode);
        }
    }

    // 初始化上次登录的帐号值
    private void setLastPhoneTvValue() {
        // Shows LASTPHONE as saveLogin stored it, for example "+86 13800000000"; it is empty
        // before any login.
        String lastPhone = getSharedPreferences("setting", Context.MODE_PRIVATE).getString(LASTPHONE, "");
        lastPhoneTv.setText(lastPhone);
    }

    /**
     * Modes 0 and 2 offer the other entry mode, and mode 1 offers switching account. The
     * tv_otherlogin case in onClick follows the same split.
     */
    final void setOtherValue(int i) {
        /** 0是手机号登录 */
        switch (i) {
        case 0:
            otherLoginTv.setText("其他方式登录");
            break;
        case 1:
            otherLoginTv.setText("切换帐号");
            break;
        case 2:
            otherLoginTv.setText("其他方式登录");
            break;
        default:
            break;
        }
    }

    /**
     * Copies session data from AppCore into a new AppState and saves it under this package name.
     * getType is narrowed to short for signTokenVersion, and the app id goes into udpPort. The
     * home class name, or null when none is set, is saved with two zero longs.
     */
    private void updateAppStateAfterLogin(AppCore appCore) {
        String log = "updateAppStateAfterLogin, ac:" + appCore.getAccountCode() 
                + ", token:" + Arrays.toString(appCore.getKey()) 
                + ", isTest:" + appCore.isTestServer();
        AppState appState = new AppState();
        appState.accountNumber = appCore.getAccountCode();
        appState.port = appCore.getServerPort();
        appState.serverIp = appCore.getServerIp();
        appState.udpPort = appCore.getAppId();
        appState.token = appCore.getKey();
        appState.signToken = appCore.getSessionSecret();
        appState.signTokenVersion = (short) appCore.getType();
        appState.notReadFlag = appCore.state;
        AppStateManager.saveAppState(appCore, getPackageName(), appState);
        AppStateManager.saveActivityAndGroup(appCore, null, appCore.getHomeClass() != null ? appCore.getHomeClass().getName() : null, 0L, 0L);
    }

    @Override
    public Object netaOperation(Object param) {
        // Runs the request built in doLogin. AccountService.login returns a result code that
        // overwrites iRet, and the same object comes back as ret in netaOperationRet.
        NetLoginRet login = (NetLoginRet) param;
        int code = new AccountService((CytanixApplication) application).login(login);
        login.iRet = code;
        return login;
    }

    @Override
    public void netaOperationRet(int operatingCode, Object param, Object ret) {
        // Cleared first so that another tap works whatever the outcome. Code 0 goes to
        // loginSuccess, 2 goes to loginException, and any other code only restores the button.
        isClickLogin = false;
        if (operatingCode == 0) {
            loginSuccess(ret);
        } else if (operatingCode == 2) {
            loginException(param);
        } else {
            bar.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // moveTaskToBack runs only when appExit returns true, which happens on the second press.
        if (appExit()) {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_head:
            // In modes 0 and 2, the head switches to mode 1 when history exists. In mode 1 it
            // opens the history dialog.
            if(loginState == 0  || loginState == 2){
                if(isAccountHistory()){
                    setHistoryRecordLayout();
                }
            }else{
                setHeadListerner();
            }
            break;
        case R.id.whole_layout:
            hideSoftInput();
            break;
        case R.id.iv_accountclear:
            // Clearing the account also clears the password.
            passwdEt.setText("");
            accountEt.setText("");
            showSoftInput();
            break;
        case R.id.iv_pwdclear:
            passwdEt.setText("");
            showSoftInput();
            break;
        case R.id.tv_gepwd:
            // The IP field's text goes to ForgetPwdActivity as testIp, and this screen finishes
            // after starting it.
            String ip = ipEt.getText().toString().trim();
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            intent.putExtra("testIp", ip);
            startActivity(intent);
            finish();
            break;
        case R.id.login_btn_login:
            hideSoftInput();
            doLogin();
            break;
        case R.id.reg_tv_regist:
            // RegistActivity receives the same testIp extra, and this screen finishes after
            // starting it.
            String registerTestIp = ipEt.getText().toString().trim();
            Intent registIntent = new Intent(this, RegistActivity.class);
            registIntent.putExtra("testIp", registerTestIp);
            registIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(registIntent);
            finish();
            break;
        case R.id.tv_otherlogin:
            // Modes 0 and 2 toggle directly. In mode 1, a three-item dialog lets
            // LoginStateItemClickListener pick the next mode.
            if (loginState == 0) {
                loginState = 2;// 0->2正常渔网号登录
                changeLogin(loginState);
                setOtherValue(loginState);

            } else if (loginState == 2) {
                loginState = 0;// 2->0手机号登陆
                changeLogin(loginState);
                setOtherValue(loginState);

            } else {
                String []loginItem={"手机号登录","百鱼号登录","取消"};
                StringListDialog stringListDialog = new StringListDialog(this, loginItem, 1);
                stringListDialog.setItemClickListener(new LoginStateItemClickListener(this, stringListDialog));
            }
            break;
        case R.id.llyt_head:
            setHeadListerner();
            break;
        case R.id.login_iv_spinner:
        case R.id.tv_areacode:
            // 区号文字只在手机号登录时可点，下拉图标不受限制
            if (view.getId() == R.id.tv_areacode && loginState != 0) {
                return;
            }
            hideSoftInput();
            // The chosen code is handled by AreaCodeItemClickListener. changeLogin shows the
            // spinner icon only in mode 0.
            AreaCodeDialog areaCodeDialog = new AreaCodeDialog(this);
            areaCodeDialog.setItemClickListener(new AreaCodeItemClickListener(this, areaCodeDialog));
            break;
        default:
            break;
        }
    }

    @Override
    protected void registerRecvAppState(boolean login) {
        
    }

    @Override
    public void showReLoginDialog() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CytanixApplication) getApplication()).setPoolSize(32);
        // 设置显示
        setContentView(R.layout.app_login_activity4);
        // 通知关闭其他界面
        sendBroadcast(new Intent("com.cytanix.app.main.finish"));

        // initLayout needs the layout set above, and it picks the starting mode from the saved
        // history.
        initLayout();
        UniqueItemList<ViewState> vsList = new UniqueItemList<ViewState>();
        for (int i = 0; i < 3000; i++) {
            ViewState vs = new ViewState();
            vs.listState = new MessageStruct();
            vs.listState.id = i % 100;
            vsList.add(vs);
        }
        vsList.remove(vsList.get(9));
        vsList.remove(vsList.get(30));
        vsList.remove(vsList.get(20));
        long startTime = System.currentTimeMillis();
        vsList.clone();
        long afterCloneTime = System.currentTimeMillis();
        UniqueItemList<ViewState> vsListCopy = new UniqueItemList<ViewState>();
        vsListCopy.addAllItems(vsList);
        
        long timing = System.currentTimeMillis();
        String str = "t1:" + (afterCloneTime - startTime) + ",t2:" + (timing - afterCloneTime);
    }
}
