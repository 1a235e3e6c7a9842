/*
 * Backs the symbol list of YuyouSymbolShowActivity with the adapter's own Counter list. setItems
 * replaces the contents, sorts them with SymbolItemComparator2 and notifies the view, so rows
 * appear in red-then-green order. getView binds rows the same way as the detail adapter. It sets
 * images by resource id instead of cached drawables and asks the activity for the count
 * background.
 */
package com.cytanix.app.yuyou.symbol;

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

import java.util.ArrayList;
import java.util.Collections;

final class SymbolShowAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	final YuyouSymbolShowActivity activity;
	
	ArrayList<Counter> items;
	
	public SymbolShowAdapter(YuyouSymbolShowActivity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		items = new ArrayList<Counter>();
	}

	// 替换数据，排序后刷新列表
	static void setItems(SymbolShowAdapter adapter, ArrayList list) {
		// Clearing and then refilling keeps the same list object, which getCount and getView read.
		adapter.items.clear();
		adapter.items.addAll(list);
		Collections.sort(adapter.items, new SymbolItemComparator2(adapter));
		adapter.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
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
		SymbolViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_symbol_show, parent, false);
			holder = new SymbolViewHolder(this);
			holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (SymbolViewHolder) convertView.getTag();
		}
		// Defaults come first because convertView may be a recycled row that still shows another
		// item.
		holder.headIcon.setImageResource(R.drawable.ic_yufu_yuyuan_head_nomal);
		holder.nameView.setText("");
		holder.numView.setBackgroundResource(R.drawable.ic_yuyuan_num_bg);
		Counter item = items.get(position);
		holder.numView.setText(item.blue + "");
		holder.nameView.setText(FishUtil.getTagName(item.red, item.green));
		int res = YuyouDrawables.getSymbolDrawable(item.red, item.green);
		if (res != 0) {
			holder.headIcon.setImageResource(res);
		}
		// The background depends only on red. A zero id leaves the default set above.
		if ((res = activity.getNumBackground(item.red)) != 0) {
			holder.numView.setBackgroundResource(res);
		}
		return convertView;
	}
}
