/*
 * Summary screen of the symbols sent to and received from all friends, shown on a two-page pager.
 * onCreate starts one SumDataLoader, whose onResult calls bindItems. bindItems turns the record
 * lists into sorted Counter lists and passes each to its fragment's updateList when that fragment
 * is set. getFishGram supplies the weights for the fragments' footers.
 */
package com.cytanix.app.yuyou.symbol;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.Counter;
import com.cytanix.util.struct.message3.ShortRecord;

import java.util.ArrayList;
import java.util.Collections;

public class YuyouSymbolShowSumActivity extends CytanixActivity {

	private ViewPager viewPager;
	
	/**
	 * Created in onCreate, then cleared and refilled in place on each bindItems call.
	 */
	ArrayList<Counter> sentItems, receivedItems;
	
	/**
	 * May be null; bindItems skips any fragment that is still null.
	 */
	SymbolSumFragment sentFragment, receivedFragment;

	SparseArray<Drawable> drawableCache;
	
	boolean loading;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.yuyou_activity_yufu_detail);
		((TextView) super.findViewById(R.id.app_tv_barname)).setText("鱼符详情");
		sentItems = new ArrayList<Counter>();
		receivedItems = new ArrayList<Counter>();
		viewPager = (ViewPager) super.findViewById(R.id.vp_detail);
		viewPager.setAdapter(new ShowSumPagerAdapter(this, super.getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ShowSumPageListener(this));
		// SumDataLoader.onResult clears the loading flag when the load ends.
		if (!loading) {
			loading = true;
			super.startNet(2, new SumDataLoader(this));
		}
		super.findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	protected void onDestroy() {
		if (drawableCache != null) {
			drawableCache.clear();
		}
		sentItems.clear();
		receivedItems.clear();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			super.finish();
			break;
		case R.id.tv_one:
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tv_two:
			viewPager.setCurrentItem(1, false);
			break;
		}
	}
	
	// Grams of fish per symbol of the given value
	int getFishGram(int value) {
		int gram;
		switch (value) {
		case 76:
			gram = 10000;
			break;
		case 77:
			gram = 100000;
			break;
		case 78:
			gram = 1000000;
			break;
		default:
			// Example: 77 gives 100000, so 3 such symbols weigh 300000 g; any value other than 76,
			// 77 or 78 gives 1000.
			gram = 1000;
			break;
		}
		return gram;
	}
	
	void bindItems(ArrayList<ShortRecord> sentRecords, ArrayList<ShortRecord> receivedRecords) {
		sentItems.clear();
		for (ShortRecord sr : sentRecords) {
			// Each sent record with a positive sizeA becomes one item, whatever its codes; red and
			// green come from codeA and codeB.
			if (sr.sizeA > 0) {
				Counter item = new Counter();
				item.red = sr.codeA;
				item.green = sr.codeB;
				item.blue = sr.sizeA;
				sentItems.add(item);
			}
		}
		// Sorted by red, then green, before the fragment sees the list.
		if (sentItems.size() > 1) {
			Collections.sort(sentItems, new SymbolItemComparator(this));
		}
		if (sentFragment != null) {
			sentFragment.updateList(sentItems);
		}
		receivedItems.clear();
		for (ShortRecord sr : receivedRecords) {
			// Received items take their count from sizeB instead.
			if (sr.sizeB > 0) {
				Counter item = new Counter();
				item.red = sr.codeA;
				item.green = sr.codeB;
				item.blue = sr.sizeB;
				receivedItems.add(item);
			}
		}
		if (receivedItems.size() > 1) {
			Collections.sort(receivedItems, new SymbolItemComparator(this));
		}
		if (receivedFragment != null) {
			receivedFragment.updateList(receivedItems);
		}
	}
	
	// Drawables are cached by resource id; id 0 yields no drawable
	Drawable getCachedDrawable(int resId) {
		Drawable drawable;
		if (resId == 0) {
			drawable = null;
		} else {
			if (drawableCache == null) {
				drawableCache = new SparseArray<Drawable>();
			}
			drawable = drawableCache.get(resId);
			if (drawable == null) {
				drawable = getResources().getDrawable(resId);
				drawableCache.put(resId, drawable);
			}
		}
		return drawable;
	}
	
}
