/*
 * Backs the pack list with activity.items and builds one row per LocalMap, choosing its action
 * button by state. An empty net gets delete, status 0 or 2 gets a speed-up countdown, and status 1
 * gets a location line plus a haul countdown or button. Drawables are cached by resource id in
 * activity.drawables, which the constructor replaces and clear() empties. Countdowns use the
 * server and local times captured at construction plus the current clock, and the first visible
 * countdown posts a single TickRunnable on refreshHandler.
 */
package com.cytanix.app.fishmap;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.struct.record2.LocalMap;

final class FishMapPackAdapter extends BaseAdapter {
	
	final FishMapPackActivity activity;
	
	/**
	 * Stays null until a row first shows a countdown; getView's null check keeps it from posting a
	 * second runnable.
	 */
	TickRunnable refreshTask;
	
	public final Handler refreshHandler = new CountdownHandler(this);
	
	private View.OnClickListener
	deleteListener = new FishMapDeleteClickListener(this),
	haulListener = new FishMapHaulClickListener(this);
    
	View.OnClickListener baskListener = new FishMapBaskClickListener(this);
    
    /**
     * Server and local seconds are captured once. Each countdown adds the current clock minus
     * localTime to serverTime, so the estimate stays current without re-reading them.
     */
    private int serverTime;
    private int localTime;
	
	public FishMapPackAdapter(FishMapPackActivity activity){
		this.activity = activity;
		
		serverTime = FishMapPackActivity.getServerTime(activity);
		localTime = FishMapPackActivity.getLocalTime(activity);

		// Each new adapter starts an empty drawable cache on the activity, dropping any cache left
		// by a previous adapter.
		this.activity.drawables = new SparseArray<Drawable>();
	}

	
	/**
	 * Looks the drawable up in the shared cache by resource id, loading and storing it on a miss,
	 * so each resource is loaded once per cache.
	 */
	private void setBackgroundIcon(ImageView imageView, int resourceId) {
		Drawable drawable = activity.drawables.get(resourceId);
		if (drawable != null) {
			imageView.setBackgroundDrawable(drawable);
		} else {
			drawable = activity.getResources().getDrawable(resourceId);
			imageView.setBackgroundDrawable(drawable);
			activity.drawables.put(resourceId, drawable);
		}
	}
	
	/**
	 * Same caching as setBackgroundIcon, but sets the foreground image.
	 */
	private void setImageIcon(ImageView imageView, int resourceId) {
		Drawable drawable = activity.drawables.get(resourceId);
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			drawable = activity.getResources().getDrawable(resourceId);
			imageView.setImageDrawable(drawable);
			activity.drawables.put(resourceId, drawable);
		}
	}
	
	public void clear() {
		// Message 3 goes to the handler only while a tick task exists; nulling the field then lets
		// a later getView post a fresh one.
		if (refreshTask != null) refreshHandler.sendEmptyMessage(3);
		if (refreshTask != null) refreshTask = null;

		if (activity.drawables != null) activity.drawables.clear();
	}
	
	/**
	 * 设置带按下状态的图标
	 * @param imageView
	 * @param normal
	 * @param press
	 */
	public void setLayeredIcon(ImageView imageView, int normal, int press) {
		// Each state's drawable is cached under its own id; dPress fills the last three arguments
		// of createStateDrawable.
		Drawable dNormal = activity.drawables.get(normal);
		Drawable dPress = activity.drawables.get(press);
		if (dNormal != null && dPress != null) {
			imageView.setImageDrawable(BitmapUtil.createStateDrawable(dNormal, dPress, dPress, dPress));
		} else {
			if (dNormal == null) {
				dNormal = activity.getResources().getDrawable(normal);
				activity.drawables.put(normal, dNormal);
			}
			
			if (dPress == null) {
				dPress = activity.getResources().getDrawable(press);
				activity.drawables.put(press, dPress);
			}
			imageView.setImageDrawable(BitmapUtil.createStateDrawable(dNormal, dPress, dPress, dPress));
		}
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PackItemHolder holder;
		if (null == view) {
			view = View.inflate(activity, R.layout.fishmap_pack_item, null);
			holder = new PackItemHolder(this);
			holder.headView = (ImageView) view.findViewById(R.id.iv_net);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.statusView = (ImageView) view.findViewById(R.id.iv_level);
			holder.countView = (TextView) view.findViewById(R.id.tv_durable_detail);
			holder.priceView = (TextView) view.findViewById(R.id.tv_location);
			holder.selectView = (ImageView) view.findViewById(R.id.iv_select);
			holder.descView = (TextView) view.findViewById(R.id.tv_time);
			holder.timeView = (TextView) view.findViewById(R.id.tv_basktime);
			holder.itemLayout = view.findViewById(R.id.rlyt_bottom);
			view.setTag(holder);
		} else {
			holder = (PackItemHolder) view.getTag();
		}
		
		// Recycled rows are reset first, so the text, tags and bottom layout of a previous item do
		// not carry over.
		holder.itemLayout.setVisibility(View.GONE);
		
		holder.timeView.setVisibility(View.GONE);
		holder.descView.setText("");
		holder.countView.setText("");
		holder.nameView.setText("");
		holder.priceView.setText("");
		holder.priceView.setTag(null);
		
		LocalMap mapInfo = activity.items.get(position);
		holder.nameView.setText(FishMapHelper.getLevelName(mapInfo.kind));
		holder.countView.setText(mapInfo.left + "/" + FishMapHelper.getLevelRange(mapInfo.kind));
		
		if (mapInfo.kind == 0) {
			setBackgroundIcon(holder.headView, R.drawable.iv_facenest_rod_bg_green);
		} else {
			setBackgroundIcon(holder.headView, R.drawable.iv_facenest_rod_bg_yellow);
		}
		setImageIcon(holder.headView, FishMapHelper.getLevelIcon(mapInfo.kind));
		setImageIcon(holder.statusView, FishMapHelper.getSpotIcon(mapInfo.kind));
		
		// A net with left 0 gets the delete button whatever its status; the tag is the Long
		// mapCode that FishMapDeleteClickListener reads.
		if (mapInfo.left == 0) {
			holder.selectView.setVisibility(View.VISIBLE);
			setLayeredIcon(holder.selectView, R.drawable.fishmap_deletenet_normal, R.drawable.fishmap_deletenet_press);
			holder.selectView.setEnabled(true);
			holder.selectView.setTag(mapInfo.mapCode);
			holder.selectView.setOnClickListener(deleteListener);
		} else {
			switch (mapInfo.status) {
			case 0:
			case 2:
				// Same one-hour countdown as the speed-up dialog: 700 s elapsed and speedTime 100
				// give 3600000 - 700000 - 100000 = 2800000 ms.
				long time = 3600000L - (serverTime - mapInfo.createTime + (int) (System.currentTimeMillis() / 1000) - localTime) * 1000L - mapInfo.speedTime * 1000;
				// The speed-up button and timer appear only while time remains, kind is not 0 and
				// mapperTime is set.
				if (time > 0 && mapInfo.kind != 0 && mapInfo.mapperTime != 0) {
					holder.selectView.setVisibility(View.VISIBLE);
					setLayeredIcon(holder.selectView, R.drawable.fishmap_baskmap_normal, R.drawable.fishmap_baskmap_press);
					holder.selectView.setEnabled(true);
					holder.selectView.setTag(mapInfo);
					holder.selectView.setOnClickListener(baskListener);
					// 晒鱼网倒计时
					holder.timeView.setVisibility(View.VISIBLE);
					holder.timeView.setText(TimeFormatter.formatDuration(time));
					if (refreshTask == null) {
						refreshTask = new TickRunnable(this, (byte) 0);
						refreshHandler.post(refreshTask);
					}
				} else {
					holder.selectView.setVisibility(View.GONE);
					holder.timeView.setVisibility(View.GONE);
				}
				break;
			case 1:
				if(TextUtils.isEmpty(mapInfo.location)){
					// Coordinates are stored times 10^6, so 31230416 becomes 31.230416 degrees
					// before being handed to AddressCache with priceView.
					LatLng latlon = new LatLng(mapInfo.latitude / Math.pow(10, 6), mapInfo.longitude / Math.pow(10, 6));
					AddressCache addressCache = AddressCache.getInstance(activity.application);
					addressCache.bindAddress(holder.priceView, latlon);
				} else {
					holder.priceView.setText(Html.fromHtml("<font color='#8d8d8d'>正在 </font> <font color='#46abdd'>" + mapInfo.location + "</font> <font color='#8d8d8d'>打鱼 </font>"));
				}
				holder.selectView.setVisibility(View.VISIBLE);
				holder.itemLayout.setVisibility(View.VISIBLE);
				
				// time is first the elapsed seconds since mapperTime, then is reused as the ms
				// left of the level limit; a limit of 7200000 with 3000 s elapsed leaves 4200000.
				time = serverTime - mapInfo.mapperTime + (int) (System.currentTimeMillis() / 1000) - localTime;
				time = (FishMapHelper.getLevelLimit(mapInfo.kind) - time * 1000);
				
				//时间没到取消收网按钮
				if (time > 0) {
					// While time remains, the button shows a disabled icon and descView counts
					// down. Afterwards it becomes the haul button, whose LocalMap tag
					// FishMapHaulClickListener reads.
					setImageIcon(holder.selectView, R.drawable.fishmap_pullnet_no_bt);
					holder.selectView.setEnabled(false);
					holder.descView.setVisibility(View.VISIBLE);
					holder.descView.setText(TimeFormatter.formatDuration(time));
					if (refreshTask == null) {
						refreshTask = new TickRunnable(this, (byte) 0);
						refreshHandler.post(refreshTask);
					}
				} else {
					setLayeredIcon(holder.selectView, R.drawable.fishmap_pullnet_bt_normal, R.drawable.fishmap_pullnet_bt_press);
					holder.selectView.setEnabled(true);
					holder.selectView.setTag(mapInfo);
					holder.selectView.setOnClickListener(haulListener);
				}
				break;
			default:
				break;
			}
		}
		
		return view;
	}

}
