/*
 * Final screen of the verification flow. It sets a result title and routes back, message and exit
 * taps through onClick to onBack, onMessage and onExit; onBack finishes the activity.
 */
package com.cytanix.app.login.verify;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.login.LoginBaseActivity;

/**
 * 账号保护结果界面
 */
public class VerifyResultActivity extends LoginBaseActivity {

    private void initData() {}

    private void initView() {
        ((TextView) findViewById(R.id.login_verify_title_tv)).setText(getString(R.string.login_verify_result));
        findViewById(R.id.login_verify_back_iv).setOnClickListener(this);
        findViewById(R.id.login_verify_msg_btn).setOnClickListener(this);
        findViewById(R.id.login_verify_exit_btn).setOnClickListener(this);
    }

    private void onBack() {
        finish();
    }

    private void onMessage() {
    }

    private void onExit() {
    }

    /**
     * Dispatches by view id. Any id that initView did not register falls to default and is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_verify_back_iv:
                onBack();
                break;
            case R.id.login_verify_msg_btn:
                onMessage();
                break;
            case R.id.login_verify_exit_btn:
                onExit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify_result);
        initData();
        initView();
    }

}
