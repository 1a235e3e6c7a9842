/*
 * Shows a head-icon verification step. Its Next button opens FriendVerifyActivity and closes this
 * screen, and its back icon only closes it. Selecting an item shows a toast naming the index.
 */
package com.cytanix.app.login.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.login.LoginBaseActivity;

public class MyHeadVerifyActivity extends LoginBaseActivity implements OnItemSelectListener {

    private int selectedIndex = 0;

    private void initData() {
    }

    private void initView() {
        ((TextView) findViewById(R.id.login_verify_title_tv)).setText(getString(R.string.login_verify_head_icon));
        findViewById(R.id.login_verify_back_iv).setOnClickListener(this);
        findViewById(R.id.login_verify_next_btn).setOnClickListener(this);
    }

    /**
     * finish keeps this step out of the back stack, so Back from the friend step does not come
     * here.
     */
    private void goToFriendVerify() {
        startActivity(new Intent(this, FriendVerifyActivity.class));
        finish();
    }

    @Override
    public void onItemSelected(int index) {
        // For example, index 2 shows the fixed text followed by 2.
        toast("选择头像" + index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_verify_back_iv:
                finish();
                break;
            case R.id.login_verify_next_btn:
                goToFriendVerify();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_icon_verify);
        initData();
        initView();
    }

}
