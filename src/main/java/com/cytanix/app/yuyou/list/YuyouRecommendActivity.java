/*
 * Screen listing new-friend recommendations. While the screen is started, a content observer on
 * the recommendation table drives RecommendAdapter, and updateEmptyView toggles the no-data hint
 * from the item count. In normal mode the title-bar icon opens a popup menu for inviting to a
 * group, fetching new users by city, and clearing. With the "flag" extra set, the icon is blanked
 * and no menu exists. Row dialogs call back into agreeFriend and sendFriendRequest.
 */
package com.cytanix.app.yuyou.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.detail.PopupMenu;
import com.cytanix.app.yuyou.fish.ChoiceItem;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 推荐好友
 */
public class YuyouRecommendActivity extends CytanixActivity {

    /*****************************************控件****************************************/
    /** 数据适配器 **/
    RecommendAdapter adapter;
    /** 无数据提示 **/
    View emptyView;
    /** 选项菜单 **/
    PopupMenu menuPopup;
    /** 推荐记录的观察者 **/
    private ContentObserver observer;
    /** 清空的提示框 **/
    PromptDialog clearDialog;
    /** 是否处于推荐模式 **/
    private boolean recommendMode;
    /** 根视图 **/
    private View rootView;

    /** 根据数据条数显示或隐藏无数据提示 **/
    void updateEmptyView(int count) {
        // The hint view is looked up, and its text set, only the first time the count is zero;
        // later calls just toggle visibility.
        if (count == 0) {
            if (emptyView == null) {
                emptyView = findViewById(R.id.rlyt_none);
                TextView tvNoData = (TextView) findViewById(R.id.tv_nodata);
                tvNoData.setText("您还没有新友哦");
            }
            if (!emptyView.isShown()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // On a non-zero count the hint is hidden only if it was ever looked up, so a list that
            // is never empty never touches it.
            if (emptyView != null && emptyView.isShown()) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /** 同意好友请求 **/
    void agreeFriend(long account) {
        // Reached from ConfirmRecommendListener after the accept dialog is confirmed.
        startNet(1, new AgreeFriendRequestCallback(this, account));
    }

    /** 发送好友验证请求 **/
    void sendFriendRequest(long account, String text) {
        // Reached from VerifyClickListener only after the message passed its blank and width
        // checks.
        startNet(1, new SendFriendRequestCallback(this, account, text));
    }

    /** 邀请新友加群 **/
    void inviteToGroup() {
        // No extra is passed, so YuyouSelectRecommendActivity gets null presetIds and watches the
        // recommendation table itself.
        if (adapter.getCount() == 0) {
            toastNow("暂时没有新友数据");
        } else {
            Intent intent = new Intent(this, YuyouSelectRecommendActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /** 打开已选城市的新用户，未选城市时先选择城市 **/
    void showNewUsers() {
        AppCore application = this.application;
        ChoiceItem item = new ChoiceItem();
        SharedPreferences sharedPreferences = application.getSharedPreferences("first_sp", Context.MODE_PRIVATE);
        // YuyouRecommendServerActivity.selectServer stores the city number and name per account,
        // under keys such as "serverNo" plus the account code; the default 0 means no city has
        // been chosen yet.
        item.type = sharedPreferences.getInt("serverNo" + application.getAccountCode(), 0);
        item.text = sharedPreferences.getString("serverName" + application.getAccountCode(), "");
        // With a saved city this jumps straight to its new-user list; otherwise it opens the city
        // chooser, which saves the choice and then opens that list.
        if (item.type != 0) {
            Intent intent = new Intent(this, YuyouRecommendNewActivity.class);
            intent.putExtra("index", item.type);
            intent.putExtra("info", item.text);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, YuyouRecommendServerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /** 清空新友数据前的确认 **/
    void confirmClear() {
        // Clearing an empty list only shows a toast.
        if (adapter.getCount() == 0) {
            toastNow("暂时没有新友数据");
        } else if (clearDialog == null) {
            clearDialog = new PromptDialog(this, 1);
            clearDialog.setScaledContentText("确定要清空所有新友的数据吗？");
            clearDialog.setConfirmListener(new ClearRecommendClickListener(this));
        } else if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back:// 返回
            finish();
            break;
        case R.id.app_iv_search:
            // Only normal mode reacts. In recommend mode the icon also has no listener, so this is
            // a second guard.
            if (!recommendMode) {
                // 普通模式
                if (menuPopup == null) {
                    //算出高度差让popupwindow显示时在pop上方
                    final int bottomDiffY = rootView.getHeight() - v.getHeight();
                    // Icons and labels line up by index: invite to group, fetch new users, clear.
                    int[] iconIds = new int[] { R.drawable.yuyou_ic_set_invite, R.drawable.yuyou_ic_xinyou_flash, R.drawable.yuyou_set_ic_delete };
                    menuPopup = new PopupMenu(getLayoutInflater(), bottomDiffY, iconIds, new RecommendMenuItemClickListener(this));
                    String[] texts = new String[] {"邀请加群", "获取新用户", "清空" };
                    menuPopup.setLabels(texts);
                }

                // Tapping the icon toggles the popup, which is anchored to the bottom of the root
                // view.
                if (menuPopup.getPopupWindow().isShowing()) {
                    menuPopup.getPopupWindow().dismiss();
                } else {
                    menuPopup.getPopupWindow().showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        if (data != null) {
            // recommendMode is fixed for the activity's lifetime; it decides the title, the icon
            // and whether the menu exists.
            recommendMode = data.getBooleanExtra("flag", false);
        }

        // The root view is kept because the popup is anchored to it and its height is measured
        // from it.
        rootView = View.inflate(this, R.layout.yuyou_activity_xinyou, null);
        setContentView(rootView);

        TextView tvName = (TextView) findViewById(R.id.app_tv_barname);
        ImageView ivSearch = (ImageView) findViewById(R.id.app_iv_search);
        if (recommendMode) {
            tvName.setText("推荐好友");
            ivSearch.setImageResource(R.drawable.ic_yuzai_blank);
        } else {
            tvName.setText("新友");
            ivSearch.setImageResource(R.drawable.yuyou_bg_pop);
            ivSearch.setOnClickListener(this);
        }

        adapter = new RecommendAdapter(this);

        ListView listView = (ListView) findViewById(R.id.lv_main);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        listView.setOnScrollListener(new RecommendScrollListener(this));
        
        // The title's long-press handler is attached only when SettingsStore.getLastTime returns 1
        // for key 43.
        if(SettingsStore.getLastTime(application, 43L) == 1) {
            tvName.setOnLongClickListener(new UserStatsLongClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the base teardown.
        adapter.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open menu and consumes the key; otherwise normal back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuPopup != null && menuPopup.getPopupWindow().isShowing()) {
                menuPopup.getPopupWindow().dismiss();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // One observer is reused across start/stop cycles.
        if (observer == null) {
            observer = new RecommendChangeObserver(this, new Handler());
        }
        // Calling onChange by hand loads the current data at once instead of waiting for the first
        // table change.
        observer.onChange(false);
        // Passing true also delivers changes made to URIs below the table URI.
        getContentResolver().registerContentObserver(Friends.RecordRecommend.CONTENT_URI, true, observer);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (observer != null) {
            // This pairs with the registration in onStart, so no updates arrive while the screen
            // is stopped.
            getContentResolver().unregisterContentObserver(observer);
        }
    }
}
