/*
 * List adapter for FishmanRecord visitor rows. FishMapDataLoader fills the items list on the first
 * page and on load-more. getView loads each visitor's name and head image from item.fishman and a
 * type label chosen by the bits58 field of item.code. Status callbacks store results in spare2 so
 * later binds show fixed text. The shared AddressClickListener reads each row's record from its
 * address layout tag, and loadedAll stops paging after a load-more reports a nonzero code.
 */
package com.cytanix.app.fishmap;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.fishmap.loader.FishMapDataLoader;
import com.cytanix.app.fishmap.loader.FishmanNameLoader;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class VisitorListAdapter2 extends BaseAdapter {

	CytanixActivity activity;
	ArrayList<FishmanRecord> items;
	boolean loadedAll = false;

	/**
	 * Holds one Drawable per resource id so repeated binds reuse it; emptied in clear().
	 */
	private SparseArray<Drawable> drawableCache;

	private YuyouViewLoader loader;
	private FishmanNameLoader mapDataSource;
	private FishMapDataLoader fishDataSource;

	/**
	 * One listener serves every row; it finds the clicked record through the tag that getView sets
	 * on the address layout.
	 */
	private View.OnClickListener itemClickListener = new AddressClickListener(this);

	public VisitorListAdapter2(CytanixActivity activity) {
		this.activity = activity;
		drawableCache = new SparseArray<Drawable>();
		items = new ArrayList<FishmanRecord>();
		loader = new YuyouViewLoader(activity.application, new AdapterNotifyListener(this));
		mapDataSource = new FishmanNameLoader(activity);
		fishDataSource = new FishMapDataLoader(activity);
	}

	/**
	 * Checks drawableCache first and loads from resources only on a miss, storing the result for
	 * later binds.
	 */
	private void setCachedImage(ImageView imageView, int drawableRes) {
		Drawable drawable = drawableCache.get(drawableRes);
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			drawable = activity.getResources().getDrawable(drawableRes);
			imageView.setImageDrawable(drawable);
			drawableCache.put(drawableRes, drawable);
		}
	}

	/**
	 * Releases the view loader and empties items, the name loader and the drawable cache;
	 * loadedAll is not reset.
	 */
	public void clear() {
		if (loader != null) {
			loader.release();
		}
		if (items != null) {
			items.clear();
		}
		if (mapDataSource != null) {
			mapDataSource.clear();
		}
		if (drawableCache != null) {
			drawableCache.clear();
		}
	}

	public void loadMore(LoadMoreListView listView) {
		if (!loadedAll) {
			// Does nothing once loadedAll is set; LoadStartCallback closes the loading state and
			// then rebinds or ends paging.
			fishDataSource.refreshSpots(items, new LoadStartCallback(this, listView));
		}
	}

	public void loadFirstPage(LoadMoreListView listView, ImageView ivNoAuth) {
		// Runs whatever the value of loadedAll; LoadDoneCallback shows the list in place of
		// ivNoAuth once items are present.
		fishDataSource.fetchSpots(items, new LoadDoneCallback(this, listView, ivNoAuth));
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
		ItemHolder holder;
		// Rows are recycled, so every bound field is reset below; otherwise a reused row would
		// keep the last item's text, icons or amount.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.fishmap_visitor_item2, null);
			holder = new ItemHolder(this);
			holder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.fishView = (TextView) convertView.findViewById(R.id.tv_fish);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			holder.locationIcon = (ImageView) convertView.findViewById(R.id.iv_location);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.addressLayout = convertView.findViewById(R.id.lly_address);
			holder.addressLayout.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.headImage.setImageResource(R.drawable.ic_head_default);
		holder.nameView.setText("");
		holder.typeView.setText("");
		holder.sexIcon.setVisibility(View.GONE);
		if (holder.fishView != null) {
			holder.fishView.setText("");
			holder.fishView.setVisibility(View.GONE);
		}
		if (holder.timeView != null) {
			holder.timeView.setText("");
		}

		FishmanRecord item = items.get(position);
		// Set on every bind because a recycled address layout may now belong to another record.
		holder.addressLayout.setTag(item);

		String time = DateUtils.formatHourMinuteRelative(activity, item.createDate);
		// An empty formatted time leaves the cleared label blank.
		if (!TextUtils.isEmpty(time)) {
			holder.timeView.setText(time);
		}

		// Each known kind loads the name and head from item.fishman, and bits58 sets the type
		// label: 0 a fixed profile label, 11 a group name, 2 a report, and 9 a card name.
		byte bits58 = BitFields.getBits58(item.code);
		if (bits58 == 0) {
			loader.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.headImage, item.fishman);
			holder.typeView.setText("个人资料");
		} else if (bits58 == 11) {
			loader.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.headImage, item.fishman);
			// spare2 0 means the state is unchecked, so the label loads and GroupDissolveCallback
			// may set it to 1; with 1, the dissolved text shows without loading.
			if (item.spare2 == 0) {
				loader.loadTextWithCallback(holder.typeView, 0.6f, item.code, new GroupDissolveCallback(this, holder, item));
			} else if (item.spare2 == 1) {
				holder.typeView.setText("该群已解散");
			}
		} else if (bits58 == 2) {
			loader.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.headImage, item.fishman);
			int bit22 = BitFields.getBits22(item.code);
			// With bits22 zero, the label loads plainly. Otherwise spare2 chooses between a paired
			// load checked by FishReportCallback and the stored deleted or frozen text.
			if (bit22 == 0) {
				loader.loadText(holder.typeView, 0.6f, item.code);
			} else {
				if (item.spare2 == 0) {
					long fishCode = BitFields.withBits58(item.code & ~0x3fff80000L, 2);
					loader.loadTextByPair(holder.typeView, item.code, fishCode, new FishReportCallback(this, holder, item));
				} else if (item.spare2 == 1) {
					holder.typeView.setText("该鱼报已被删除");
				} else if (item.spare2 == 3) {
					holder.typeView.setText("该鱼报已被冻结");
				}
			}
		} else if (bits58 == 9) {
			loader.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.headImage, item.fishman);
			// Only 0 loads, with CardStatusCallback storing the returned status. Values 1 to 4
			// show stored card states, and other values leave the label blank.
			switch (item.spare2) {
			case 0:
				long fishCode = BitFields.withBits58(item.code & ~0x3fff80000L, 2);
				mapDataSource.loadName(holder.typeView, item.code, fishCode, new CardStatusCallback(this, item));
				break;
			case 1:
				holder.typeView.setText("该鱼卡已被删除");
				break;
			case 2:
				holder.typeView.setText("该鱼卡已过期");
				break;
			case 3:
				holder.typeView.setText("该鱼卡已被冻结");
				break;
			case 4:
				holder.typeView.setText("该鱼卡信息违法，已被删除");
				break;
			}
		}

		if (item.fetch == 1) {
			holder.fishView.setVisibility(View.VISIBLE);
			// A number of 0 is shown as 1, so 0 gives "1g" and 7 gives "7g"; other values are cast
			// to int.
			holder.fishView.setText((item.number == 0 ? 1 : (int) item.number) + "g");
		}

		setCachedImage(holder.locationIcon, R.drawable.fishmap_location_ic2);
		// spare1 1 shows the boy icon and 2 the girl icon; any other value keeps the icon hidden,
		// as reset above.
		if (item.spare1 == 1) {
			holder.sexIcon.setVisibility(View.VISIBLE);
			setCachedImage(holder.sexIcon, R.drawable.fishmap_ic_boy);
		} else if (item.spare1 == 2) {
			holder.sexIcon.setVisibility(View.VISIBLE);
			setCachedImage(holder.sexIcon, R.drawable.fishmap_ic_girl);
		}

		// Same scaling as AddressClickListener: 31230416 becomes 31.230416, rounded half-up to six
		// decimals.
		double latitude = (double) item.latitude / Math.pow(10, 6);
		double longtitude = (double) item.longitude / Math.pow(10, 6);
		latitude = new BigDecimal(latitude).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		longtitude = new BigDecimal(longtitude).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
		LatLng latLng = new LatLng(latitude, longtitude);

		AddressCache.getInstance(activity.application).bindAddress(holder.addressView, latLng);

		return convertView;
	}

}
