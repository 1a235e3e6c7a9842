/*
 * Friend picker started through start() with "entity" and "type" extras. onCreate loads the friend
 * list through submit, and FriendListCallback fills the main FriendAdapter. Searching uses a
 * second FriendAdapter (popupAdapter), shared by the search popup and the drawer's list, while
 * FriendListAdapter does the filtering and reports through FriendSearchCallback. Choosing a friend
 * leads to confirmGive, and then to requestGive and requestList, which wrap base-class requests
 * with their callbacks. showBitDialog offers a follow-up item. As on the search screen, back and
 * the bar icon close an open drawer before finishing.
 */
package com.cytanix.app.weel.silver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.friend.main.FriendAdapter;
import com.cytanix.app.friend.main.FriendListAdapter;
import com.cytanix.app.friend.main.FriendViewHolder;
import com.cytanix.app.friend.widget.SelectPopup;
import com.cytanix.app.weel.WeelBaseActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.dialog.ItemLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeelSilverFriendActivity extends WeelBaseActivity {

    /**
     * Both default to 0 when the launching intent lacks the extra.
     */
    long entityId;
    int type;

    private ListView friendListView;
    FriendAdapter adapter;
    private View emptyView;
    /**
     * Both dialogs are created lazily on first use and then reused for the rest of the activity's
     * life.
     */
    ConfirmDialog giveDialog;
    ItemLayout bitDialog;

    private FriendDrawerUtil drawerHelper;
    FriendListAdapter searchHelper;
    SelectPopup popupWindow;
    FriendAdapter popupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_salt_friend);

        entityId = getIntent().getLongExtra("entity", 0);
        type = getIntent().getIntExtra("type", 0);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择好友");

        friendListView = (ListView) findViewById(R.id.friend_lv);
        friendListView.setScrollingCacheEnabled(false);
        adapter = new FriendAdapter(this);
        friendListView.setAdapter(adapter);
        friendListView.setOnItemClickListener(itemClickListener);
        emptyView = findViewById(R.id.nodata_tv);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerHelper = new FriendDrawerUtil(this, drawerLayout, new FriendDrawerListener(this));

        searchHelper = new FriendListAdapter(new FriendSearchCallback(this));

        findViewById(R.id.search_layout).setOnClickListener(this);

        // Asks for friends with type 3L. Results reach adapter only through FriendListCallback.
        loadFriends(3L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                // Closing the drawer returns early, so neither finish() nor super.onClick runs.
                if (drawerHelper != null && drawerHelper.isDrawerOpen()) {
                    drawerHelper.closeDrawer();
                    return;
                }
                finish();
                break;
            case R.id.search_layout:
                showSearchPopup(v);
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back with an open drawer only closes it and skips super.onKeyDown, so the activity
        // stays. Otherwise the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerHelper != null && drawerHelper.isDrawerOpen()) {
            drawerHelper.closeDrawer();
            ret = false;
        } else ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    /**
     * The first call builds the popup from this activity and the anchor and shows it; later calls
     * only re-show it, keeping the first anchor. The adapter and click listener are attached only
     * when absent, so reopening keeps any filtered contents.
     */
    private void showSearchPopup(View anchor) {
        if (popupWindow == null) {
            popupWindow = new FriendSearchPopup(this, this, anchor);
            popupWindow.show();
        } else if (!popupWindow.isShowing()) {
            popupWindow.show();
        }
        if (popupAdapter == null) {
            popupAdapter = new FriendAdapter(this);
        }
        ListView popupView = popupWindow.getListView();
        if (popupView.getAdapter() == null) {
            popupView.setAdapter(popupAdapter);
        }
        if (popupView.getOnItemClickListener() == null) {
            popupView.setOnItemClickListener(popupItemClickListener);
        }
    }

    /**
     * Attaches popupAdapter to the drawer's list, not the popup's, so the same adapter instance
     * can serve both lists. The filter result then arrives asynchronously through
     * FriendSearchCallback.
     */
    void filterFriends(String key) {
        if (popupAdapter == null) {
            popupAdapter = new FriendAdapter(this);
        }
        ListView popupView = drawerHelper.getListView();
        if (popupView.getAdapter() == null) {
            popupView.setAdapter(popupAdapter);
        }
        if (popupView.getOnItemClickListener() == null) {
            popupView.setOnItemClickListener(popupItemClickListener);
        }
        searchHelper.filter(key);
    }

    /**
     * Field initialisers run at construction, so both listeners exist before initViews and
     * showSearchPopup attach them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);
    private AdapterView.OnItemClickListener popupItemClickListener = new FriendPopupItemClickListener(this);

    


    /**
     * Swaps the list and the empty view based on the adapter count. isShown() is true only when
     * the view and all its ancestors are visible, so the empty view is hidden only when it is
     * actually on screen.
     */
    final void updateEmptyState() {
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            friendListView.setVisibility(View.GONE);
        } else {
            if (emptyView.isShown()) emptyView.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the base-class give request; GiveCallback handles the outcome. The final modifier on
     * sender is not needed by the body.
     */
    void requestGive(final long sender, long receiver) {
        requestGiveSilver(sender, receiver, new GiveCallback(this));
    }

    void requestList(final long sender, long given) {
        requestGiveDetail(sender, given, new GiveListCallback(this));
    }

    /**
     * Builds a new formatter on each call, using the device's default time zone and locale. In
     * this class it is only used for debug logging.
     */
    public static String formatTime(long time) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return s.format(new Date(time));
    }

    /**
     * context must be a BaseActivity2, or the cast throws ClassCastException. The result returns
     * to the caller under requestCode.
     */
    public static void start(Context context, long entity, int type, int requestCode) {
        Intent intent = new Intent(context, WeelSilverFriendActivity.class);
        intent.putExtra("entity", entity);
        intent.putExtra("type", type);
        ((BaseActivity2) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 拉取好友数据
     * 
     * @param type 好友类型
     */
    protected void loadFriends(final long type) {
        // Logs the request start time twice, once raw and once formatted.
        long t1 = System.currentTimeMillis();
        DebugUtil.printe("取好友数据时间戳", t1 + "");
        DebugUtil.printe("取好友数据时间", formatTime(t1));
        CytanixMap content = new CytanixMap();
        content.put(739, type);
        submit(2, 196611, content, new FriendListCallback(this));
    }

    /**
     * 弹出确认赠送对话框
     */
    void confirmGive(View anchor, final long sender, final long receiver) {
        if (giveDialog == null) {
            giveDialog = new ConfirmDialog(this, 1);
        }
        // Precondition: anchor must carry a FriendViewHolder tag with a non-null nameTv, otherwise
        // the cast or the call throws. The name shown is whatever that row currently displays.
        String account = ((FriendViewHolder) anchor.getTag()).nameTv.getText().toString();
        String message = "您是否要赠送银鱼给" + account;
        giveDialog.setMessage(message);
        // The message and the listener are replaced on every call, so confirming acts on the
        // latest sender and receiver even though the dialog object is reused.
        giveDialog.setOnConfirmListener(new GiveConfirmListener(this, sender, receiver));
        if (!giveDialog.isShowing()) {
            giveDialog.show();
        }
    }

    /**
     * showItem runs only while the dialog is hidden. A second call made while it is showing leaves
     * the earlier value's listener in place.
     */
    final void showBitDialog(long value) {
        if (bitDialog == null) {
            bitDialog = new ItemLayout(this);
        }
        if (!bitDialog.isShowing()) {
            bitDialog.showItem(R.drawable.ic_weel_bit, "比特鱼", new BitFishListener(this, value));
        }
    }
    
    



}
