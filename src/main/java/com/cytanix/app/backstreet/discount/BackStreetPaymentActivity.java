/*
 * Shows a payment confirmation screen with a user, a product and several award rows. initViews
 * looks up the views and registers this activity as the click listener for the back button and the
 * pay button. onClick closes the screen on back and opens the record screen on pay.
 */
package com.cytanix.app.backstreet.discount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 确认支付
 */
public class BackStreetPaymentActivity extends BaseActivity2 {

    /**
     * View references assigned in initViews; they stay null until onCreate has run.
     */
    private ImageView userIconIv;
    private TextView userNameTv;
    private ImageView goodIconIv;
    private TextView goodNameTv;
    private TextView guideAwardTv;
    private TextView pointAwardTv;
    private TextView buyAwardTv;
    private TextView friendAwardTv;
    private TextView totalInfoTv;

    private void initViews() {

        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("确认支付");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        // These lookups must come after setContentView in onCreate; called earlier, findViewById
        // would return null.
        userIconIv = (ImageView) findViewById(R.id.user_icno_iv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        goodIconIv = (ImageView) findViewById(R.id.iv_good_icon);
        goodNameTv = (TextView) findViewById(R.id.good_name_tv);
        guideAwardTv = (TextView) findViewById(R.id.tv_guide_award);
        pointAwardTv = (TextView) findViewById(R.id.tv_point_award);
        buyAwardTv = (TextView) findViewById(R.id.tv_buy_award);
        friendAwardTv = (TextView) findViewById(R.id.tv_friend_award);
        totalInfoTv = (TextView) findViewById(R.id.tv_total_info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                this.finish();
                break;
            case R.id.btn_pay:
                // Pay starts the record screen without finishing this one, so going back from the
                // record screen returns here.
                startActivity(new Intent(this, BackDiscountRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_street_payment);
        initViews();
    }
}
