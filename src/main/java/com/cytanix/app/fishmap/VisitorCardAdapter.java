/*
 * List adapter for LocalFish rows. FishMapDataLoader fills the items list on the first page and on
 * load-more, and getView reads the bits58 field of each code to choose how to load a name and head
 * image. Names arrive later through YuyouViewLoader or FishmanNameLoader, whose callbacks store a
 * status in item.exist so later binds show fixed text instead of reloading. The loaded flag stops
 * paging after a load-more reports a nonzero code.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.fishmap.loader.FishMapDataLoader;
import com.cytanix.app.fishmap.loader.FishmanNameLoader;
import com.cytanix.app.fishmap.loader.ResultCallback2;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class VisitorCardAdapter extends BaseAdapter {

	CytanixActivity activity;
	/**
	 * The same list object goes to fishDataSource in both load methods, and the callbacks read it
	 * after they finish.
	 */
	ArrayList<LocalFish> items;
	/**
	 * Set to true only by CardLoadStartCallback after a nonzero code; nothing here resets it.
	 */
	boolean loaded = false;

	private YuyouViewLoader loader;
	private FishmanNameLoader dataSource;
	private FishMapDataLoader fishDataSource;

	public VisitorCardAdapter(CytanixActivity activity) {
		this.activity = activity;
		items = new ArrayList<LocalFish>();

		loader = new YuyouViewLoader(activity.application, new CardRefreshListener(this));
		loader.listenRoomSetup(new CardDataListener(this));

		dataSource = new FishmanNameLoader(activity);
		fishDataSource = new FishMapDataLoader(activity);
	}

	/**
	 * Releases the view loader and empties the list and the name loader; fishDataSource and loaded
	 * are left as they are.
	 */
	public void clear() {
		if (loader != null) {
			loader.release();
		}
		if (items != null) {
			items.clear();
		}
		if (dataSource != null) {
			dataSource.clear();
		}
	}

	public void loadMore(LoadMoreListView listView) {
		if (!loaded) {
			// CardLoadStartCallback closes the list's loading state and then either rebinds or
			// ends paging.
			fishDataSource.refreshHarvests(items, new CardLoadStartCallback(this, listView));
		}
	}

	public void loadFirstPage(LoadMoreListView listView, ImageView ivNoAuth, ResultCallback2 callback) {
		// Unlike loadMore, this runs whatever the value of loaded. The done callback forwards the
		// result and shows the list in place of ivNoAuth once items exist.
		fishDataSource.fetchHarvests(items, new CardLoadDoneCallback(this, callback, listView, ivNoAuth));
	}

	public void refreshItem(LocalFish localFish) {
		// Finds the first item with the same code, coordinates and lastTime, sets fetch to 1 so
		// its amount shows, and rebinds. If nothing matches, nothing changes.
		LocalFish itemTemp;
		for (int i = 0; i < items.size(); i++) {
			itemTemp = items.get(i);
			if (itemTemp.code == localFish.code && itemTemp.longitude == localFish.longitude
					&& itemTemp.latitude == localFish.latitude && itemTemp.lastTime == localFish.lastTime) {
				itemTemp.fetch = 1;
				notifyDataSetChanged();
				break;
			}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardHolder holder;
		// Rows are recycled, so each field is reset below before binding; otherwise a reused row
		// would keep the previous item's text.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.fishmap_visitor_item3, null);
			holder = new CardHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
			holder.letterView = (TextView) convertView.findViewById(R.id.tv_letterbar);
			holder.addView = (TextView) convertView.findViewById(R.id.tv_add);
			holder.fishView = (TextView) convertView.findViewById(R.id.tv_fish);
			convertView.setTag(holder);
		} else {
			holder = (CardHolder) convertView.getTag();
		}
		holder.imageView.setImageResource(R.drawable.ic_head_default);
		holder.nameView.setText("");
		holder.addView.setText("");
		if (holder.locationView != null) {
			holder.locationView.setText("");
		}
		if (holder.fishView != null) {
			holder.fishView.setText("");
			holder.fishView.setVisibility(View.GONE);
		}
		if (holder.idView != null) {
			holder.idView.setText("");
		}
		if (holder.letterView != null) {
			holder.letterView.setVisibility(View.GONE);
		}
		LocalFish item = items.get(position);

		// A fish value of 0 is shown as 1, so 0 gives "1g" and 25 gives "25g".
		if (item.fetch == 1) {
			holder.fishView.setVisibility(View.VISIBLE);
			int fish = item.fish == 0 ? 1 : item.fish;
			holder.fishView.setText(fish + "g");
		}
		// bits58 picks the row kind: 0 loads a paired name and image, 11 a group name with a
		// dissolve check, 2 a report, and 9 a name through FishmanNameLoader. Other values leave
		// the name blank.
		byte bits58 = BitFields.getBits58(item.code);
		if (bits58 == 0) {
			loader.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.imageView, item.code);
		} else if (bits58 == 11) {
			// exist 0 means the state is not yet known, so the name loads and CardDissolveCallback
			// may set it; exist 1 shows the dissolved text without loading.
			if (item.exist == 0) {
				loader.loadTextAndImageWithCallback(holder.nameView, 0.6f, holder.imageView, item.code, new CardDissolveCallback(
						this, holder, item));
			} else if (item.exist == 1) {
				holder.nameView.setText("该群已解散");
			}
		} else if (bits58 == 2) {
			int bits22 = BitFields.getBits22(item.code);
			// With bits22 zero, the name and image load plainly. Otherwise exist chooses between a
			// paired load checked by CardReportCallback and the stored deleted or frozen text.
			if (bits22 == 0) {
				loader.loadTextAndImage(holder.nameView, 0.6f, holder.imageView, item.code);
			} else {
				if (item.exist == 0) {
					long fishCode = BitFields.withBits58(item.code & ~0x3fff80000L, 2);
					loader.loadTextAndImageByPair(holder.nameView, holder.imageView, item.code, fishCode, new CardReportCallback(this,
							holder, item));
				} else if (item.exist == 1) {
					holder.nameView.setText("该鱼报已被删除");
				} else if (item.exist == 3) {
					holder.nameView.setText("该鱼报已被冻结");
				}
			}
		} else if (bits58 == 9) {
			// Only exist 0 loads. Values 1 to 4 show stored card states (deleted, expired, frozen,
			// deleted as illegal), and other values leave the name blank.
			switch (item.exist) {
			case 0:
				long fishCode = BitFields.withBits58(item.code & ~0x3fff80000L, 2);
				dataSource.loadNameWithIcon(holder.nameView, holder.imageView, item.code, fishCode, new CardItemStatusCallback(this,
						item));
				break;
			case 1:
				holder.nameView.setText("该鱼卡已被删除");
				break;
			case 2:
				holder.nameView.setText("该鱼卡已过期");
				break;
			case 3:
				holder.nameView.setText("该鱼卡已被冻结");
				break;
			case 4:
				holder.nameView.setText("该鱼卡信息违法，已被删除");
				break;
			}
		}

		if (item.flag) {
			holder.letterView.setVisibility(View.VISIBLE);
			String createDate = item.createDate;
			holder.letterView.setText(createDate);
		}

		// Coordinates are stored scaled by 10^6, so 31230416 becomes 31.230416, rounded half-up to
		// six decimals before the address is bound.
		double latitude = (double) item.latitude / Math.pow(10, 6);
		double longtitude = (double) item.longitude / Math.pow(10, 6);
		latitude = new BigDecimal(latitude).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		longtitude = new BigDecimal(longtitude).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		LatLng latLng = new LatLng(latitude, longtitude);

		AddressCache.getInstance(activity.application).bindAddress(holder.locationView, latLng);

		return convertView;
	}

}
