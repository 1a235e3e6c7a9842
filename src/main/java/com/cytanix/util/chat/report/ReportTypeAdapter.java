/*
 * Lists report reasons as checkable rows: a heading row, five reason rows keyed 0 to 4, and, when
 * type is 4 or 5, a last row that opens evidence selection. The check state of each row key lives
 * in checkedTypes. ReportTypeClickListener flips that state and redraws, and getCheckedMask folds
 * the checked keys into a bit mask for submission. Callers set the params, message codes and empty
 * text, which are read when the evidence row is drawn or clicked.
 */
package com.cytanix.util.chat.report;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatParams;

import java.util.ArrayList;

/**
 * 举报类型列表适配器
 */
public final class ReportTypeAdapter extends BaseAdapter {
	
	Context context; // 上下文
	/**
	 * Keyed by row key, not by position; the constructor sets every key to false.
	 */
	SparseBooleanArray checkedTypes; // 选中的类型
	/**
	 * Decides whether the evidence row is built and what OpenReportClickListener sends.
	 */
	int type;
	private String emptyText;
	ChatParams params;
	long[] msgCodes;
	private ArrayList<Integer> types;
	
	public ReportTypeAdapter(Context context, int type) {
		this.emptyText = "无";
		this.context = context;
		this.type = type;
		// buildTypes reads the type field, so type must be set before this call.
		this.types = buildTypes();
		// Filled after types is built so every row key, including -100 and 100, gets an entry.
		this.checkedTypes = new SparseBooleanArray();
		for (int i = 0; i < types.size(); i++) {
			checkedTypes.put(types.get(i), false);
		}
	}
	
	/** 选中类型的位掩码 */
	public final byte getCheckedMask() {
		// Bit k is set for each checked key k; for example, keys 1 and 3 checked give 0b01010,
		// which is 10. Only reason rows get a ReportTypeClickListener, so keys -100 and 100 stay
		// false and add no bits.
		byte mask = 0;
		for (int i = 0; i < types.size(); i++) {
			// This local type is the row key and hides the field of the same name.
			int type = types.get(i);
			Boolean checked = checkedTypes.get(type);
			if (checked != null && checked) {
				mask = (byte) ((byte) (1 << type) | mask);
			}
		}
		return mask;
	}
	
	public final void setParams(ChatParams params) {
		this.params = params;
	}
	
	public final void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}
	
	public final void setMsgCodes(long[] msgCodes) {
		this.msgCodes = msgCodes;
	}
	
	/** -100为标题行，100为上传证据行 */
	private ArrayList<Integer> buildTypes() {
		// Row order is fixed: heading, keys 0 to 4, then the evidence row. The list therefore has
		// six rows, or seven for type 4 or 5.
		ArrayList<Integer> values = new ArrayList<Integer>();
		values.add(-100);
		for (int i = 0; i < 5; i++) {
			values.add(i);
		}
		if (type == 4 || type == 5) {
			values.add(100);
		}
		return values;
	}

	@Override
	public final int getCount() {
		return types.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReportTypeViewHolder viewHolder;
		// The holder caches the four child views so a recycled row skips the lookups.
		if (convertView == null) {
			convertView = View.inflate(context, LayoutIds2.report_type_item, null);
			viewHolder = new ReportTypeViewHolder(this);
			viewHolder.titleView = (TextView) convertView.findViewById(ViewIds.tv_report_title);
			viewHolder.iconView = (ImageView) convertView.findViewById(ViewIds.iv_report_check);
			viewHolder.stateView = (TextView) convertView.findViewById(ViewIds.tv_report_state);
			viewHolder.hintView = (TextView) convertView.findViewById(ViewIds.tv_report_hint);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReportTypeViewHolder) convertView.getTag();
		}
		
		// A recycled view may come from any kind of row, so the state and hint visibility and the
		// click listener are reset before each row sets its own.
		viewHolder.stateView.setVisibility(View.VISIBLE);
		viewHolder.hintView.setVisibility(View.GONE);
		convertView.setOnClickListener(null);
		
		int tempType = types.get(position);
		// The heading row has no icon and no click listener.
		if (tempType == -100) {
			convertView.setBackgroundColor(0xffefefef);
			viewHolder.titleView.setText("请选择举报原因(可多选)");
			viewHolder.titleView.setTextColor(0xffa5a8ac);
			viewHolder.iconView.setVisibility(View.GONE);
		} else if (tempType == 100) {
			convertView.setBackgroundColor(0xffefefef);
			viewHolder.titleView.setText("选择聊天证据上传");
			viewHolder.titleView.setTextColor(0xffa5a8ac);
			viewHolder.iconView.setVisibility(View.GONE);
			
			viewHolder.hintView.setVisibility(View.VISIBLE);
			viewHolder.hintView.setTextColor(0xffa5a8ac);
			viewHolder.hintView.setText(emptyText);
			
			// Only this row opens the evidence picker.
			convertView.setOnClickListener(new OpenReportClickListener(this));
		} else {
			convertView.setBackgroundColor(0xffefefef);

			switch (tempType) {
			case 0:
				viewHolder.titleView.setText("色情");
				break;
			case 1:
				viewHolder.titleView.setText("欺诈骗钱");
				break;
			case 2:
				viewHolder.titleView.setText("广告骚扰");
				break;
			case 3:
				viewHolder.titleView.setText("敏感信息");
				break;
			case 4:
				viewHolder.titleView.setText("侵权");
				break;

			// Not reached for the keys buildTypes makes, but it clears any text left by a recycled
			// view.
			default:
				viewHolder.titleView.setText("");
				break;
			}
			viewHolder.iconView.setVisibility(View.VISIBLE);
			
			viewHolder.titleView.setTextColor(0xff2c2c2c);

			// SparseBooleanArray returns false for a key with no entry, so such a key shows as
			// unchecked.
			if (checkedTypes.get(tempType)) {
				viewHolder.iconView.setImageResource(DrawableRes.ic_checked);
			} else {
				viewHolder.iconView.setImageResource(DrawableRes.ic_unchecked);
			}
			
			convertView.setOnClickListener(new ReportTypeClickListener(this, tempType));
		}
		
		return convertView;
	}

}
