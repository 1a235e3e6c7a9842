/*
 * Lets the user pick one group to send a text content to, where the content comes from the
 * "content" extra and a missing or empty value closes the screen. The activity hosts a
 * SelectGroupFragment and acts as its SelectEvent. Only chooseGroupClicked does anything: it makes
 * a ChatUrlSender and attaches a GroupSendResultCallback. The other SelectEvent methods are empty,
 * and getGroupRemoveFilter returns null.
 */
package com.cytanix.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.share.ChatUrlSender;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.friendselect.SelectGroupFragment;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class ChatUrlSelectGroupActivity extends BaseActivity2 implements SelectEvent {

    /**
     * Set once in onCreate, and never empty by the time a group can be chosen, since empty content
     * finishes the activity before the fragment is added.
     */
    String content;

    @Override
    public void chooseGroupClicked(CytanixMap group) {
        // The group code comes from key 48 of the chosen group's map.
        long groupCode = group.getLong(48);

        // A new sender is made per chosen group with the content from the intent. The send listener
        // holds the sender and the group code.
        final ChatUrlSender urlSender = new ChatUrlSender(ChatUrlSelectGroupActivity.this, content);
        urlSender.setSendListener(new GroupSendResultCallback(this, urlSender, groupCode));
    }

    @Override
    public void chooseSingleClicked(CytanixMap friend) {
    }

    @Override
    public void chooseMultiClicked(ArrayList<CytanixMap> friends) {
    }

    @Override
    public void chooseRecentlyClicked(CytanixMap recently) {
    }

    @Override
    public void enterChooseGroup() {
    }

    @Override
    public void enterChooseSingle() {
    }

    @Override
    public void enterChooseMulti() {
    }

    @Override
    public void enterChooseRecently() {
    }

    @Override
    public void enterChooseResult(View v, int count, ArrayList<CytanixMap> list) {
    }

    @Override
    public int[] getGroupRemoveFilter() {
        // Returns null rather than an empty array.
        return null;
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

        content = intent.getStringExtra("content");
        if (DataUtil.isEmpty(content)) {
            toast("数据错误");
            finish();
            return;
        }

        setContentView(R.layout.activity_friend_select);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new BackClickHandler(this));
        TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
        title.setText("选择一个群");

        // The activity itself is passed as the SelectEvent, so the fragment's choices come back to
        // this class.
        SelectGroupFragment picker = new SelectGroupFragment(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_rlyt, picker);
        transaction.commit();
    }
}
