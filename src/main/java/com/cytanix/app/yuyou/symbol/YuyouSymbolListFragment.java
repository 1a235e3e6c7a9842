/*
 * One page of the symbol screen: onCreate takes the tab's filtered copy of the records and maps
 * the tab index to a code. onCreateView shows either the list with a letter bar or a per-tab empty
 * picture, and a tapped row opens the hot detail screen for that row's id.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.detail.YuyouHotDetailActivity;
import com.cytanix.app.yuyou.roster.RecordItem;
import com.cytanix.util.views.QuickAlphabeticBar;

import java.util.ArrayList;

public class YuyouSymbolListFragment extends CytanixFragment implements AdapterView.OnItemClickListener {
	
	ListView listView;
	YuyouSymbolListAdapter adapter;
	ArrayList<RecordItem> symbols;
	YuyouSymbolListActivity activity;
	private SymbolListIndexOverlay alphabetListener;
	int code;
	public final ListView getListView() {
		return listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast holds only while the host is YuyouSymbolListActivity, whose pager adapter
		// creates these fragments.
		activity = (YuyouSymbolListActivity) super.activity;
		Bundle args = getArguments();
		if (args != null) {
			// code is the upper and crowCode the lower hot bound, as set by the pager adapter.
			int maxHot = args.getInt("code");
			int minHot = args.getInt("crowCode");
			symbols = activity.filterSymbols(maxHot, minHot);
			int code = args.getInt("index");
			// Index 1, 2 and 3 give 76, 77 and 78, and any other value gives 75; onCreateView
			// picks the empty picture from this code.
			switch (code) {
			case 1:
				this.code = 76;
				break;
			case 2:
				this.code = 77;
				break;
			case 3:
				this.code = 78;
				break;
			default:
				this.code = 75;
				break;
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuyou_fragment_yufu, container, false);
		// symbols is null when no arguments were given; the list and letter bar appear only with
		// at least one record.
		if (symbols != null && symbols.size() > 0) {
			adapter = new YuyouSymbolListAdapter(this);
			listView = (ListView) view.findViewById(R.id.lv_main);
			listView.setScrollingCacheEnabled(false);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			QuickAlphabeticBar bar = (QuickAlphabeticBar) view.findViewById(R.id.qbar_alpha);
			alphabetListener = new SymbolListIndexOverlay(this);
			bar.setOnLetterChangedListener(alphabetListener);
			bar.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(this);
		} else {
			int resId = R.drawable.yuyou_ic_yuyuan_none;
			ImageView noneView = (ImageView) view.findViewById(R.id.iv_none);
			// 75, or any code not listed, keeps the default empty picture.
			switch (code) {
			case 76:
				resId = R.drawable.yuyou_ic_yulin_none;
				break;
			case 77:
				resId = R.drawable.yuyou_ic_yuban_none;
				break;
			case 78:
				resId = R.drawable.yuyou_ic_yuqin_none;
				break;
			}
			noneView.setImageResource(resId);
			noneView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Released with the view because it is rebuilt in onCreateView.
		if (alphabetListener != null) {
			alphabetListener.removeOverlay();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The symbols are filled only in onCreate, so they are released with the fragment.
		if (adapter != null) {
			adapter.clearSymbols();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, YuyouHotDetailActivity.class);
		// The id comes from the adapter for the tapped position and is sent with info set to true.
		intent.putExtra("code", adapter.getItemId(position));
		intent.putExtra("info", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}
}
