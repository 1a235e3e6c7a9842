/*
 * Shows a pageable list of harvest records, each row giving its entity name, weight in grams, an
 * optional date and a looked-up address. refresh and loadMore hand the items list to the data
 * loader, loadMore only while loadingFinished is false. getView chooses how to load or replace the
 * name from the bits58 field of each code and the record's limit status, and onResult stores a new
 * status into limit before redrawing. The view loader's key callback also redraws the whole list.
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
import com.cytanix.app.fishmap.loader.ResultCallback;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class VisitorListAdapter extends BaseAdapter implements ResultCallback {
	
	public VisitorListAdapter(CytanixActivity activity) {
		this.activity = activity;
		this.items = new ArrayList<HarvestRecord>();
		this.loader = new YuyouViewLoader(activity.application, new AdapterRefreshCallback(this));
		this.loader.listenRoomSetup(new AdapterRefreshCallback2(this));
		this.cardLoader = new FishmanNameLoader(activity);
		this.listLoader = new FishMapDataLoader(activity);
	}
	
	/**
	 * Releases the view loader, empties the list and clears the name loader; it does not redraw.
	 */
	public final void release() {
		if (loader != null) {
			loader.release();
		}
		if (items != null) {
			items.clear();
		}
		if (cardLoader != null) {
			cardLoader.clear();
		}
	}
	
	public final void loadMore(LoadMoreListView listView) {
		if (!loadingFinished) {
			listLoader.refreshTreasures(items, new LoadCallback(this, listView));
		}
	}
	
	/**
	 * Unlike loadMore this ignores loadingFinished, and the empty-state callback also receives the
	 * search icon.
	 */
	public final void refresh(LoadMoreListView listView, ImageView icSearch) {
		listLoader.fetchTreasures(items, new EmptyStateCallback(this, listView, icSearch));
	}
	
	/**
	 * For the record with the same code, stores the result's size plus its count.
	 * Only the first match changes, and an unknown code changes nothing.
	 */
	public final void applyThrowResult(HarvestRecord record) {
		for (int i = 0; i < items.size(); i++) {
			HarvestRecord item = items.get(i);
			if (item.code == record.code) {
				// Size 500 with count 200 stores 700; the list is not redrawn here.
				item.size = record.size + record.count;
				break;
			}
		}
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.fishmap_visitor_item3, null);
			holder = new ItemViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.weightView = (TextView) convertView.findViewById(R.id.tv_location);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_letterbar);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_add);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_fish);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// 重置复用视图的显示状态
		holder.avatarView.setImageResource(R.drawable.ic_head_default);
		holder.nameView.setText("");
		holder.timeView.setText("");
		if (holder.weightView != null) {
			holder.weightView.setText("");
		}
		if (holder.stateView != null) {
			holder.stateView.setText("");
			holder.stateView.setVisibility(View.GONE);
		}
		if (holder.distanceView != null) {
			holder.distanceView.setText("");
		}
		if (holder.countView != null) {
			holder.countView.setVisibility(View.GONE);
		}
		
		// stateView always ends visible with the weight, so a size of 700 reads 700g; the GONE set
		// in the reset above does not last.
		holder.stateView.setVisibility(View.VISIBLE);
		HarvestRecord item = items.get(position);
		holder.stateView.setVisibility(View.VISIBLE);
		holder.stateView.setText(item.size + "g");
		final long fishCode = item.code;
		// bits58 0 and 11 load names in their own ways, 2 splits on bits22 and the limit status, 9
		// loads a card name or a status text by limit, and any other value leaves the name blank.
		byte bits58 = BitFields.getBits58(fishCode);
		if (bits58 == 0) {
			loader.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.avatarView, fishCode);
		} else if (bits58 == 11) {
			if (item.limit == 0) {
				loader.loadTextAndImageWithCallback(holder.nameView, 0.6f, holder.avatarView, fishCode, new GroupDisbandCallback(this, holder, item));
			} else if (item.limit == 1) {
				// Limit 1 replaces the load with fixed text; other nonzero limits leave the name
				// blank.
				holder.nameView.setText("该群已解散");
			}
		} else if (bits58 == 2) {
			int bits22 = BitFields.getBits22(fishCode);
			if (bits22 == 0) {
				loader.loadTextAndImage(holder.nameView, 0.6f, holder.avatarView, fishCode);
			} else {
				if (item.limit == 0) {
					long oclearCode = fishCode & ~0x3fff80000L;// 清除第19~33位
					// The cleared code with bits58 set to 2 is loaded as the pair of the original
					// code.
					oclearCode = BitFields.withBits58(oclearCode, 2L);
					loader.loadTextAndImageByPair(holder.nameView, holder.avatarView, fishCode, oclearCode, new FishStatusCallback(this, holder, item));
				} else if (item.limit == 1) {
					holder.nameView.setText("该鱼报已被删除");
				} else if (item.limit == 3) {
					holder.nameView.setText("该鱼报已被冻结");
				}
			}
		} else if (bits58 == 9) {
			// Limits 0 to 4 map to a load or a fixed status text; other values leave the name
			// empty.
			switch (item.limit) {
				case 0:
					long oclearCode = fishCode & ~0x3fff80000L;// 清除第19~33位
					oclearCode = BitFields.withBits58(oclearCode, 2L);
					cardLoader.loadNameWithIcon(holder.nameView, holder.avatarView, fishCode, oclearCode, new StatusSetter(this, item));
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
				default:
					break;
			}
		}
		// A size of 0 shows the fished-out text in the time slot.
		if (item.size == 0) {
			holder.timeView.setText("已被捞完");
		}
		// The date line appears only for ready records; otherwise the reset above keeps it hidden.
		if (item.ready) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(item.createDate);
		}
		// 设置经纬度
		double dlatitude = item.latitude / Math.pow(10, 6);
		BigDecimal bnLatitude = new BigDecimal(dlatitude).setScale(6, BigDecimal.ROUND_HALF_UP);
		double latitude = bnLatitude.doubleValue();
		double dlongitude = item.longitude / Math.pow(10, 6);
		BigDecimal bnLongitude = new BigDecimal(dlongitude).setScale(6, BigDecimal.ROUND_HALF_UP);
		double longitude = bnLongitude.doubleValue();
		LatLng latLng = new LatLng(latitude, longitude);
		// The location text view and the point are handed to the shared AddressCache instance.
		AddressCache.getInstance(activity.application).bindAddress(holder.weightView, latLng);
		
		return convertView;
	}
	
	/**
	 * key must be a Long and result an Integer. Every record with that code gets the new limit,
	 * unlike applyThrowResult which stops at the first, and the list redraws once.
	 */
	@Override
	public final void onResult(Object key, Object result) {
		long code = (Long) key;
		for (int i = 0; i < items.size(); i++) {
			HarvestRecord item = items.get(i);
			if (item.code == code) {
				item.limit = (Integer) result;
			}
		}
		notifyDataSetChanged();
	}
	
	CytanixActivity activity;
	ArrayList<HarvestRecord> items;
	private YuyouViewLoader loader;
	private FishmanNameLoader cardLoader;
	private FishMapDataLoader listLoader;
	/**
	 * Starts false; once true, loadMore makes no request.
	 */
	boolean loadingFinished = false;
	
}
