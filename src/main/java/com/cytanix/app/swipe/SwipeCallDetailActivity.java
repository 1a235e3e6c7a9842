/*
 * Shows one received swipe call and lets the user accept it. start passes the message in the
 * intent, and onCreate finds the views, wires the clicks and then runs bindData. bindData fills
 * the name, icon, gender, time, distance and seal icons from the message and sends the entity,
 * user info and call detail requests, each answered by its own handler. The bottom button calls
 * acceptCall, and updateAcceptButton shows the state of callMsg. Leaving by the title back or the
 * back key goes through finishWithResult, which hands callMsg back only once its state is no
 * longer 0.
 */
package com.cytanix.app.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.swipe.bean.SwipeCallInfo;
import com.cytanix.app.swipe.bean.SwipeCallMsg;
import com.cytanix.app.widgets.BaseActivity2;

public class SwipeCallDetailActivity extends BaseActivity2 {
    
    private ImageView backIv, headView, sexView;
    private TextView titleView, nameView, distanceView;
    private ImageView[] sealViews;
    TextView contentView;
    public ImageView[] photoPoints;
    public View photoPointLayout;
    RelativeLayout photoLayout;
    ViewPager photoPager;
    private TextView timeView;
    private Button bottomButton;
    
    SwipeCallInfo callMsg;
    
    boolean isReplied = false;
    
    /**
     * Maps seal values 1 to 8 to grey badge drawables. Any other value returns 0, which bindData
     * treats as no icon, leaving that slot untouched.
     */
    private int sealResId(int value) {
        int res = 0;
        switch (value) {
        case 1:
            res = R.drawable.ic_friend_main_conch_grey;
            break;
        case 2:
            res = R.drawable.ic_friend_main_shell_grey;
            break;
        case 3:
            res = R.drawable.ic_friend_main_starfish_grey;
            break;
        case 4:
            res = R.drawable.ic_friend_main_month_grey;
            break;
        case 5:
            res = R.drawable.ic_friend_main_sun_grey;
            break;
        case 6:
            res = R.drawable.ic_friend_main_star_grey;
            break;
        case 7:
            res = R.drawable.ic_friend_main_galaxy_grey;
            break;
        case 8:
            res = R.drawable.ic_friend_main_yudi_grey;
            break;
        default:
            break;
        }
        return res;
    }
    
    private void initViews() {
        backIv = (ImageView) findViewById(R.id.app_common_bar_left_iv);
        
        titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleView.setText(R.string.swipe_calldetail);
        
        headView = (ImageView) findViewById(R.id.head_iv);
        nameView = (TextView) findViewById(R.id.name_tv);
        sexView = (ImageView) findViewById(R.id.sex_iv);
        distanceView = (TextView) findViewById(R.id.distance_tv);
        
        // Slots 0 to 6 hold the weekday seal views and slot 7 the identity seal view; bindData
        // fills slot i from seal entry i+1.
        sealViews = new ImageView[8];
        sealViews[0] = (ImageView) findViewById(R.id.seal_monday_iv);
        sealViews[1] = (ImageView) findViewById(R.id.seal_tuesday_iv);
        sealViews[2] = (ImageView) findViewById(R.id.seal_wednesday_iv);
        sealViews[3] = (ImageView) findViewById(R.id.seal_thursday_iv);
        sealViews[4] = (ImageView) findViewById(R.id.seal_friday_iv);
        sealViews[5] = (ImageView) findViewById(R.id.seal_saturday_iv);
        sealViews[6] = (ImageView) findViewById(R.id.seal_sunday_iv);
        sealViews[7] = (ImageView) findViewById(R.id.seal_identity_iv);
        
        contentView = (TextView) findViewById(R.id.content_tv);
        
        photoLayout = (RelativeLayout) findViewById(R.id.photo_rly);
        photoPager = (ViewPager) findViewById(R.id.photo_vp);
        photoPointLayout = findViewById(R.id.photo_point_lly);
        photoPoints = new ImageView[9];
        photoPoints[0] = (ImageView) findViewById(R.id.swipe_photo_point_1);
        photoPoints[1] = (ImageView) findViewById(R.id.swipe_photo_point_2);
        photoPoints[2] = (ImageView) findViewById(R.id.swipe_photo_point_3);
        photoPoints[3] = (ImageView) findViewById(R.id.swipe_photo_point_4);
        photoPoints[4] = (ImageView) findViewById(R.id.swipe_photo_point_5);
        photoPoints[5] = (ImageView) findViewById(R.id.swipe_photo_point_6);
        photoPoints[6] = (ImageView) findViewById(R.id.swipe_photo_point_7);
        photoPoints[7] = (ImageView) findViewById(R.id.swipe_photo_point_8);
        photoPoints[8] = (ImageView) findViewById(R.id.swipe_photo_point_9);

        // The photo area fills the width, and its height is the screen width minus two 16dp
        // margins. For example, if dip2px(16f) gives 48 on a 1080-pixel screen, the height is 1080
        // − 96 = 984 pixels.
        ViewGroup.LayoutParams params = photoLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        float spaceWidth = DeviceUtil.dip2px(16f) * 2f;
        float gridWidth  = (DeviceUtil.getScreenWidth() - spaceWidth);
        params.height = (int) gridWidth;
        photoLayout.setLayoutParams(params);
        
        timeView = (TextView) findViewById(R.id.time_tv);
        bottomButton = (Button) findViewById(R.id.bottom_btn);
    }
    
    private void requestCallDetail(long usercode) {
        CytanixMap data = new CytanixMap();
        data.put(5, usercode);
        // Field 5 carries the user code; bindData calls this last, after all view setup.
        submit(0, 2555910, data, new CallDetailHandler(this));
    }
    
    public static void start(Activity activity, SwipeCallMsg swipeCallMsg, int requestCode) {
        Intent intent = new Intent(activity, SwipeCallDetailActivity.class);
        intent.putExtra("intent_swipe_call_msg_detail", swipeCallMsg);
        activity.startActivityForResult(intent, requestCode);
    }
    
    private void bindListeners() {
        backIv.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        
        headView.setOnClickListener(this);
    }
    
    private void sendSeal(final int value) {
        CytanixMap param = new CytanixMap();
        param.put(777, 0L);
        param.put(-32750, callMsg.id);
        long mall = CodeUtil.setType(mApplication.getAccountCode(), 31);
        param.put(17, CodeUtil.setNumber(mall, 24));
        CytanixMap chatContent = new CytanixMap();
        chatContent.put(52, value);
        param.put(-30456, chatContent);
        param.put(-30457, new short[] { 52 });
        
        submit(0, 458770, param, new SealSendHandler(this, value));
    }
    
    /**
     * <p>获取用户信息</p>
     */
    private void requestUserInfo(long code) {
        CytanixMap data = new CytanixMap();
        data.put(5, code);
        data.put(-30432, 4L);
        data.put(-30457, 1792L);
        // Only the user code under 5 varies; the other three fields are fixed values.
        data.put(658, 1L);
        submit(0, 131130, data, new UserInfoHandler(this));
    }
    
    private void bindData() {
        callMsg = (SwipeCallInfo) getIntent().getSerializableExtra("intent_swipe_call_msg_detail");
        // Without a message the screen only shows a toast, and every later step, including all
        // requests, is skipped.
        if (callMsg == null) {
            ToastUtil.toast("数据错误");
            return;
        }
        
        // 更新回呼的状态
        updateAcceptButton();
        // The photo area stays hidden in this screen's setup.
        photoLayout.setVisibility(View.GONE);
        
        // callMsg.time is divided by 1000 before DateUtil.getChatDate formats it.
        timeView.setText(DateUtil.getChatDate(callMsg.time / 1000L));
        
        requestEntityInfo();
        
        // The shared info loader fills the name and icon by user code, and requestUserInfo then
        // asks for the same user's details.
        CytanixApp.getInfoLoader().setName(nameView, callMsg.userCode, 1f);
        CytanixApp.getInfoLoader().setIcon(headView, callMsg.userCode, R.drawable.ic_default);
        requestUserInfo(callMsg.userCode);
        
        // Gender 1 and 2 pick the man and woman icons; any other value hides the icon.
        if (callMsg.gender == 1) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageResource(R.drawable.ic_friend_detail_man);
        } else if (callMsg.gender == 2) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setImageResource(R.drawable.ic_friend_detail_woman);
        } else {
            sexView.setVisibility(View.GONE);
        }
        
        // 最短距离为 0.01km，不足 10 米按 10 米算
        callMsg.distance = (int) (callMsg.distance / 10f * 10f);
        // Traced: a distance of 4 becomes 10 and shows "0.01km", while 2530 stays 2530 and shows
        // "2.53km".
        callMsg.distance = Math.max(callMsg.distance, 10);
        distanceView.setText(callMsg.distance / 1000f + "km");
        
        // Seals are drawn only when the issuer's sealFlag is 1.
        if (CytanixApp.getInstance().getEntityIssuer().sealFlag == 1) {
            CytanixString friend = CytanixApp.getInfoLoader().getCytanixString(callMsg.userCode);
            byte[] seals = friend.sealArray;
            if (seals != null && seals.length > 0) {
                // Entry 0 is skipped and entry i+1 goes to sealViews[i], so sealArray may hold at
                // most 9 entries for the 8 slots. For example, {x, 3, 0, 5} shows the starfish in
                // slot 0, leaves slot 1 alone and shows the sun in slot 2.
                for (int i = 0; i < seals.length; i++) {
                    if (i < seals.length - 1) {
                        int res = sealResId(seals[i + 1]);
                        if (res != 0) {
                            CytanixApp.getInfoLoader().setImageView(sealViews[i], res);
                            sealViews[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        
        requestCallDetail(callMsg.userCode);
    }
    
    private void requestEntityInfo() {
        CytanixMap data = new CytanixMap();
        data.put(-30432, 3L);
        // Field 1536 carries the user code with -30432 = 3. This request passes 2 as the first
        // submit argument, where the others here pass 0 or 1.
        data.put(1536, callMsg.userCode);
        submit(2, 196613, data, new CustomInfoHandler(this));
    }
    
    final void updateAcceptButton() {
        // Only state 0 allows accepting: 1 shows as accepted, and any other value shows as
        // expired, with the button disabled in both cases.
        if (callMsg.state == 0) {
            bottomButton.setEnabled(true);
            bottomButton.setText("接受招呼");
        } else if (callMsg.state == 1) {
            bottomButton.setEnabled(false);
            bottomButton.setText("已接受");
        } else {
            bottomButton.setEnabled(false);
            bottomButton.setText("已过期，接受失败");
        }
    }
    
    private void acceptCall() {
        final CytanixMap entity = new CytanixMap();
        entity.put(48, callMsg.userCode);
        entity.put(778, callMsg.callCode);
        // A non-zero forwardId takes precedence over the message id under field 691.
        if (0L != callMsg.forwardId) {
            entity.put(691, callMsg.forwardId);
        } else {
            entity.put(691, callMsg.id);
        }
        
        submit(1, 2555912, entity, new AcceptCallHandler(this));
    }
    
    private void finishWithResult() {
        // While state is still 0 no result is set, so the caller gets the default RESULT_CANCELED
        // with no data. Otherwise the message, with its current state, goes back with RESULT_OK.
        if (callMsg.state != 0) {
            Intent data = new Intent();
            data.putExtra("intent_swipe_call_msg_detail", callMsg);
            setResult(RESULT_OK, data);
        }
        
        finish();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            finishWithResult();
            break;
        case R.id.head_iv:
            // Tapping the head opens the credit detail for the caller's user code.
            CreditIconHelper.showDetail(callMsg.userCode);
            break;
        case R.id.bottom_btn:
            acceptCall();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_calldetail);
        
        initViews();
        bindListeners();
        
        // bindData must follow initViews, because it writes into the views found there.
        bindData();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not run and
        // finishWithResult does the finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
