/*
 * General settings screen. onCreate reads the user's stored attributes and preferences into toggle
 * icons, keeping each icon's Boolean state in its view tag, and onClick reads those tags back. The
 * car toggle, and the maopao and work toggles when accountBound holds, go through startNet
 * callbacks, each guarded by its own requesting flag. The calendar toggle is saved straight to
 * Prefs, and a return from FontActivity with request code 801 re-renders the account label.
 */
package com.cytanix.app.shezhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.interfaces.FontActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.struct.car.Car;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 渔坊-通用设置界面
 */
public class YufangTongyongSetActivtiy extends CytanixActivity {

    /**
     * Each toggle ImageView carries its current Boolean state as its tag, written by
     * setToggleIcon.
     */
    ImageView carIcon;
    /**
     * Its tag holds accountBound, which the change-car row reads as whether the user has a car.
     */
    TextView todayCarText;
    ImageView maopaoIcon;
    private ImageView timeIcon;
    ImageView workIcon;
    private TextView accountText;

    /**
     * Each flag is set before its startNet call and checked first, so repeated taps send no second
     * request while it is set.
     */
    boolean carRequesting;
    boolean workRequesting;
    boolean maopaoRequesting;
    boolean changeCarRequesting;

    /**
     * Result of hasRole4101 for the signed-in user. It decides whether the maopao and work toggles
     * go to the server or only flip on screen.
     */
    private boolean accountBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yufang_activity_tongyong);
        ((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.yufang_tongyongshezhi);

        carIcon = (ImageView) findViewById(R.id.iv_isallow_car);
        short attribs = FriendDataHelper.getAttrib2(application);
        // The car toggle shows as on when isBit14Clear holds for the value from getAttrib2.
        setToggleIcon(carIcon, Flags.isBit14Clear(attribs));

        todayCarText = (TextView) findViewById(R.id.tv_todaycar);

        maopaoIcon = (ImageView) findViewById(R.id.iv_isallow_maopap);
        workIcon = (ImageView) findViewById(R.id.iv_isallow_work);
        accountBound = FriendDataHelper.hasRole4101(application, application.getUserCode());
        todayCarText.setTag(accountBound);

        if (accountBound) {
            AppCore app = application;
            // Reads sAttrib3 from the user's MyInfo row (lCode equal to the user code) as a short
            // car code, then maps it to a brand name.
            short carCode = (short) FriendDataHelper.queryIntValue(app.getContentResolver(), Friends.MyInfo.CONTENT_URI, "lCode=" + app.getUserCode(), "sAttrib3");
            String brand = Car.getBrandName(carCode);

            // Code 0 keeps the bare brand text. A non-zero code also appends Car.getPrefix of the
            // strAttrib5 plate when that plate is non-null.
            if (carCode != 0) {
                AppCore appCore = application;
                String plate = FriendDataHelper.queryStringValue(appCore.getContentResolver(), Friends.MyInfo.CONTENT_URI, "lCode=" + appCore.getUserCode(), "strAttrib5");
                if (plate != null) {
                    brand = brand + Car.getPrefix(plate);
                }
            }

            todayCarText.setText(brand);

            // 第12位：冒泡，第13位：上班
            int symbols = FriendDataHelper.getAttrib4(application);
            // Example: symbols 4096 gives (4096>>12)&1 = 1 and (4096>>13)&1 = 0, so maopao shows
            // on and work shows off.
            setToggleIcon(maopaoIcon, ((symbols >> 12) & 1) > 0);
            setToggleIcon(workIcon, ((symbols >> 13) & 1) > 0);
        } else {
            // Without the role, both toggles default to on.
            setToggleIcon(maopaoIcon, true);
            setToggleIcon(workIcon, true);
        }

        timeIcon = (ImageView) findViewById(R.id.iv_check);
        boolean calendarEnabled = Prefs.isCalendarEnabled(application);
        setToggleIcon(timeIcon, calendarEnabled);

        accountText = (TextView) findViewById(R.id.tv_account);
        updateAccountTextSize();

        findViewById(R.id.rlyt_changecar).setOnClickListener(this);
        findViewById(R.id.rlyt_car).setOnClickListener(this);
        findViewById(R.id.rlyt_maopao).setOnClickListener(this);
        findViewById(R.id.rlyt_work).setOnClickListener(this);
        findViewById(R.id.rlyt_time).setOnClickListener(this);
        findViewById(R.id.rlyt_sign).setOnClickListener(this);
        findViewById(R.id.rlyt_clear).setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
    }

    PromptDialog clearDialog;

    /**
     * Writes the state to the tag and sets the matching allow or not-allow drawable together, so
     * the tag read by onClick matches what is shown.
     */
    static void setToggleIcon(ImageView icon, boolean enabled) {
        icon.setTag(enabled);
        if (enabled) {
            icon.setImageResource(R.drawable.ic_set_allow_1);
        } else {
            icon.setImageResource(R.drawable.ic_set_notallow_1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 801, from the font row, is handled. The result code is not checked, so any
        // return from FontActivity refreshes the label.
        if (requestCode == 801) {
            updateAccountTextSize();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_changecar:
                // The tag set in onCreate from accountBound stands for having a car; false shows
                // the no-car toast.
                boolean hasCar = (Boolean) todayCarText.getTag();
                if (hasCar) {
                    if (!changeCarRequesting) {
                        changeCarRequesting = true;
                        startNet(1, new FishCarListCallback(this));
                    }
                } else {
                    toastNow("您还没有买车哦");
                }
                break;
            case R.id.rlyt_car:
                // The current state is handed to SetCarSoundCallback. Unlike maopao and work, this
                // row has no accountBound check.
                Boolean carSound = (Boolean) carIcon.getTag();
                if (!carRequesting) {
                    carRequesting = true;
                    startNet(2, new SetCarSoundCallback(this, carSound));
                }
                break;
            case R.id.rlyt_maopao:
                if (accountBound) {
                    Boolean maopao = (Boolean) maopaoIcon.getTag();
                    if (!maopaoRequesting) {
                        maopaoRequesting = true;
                        startNet(2, new SetBubbleCarCallback(this, maopao));
                    }
                } else {
                    // Without the role, the state is flipped on screen only; nothing is sent or
                    // saved.
                    setToggleIcon(maopaoIcon, !(Boolean) maopaoIcon.getTag());
                }
                break;
            case R.id.rlyt_work:
                if (accountBound) {
                    Boolean work = (Boolean) workIcon.getTag();
                    if (!workRequesting) {
                        workRequesting = true;
                        startNet(2, new SetWorkCarCallback(this, work));
                    }
                } else {
                    setToggleIcon(workIcon, !(Boolean) workIcon.getTag());
                }
                break;
            case R.id.rlyt_time:
                // The calendar setting is stored locally right away, so the success toast shows
                // without waiting for any server reply.
                boolean enabled = (Boolean) timeIcon.getTag();
                if (enabled) {
                    Prefs.saveCalendarEnabled(application, false);
                    setToggleIcon(timeIcon, false);
                } else {
                    Prefs.saveCalendarEnabled(application, true);
                    setToggleIcon(timeIcon, true);
                }

                toastNow("设置成功");
                break;
            case R.id.rlyt_sign:
                startActivityForResult(new Intent(this, FontActivity.class), 801);
                break;
            case R.id.rlyt_clear:
                if (clearDialog == null) {
                    clearDialog = new PromptDialog(this, 1);
                    clearDialog.setScaledContentText("确定清空与所有好友的聊天记录？");
                    clearDialog.setConfirmListener(new ClearCacheListener(this));
                } else {
                    // The isShowing check keeps a repeated tap from showing an already visible
                    // dialog again.
                    if (!clearDialog.isShowing()) {
                        clearDialog.show();
                    }
                }
                break;
            case R.id.app_iv_back:
                finish();
                break;
        }
    }

    /**
     * Checks the scale tests in the order small, normal, large, extra large and renders the
     * matching label (small, medium, large, extra large) at the chat content text size. If none
     * match, the label is left as it was.
     */
    private void updateAccountTextSize() {
        float textSize = getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
        if (ExpressionSpanHelper.isSmallScale(this)) {
            ExpressionSpanHelper.setTextScaled(accountText, "小", textSize);
        } else if (ExpressionSpanHelper.isNormalScale(this)) {
            ExpressionSpanHelper.setTextScaled(accountText, "中", textSize);
        } else if (ExpressionSpanHelper.isLargeScale(this)) {
            ExpressionSpanHelper.setTextScaled(accountText, "大", textSize);
        } else if (ExpressionSpanHelper.isExtraLargeScale(this)) {
            ExpressionSpanHelper.setTextScaled(accountText, "超大", textSize);
        }
    }

}
