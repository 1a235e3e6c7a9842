/*
 * Lets the user mark friends in a grid and, when no more than three are marked, opens
 * VerifyResultActivity and closes this screen. Taps reach onItemSelected, which flips the item's
 * selected flag, keeps selectedCount in step and redraws the grid. The adapter and this screen
 * share the same friends list object.
 */
package com.cytanix.app.login.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.login.LoginBaseActivity;

import java.util.ArrayList;

/**
 * 好友验证界面
 */
public class FriendVerifyActivity extends LoginBaseActivity implements OnItemSelectListener {

    /**
     * Raw list shared with the adapter; onItemSelected casts its items to SelectableFriend.
     */
    private ArrayList friends = new ArrayList();
    private FriendVerifyAdapter adapter;
    private GridView friendGrid;
    /**
     * Number of items currently marked selected; the decrement is guarded, so it never goes below
     * 0.
     */
    private int selectedCount = 0;

    private void initData() {}

    private void initView() {
        ((TextView) findViewById(R.id.login_verify_title_tv)).setText(getString(R.string.login_verify_friend));

        adapter = new FriendVerifyAdapter(this, friends);
        adapter.setOnItemSelectListener(this);
        friendGrid = (GridView) findViewById(R.id.login_verify_friend_gv);
        friendGrid.setAdapter(adapter);

        findViewById(R.id.login_verify_back_iv).setOnClickListener(this);
        findViewById(R.id.login_verify_next_btn).setOnClickListener(this);
    }

    private void submitSelection() {
        // Four or more selections are refused with a toast. Zero to three proceed, and finish
        // removes this screen from the back stack.
        if (selectedCount > 3) {
            toast("只能选择3个好友, 请确认");
        } else {
            startActivity(new Intent(this, VerifyResultActivity.class));
            finish();
        }
    }

    @Override
    public void onItemSelected(int index) {
        // index must be valid for friends. Deselecting lowers the count and selecting raises it,
        // and notifyDataSetChanged then redraws the grid with the new flags.
        if (((SelectableFriend) friends.get(index)).selected) {
            ((SelectableFriend) friends.get(index)).selected = false;
            if (selectedCount > 0) {
                selectedCount--;
            }
        } else {
            ((SelectableFriend) friends.get(index)).selected = true;
            selectedCount++;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_verify_back_iv:
                finish();
                break;
            case R.id.login_verify_next_btn:
                submitSelection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_friend_verify);
        initData();
        initView();
    }

}
