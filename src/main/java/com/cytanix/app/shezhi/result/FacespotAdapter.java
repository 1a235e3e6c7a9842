/*
 * Shows the scanned entity's image codes as list rows. refresh reads the codes from EntityDao,
 * drops zeros, hides the list when none remain, and can chain into takeEntityInfo. getView binds
 * each row's icon through YuyouViewLoader, whose refresh listener is built with this adapter.
 * reset releases the loader and empties the list.
 */
package com.cytanix.app.shezhi.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class FacespotAdapter extends BaseAdapter {

	final FacespotResultActivity	activity;
	private LayoutInflater			inflater;
	YuyouViewLoader					imageLoader;
	ArrayList<Long>					ids;
	/**
	 * One listener instance is shared by every row; each row's tag holds a holder with that row's
	 * current position.
	 */
	private View.OnClickListener	itemClickListener	= new ResultItemClickListener(this);

	public FacespotAdapter(FacespotResultActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new YuyouViewLoader(this.activity.application, new AdapterRefreshListener(this, this.activity));
		this.ids = new ArrayList<Long>();
	}

	void reset() {
		imageLoader.release();
		ids.clear();
	}

	// Reloads the entity's image codes; optionally fetches the entity info afterwards
	void refresh(boolean takeInfo) {
		// The list is cleared first, so repeated refreshes never append duplicates.
		ids.clear();
		long[] codes = EntityDao.getImageCodes((Context) activity.application, activity.fSubmit.lEntityCode);
		if (codes != null) {
			for (int i = 0; i < codes.length; i++) {
				// Zero codes are skipped, and a null array leaves the list empty.
				if (codes[i] != 0) {
					ids.add(codes[i]);
				}
			}
		}
		// When the list is empty, notifyDataSetChanged is not called and the list view is only
		// hidden.
		if (ids.size() == 0) {
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			notifyDataSetChanged();
		}
		if (takeInfo) {
			activity.takeEntityInfo();
		}
	}

	@Override
	public int getCount() {
		return ids.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position; rows are read from ids by position in getView.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		// A new row inflates the layout and stores its holder as the tag; a recycled row reuses
		// that holder.
		if (convertView == null) {
			holder = new ResultViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.facespot_saomiao_lv_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ResultViewHolder) convertView.getTag();
		}
		// The position is set on every bind because a recycled view may now show a different
		// position.
		holder.position = position;
		imageLoader.loadFaceSpotImage(holder.icon, ids.get(position), R.drawable.ic_facespot_wait);
		return convertView;
	}
}
