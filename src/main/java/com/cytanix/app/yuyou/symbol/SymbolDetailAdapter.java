/*
 * Feeds a list view from the fragment's Counter items. Each row shows a head icon, a count taken
 * from blue, and a name built from red and green. The default icon and count background are
 * fetched once from the activity's drawable cache in the constructor. Each getView call then puts
 * those defaults back before it applies any per-item drawables, so a recycled row never keeps an
 * earlier item's images.
 */
package com.cytanix.app.yuyou.symbol;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.fish.Counter;
import com.cytanix.app.yuyou.fish.FishUtil;

final class SymbolDetailAdapter extends BaseAdapter {
	
	final YuyouSymbolShowDetailActivity.SymbolFragment fragment;
	
	private LayoutInflater inflater;
	private Drawable headDrawable, numBackground;
	
	
	public SymbolDetailAdapter(YuyouSymbolShowDetailActivity.SymbolFragment fragment) {
		this.fragment = fragment;
		inflater = fragment.activity.getLayoutInflater();
		// Both defaults are looked up once here, so every row shares the same Drawable objects.
		// The cast requires fragment.activity to be a YuyouSymbolShowDetailActivity.
		headDrawable = ((YuyouSymbolShowDetailActivity) fragment.activity).getCachedDrawable(R.drawable.ic_yufu_yuyuan_head_nomal);
		numBackground = ((YuyouSymbolShowDetailActivity) this.fragment.activity).getCachedDrawable(R.drawable.ic_yuyuan_num_bg);
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SymbolDetailViewHolder holder;
		// A row is inflated only when no recycled view is given. The holder stored as the tag
		// spares the three findViewById calls on later binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_symbol_show, parent, false);
			holder = new SymbolDetailViewHolder(this);
			holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (SymbolDetailViewHolder) convertView.getTag();
		}
		// The defaults are reset first because a recycled row may still show the previous item's
		// icon, name and background.
		holder.headIcon.setImageDrawable(headDrawable);
		holder.nameView.setText("");
		holder.numView.setBackgroundDrawable(numBackground);
		Counter item = fragment.items.get(position);
		holder.numView.setText(item.blue + "");
		holder.nameView.setText(FishUtil.getTagName(item.red, item.green));
		int res = YuyouDrawables.getSymbolDrawable(item.red, item.green);
		// A zero resource id means there is no drawable for this red and green pair, so the
		// default head stays.
		if (res != 0) {
			holder.headIcon.setImageDrawable(((YuyouSymbolShowDetailActivity) fragment.activity).getCachedDrawable(res));
		}
		// The count background depends on red alone. Zero again keeps the default set above.
		if ((res = ((YuyouSymbolShowDetailActivity) fragment.activity).getNumberBackground(item.red)) != 0) {
			holder.numView.setBackgroundDrawable(((YuyouSymbolShowDetailActivity) fragment.activity).getCachedDrawable(res));
		}
		return convertView;
	}
}
