/*
 * Lists sign-up members in a MemberAdapter-backed list. onCreate sets the title and builds the
 * list, then submits a request through BaseActivity2.submit whose result goes to SubmitCallback. A
 * FriendListAdapter is also created with a MemberSelectCallback bound to this activity.
 */
package com.cytanix.app.circle.circlehome;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.main.FriendListAdapter;
import com.cytanix.app.widgets.BaseActivity2;

public class CircleHomeApplyMemberActivity extends BaseActivity2
{

    MemberAdapter memberAdapter;
    FriendListAdapter friendAdapter;

    private void initList()
    {
        ListView listView = (ListView) findViewById(R.id.common_lv);
        listView.setScrollingCacheEnabled(false);

        // Replaces the list's layout params with MATCH_PARENT in both directions and a top margin
        // of 16 dp, converted to pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, DeviceUtil.dip2px(16.0f), 0, 0);
        listView.setLayoutParams(lp);
        memberAdapter = new MemberAdapter(this);
        listView.setAdapter(memberAdapter);
    }

    /**
     * Builds the request map with field 739 set to 2 and field 662 set to 0, then submits it with
     * the arguments 2 and 196611.
     */
    private void requestMembers()
    {
        CytanixMap request = new CytanixMap();
        request.put(739, 2L);
        request.put(662, 0L);
        submit(2, 196611, request, new SubmitCallback(this));
    }


    @Override
    public void onClick(View v)
    {
        // super.onClick runs first so BaseActivity2 sees every click; here only the back icon is
        // handled, and it finishes the activity.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
        titleTv.setText("报名成员");
        // initList runs before requestMembers so memberAdapter exists before SubmitCallback can be
        // called.
        initList();

        friendAdapter = new FriendListAdapter(new MemberSelectCallback(this));

        requestMembers();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The null check makes the release happen at most once, and later code must not rely on
        // memberAdapter after destroy.
        if (memberAdapter != null) {
            memberAdapter.clear();
            memberAdapter = null;
        }
    }

}
