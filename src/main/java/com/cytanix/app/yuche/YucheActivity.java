/*
 * Hosts a paging view with one fragment per player. onCreate builds the player list with the
 * current user first, then friends added by FriendDataHelper. It hands that list to a
 * YuchePagerAdapter, which reads players and writes currentFragment. The back icon closes the
 * screen, and the search icon opens YucheFriendActivity for a result under request code 101.
 */
package com.cytanix.app.yuche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.Counter;

import java.util.ArrayList;

public class YucheActivity extends CytanixActivity{
	private MyViewPager viewPager;
	/**
	 * Read directly by YuchePagerAdapter for its page count and each page's code, so it is filled
	 * before the adapter is set.
	 */
	ArrayList<Counter> players;
	private YuchePagerAdapter pagerAdapter;		// viewPager的适配器
	YucheFragment currentFragment;			// 当前正在显示的fragment
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuche_activity);
		((TextView) findViewById(R.id.app_tv_barname)).setText("鱼车");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		
		players = new ArrayList<Counter>();
		Counter self = new Counter();
		// The user's own code goes in the Counter's total field, which the pager adapter passes to
		// each fragment as its player code.
		self.total = application.getMyCode();
		players.add(self);
		FriendDataHelper.loadSortedFriends(getApplicationContext(), players, application.getMyCode());
		
		viewPager = (MyViewPager) findViewById(R.id.vp_yuche);
		viewPager.setPagingEnable(true);
		
		pagerAdapter = new YuchePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		Intent intent = getIntent();
		long f = intent.getLongExtra("code", 0);
		byte b = intent.getByteExtra("flag", (byte)0);
		toast(f + ":," + b);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search: // 搜索
			Intent intentSearch = new Intent(this, YucheFriendActivity.class);
			startActivityForResult(intentSearch, 101);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
