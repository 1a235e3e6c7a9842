/*
 * Manages the goods of one or more shops, listed on two pager tabs: goods on sale and goods taken
 * off the shelf. onCreate reads the shop codes from the intent, builds the views and submits one
 * load request per distinct nonzero shop. bindGoods merges each result into two LongSparseArrays
 * keyed by goods code, split by shelf state, and gives the current tab's map to its fragment. The
 * catalog picker (request 2) and the shop picker (request 3) return codes that are kept in
 * catalogCode and shopCode and sent together to the current fragment's filter. A request 1 result
 * of OK clears both maps and reloads every shop.
 */
package com.cytanix.app.backstreet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.catalog.CatalogUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.backstreet.advertising.GoodsCatalogNumberActivity;
import com.cytanix.app.backstreet.goods.BackStreetGoodsEditActivity;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.indicator.LineIndicator;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsManageActivity extends BaseActivity2 {

	private ViewPager viewPager;
	LineIndicator indicator;

	private TextView onSaleTab;
	private TextView offShelfTab;

	GoodsPagerAdapter pagerAdapter;

	/**
	 * Selects both the fragment and the map in use, with 0 for on sale and 1 for off shelf; it
	 * starts at 0, so the first colouring and binding target the on-sale tab.
	 */
	int tabIndex;

	private TextView titleTv, typeTv;
	private ImageView arrowIv;
	/**
	 * catalogCode and shopCode both use 0 for "all"; each change re-sends the pair, so the two
	 * filters combine rather than replace each other.
	 */
	long catalogCode;
	long shopCode;
	/**
	 * Key and value are the same shop code, so repeated codes from the intent collapse into one
	 * entry; valueAt walks them in ascending key order, as LongSparseArray keeps keys sorted.
	 */
	private LongSparseArray selectedShops = new LongSparseArray();
	/**
	 * Null until bindGoods first runs; switchGoodsList and removeGoodsFromList need both maps to
	 * exist.
	 */
	LongSparseArray onSaleGoods, offShelfGoods;

	/**
	 * Raw intent array, zeros and duplicates included, unlike selectedShops; it is returned by
	 * getEntityCodes and passed to the add-goods screen.
	 */
	private long[] entityCodes;

	PullToRefreshBase pullRefresh;
	boolean pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		entityCodes = getIntent().getLongArrayExtra("entityCode");
		// Finishing before setContentView means no view lookup runs when there is nothing to
		// manage.
		if (entityCodes == null || entityCodes.length == 0) {
			toast("您还没有可管理的商家");
			finish();
			return;
		}

		setContentView(R.layout.activity_goods_manage);
		initViews();
		initPullRefresh();

		// Zero codes are skipped: {5, 0, 5, 7} yields the two shops 5 and 7 and therefore two load
		// requests.
		for (int i = 0; i < entityCodes.length; i++) {
			long entityCode = entityCodes[i];
			if (entityCode != 0) {
				selectedShops.put(entityCode, entityCode);
			}
		}
		for (int i = 0; i < selectedShops.size(); i++) {
			loadGoods((Long) selectedShops.valueAt(i));
		}
		updateTitle();
	}

	@Override
	protected void onDestroy() {
		// 回收一下
		if (pagerAdapter != null) {
			pagerAdapter.release();
			pagerAdapter = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		titleTv = (TextView) findViewById(R.id.common_title_name_tv);
		titleTv.setText("商品");
		ImageView rightIv = (ImageView) findViewById(R.id.common_title_right_iv);
		rightIv.setImageResource(R.drawable.ic_titlebar_add);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);

		arrowIv = (ImageView) findViewById(R.id.common_title_name_arraw_tv);
		typeTv = (TextView) findViewById(R.id.type_tv);
		typeTv.setText("全部");

		findViewById(R.id.app_lly_barmenu).setOnClickListener(this);
		findViewById(R.id.common_title_back_iv).setOnClickListener(this);
		findViewById(R.id.search_layout).setOnClickListener(this);
		findViewById(R.id.type_rlyt).setOnClickListener(this);

		indicator = (LineIndicator) findViewById(R.id.indicator);
		// Two tabs, so the indicator line covers half the screen width.
		indicator.setLineWidth(DeviceUtil.getScreenWidth() / 2);
		indicator.setOffset(0.0F);
		indicator.setTabCount(2);

		viewPager = (ViewPager) findViewById(R.id.main_vp);
		// bindGoods, search and filter all reach fragments through this adapter, so it must exist
		// before any load is submitted.
		pagerAdapter = new GoodsPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new GoodsPageChangeListener(this));

		onSaleTab = (TextView) findViewById(R.id.tv_one);
		offShelfTab = (TextView) findViewById(R.id.tv_two);
		onSaleTab.setText("出售中");
		offShelfTab.setText("已下架");
		onSaleTab.setOnClickListener(this);
		offShelfTab.setOnClickListener(this);

		updateTabColors();
	}

	final void updateTabColors() {
		int blue = getResources().getColor(R.color.menu_text_blue);
		int deep = getResources().getColor(R.color.common_text_color);
		// Only 0 and 1 are handled; any other index leaves both colours as they were.
		switch (tabIndex) {
		case 0:
			onSaleTab.setTextColor(blue);
			offShelfTab.setTextColor(deep);
			break;
		case 1:
			onSaleTab.setTextColor(deep);
			offShelfTab.setTextColor(blue);
			break;
		}
	}

	private void updateTitle() {
		// Fewer than two shops shows a fixed title with no arrow; two or more shows "全部" plus the
		// arrow, which matches the barmenu click that opens the shop picker only when size >= 2.
		if (selectedShops.size() < 2) {
			arrowIv.setVisibility(View.GONE);
			titleTv.setText("商品");
		} else {
			arrowIv.setVisibility(View.VISIBLE);
			titleTv.setText("全部");
		}
	}

	private void initPullRefresh() {
		pullRefresh = (PullToRefreshBase) findViewById(R.id.pull_base);
		pullRefresh.setPullRefreshEnabled(true);
		pullRefresh.setOnRefreshListener(new GoodsPullUpListener(this));
		pullRefresh.setOnRefreshListener(new GoodsPullDownListener(this));
	}

	/**
	 * Results go into the existing maps keyed by goods code. The maps are cleared first and
	 * refilled as each shop's results arrive.
	 */
	final void reloadGoods() {
		// Clearing keeps the same map instances that bindGoods hands to setGoods instead of
		// creating new ones.
		if (onSaleGoods != null) {
			onSaleGoods.clear();
		}
		if (offShelfGoods != null) {
			offShelfGoods.clear();
		}
		for (int i = 0; i < selectedShops.size(); i++) {
			loadGoods((Long) selectedShops.valueAt(i));
		}
	}

	/**
	 * Puts the shop code under key 50 plus two fixed flags, and gives the callback the shop code
	 * so each response can be tied to its shop.
	 */
	private void loadGoods(long entityCode) {
		CytanixMap map = new CytanixMap();
		map.put(50, entityCode);
		map.put(739, 1L);
		map.put(-30432, 1L);

		submit(2, 3735569, map, new GoodsLoadCallback(this, entityCode));
	}

	// Turns the loaded maps into goods items, sorts them into the on-sale and off-shelf lists
	// and shows the list of the current tab
	void bindGoods(long entityCode, ArrayList list) {
		// Results from several shops accumulate in the same maps; a goods code seen twice replaces
		// the earlier entry.
		if (onSaleGoods == null) {
			onSaleGoods = new LongSparseArray();
		}
		if (offShelfGoods == null) {
			offShelfGoods = new LongSparseArray();
		}
		int size = list.size();
		for (int i = 0; i < size; i++) {
			CytanixMap am = (CytanixMap) list.get(i);
			BackStreetItem item = new BackStreetItem();
			item.entityCode = entityCode;
			// The other fields are narrowed from long to int by plain casts, so values outside the
			// int range wrap.
			item.goodsCode = am.getLong(844);
			item.shelfState = (int) am.getLong(740);
			item.value768 = (int) am.getLong(768);
			item.value769 = (int) am.getLong(769);
			item.value283 = (int) am.getLong(283);
			item.value2817 = (int) am.getLong(2817);
			item.value860 = (int) am.getLong(860);
			String moreGoodsPhotoUrl = am.getString(651);
			// up to three parts separated by "┇┇"
			int start = 0;
			// Only a string with a second separator fills the third URL. "a┇┇b┇┇c"
			// gives a, b, c. "a┇┇b" gives a, b. "a┇┇b┇┇c┇┇d" gives a, b, and "c┇┇d" as the
			// third. A string without a separator becomes the first URL.
			for (int part = 0; part < 2; part++) {
				int pos = moreGoodsPhotoUrl.indexOf("┇┇", start);
				if (pos != -1) {
					if (part == 0) {
						item.firstPhotoUrl = moreGoodsPhotoUrl.substring(start, pos);
					} else {
						item.secondPhotoUrl = moreGoodsPhotoUrl.substring(start, pos);
						item.thirdPhotoUrl = moreGoodsPhotoUrl.substring(
								pos + "┇┇".length(),
								moreGoodsPhotoUrl.length());
					}
					start = pos + "┇┇".length();
				} else {
					if (part == 0) {
						item.firstPhotoUrl = moreGoodsPhotoUrl;
					} else {
						item.secondPhotoUrl = moreGoodsPhotoUrl.substring(start);
					}
					break;
				}
			}
			// Shelf state 0 counts as on sale; any other value, negative included, goes to the
			// off-shelf map.
			if (item.shelfState == 0) {
				onSaleGoods.put(item.goodsCode, item);
			} else {
				offShelfGoods.put(item.goodsCode, item);
			}
		}
		// Only the visible tab's fragment receives its map here; the other tab's fragment is not
		// updated by this call.
		if (tabIndex == 0) {
			pagerAdapter.getFragment(tabIndex).setGoods(onSaleGoods);
		} else {
			pagerAdapter.getFragment(tabIndex).setGoods(offShelfGoods);
		}
	}

	/**
	 * Moves an item by goods code in one step; with isFromOnsale true it leaves onSaleGoods and
	 * enters offShelfGoods, and the reverse when false.
	 */
	public void switchGoodsList(BackStreetItem item, boolean isFromOnsale) {
		if (isFromOnsale) {
			onSaleGoods.remove(item.goodsCode);
			offShelfGoods.put(item.goodsCode, item);
		} else {
			offShelfGoods.remove(item.goodsCode);
			onSaleGoods.put(item.goodsCode, item);
		}
	}

	public void removeGoodsFromList(BackStreetItem item, boolean isOnsale) {
		if (isOnsale) {
			offShelfGoods.remove(item.goodsCode);
		} else {
			onSaleGoods.remove(item.goodsCode);
		}
	}

	/**
	 * Returns the intent array unchanged, not the de-duplicated shop set.
	 */
	public long[] getEntityCodes() {
		return entityCodes;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_back_iv:
			finish();
			break;

		case R.id.type_rlyt:
			Intent catalogIntent = new Intent(this,GoodsCatalogNumberActivity.class);
			// The catalog picker receives the first shop by ascending code.
			catalogIntent.putExtra("code",(Serializable) selectedShops.valueAt(0));
			startActivityForResult(catalogIntent, 2);
			break;
		case R.id.tv_one:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_two:
			viewPager.setCurrentItem(1);
			break;
		case R.id.app_lly_barmenu:
			if (selectedShops.size() >= 2) {
				Intent shopIntent = new Intent(this,
						GoodsManageFilterActivity.class);
				// The picker gets the distinct shop codes in key order, plus the current shopCode,
				// which is 0 when no shop is chosen.
				long[] loadedEntityCodes = new long[selectedShops.size()];
				for (int i = 0; i < loadedEntityCodes.length; i++) {
					loadedEntityCodes[i] = (Long) selectedShops.valueAt(i);
				}
				shopIntent.putExtra("entityCode", loadedEntityCodes);
				shopIntent.putExtra("code", shopCode);
				startActivityForResult(shopIntent, 3);
			}
			break;
		case R.id.search_layout:
			// Search is delegated to whichever tab is showing.
			pagerAdapter.getFragment(tabIndex).search(v);
			break;

		case R.id.common_title_right_iv:
			BackStreetGoodsEditActivity.start(this, 1, "添加", entityCodes, null);
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 1:
			if (resultCode == RESULT_OK) {
				reloadGoods();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null) {
				long catalog = data.getLongExtra("catalog", 0);
				// Refilters only when the code changed; 0 resets the label to "全部", and any other
				// code is shown by its CatalogUtil name, for example shopCode 7 then catalog 3
				// gives filter(7, 3, true).
				if (catalogCode != catalog) {
					catalogCode = catalog;
					if (catalogCode == 0) {
						typeTv.setText("全部");
					} else {
						typeTv.setText(CatalogUtil.getCatalogName((int) catalogCode));
					}
					pagerAdapter.getFragment(tabIndex).filter(shopCode, catalogCode, true);
				}
			}
			break;
		case 3:
			if (resultCode == RESULT_OK && data != null) {
				long ex_shop_code = data.getLongExtra("code", 0);
				// A new shop code renames the title: 0 means all shops, any other code has its
				// name filled in by the app's info loader.
				if (shopCode != ex_shop_code) {
					this.shopCode = ex_shop_code;
					if (shopCode == 0) {
						titleTv.setText("全部");
					} else {
						CytanixApp.getInfoLoader().setName(titleTv, shopCode, 0.0F);
					}
					pagerAdapter.getFragment(tabIndex).filter(shopCode, catalogCode, true);
				}
			}
			break;
		}
	}

}
