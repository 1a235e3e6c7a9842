/*
 * Hosts four fish-basket pages in a pager whose page is set by four tab buttons: page 0 is
 * zhangyu, 1 is shouyu, 2 is ruyu and 3 is qiyu. Each tab click moves the pager, marks its own
 * icon as pressed, resets the other three icons and sets the search icon. The search button acts
 * on the current page: the first two pages reload, and the last two build a confirmation before
 * clearing data. A hidden-bar view trades places with the bottom bar through showTopBar and
 * showBottomBar.
 */
package com.cytanix.app.yulong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.ZhangbeiFragment;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.widget.utils.PromptDialog;

public class YulongActivity extends CytanixActivity {
	
	private MyViewPager pager;
	// 底栏隐藏时显示的栏
	private View hideBarView;
	private View bottomBarView;
	private View bottomCenterView;
	private ImageView ruyuIcon, shouyuIcon, qiyuIcon, zhangyuIcon;
	private ImageView searchIcon;
	
	private boolean hasChanged = false;
	private int currentTab = 2;// 标记当前的界面
	
	private boolean isPaging = false;
	private boolean isLoading = false;
	private boolean isClearing = false;
	private boolean isSearching = false;

	
	/**
	 * State 1 shows the delete icon used by the two clearable pages; 0 and any other value show
	 * the flash icon.
	 */
	private void setSearchIcon(int state) {
		switch (state) {
		case 0:
			searchIcon.setImageResource(R.drawable.yuyou_bg_flash);
			break;
		case 1:
			searchIcon.setImageResource(R.drawable.yuyou_bg_delete);
			break;
		default:
			searchIcon.setImageResource(R.drawable.yuyou_bg_flash);
			break;
		}
	}
	
	YulongRuyuFragment ruyuFragment;
	YulongShouyuFragment shouyuFragment;
	ZhangbeiFragment zhangbeiFragment;
	YulongZhangyuFragment zhangyuFragment;
	
	/**
	 * Hides the bottom bar and its center piece and shows the hidden-bar view. showBottomBar below
	 * does the exact inverse, so either call leaves only one of the two bars showing.
	 */
	public final void showTopBar() {
		bottomBarView.setVisibility(View.GONE);
		bottomCenterView.setVisibility(View.GONE);
		hideBarView.setVisibility(View.VISIBLE);
	}

	public final void showBottomBar() {
		hideBarView.setVisibility(View.GONE);
		bottomBarView.setVisibility(View.VISIBLE);
		bottomCenterView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The base activity sees each click first, then this switch handles the ids it knows;
		// unknown ids fall to default and do nothing.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// The button's action follows the current page; pages 2 and 3 are the ones whose tabs
			// set the delete icon.
			switch (pager.getCurrentItem()) {
			case 0:  //长鱼
				zhangyuFragment.reload();
				break;
			case 1: // 收鱼
				shouyuFragment.reload();
				break;
			case 2:  //入鱼
				// Skipped while isClearing is set; pages 2 and 3 attach different confirm
				// listeners, and each listener is given its dialog.
				if (!isClearing) {
					PromptDialog dialog = new PromptDialog(this, 1);
					dialog.setScaledContentText("确定要清空“入鱼”的数据？");
					dialog.setConfirmListener(new YulongActivityDismissListener(this, dialog));
				}
				break;
			case 3:  //弃鱼
				if (!isClearing) {
					PromptDialog dialog = new PromptDialog(this, 1);
					dialog.setScaledContentText("确定要清空“弃鱼”的数据？");
					dialog.setConfirmListener(new YulongActivityConfirmListener(this, dialog));
					}
				break;
			}
			break;
		case R.id.yuquan_page_view_popup:  //关闭界面
			finish();
			break;
		case R.id.yuquan_bottom_menu_only_btn:  //点击显示底栏
			showBottomBar();
			break;
		case R.id.llyt_zhangyu:  // 长鱼
			// Every tab case follows the same pattern: select its page, set only its own icon to
			// the _press variant, then pick search icon state 0 for pages 0 and 1 or state 1 for
			// pages 2 and 3.
			pager.setCurrentItem(0);
			shouyuIcon.setImageResource(R.drawable.yulong_bg_shouyu);
			ruyuIcon.setImageResource(R.drawable.yulong_bg_ruyu);
			qiyuIcon.setImageResource(R.drawable.yulong_bg_qiyu);
			zhangyuIcon.setImageResource(R.drawable.yulong_bg_zhangyu_press);
			setSearchIcon(0);
			break;
		case R.id.llyt_shouyu:
			pager.setCurrentItem(1);
			shouyuIcon.setImageResource(R.drawable.yulong_bg_shouyu_press);
			ruyuIcon.setImageResource(R.drawable.yulong_bg_ruyu);
			qiyuIcon.setImageResource(R.drawable.yulong_bg_qiyu);
			zhangyuIcon.setImageResource(R.drawable.yulong_bg_zhangyu);
			setSearchIcon(0);
			break;
		case R.id.llyt_ruyu:
			pager.setCurrentItem(2);
			shouyuIcon.setImageResource(R.drawable.yulong_bg_shouyu);
			ruyuIcon.setImageResource(R.drawable.yulong_bg_ruyu_press);
			qiyuIcon.setImageResource(R.drawable.yulong_bg_qiyu);
			zhangyuIcon.setImageResource(R.drawable.yulong_bg_zhangyu);
			setSearchIcon(1);
			break;
		case R.id.llyt_qiyu:
			pager.setCurrentItem(3);
			shouyuIcon.setImageResource(R.drawable.yulong_bg_shouyu);
			ruyuIcon.setImageResource(R.drawable.yulong_bg_ruyu);
			qiyuIcon.setImageResource(R.drawable.yulong_bg_qiyu_press);
			zhangyuIcon.setImageResource(R.drawable.yulong_bg_zhangyu);
			setSearchIcon(1);
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yulong_activity);
		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		title.setText("鱼篓");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		ruyuIcon = (ImageView) findViewById(R.id.iv_ruyu);
		shouyuIcon = (ImageView) findViewById(R.id.iv_shouyu);
		qiyuIcon = (ImageView) findViewById(R.id.iv_qiyu);
		zhangyuIcon = (ImageView) findViewById(R.id.iv_zhangyu);
        hideBarView = findViewById(R.id.llyt_hidebar);
        bottomBarView = findViewById(R.id.llyt_bottombar);
        bottomCenterView = findViewById(R.id.llyt_bottomcenter);
		
		findViewById(R.id.llyt_ruyu).setOnClickListener(this);
		findViewById(R.id.llyt_shouyu).setOnClickListener(this);
		findViewById(R.id.llyt_qiyu).setOnClickListener(this);
		findViewById(R.id.llyt_zhangyu).setOnClickListener(this);
        findViewById(R.id.yuquan_page_view_popup).setOnClickListener(this);
        findViewById(R.id.yuquan_bottom_menu_only_btn).setOnClickListener(this);
		
		searchIcon = (ImageView) findViewById(R.id.app_iv_search);
		searchIcon.setOnClickListener(this);
		setSearchIcon(0);
		
		// These fields must be set before any click arrives, because onClick calls reload on them
		// directly.
		shouyuFragment = new YulongShouyuFragment();
		zhangyuFragment = new YulongZhangyuFragment();
		// The first page loads at once, as the basket tab starts it (isStart).
		Bundle zhangyuArgs = new Bundle();
		zhangyuArgs.putBoolean("isStart", true);
		zhangyuFragment.setArguments(zhangyuArgs);
		zhangbeiFragment = new ZhangbeiFragment();
		ruyuFragment = new YulongRuyuFragment();
		
		pager = (MyViewPager) findViewById(R.id.pager);
		pager.setPagingEnable(false);
		YulongPagerAdapter pageAdapter = new YulongPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pageAdapter);
		// Starts on page 0, the zhangyu page whose fragment got isStart above.
		pager.setCurrentItem(0);
		
	}

}
