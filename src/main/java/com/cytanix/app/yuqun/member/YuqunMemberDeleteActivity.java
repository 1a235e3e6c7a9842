/*
 * Screen for removing members of a room: it checks the room code from the intent, hosts a
 * YuqunMemberDeleteFragment given that code and info set to true, and routes the title-bar search
 * button to the fragment's search bar toggle.
 */
package com.cytanix.app.yuqun.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public class YuqunMemberDeleteActivity extends BaseActivity {

    long roomCode;
    private YuqunMemberDeleteFragment selectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
        } else {
            roomCode = intent.getLongExtra("code", 0);
            // A missing or zero code closes the screen before any view or fragment is set up, so
            // no click listener can reach a null selectFragment.
            if (roomCode == 0) {
                toast("数据错误");
                finish();
            } else {
                setContentView(R.layout.yuyou_activity_contact_search);
                ((TextView) findViewById(R.id.app_tv_barname)).setText("删除群成员");
                selectFragment = new YuqunMemberDeleteFragment(this);
                Bundle bundle = new Bundle();
                bundle.putLong("code", roomCode);
                // Read by the select fragment as its info flag when it builds the member loader.
                bundle.putBoolean("info", true);
                selectFragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.llyt_main, selectFragment);
                transaction.commit();
                findViewById(R.id.app_iv_back).setOnClickListener(this);
                findViewById(R.id.app_iv_search).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back:
            finish();
            break;
        case R.id.app_iv_search:
            selectFragment.toggleSearchBar();
            break;
        }
    }
}
