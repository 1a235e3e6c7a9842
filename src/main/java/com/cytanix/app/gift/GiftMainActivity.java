/*
 * Home screen for gift items: the account's own items and friends' items in two lists, an
 * order-center button with an optional red dot, and links to the mall. onCreate records the
 * account code and builds the views. onResume shows the dot if a stored flag is set and reloads
 * both lists, and each load clears its map before the request. updateEmptyState uses the two maps
 * and the two loaded flags to pick which of the placeholder, banner and lists are visible. It
 * sends the user to the mall when both lists came back empty.
 */
package com.cytanix.app.gift;

import com.cytanix.app.widgets.BaseActivity2;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;

import com.cytanix.app.R;
import com.cytanix.app.mall.MallNavigator;

import java.util.ArrayList;

/**
 *
 *	鱼崽首页
 *
 */
public class GiftMainActivity extends BaseActivity2 {

    private ArrayList mineItems;//我的鱼崽列表
    LongSparseArray mineMap;
    private TextView mineTv;
    private ListView mineListView;
    GiftListAdapter mineAdapter;

    LongSparseArray friendMap;//好友的鱼崽列表
    private TextView friendTv;
    private ListView friendListView;
    GiftListAdapter friendAdapter;

    private ImageView bannerIcon;


    private LinearLayout contentLayout;
    private ImageView rightIcon;

    boolean mineLoaded;
    private BadgeView badge;
    private ImageView rightTwoIcon;

    private long accountCode;



    //显示红点
    private void showBadge(){
        // The dot shows only when the value stored under "GiftOrder" plus the account code equals
        // that code. For account 1001, key GiftOrder1001 holding 1001 shows the dot; after the
        // order-center click writes 0, the dot stays hidden. The BadgeView is created once and
        // reused on later resumes.
        if(AccountSPUtil.getLong("GiftOrder"+accountCode) == accountCode){
            if(badge == null){
                badge = new BadgeView(this, rightTwoIcon);
            }
            badge.setVisibility(View.VISIBLE);
            badge.setTextSize(8.0F);
            badge.setText("");
            badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            badge.setBadgeMargin(30, 0);
            badge.show();
        }
    }

    //加载数据情况
    boolean friendLoaded;
    /**
     * Null and size 0 both count as empty. Leaving for the mall needs both lists empty and both
     * loaded flags true. If both lists are empty but not yet marked loaded, the checks fall
     * through to the last branch and both lists show. With only friends' items, the banner appears
     * above the friend list; with only own items, just the mine list shows.
     */
    void updateEmptyState(LongSparseArray mineMap, LongSparseArray friendMap) {
        boolean mineEmpty = mineMap == null || mineMap.size() == 0;
        boolean friendEmpty = friendMap == null || friendMap.size() == 0;
        if(mineEmpty && mineLoaded && friendEmpty && friendLoaded){
            // Opens the mall and then finishes this screen, so pressing Back in the mall doesn't
            // return here.
            MallNavigator.open(this, "gift", 0L);
            contentLayout.setVisibility(View.VISIBLE);
            bannerIcon.setVisibility(View.GONE);
            mineListView.setVisibility(View.GONE);
            mineTv.setVisibility(View.GONE);
            friendListView.setVisibility(View.GONE);
            friendTv.setVisibility(View.GONE);
            this.finish();
        }else if(mineEmpty && !friendEmpty){
            contentLayout.setVisibility(View.GONE);
            bannerIcon.setVisibility(View.VISIBLE);
            mineListView.setVisibility(View.GONE);
            mineTv.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
            friendTv.setVisibility(View.VISIBLE);
        }else if(!mineEmpty && friendEmpty){
            contentLayout.setVisibility(View.GONE);
            bannerIcon.setVisibility(View.GONE);
            mineListView.setVisibility(View.VISIBLE);
            mineTv.setVisibility(View.VISIBLE);
            friendListView.setVisibility(View.GONE);
            friendTv.setVisibility(View.GONE);
        }else{
            contentLayout.setVisibility(View.GONE);
            bannerIcon.setVisibility(View.GONE);
            mineListView.setVisibility(View.VISIBLE);
            mineTv.setVisibility(View.VISIBLE);
            friendListView.setVisibility(View.VISIBLE);
            friendTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both lists use GiftListAdapter and are told apart by the last constructor argument (0 for
     * own items, 1 for friends') and by separate click listeners. onDestroy releases both
     * adapters.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.gift_title_main);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        rightTwoIcon = (ImageView) findViewById(R.id.app_common_bar_right_two_iv);
        rightTwoIcon.setVisibility(View.VISIBLE);
        rightTwoIcon.setImageResource(R.drawable.ic_chat_menu_detail);
        rightTwoIcon.setOnClickListener(this);
        rightIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.ic_friend_shopping);
        rightIcon.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.gift_main_llyt);
        findViewById(R.id.gift_main_adopt_btn).setOnClickListener(this);
        bannerIcon = (ImageView) findViewById(R.id.gift_main_banner_iv);
        bannerIcon.setOnClickListener(this);

        mineTv = (TextView) findViewById(R.id.gift_main_mine_tv);
        mineListView = (ListView) findViewById(R.id.gift_main_mine_listview);
        mineListView.setScrollingCacheEnabled(false);
        mineAdapter = new GiftListAdapter(this, mineListView, 0);
        mineAdapter.setOnGiftClickListener(new MineItemClickListener(this));
        mineListView.setAdapter(mineAdapter);

        friendTv = (TextView) findViewById(R.id.gift_main_friend_tv);
        friendListView = (ListView) findViewById(R.id.gift_main_friend_listview);
        friendListView.setScrollingCacheEnabled(false);
        friendAdapter = new GiftListAdapter(this, friendListView, 1);
        friendAdapter.setOnGiftClickListener(new FriendItemClickListener(this));
        friendListView.setAdapter(friendAdapter);
    }

    /**
     * Clears mineMap first so a reload doesn't keep items from an earlier reply; the request is
     * keyed by the current account code.
     */
    private void loadMine(){
        mineMap.clear();
        this.loadGiftList(mApplication.getAccountCode(), 3, 0L, 0,new MineLoadCallback(this));
    }

    //获取鱼崽信息
    final void loadFriend(){
        // Same clear-then-load pattern for friends' items, using the friend-list loader instead of
        // the account-keyed one.
        friendMap.clear();
        this.loadFriendGiftList(3, 0L, 0,new FriendLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.gift_main_adopt_btn:
             //领养
                MallNavigator.open(this, "gift", 0L);
                break;
            case R.id.gift_main_banner_iv:
             //banner点击
                MallNavigator.open(this, "gift", 0L);
                break;
            case R.id.app_common_bar_right_iv:
                //右侧商城
                MallNavigator.open(this, "gift", 0L);
                break;
           case R.id.app_common_bar_right_two_iv:
                //右侧订单中心
                if(badge != null){
                    AccountSPUtil.putLong("GiftOrder"+accountCode, 0L);
                    badge.setVisibility(View.GONE);
                }
                startActivity(new Intent(this, GiftBankActivity.class));
                break;
            default:
                break;
        }
        // super.onClick runs after the switch for every click.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_main);
        // Cached so that showBadge and the order-center click build the same preference key for
        // the life of this screen.
        accountCode = mApplication.getAccountCode();
        mineItems = new ArrayList();
        mineMap = new LongSparseArray();
        friendMap = new LongSparseArray();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each adapter is released only if initViews created it.
        if(mineAdapter != null){
            mineAdapter.release();
        }
        if(friendAdapter != null){
            friendAdapter.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示红点
        showBadge();
        // Both lists reload on every resume, so changes made on screens opened from here show up
        // on return.
        loadMine();
        loadFriend();
    }


}
