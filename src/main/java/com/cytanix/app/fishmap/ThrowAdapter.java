/*
 * List adapter over EntityInfo items, working in one of three modes fixed at construction: 3 for
 * cards, 2 for papers, 8 for coupons. loadFishList fills the items through a FishMapLoader that
 * shares the same list, with callbacks that redraw the list and call back on success. throwFish
 * adds one item by code after a mode-specific check. getView inflates the mode's layout, reuses
 * row holders and highlights the selected row. release frees the loaders.
 */
package com.cytanix.app.fishmap;

import android.app.Dialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.app.fishmap.loader.FishMapLoader;
import com.cytanix.app.fishmap.loader.FishmanNameLoader;
import com.cytanix.app.fishmap.loader.ResultCallback;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.yuyou.VoidCallback;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class ThrowAdapter extends BaseAdapter {

	private FishmanNameLoader nameLoader;
	private FishMapLoader mapLoader;
	private YuyouViewLoader viewLoader;
	private DisplayImageOptions imageOptions;
	/**
	 * The same list is handed to mapLoader in the constructor, so items the loader and the
	 * callbacks add appear here.
	 */
	ArrayList<EntityInfo> items;
	private long targetId;
	private int mode;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedIndex = -1;
	CytanixActivity activity;
	
	public ThrowAdapter(CytanixActivity activity, long targetId, int mode) {
		this.activity = activity;
		this.mode = mode;
		this.targetId = targetId;
		viewLoader = new YuyouViewLoader(activity.application);
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_head_default).showImageOnFail(R.drawable.ic_head_default).cacheInMemory().build();
		items = new ArrayList<EntityInfo>();
		mapLoader = new FishMapLoader(activity, targetId, items);
		nameLoader = new FishmanNameLoader(activity);
	}

	public void release() {
		if (viewLoader != null) {
			viewLoader.release();
		}
		if (mapLoader != null) {
			mapLoader.clearItems();
		}
		if (nameLoader != null) {
			nameLoader.clear();
		}
	}
	
	/**
	 * Redraws at once so the highlight moves to the new row.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	/**
	 * Mode 3 checks the card first, and ThrowCardCheckCallback fills in and adds the prepared item
	 * only if the check passes. Mode 2 adds the code with no check. Mode 8 checks the code through
	 * ThrowResultHandler. Any other mode does nothing and never calls callback.
	 */
	public void throwFish(long fishCode, Dialog dialog, VoidCallback callback, ResultCallback resultcallback) {
		EntityInfo item = new EntityInfo();
		switch (mode) {
		case 3: // cards
			CardInfo card = new CardInfo();
			mapLoader.submitRecord(fishCode, 
					targetId, card, 
					new ThrowCardCheckCallback(this, dialog, item, fishCode, callback, resultcallback));
			break;
		case 2: // papers
			dialog.show();
			item.code = fishCode;
			items.add(item);
			notifyDataSetChanged();
			callback.onComplete();
			break;
		case 8: // coupons
			mapLoader.checkCode(fishCode, new ThrowResultHandler(this, dialog, callback));
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 2 adds the current item and completes at once. Modes 3 and 8 complete only through
	 * their callbacks, and only when the load succeeds and yields items.
	 */
	public void loadFishList(TextView emptyTitle, TextView emptyHint, VoidCallback callback) {
		switch (mode) {
		case 3: 
			mapLoader.loadHarvests(new CardListCallback(this, emptyTitle, emptyHint, callback));
			break;
		case 2: 
			mapLoader.addCurrentItem();
			notifyDataSetChanged();
			callback.onComplete();
			break;
		case 8: 
			mapLoader.loadCodes(new ThrowListCallback(this, emptyTitle, emptyHint, callback));
			break;
		default:
			break;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when items are added.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntityInfo entity = items.get(position);
		ThrowItemHolder holder = null;
		
		switch (mode) {
		case 3: 
			// A recycled row keeps its holder in its tag, so views are looked up only when a row
			// is first inflated.
			if (convertView == null) {
				holder = new ThrowItemHolder(this);
				convertView = View.inflate(activity, R.layout.fishmap_throwproduct_item2, null);
				holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.costView = (TextView) convertView.findViewById(R.id.tv_cost);
				holder.cost2View = (TextView) convertView.findViewById(R.id.tv_cost2);
				// Adds strike-through to the existing paint flags, so the original price is drawn
				// crossed out.
				holder.cost2View.getPaint().setFlags(holder.cost2View.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
				holder.itemLayout = convertView.findViewById(R.id.llyt_item);
				convertView.setTag(holder);
			} else {
				holder = (ThrowItemHolder) convertView.getTag();
			}
			holder.descView.setText(entity.desc);
			holder.timeView.setText(entity.timeText);
			// card kinds: 7 price, 4 voucher, 3 discount
			if (entity.cardKind == 7) {
				holder.costView.setText("￥" + String.format("%.1f", (float)entity.price / 1));
				holder.cost2View.setText(String.valueOf(entity.originalPrice));
			} else if (entity.cardKind == 4) {
				holder.costView.setText("抵￥" + entity.price);
				holder.cost2View.setText("");
			} else if (entity.cardKind == 3) {
				holder.costView.setText(String.format("%.1f", (float)entity.price / 10) + "折");
				holder.cost2View.setText("");
			}
			holder.countView.setText(String.valueOf(entity.count));
			// Clears the bits under the mask from the item code and sets the bits-58 field to 2.
			// The result is passed to the name loader together with the original code.
			long ownerCode = BitFields.withBits58(entity.code & ~0x3fff80000L, 2L);
			nameLoader.loadNameWithIcon(holder.nameView, holder.headView, entity.code, ownerCode, null);
			break;
		case 2: 
			if (convertView == null) {
				holder = new ThrowItemHolder(this);
				convertView = View.inflate(activity, R.layout.fishmap_throwpaper_item, null);
				holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.itemLayout = convertView.findViewById(R.id.llyt_item);
				convertView.setTag(holder);
			} else {
				holder = (ThrowItemHolder) convertView.getTag();
			}
			viewLoader.loadTextAndImage(holder.nameView, (float) 0.6, holder.headView, entity.code);
			break;
		case 8: 
			if (convertView == null) {
				holder = new ThrowItemHolder(this);
				convertView = View.inflate(activity, R.layout.fishmap_throwpaper_item, null);
				holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.timeIconView = (ImageView) convertView.findViewById(R.id.iv_time);
				holder.timeIconView.setVisibility(View.VISIBLE);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
				holder.itemLayout = convertView.findViewById(R.id.llyt_item);
				convertView.setTag(holder);
			} else {
				holder = (ThrowItemHolder) convertView.getTag();
			}
			
			viewLoader.loadTwoTextsAndImageByPair(
					holder.nameView, holder.headView, holder.countView, entity.code, 
					targetId, new ThrowIgnoreListener(this));

			// Copies whatever count text the row now shows into the item's timeText, or the empty
			// string when there is none.
			if (TextUtils.isEmpty(holder.countView.getText().toString())) {
				entity.timeText = "";
			} else {
				entity.timeText = holder.countView.getText().toString();
			}
			break;
		}
		
		// Only the row whose position equals selectedIndex gets the second background. Every other
		// row is reset, which matters because rows are recycled.
		if (position == selectedIndex) {
			holder.itemLayout.setBackgroundResource(R.drawable.fishmap_item2);
		} else {
			holder.itemLayout.setBackgroundResource(R.drawable.fishmap_item1);
		}
		
		return convertView;
	}
}
