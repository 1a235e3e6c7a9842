/*
 * Lets a merchant choose items and a location, then confirm throwing them there. onCreate reads
 * the merchant code, coordinates and address from the intent, and resolves an address through
 * AddressCache when none is given. The entity, paper and coupon rows open a FishPullDialog of type
 * 2, 8 or 3. Picks come back through onConfirm, which creates the list adapter on first use and
 * then adds or replaces items. The location row starts FishMapEntityResetActivity for a result
 * that updates the coordinates, address and range. The throw button totals the chosen items by
 * code category and shows a confirmation dialog whose ThrowConfirmListener can lead to startThrow
 * and ThrowEntityTask.
 */
package com.cytanix.app.fishmap;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.fishmap.dialog.FishPullDialog;
import com.cytanix.app.fishmap.dialog.ThrowConfirmCallback;
import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FishMapThrowEntityActivity extends CytanixActivity implements ThrowConfirmCallback{
	/** 选择投放位置的请求码 */
	private final static int REQUEST_COORDINATE_ENTITY = 100;
	
	private TextView addressView, areaView;
	private ListView listView;
	private ImageView emptyImage;
	private Button throwButton;
	
	FishPullDialog entityDialog;
	
	ThrowListAdapter adapter;
	
	/**
	 * Coordinates are integers scaled by 10^6; code is passed to the adapter, the dialogs and
	 * EntityDao.getImageModel.
	 */
	long code, longitude, latitude;
	private String address;
	/**
	 * range holds the bFlag result from 0 to 3; the three totals are the weights computed on each
	 * throw.
	 */
	int range, cardTotal, entityTotal, couponTotal;
	private int cardCount, reportCount, fishCardCount;
	
	final void pickLocation() {
		Intent intent = new Intent(this, FishMapEntityResetActivity.class);
		startActivityForResult(intent, REQUEST_COORDINATE_ENTITY);
	}
	
	static void startThrow(FishMapThrowEntityActivity activity, ArrayList list) {
		activity.startNet(2, new ThrowEntityTask(activity, list));
	}
	
	final void refreshAdapter() {
		if (adapter != null) {
			adapter.closeOpenSlide();
			adapter.notifyDataSetChanged();
		}
	}
	
	/** 按类型累计记录中的数量 */
	static void countTotals(FishMapThrowEntityActivity activity, ArrayList list) {
		// A null list leaves the earlier totals untouched. Here only counts are summed, not count
		// times price as in the throw click.
		if (list != null) {
			activity.cardTotal = 0;
			activity.couponTotal = 0;
			activity.entityTotal = 0;
			for (int i = 0; i < list.size(); i++) {
				HarvestRecord record = (HarvestRecord) list.get(i);
				// getBits58 gives the category; 2 splits by getBits22 (0 is a card, anything else
				// an entity), 9 is a coupon, and other categories are skipped.
				switch (BitFields.getBits58(record.code)) {
				case 2:
					if (BitFields.getBits22(record.code) == 0) {
						activity.cardTotal += record.count;
					} else {
						activity.entityTotal += record.count;
					}
					break;
				case 9:
					activity.couponTotal += record.count;
					break;
				}
			}
		}
	}
	
	@Override
	public final void onConfirm(Object object, boolean refresh) {
		// The adapter is created on the first confirmed pick, which is also when the throw button
		// appears and the empty image hides.
		if (adapter == null) {
			throwButton.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
			
			adapter = new ThrowListAdapter(this, code, listView);
			listView.setAdapter(adapter);
			adapter.setActionListener(new ThrowItemClickHandler(this));
		}
		
		EntityInfo entityInfo = (EntityInfo) object;
		if (!refresh) {
			// addItem returns false when the item is not added, and the toast then reports
			// entityInfo.maxCount; refresh instead swaps in the updated item.
			if (!adapter.addItem(entityInfo)) {
				toast("最多可投放" + entityInfo.maxCount + "条");
			}
		} else {
			adapter.replaceItem(entityInfo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result, as from a cancelled pick, is ignored entirely, including the super call.
		if (data != null) {
			if(requestCode == REQUEST_COORDINATE_ENTITY){
				longitude = data.getLongExtra("longitude", 0);
				latitude = data.getLongExtra("latitude", 0);
				address = data.getStringExtra("Address");
				addressView.setText(address);
				range = data.getIntExtra("bFlag", 0);
				
				// 0 shows no limit and 1, 2, 3 show 1, 4, 8 km; any other value keeps the old text
				// while range still stores it.
				switch (range) {
				case 0:
					areaView.setText("不限");
					break;
				case 1:
					areaView.setText("1km");
					break;
				case 2:
					areaView.setText("4km");
					break;
				case 3:
					areaView.setText("8km");
					break;
				}
				
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped, and every accepted tap first refreshes the list.
		if (!DateUtils.isDoubleClick()) {
			refreshAdapter();
			
			switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;
			case R.id.rly_location:
				pickLocation();
				break;
			case R.id.rly_entity:
				entityDialog = new FishPullDialog(this, 2, code, this);
				entityDialog.loadEntities();
				entityDialog.show();
				break;
			case R.id.rly_paper:
				entityDialog = new FishPullDialog(this, 8, code, this);
				entityDialog.loadEntities();
				entityDialog.show();
				break;
			case R.id.rly_coupon:
				entityDialog = new FishPullDialog(this, 3, code, this);
				entityDialog.loadEntities();
				entityDialog.show();
				break;
			case R.id.bt_throw:
				if (adapter == null || adapter.getCount() == 0) {
					toastNow("请先选择要投放的内容");
					return;
				}
				
				if (adapter != null) {
					cardTotal = 0;
					couponTotal = 0;
					entityTotal = 0;
					cardCount = 0;
					reportCount = 0;
					fishCardCount = 0;
					
					EntityInfo entityInfo;
					for (int i = 0; i < adapter.getItems().size(); i++) {
						entityInfo = adapter.getItems().get(i);
						// Weights are count times price, for example 3 cards at price 5 give
						// cardTotal 15 and cardCount 3.
						switch (BitFields.getBits58(entityInfo.code)) {
						case 2:
							if (BitFields.getBits22(entityInfo.code) == 0) {
								cardTotal += entityInfo.count * entityInfo.price;
								cardCount += entityInfo.count;
							} else {
								entityTotal += entityInfo.count * entityInfo.price;
								reportCount += entityInfo.count;
							}
							break;
						case 9:
							couponTotal += entityInfo.count * entityInfo.price;
							fishCardCount += entityInfo.count;
							break;
						}
					}
				}
				
				PromptDialog confirmDialog = new PromptDialog(this, 1);
				
				StringBuilder goods = new StringBuilder();
				// Each non-zero count adds a colored fragment ending in a comma; the message then
				// shows the sum of the three weights in g.
				if (cardCount > 0) goods.append("<font color='#46abdd'>" + cardCount + "张</font>名片，");
				if (reportCount > 0) goods.append("<font color='#46abdd'>" + reportCount + "张</font>鱼报，");
				if (fishCardCount > 0) goods.append("<font color='#46abdd'>" + fishCardCount + "张</font>鱼卡，");
				confirmDialog.setContentSpanned(Html.fromHtml("本次投放" + goods + "投放将从"
						+ EntityDao.getImageModel(application, code)
						+ "商户账号扣除<font color='#46abdd'>" + (cardTotal + entityTotal + couponTotal)
						+ "g</font>鱼，是否确认投放？"));
				confirmDialog.setConfirmListener(new ThrowConfirmListener(this, confirmDialog));
				confirmDialog.show();
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmap_throwentity_activity);
		
		Intent intent = getIntent();
		code = intent.getLongExtra("code", 0);
		longitude = intent.getLongExtra("longitude", 0);
		latitude = intent.getLongExtra("latitude", 0);
		address = intent.getStringExtra("Address");
		
		TextView  titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText("商户投放");
		
		addressView = (TextView) findViewById(R.id.tv_address);
		areaView  = (TextView) findViewById(R.id.tv_area);
		
		if(TextUtils.isEmpty(address)){
			// Divides by 10^6 and rounds half up to 6 places, for example 31230416 becomes
			// 31.230416.
			double lat = new BigDecimal(latitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
			double lon = new BigDecimal(longitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
			
			LatLng latLng = new LatLng(lat, lon);
			AddressCache.getInstance(application).bindAddress(addressView, latLng);
		} else {
			addressView.setText(address);
		}
		
		listView = (ListView) findViewById(R.id.lv_entity);
		listView.setOnScrollListener(new ThrowListScrollListener(this));
		throwButton = (Button) findViewById(R.id.bt_throw);
		emptyImage = (ImageView) findViewById(R.id.iv_nodata);
		
		throwButton.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rly_location).setOnClickListener(this);
		findViewById(R.id.rly_paper).setOnClickListener(this);
		findViewById(R.id.rly_entity).setOnClickListener(this);
		findViewById(R.id.rly_coupon).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// Items are cleared before super.onDestroy, and afterwards the address cache is released
		// and the image loader's memory and disc caches are emptied.
		if (adapter != null) adapter.clearItems();
		super.onDestroy();
		
		AddressCache.getInstance(application).release();
		
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
	}
}
