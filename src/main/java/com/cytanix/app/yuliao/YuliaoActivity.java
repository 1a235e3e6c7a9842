/*
 * Hosts four pages in a MyViewPager on which paging is disabled, and moves between them from four
 * tab buttons. Each tab click sets the pager to its index and swaps the four tab icons so only the
 * chosen one shows its _02 drawable. showBottomBar and hideBottomBar switch between the full
 * bottom bar with its centre block and a small hidden-bar strip; the list fragments call them on
 * swipes and the menu button calls showBottomBar. Every view these methods touch is looked up in
 * onCreate, so none of them may run before it.
 */
package com.cytanix.app.yuliao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.ZhangbeiFragment;
import com.cytanix.common.views.MyViewPager;

import java.util.ArrayList;

/**
 * 鱼料
 */
public class YuliaoActivity extends CytanixActivity {

	private MyViewPager pager;
	ArrayList<Fragment> fragments;
	private View bottomBar;
	private ImageView iv_guangyu;
	private ImageView iv_xiuyu;
	private ImageView iv_mengyu;
	private ImageView iv_reyu;

	private View llyt_hidebar;
	private View llyt_bottomcenter;
	private View contentView;
	/**
	 * Shows the bar and its centre block and hides the strip, the reverse of hideBottomBar.
	 */
	public final void showBottomBar() {
		llyt_hidebar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.VISIBLE);
		llyt_bottomcenter.setVisibility(View.VISIBLE);
	}

	public final void hideBottomBar() {
		bottomBar.setVisibility(View.GONE);
		llyt_bottomcenter.setVisibility(View.GONE);
		llyt_hidebar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;

			case R.id.yuquan_bottom_menu_only_btn:
				showBottomBar();
				break;
			// Each tab case selects its page and sets all four icons, only the selected one
			// getting its _02 drawable, so no earlier highlight is left behind.
			case R.id.llyt_guangyu:
				pager.setCurrentItem(0);
				iv_guangyu.setImageResource(R.drawable.yuliao_guangyu_btn_back_02);
				iv_xiuyu.setImageResource(R.drawable.yuliao_xiuyu_btn_back);
				iv_mengyu.setImageResource(R.drawable.yuliao_mengyu_btn_back);
				iv_reyu.setImageResource(R.drawable.yuliao_reyu_btn_back);
				break;
			case R.id.llyt_xiuyu:
				pager.setCurrentItem(1);
				iv_guangyu.setImageResource(R.drawable.yuliao_guangyu_btn_back);
				iv_xiuyu.setImageResource(R.drawable.yuliao_xiuyu_btn_back_02);
				iv_mengyu.setImageResource(R.drawable.yuliao_mengyu_btn_back);
				iv_reyu.setImageResource(R.drawable.yuliao_reyu_btn_back);
				break;
			case R.id.llyt_mengyu:
				pager.setCurrentItem(2);
				iv_guangyu.setImageResource(R.drawable.yuliao_guangyu_btn_back);
				iv_xiuyu.setImageResource(R.drawable.yuliao_xiuyu_btn_back);
				iv_mengyu.setImageResource(R.drawable.yuliao_mengyu_btn_back_02);
				iv_reyu.setImageResource(R.drawable.yuliao_reyu_btn_back);
				break;
			case R.id.llyt_reyu:
				pager.setCurrentItem(3);
				iv_guangyu.setImageResource(R.drawable.yuliao_guangyu_btn_back);
				iv_xiuyu.setImageResource(R.drawable.yuliao_xiuyu_btn_back);
				iv_mengyu.setImageResource(R.drawable.yuliao_mengyu_btn_back);
				iv_reyu.setImageResource(R.drawable.yuliao_reyu_btn_back_02);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = View.inflate(getApplicationContext(), R.layout.yuliao_activity, null);
		setContentView(contentView);
		((TextView) findViewById(R.id.app_tv_barname)).setText("鱼料");
		// The order here fixes the pager indexes the tab cases use: 0 Guangyu, 1 Zhangbei, 2
		// Mengyu, 3 the hot fragment.
		fragments = new ArrayList<Fragment>();
		fragments.add( new GuangyuFragment());
		fragments.add( new ZhangbeiFragment());
		fragments.add( new MengyuFragment());
		fragments.add( new YuliaoHotFragment());
		pager = (MyViewPager) findViewById(R.id.pager);
		pager.setPagingEnable(false);
		pager.setAdapter(new YuliaoPagerAdapter(this, getSupportFragmentManager()));
		pager.setCurrentItem(0);
		
		
		iv_guangyu = (ImageView) findViewById(R.id.iv_guangyu);
		iv_xiuyu = (ImageView) findViewById(R.id.iv_xiuyu);
		iv_mengyu = (ImageView) findViewById(R.id.iv_mengyu);
		iv_reyu = (ImageView) findViewById(R.id.iv_reyu);		
		llyt_hidebar =  findViewById(R.id.llyt_hidebar);
		bottomBar =  findViewById(R.id.llyt_bottombar);
		llyt_bottomcenter =  findViewById(R.id.llyt_bottomcenter);
		
		// The activity is the click listener for the centre block, menu button, four tabs and back
		// button; onClick dispatches on the view id.
		findViewById(R.id.llyt_bottomcenter).setOnClickListener(this);
		findViewById(R.id.yuquan_bottom_menu_only_btn).setOnClickListener(this);
		
		findViewById(R.id.llyt_guangyu).setOnClickListener(this);
		findViewById(R.id.llyt_xiuyu).setOnClickListener(this);
		findViewById(R.id.llyt_mengyu).setOnClickListener(this);
		findViewById(R.id.llyt_reyu).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
}
