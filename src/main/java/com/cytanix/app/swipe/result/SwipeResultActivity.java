/*
 * Shows a list of nearby users and lets the user narrow and extend it. On launch it uses the list
 * passed in the Intent, or requests one if none was passed. Pulling up at the bottom sends the
 * same request again. Results come back as a broadcast on the swipe-result action:
 * broadcastHandleMethod turns an Intent payload into a Message with what 251 and a list of
 * SwipeResultItem, and broadcastCallback accepts that Message shape and hands the list to the
 * adapter together with filterFlags. The broadcast registration made in onCreate is removed in
 * onDestroy under the same unique id.
 */
package com.cytanix.app.swipe.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.NearbyUserInfo;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.swipe.adapter.SwipeResultAdapter;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;
import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

import java.util.ArrayList;

public class SwipeResultActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod, OnPullRefreshListener {

    /**
     * Three flag bytes, all zero to begin with. This same array instance is given to the menu
     * popup, sent with every request under key 268, and passed to adapter.setData.
     */
    byte[] filterFlags = new byte[] { 0, 0, 0 };

    SwipeResultAdapter adapter;

    private ListView listView;
    PullToRefreshBase refreshView;

    /**
     * Read from the Intent in onCreate (0 when the extra is absent) and passed once to the
     * adapter's constructor.
     */
    private long latitude;
    private long longitude;

    SwipeMenuPopup menuPopup;

    /**
     * The three extra keys written here must match the ones onCreate reads. ArrayList is
     * Serializable, so the list travels through putExtra's Serializable overload.
     */
    public static void start(Context context, ArrayList swipeResultList, long latitude, long longitude) {
        Intent intent = new Intent(context, SwipeResultActivity.class);
        intent.putExtra("intent_swipe_result_first_data", swipeResultList);
        intent.putExtra("intent_swipe_latitude", latitude);
        intent.putExtra("intent_swipe_longitude", longitude);
        context.startActivity(intent);
    }

    private void showMenu(View btn_menu) {
        // A new popup is built on every tap, and it replaces the previous menuPopup reference.
        menuPopup = new SwipeMenuPopup(this, filterFlags, new SwipeMenuListener(this));
        menuPopup.showAsDropDown(btn_menu);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.swipe_title_tv)).setText(R.string.swipe_nearby);
        findViewById(R.id.swipe_left_iv).setOnClickListener(this);
        findViewById(R.id.swipe_right_iv).setOnClickListener(this);

        // The right icon serves as the menu button, so it is made visible explicitly.
        findViewById(R.id.swipe_right_iv).setVisibility(View.VISIBLE);

        refreshView = (PullToRefreshBase) findViewById(R.id.refresh_swipe_result);
        listView = (ListView) findViewById(R.id.result_lv);
        listView.setScrollingCacheEnabled(false);

        // Only pull-up loading is enabled, so onPullUpToRefresh is the only refresh entry point
        // and onPullDownToRefresh stays empty.
        refreshView.setPullRefreshEnabled(false);
        refreshView.setOnRefreshListener(this);
        refreshView.setPullLoadEnabled(true);
    }

    /**
     * The request carries key 669 = 30L and the current filterFlags. Its reply goes to
     * SwipeRequestCallback, not to the broadcast path.
     */
    private void requestData() {
        CytanixMap data = new CytanixMap();
        data.put(669, 30L);
        data.put(268, filterFlags);

        submit(0, 2555908, data, new SwipeRequestCallback(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.swipe_left_iv:
            finish();
            break;
        case R.id.swipe_right_iv:
            showMenu(v);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swipe_result);
        initViews();

        // getSerializableExtra returns null when the activity was started without the extra, and
        // that null selects the request branch below.
        ArrayList swipeResultList = (ArrayList) getIntent().getSerializableExtra("intent_swipe_result_first_data");
        latitude = getIntent().getLongExtra("intent_swipe_latitude", 0L);
        longitude = getIntent().getLongExtra("intent_swipe_longitude", 0L);

        // The adapter exists before the broadcast registration, but broadcastCallback still checks
        // it for null before use.
        adapter = new SwipeResultAdapter(this, latitude, longitude);
        listView.setAdapter(adapter);

        CytanixBroadCastManager.getInstance()
                .registerBroadManager(this, getUniqueId(), this, this)
                .registerBroad(BroadCastConstants.gActionSwipeResultMsg, DefaultMethodTask.class, true, 1);

        // Three outcomes: null sends a request, a non-empty list is shown directly, and an empty
        // list does neither, so the screen stays empty until the user pulls up.
        if (swipeResultList == null) {
            requestData();
        } else if(swipeResultList.size() > 0) {
            adapter.setData(swipeResultList, filterFlags);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Uses the same getUniqueId() as the registration so that the matching manager is removed
        // before the base class tears down.
        CytanixBroadCastManager.getInstance()
                .unregisterBroadManager(this, getUniqueId());
        super.onDestroy();
    }

    @Override
    public void broadcastCallback(BroadcastAction action, Object object) {
        // The empty first branch drops broadcasts for any other action.
        if (!BroadCastConstants.gActionSwipeResultMsg.isCurrentAction(action)) {
        } else if (object instanceof Message) {
            Message msg = (Message) object;
            switch (msg.what) {
            // Only what 251 is acted on. Each delivery replaces the adapter data and applies the
            // current filterFlags.
            case 251:
                ArrayList swipeResultList = (ArrayList) msg.obj;
                if (adapter != null) {
                    adapter.setData(swipeResultList, filterFlags);
                }
                break;
            }
        }
    }

    @Override
    public Object broadcastHandleMethod(BroadcastAction action, Object data) {
        // Any other action, or a payload that is not an Intent, yields null.
        if (!BroadCastConstants.gActionSwipeResultMsg.isCurrentAction(action)) {
        } else if(data instanceof Intent) {
            Intent intent = (Intent) data;
            // swipe_action_type defaults to 0, and only type 2 builds a Message. Every other type
            // falls through to return null.
            int actionType = intent.getIntExtra("swipe_action_type", 0);
            Message msg = new Message();
            switch(actionType) {
            case 2:
                // The user records sit two levels deep: the inner map under key 651, then a list
                // of byte arrays under key 1285. If either map is missing, the Message still goes
                // out with an empty list.
                CytanixMap am = (CytanixMap) intent.getSerializableExtra("swipe_msg_data");
                ArrayList<SwipeResultItem> swipeResultList = new ArrayList<SwipeResultItem>();
                if (am != null) {
                    CytanixMap am1 = am.getCytanixMap(651);
                    if (am1 != null) {
                        ArrayList<byte[]> list = (ArrayList<byte[]>) am1.getList_ByteArray(1285);
                        for (byte[] info : list) {
                            NearbyUserInfo nf = new NearbyUserInfo();
                            // Each byte array is parsed into a NearbyUserInfo, and its fields are
                            // then copied one by one onto a SwipeResultItem.
                            nf.parse(info);
                            SwipeResultItem item = new SwipeResultItem();
                            item.code = nf.code;
                            item.name = nf.name;
                            item.sex = nf.sex;
                            item.age = nf.age;
                            item.latitude = nf.latitude;
                            item.longitude = nf.longitude;
                            // photoList is assigned an empty list only when photoCount is 0.
                            // Otherwise it keeps whatever SwipeResultItem starts with.
                            if (nf.photoCount == 0)
                                item.photoList = new ArrayList();
                            if (nf.tagCodes != null) {
                                for (long temL : nf.tagCodes) {
                                    // Zero tag codes are skipped, so tags {5, 0, 9} become [5, 9].
                                    if (temL != 0L)
                                        item.tagCodes.add(Long.valueOf(temL));
                                }
                            }
                            item.signature = nf.signature;
                            item.level = nf.level;
                            item.updateTime = nf.updateTime;
                            swipeResultList.add(item);
                        }
                    }
                }
                // 251 is the value broadcastCallback switches on.
                msg.what = 251;
                msg.obj = swipeResultList;
                return msg;
            }
        }
        return null;
    }

    @Override
    public void onPullDownToRefresh() {
    }

    @Override
    public void onPullUpToRefresh() {
        // Sends the same request as the first load, with no offset or page value added.
        requestData();
    }
}
