/*
 * Screen that swaps between a YukeFragment (mode 0) and a CustomFragment (mode 1) in one
 * container, with a sort button usable only in mode 0. onCreate picks the starting mode. It
 * chooses mode 1, with tabs hidden, when the account's bBoss value is not 1 and YukeDbHelper
 * reports no unread entries, and mode 0 otherwise. With no unread entries it also registers an
 * ActivityObserver on the list table, which switches to mode 0 on the first change. Tab clicks
 * restyle both tabs, set mode and call showFragment. The sort button opens a dialog handled by
 * SortItemClickListener.
 */
package com.cytanix.app.yuke;

import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YukeDbHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.YukeTable;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.MessageDialog;

/**
 * 鱼客
 */
public class YukeActivity extends BaseActivity {
	
	private TextView titleView;
	private ImageView backButton;
	//排序
	ImageView searchButton;
	private TextView customerTab;
	private TextView gooutTab;
	private TextView customerDivider;
	private TextView customerDivider2;
	private TextView gooutDivider;
	private TextView gooutDivider2;
	//标签选择布局
	LinearLayout selectLayout;
	
	/**
	 * Set in onCreate before the first showFragment call, which needs it, as do later calls from
	 * ActivityObserver and tab clicks.
	 */
	private FragmentManager fragmentManager;
	
	/**
	 * Created by showFragment on the first switch to mode 0; SortItemClickListener reads it.
	 */
	YukeFragment yukeFragment;
	private CustomFragment customFragment;
	//内容观察者
	ContentObserver observer;
	//等于0时为我的鱼客,等于1时是我去过的鱼客
	int mode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuke_activity);
		findView();
		registerListener();
		fragmentManager = getSupportFragmentManager();
		//不是机主且没有鱼客时，只显示我去过的鱼客，不显示排序图标和标签
		byte roomBoss = (byte) FriendDataHelper.queryIntValue(application.getContentResolver(), Friends.PlayerShow.CONTENT_URI, "lPlayerCode=" + application.getAccountCode(), "bBoss");
		// Example: bBoss 0 with no unread entries gives mode 1; bBoss 1 or any unread entry gives
		// mode 0.
		if(roomBoss != 1 && !YukeDbHelper.hasUnreadYuke(application)){
			searchButton.setImageResource(R.drawable.ic_yuzai_blank);
			searchButton.setClickable(false);
			mode = 1;
			selectLayout.setVisibility(View.GONE);
		} else {
			searchButton.setImageResource(R.drawable.ic_yuke_sort);
			searchButton.setClickable(true);
			mode = 0;
			selectLayout.setVisibility(View.VISIBLE);
		}
		// Checked apart from ownership, so an owner with no entries starts in mode 0 and still
		// gets an observer.
		if(!YukeDbHelper.hasUnreadYuke(application)){
			//注册内容观察者，观察有用户来扫描自己的事情
			observer = new ActivityObserver(this, new Handler());
			// true also delivers changes on URIs below the list table's URI.
			getContentResolver().registerContentObserver(YukeTable.YukeList.CONTENT_URI, true, observer);
		}
		showFragment(mode);
	}
	
	private void findView() {
		titleView = (TextView)findViewById(R.id.app_tv_barname);
		backButton = (ImageView)findViewById(R.id.app_iv_back);
		searchButton = (ImageView)findViewById(R.id.app_iv_search);
		customerTab = (TextView)findViewById(R.id.fishguest_tv_customer);
		customerDivider = (TextView)findViewById(R.id.fishguest_tv_customer_div);
		customerDivider2 = (TextView)findViewById(R.id.fishguest_tv_customer_div2);
		gooutTab = (TextView)findViewById(R.id.fishguest_tv_goout);
		gooutDivider = (TextView)findViewById(R.id.fishguest_tv_goout_div);
		gooutDivider2 = (TextView)findViewById(R.id.fishguest_tv_goout_div2);
		selectLayout = (LinearLayout)findViewById(R.id.llyt_select);
	}

	private void registerListener() {
		titleView.setText(getResources().getString(R.string.yuxi_yuke));
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		customerTab.setOnClickListener(this);
		gooutTab.setOnClickListener(this);
	}
	
    /**
     * 初始化点击标签后的界面UI
     * @param textView 当前的标签
     * @param firstDivider 分割线
     * @param secondDivider 分割线
     * @param textColor 标签颜色
     * @param firstDividerColor 分割线颜色
     * @param secondDividerColor 分割线颜色
     */
    private static void applyTabStyle(TextView textView, TextView firstDivider, TextView secondDivider, String textColor, int firstDividerColor, int secondDividerColor){
        // The text color comes from a string resource, so it must be a form Color.parseColor
        // accepts, such as #RRGGBB; divider colors are packed ARGB ints.
        textView.setTextColor(Color.parseColor(textColor));
        firstDivider.setBackgroundColor(firstDividerColor);
        secondDivider.setBackgroundColor(secondDividerColor);
    }
    
    /**
     * 根据mode显示选择tab界面
     * @param mode 0为我的鱼客,1为我去过的鱼客
     */
    final void showFragment(int mode){
    	// Hides whichever fragments exist, then adds the requested one on first use or shows it
    	// again, so each is created once and keeps its state while hidden.
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(yukeFragment != null){
            transaction.hide(yukeFragment);
        }
        if(customFragment != null){
            transaction.hide(customFragment);
        }
        // Any mode other than 0 or 1 leaves both fragments hidden.
        switch(mode){
            case 0:
                if(yukeFragment == null){
                	yukeFragment= new YukeFragment();
                    transaction.add(R.id.fishguest_fl_container, yukeFragment);
                } else {
                    transaction.show(yukeFragment);
                }
                break;
            case 1:
                if(customFragment == null){
                    customFragment= new CustomFragment();
                    transaction.add(R.id.fishguest_fl_container, customFragment);
                } else {
                    transaction.show(customFragment);
                }
                break;
        }
        transaction.commit();
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:	//返回
				finish();
				break;
			case R.id.app_iv_search://排序
				final String []arr = getResources().getStringArray(R.array.yuke_sort_array);
				int []res = {R.drawable.ic_yuke_time, R.drawable.ic_yuke_black_star, R.drawable.yuquan_cancel_icon};
				MessageDialog dialog = new MessageDialog(this, arr, res, 2);
				// The listener gets the dialog so it can dismiss it after a choice.
				dialog.setItemClickListener(new SortItemClickListener(this, dialog));
				break;
			case R.id.fishguest_tv_customer:	//我的鱼客
				// Clicking the tab already selected does nothing, so the fragment is not shown
				// again.
				if(mode != 0){
					mode = 0;
					// The selected tab gets the fishguest_text_pre color and one color on both
					// dividers; the other tab gets fishguest_text_nor and two different divider
					// colors.
					applyTabStyle(customerTab, customerDivider, customerDivider2, getResources().getString(R.string.fishguest_text_pre),
							0xff1fa4ff, 0xff1fa4ff);
					applyTabStyle(gooutTab, gooutDivider, gooutDivider2, getResources().getString(R.string.fishguest_text_nor),
							0xffffffff, 0xffe2e2e2);
					searchButton.setImageResource(R.drawable.ic_yuke_sort);
					searchButton.setClickable(true);
					showFragment(mode);
				}
				break;
			case R.id.fishguest_tv_goout: //我去过的鱼客
				if(mode != 1){
					mode = 1;
					applyTabStyle(customerTab, customerDivider, customerDivider2, getResources().getString(R.string.fishguest_text_nor),
							0xffffffff, 0xffe2e2e2);
					applyTabStyle(gooutTab, gooutDivider, gooutDivider2, getResources().getString(R.string.fishguest_text_pre),
							0xff1fa4ff, 0xff1fa4ff);
					// Sorting is disabled in mode 1, matching onCreate's mode 1 setup.
					searchButton.setImageResource(R.drawable.ic_yuzai_blank);
					searchButton.setClickable(false);
					showFragment(mode);
				}
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		//注销内容观察者
		if(observer != null) getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}
}
