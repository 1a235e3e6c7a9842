/*
 * List adapter for the harvest pick dialog; the dialog's items list and drawable cache are read
 * and written through the parent reference. Each row shows a level name, a left/range detail,
 * icons and a select button, and rows of kinds other than 0 also show today's count out of 50.
 * Select clicks go to ItemClickListener, and countdown refreshes go through AdapterHandler.
 * release empties the shared list and cache and stops the countdown.
 */
package com.cytanix.app.fishmap.dialog;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.FishMapHelper;
import com.cytanix.util.struct.record2.LocalMap;

final class FishAdapter extends BaseAdapter {
	final HarvestPickDialog parent;
	/**
	 * Cleared by AdapterHandler when it receives message 3.
	 */
	CountdownTask countdownTask;
	View.OnClickListener clickListener;
	public final Handler handler;

	public FishAdapter(HarvestPickDialog parent) {
		this.clickListener = new ItemClickListener(this);
		this.handler = new AdapterHandler(this);

		this.parent = parent;
		// Replaces the parent's drawable cache with a fresh one each time an adapter is built.
		parent.drawableCache = new SparseArray<Drawable>();
	}

	/**
	 * Looks up the drawable by resource id in the parent's cache, loading it once and storing it
	 * when missing. setCachedImage uses the same cache, so a drawable loaded by one method is
	 * reused by the other.
	 */
	private void setCachedBackground(ImageView imageView, int id) {
		Drawable iv = parent.drawableCache.get(id);
		if (iv != null) {
			imageView.setBackgroundDrawable(iv);
		} else {
			iv = parent.activity.getResources().getDrawable(id);
			imageView.setBackgroundDrawable(iv);
			parent.drawableCache.put(id, iv);
		}
	}

	private void setCachedImage(ImageView imageView, int id) {
		Drawable iv = parent.drawableCache.get(id);
		if (iv != null) {
			imageView.setImageDrawable(iv);
		} else {
			iv = parent.activity.getResources().getDrawable(id);
			imageView.setImageDrawable(iv);
			parent.drawableCache.put(id, iv);
		}
	}

	/**
	 * The countdown reference is cleared later, when the handler processes message 3, not during
	 * this call.
	 */
	public void release() {
		if (countdownTask != null) {
			handler.sendEmptyMessage(3);
		}
		if (parent.items != null) {
			parent.items.clear();
		}
		if (parent.drawableCache != null) {
			parent.drawableCache.clear();
		}
	}

	@Override
	public int getCount() {
		return parent.items.size();
	}

	@Override
	public Object getItem(int position) {
		return parent.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		View view = convertView;
		ViewHolder holder;
		// Rows are inflated only when no recycled view is given; the holder stored in the tag
		// saves repeated findViewById lookups.
		if (view == null) {
			view = View.inflate(parent.activity, R.layout.fishmap_item, null);
			holder = new ViewHolder(this);

			holder.netIcon = (ImageView) view.findViewById(R.id.iv_net);
			holder.levelIcon = (ImageView) view.findViewById(R.id.iv_level);
			holder.durableDetail = (TextView) view.findViewById(R.id.tv_durable_detail);
			holder.nameText = (TextView) view.findViewById(R.id.tv_name);
			holder.selectButton = (Button) view.findViewById(R.id.bt_select);
			holder.countText = (TextView) view.findViewById(R.id.tv_count);
			holder.timeText = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Recycled views keep the texts of the row they showed before, so all texts are reset
		// before the new item is bound.
		holder.countText.setText("");
		holder.timeText.setText("");
		holder.durableDetail.setText("");
		holder.nameText.setText("");
		holder.timeText.setVisibility(View.GONE);

		LocalMap info = parent.items.get(position);
		holder.nameText.setText(FishMapHelper.getLevelName(info.kind));
		holder.durableDetail.setText(info.left + "/" + FishMapHelper.getLevelRange(info.kind));

		// Kind 0 gets the green background and no count. Other kinds get the yellow background and
		// a count such as "12/50" when today is 12.
		if (info.kind == 0) {
			setCachedBackground(holder.netIcon, R.drawable.iv_facenest_rod_bg_green);
		} else {
			setCachedBackground(holder.netIcon, R.drawable.iv_facenest_rod_bg_yellow);

			int finished = (int) info.today;
			StringBuilder sb = new StringBuilder().append(finished).append("/").append(50);
			holder.countText.setText(sb.toString());
		}

		// The net icon carries both a background and an image drawable, each taken from the cache.
		setCachedImage(holder.netIcon, FishMapHelper.getLevelIcon(info.kind));
		setCachedImage(holder.levelIcon, FishMapHelper.getSpotIcon(info.kind));

		// The button is always bound as enabled with the item as its tag; ItemClickListener reads
		// that tag back.
		holder.selectButton.setBackgroundResource(R.drawable.fishmap_select);
		holder.selectButton.setEnabled(true);
		holder.selectButton.setTag(info);
		holder.selectButton.setOnClickListener(this.clickListener);
		return view;
	}

}
