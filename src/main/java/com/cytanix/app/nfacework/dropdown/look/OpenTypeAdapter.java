/*
 * Backs the multi-select list of action types used as a query filter. The constructor fixes the
 * row order: two header rows plus the selectable types. Each row's checked flag lives in
 * checkedStates, keyed by type. OpenTypeClickListener edits that map and calls
 * notifyDataSetChanged so getView redraws the icons, and getCheckedTypes turns the map into the
 * filter array.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.protocol.PacketOrder;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class OpenTypeAdapter extends BaseAdapter {
	
	/**
	 * Row order of the list; getView's hard-coded divider positions assume this exact order, so
	 * inserting rows before position 5 means updating them.
	 */
	ArrayList<Integer> openTypes;
	/**
	 * Flags are keyed by type value, not row, so a type listed twice in openTypes shares one flag
	 * and both rows toggle together.
	 */
	SparseBooleanArray checkedStates;
	
	Context context;
	
	public OpenTypeAdapter(Context context) {
		this.context = context;
		
		// -100 and -101 are section headers, 241/242/243 are the morning, afternoon and "select all" entries
		ArrayList<Integer> tempTypes = new ArrayList<Integer>();
		tempTypes.add(-100);
		tempTypes.add(241);
		tempTypes.add(242);
		tempTypes.add(-101);
		tempTypes.add(243);
		// The order arrays are boxed so Collections.addAll can append them; from position 5 on
		// every row is an individual type.
		Integer[] customTypes = toIntegerArray(PacketOrder.firstOrder);
		Integer[] punchTypes = toIntegerArray(PacketOrder.secondOrder);
		Collections.addAll(tempTypes, 31);
		Collections.addAll(tempTypes, customTypes);
		Collections.addAll(tempTypes, punchTypes);
		Collections.addAll(tempTypes, 33);
		Collections.addAll(tempTypes, 32);
		openTypes = tempTypes;
		
		checkedStates = new SparseBooleanArray();
		for (int i = 0; i < openTypes.size(); i++) {
			checkedStates.put(openTypes.get(i), false);
		}
	}

	/**
	 * Boxes each element in order; an empty array gives an empty result.
	 */
	private static Integer[] toIntegerArray(int[] intArray) {
		int length = intArray.length;
		Integer[] integerArray = new Integer[length];
		for (int i = 0; i < length; i++) {
			integerArray[i] = intArray[i];
		}
		return integerArray;
	}
	
	/**
	 * Returns the selected filter, or null when nothing is checked. 243 wins alone; otherwise
	 * whichever of 241 and 242 are on, e.g. both give {241, 242}; otherwise every checked type in
	 * list order.
	 */
	public int[] getCheckedTypes() {
		ArrayList<Integer> tempTypes = new ArrayList<Integer>();
		// Removes the header keys from the map for good; SparseBooleanArray.get returns false for
		// missing keys, so later lookups of them read as unchecked.
		checkedStates.delete(-100);
		checkedStates.delete(-101);
		if (checkedStates.get(243)) {
			tempTypes.add(243);
		} else if (checkedStates.get(241) || checkedStates.get(242)) {
			if (checkedStates.get(241)) {
				tempTypes.add(241);
			}
			if (checkedStates.get(242)) {
				tempTypes.add(242);
			}
		} else {
			// Walks openTypes rather than the map so results follow row order; a checked type
			// listed twice is added twice.
			for (int i = 0; i < openTypes.size(); i++) {
				int type = openTypes.get(i);
				Boolean isChecked = checkedStates.get(type);
				if (isChecked != null && isChecked) {
					tempTypes.add(type);
				}
			}
		}
		int typeCount = tempTypes.size();
		if (typeCount == 0)
			return null;
		int[] results = new int[typeCount];
		for (int i = 0; i < results.length; i++) {
			results[i] = tempTypes.get(i);
		}
		return results;
	}

	@Override
	public int getCount() {
		return openTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A recycled row may have shown another type, so every visual property below is set again on
	 * each call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OpenTypeHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.seek_nmessage_opentype_item, null);
			holder = new OpenTypeHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tv_opentype);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_opentype);
			holder.divider = (TextView) convertView.findViewById(R.id.tv_line);
				
			convertView.setTag(holder);
		} else {
			holder = (OpenTypeHolder) convertView.getTag();
		}
		
		// Rows 0 and 3 are headers, row 2 sits just above the second header and the last row ends
		// the list, so none of them shows a divider; row 4 (select all) gets a full-width 2dp
		// line, all others a 0.5dp line inset 20dp each side.
		if (position == (openTypes.size() - 1) || position == 0 || position == 2 || position == 3) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
			if (position == 4) {
				int height = DateUtils.dp2px(context, 2);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, holder.title.getId());
				params.setMargins(0, 0, 0, 0);
				holder.divider.setLayoutParams(params);
			} else {
				int marginWidth = DateUtils.dp2px(context, 20);
				int height = DateUtils.dp2px(context, 0.5f);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, holder.title.getId());
				params.setMargins(marginWidth, 0, marginWidth, 0);
				holder.divider.setLayoutParams(params);
			}
		}
		
		int openType = openTypes.get(position);
		// Header rows get no icon and no click listener; a recycled row drops the one it had.
		convertView.setOnClickListener(null);
		if (openType == -100) {
			convertView.setBackgroundColor(0xffefefef);
			holder.title.setText("归类查询");
			holder.title.setTextColor(0xffa5a8ac);
			holder.icon.setVisibility(View.GONE);
		} else if (openType == -101) {
			convertView.setBackgroundColor(0xffefefef);
			holder.title.setText("精确查询");
			holder.title.setTextColor(0xffa5a8ac);
			holder.icon.setVisibility(View.GONE);
		} else {
			convertView.setBackgroundColor(0xffffffff);
			// Default label from FishWorkUtil; 241, 242 and 243 replace it below.
			holder.title.setText(FishWorkUtil.getFishActionName(openType));
			holder.icon.setVisibility(View.VISIBLE);
			if (openType == 241) {
				holder.title.setText(Html.fromHtml("<font color=\"#2c2c2c\">上班</font><font color=\"#a5a8ac\">" +
						"<small>（打卡签到扎推查看）</small></font>"));
			} else if (openType == 242) {
				holder.title.setText(Html.fromHtml("<font color=\"#2c2c2c\">下班</font><font color=\"#a5a8ac\">" +
						"<small>（下班收工一网打尽）</small></font>"));
			}
			// Only select-all gets the blue text; the else branch resets other rows to dark so a
			// recycled row does not keep the blue.
			if (openType == 243) {
				holder.title.setText("全选");
				holder.title.setTextColor(0xff00699a);
			} else {
				holder.title.setTextColor(0xff2c2c2c);
			}
			if (checkedStates.get(openType)) {
				holder.icon.setImageResource(R.drawable.wc_cb_on);
			} else {
				holder.icon.setImageResource(R.drawable.btn_check_off);
			}
			convertView.setOnClickListener(new OpenTypeClickListener(this, openType));
		}
		return convertView;
	}
}
