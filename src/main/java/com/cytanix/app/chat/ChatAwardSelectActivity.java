/*
 * Lets the user pick entries in a ChatSelectFragment whose result goes to an AwardSelectListener.
 * Three long extras must all be non-zero, or the screen closes at once. The top-right icon
 * triggers the fragment's submit, and the back key first closes the fragment's drawer if it is
 * open.
 */
package com.cytanix.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.widgets.BaseActivity2;

public class ChatAwardSelectActivity extends BaseActivity2 {

    /**
     * Package-private and set once in onCreate from the extras of the same names; zero, the
     * getLongExtra default, means the extra was missing.
     */
    long code;
    long key;
    long groupCode;

    ImageView rightIcon;
    Button submitButton;
    ChatSelectFragment selectFragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_right_iv:
                selectFragment.submit();
                break;
        }
    }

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
        key = intent.getLongExtra("key", 0);
        groupCode = intent.getLongExtra("groupCode", 0);
        // If any one of the three is zero, whether absent or sent as zero, the screen closes
        // before a layout is set.
        if (code == 0 || key == 0 || groupCode == 0) {
            toast("数据错误");
            finish();
            return;
        }

        setContentView(R.layout.activity_friend_select);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new BackClickHandler(this));
        TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
        title.setText("报名者");

        rightIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.btn_chat_checkbox_nor);
        rightIcon.setOnClickListener(this);

        // The replace into R.id.fragment_rlyt is committed only after the layout holding that
        // container has been set.
        selectFragment = new ChatSelectFragment(this, new AwardSelectListener(this));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_rlyt, selectFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && selectFragment != null) {
            FriendDrawerUtil drawer = selectFragment.getDrawer();
            if (drawer != null && drawer.isOpen()) {
                drawer.close();
                // Returns without calling super, so this press only closes the drawer and the
                // activity stays open.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
