/*
 * Group-list page with a titled bar. Its layout adds a back button, which reports 2 with yuxi to
 * the page navigator, and a search button, which toggles the base class's search bar. Other
 * clicks, such as the clear icon, fall through to the base handler. onKeyEvent returns true for
 * every key.
 */
package com.cytanix.app.yuqun.list;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

public class YushengFragment extends YushengBaseFragment {

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_search:
			toggleSearch();
			break;
		case R.id.app_iv_fanhui:
			navigator.onPageResult(2, "yuxi");
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuyou_fragment_yusheng, container, false);
		
		View barImageView = rootView.findViewById(R.id.app_iv_barname);
		barImageView.setVisibility(View.GONE);
		TextView barNameView = (TextView) rootView.findViewById(R.id.app_tv_barname);
		barNameView.setText("鱼生");
		ImageView backHistoryView = (ImageView) rootView.findViewById(R.id.app_iv_fanhui);
		backHistoryView.setImageResource(R.drawable.ic_all_back);
		ImageView searchView = (ImageView) rootView.findViewById(R.id.app_iv_search);
		searchView.setImageResource(R.drawable.yuxin_search);
		
		// Runs after rootView is inflated, as initListView requires; the click listeners are
		// attached after it.
		initListView();
		backHistoryView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		
		return rootView;
	}

}
