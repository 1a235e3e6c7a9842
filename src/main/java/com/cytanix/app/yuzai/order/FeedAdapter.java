/*
 * Turns feed Record objects into display rows and binds them into a reused list row layout.
 * setItems rebuilds the whole FeedItem list from the records it is given and notifies the list.
 * getView picks the head icon and name source from the id's type bits. For other ids it leaves the
 * name and head to headLoader, whose FeedDataObserver callback refreshes the list when data
 * arrives. Each head view carries its item id as a tag, so FeedItemClickListener can open a detail
 * page.
 */
package com.cytanix.app.yuzai.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.struct.ledger.Record;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.text.ParseException;
import java.util.ArrayList;

final class FeedAdapter extends BaseAdapter {

	final YuzaiOrderFeedFragment fragment;

	private LayoutInflater inflater;
	ArrayList<FeedItem> items;

	public FeedAdapter(YuzaiOrderFeedFragment fragment) {
		this.fragment = fragment;
		inflater = fragment.activity.getLayoutInflater();
		items = new ArrayList<FeedItem>();
		// The loader reports new data through FeedDataObserver, which only re-notifies this
		// adapter so visible rows rebind.
		headLoader = new YuyouViewLoader(fragment.activity.application, new FeedDataObserver(this, fragment));
		textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
	}

	/**
	 * Releases the loader and drops every row, so getCount returns 0 afterwards.
	 */
	static void release(FeedAdapter adapter) {
		adapter.headLoader.release();
		adapter.items.clear();
	}

	/**
	 * Replaces all rows with ones built from the records given, so callers pass the whole
	 * accumulated list, not just the latest page.
	 */
	public final void setItems(ArrayList<Record> records) {
		items.clear();
		for (Record record : records) {
			FeedItem temp = new FeedItem(this);
			temp.id = record.startCode;
			temp.weight = record.endTime / 1000 + "克";
			if (record.flag == 2) {
				temp.action = "逗崽";
			} else if (record.flag == 1) {
				temp.action = "抚摸";
			} else {
				// Neither flag matched. Ids of type 11 add the name for record.mode in
				// parentheses, unless getFishName returns a string starting with "type:", in which
				// case the plain label is used.
				if (BitFields.getBits58(temp.id) == 11) {
					String sb = FaceStudentResource.getFishName(record.mode);
					if (!sb.startsWith("type:")) {
						temp.action = "喂养（" + sb + "）";
					} else {
						temp.action = "喂养";
					}
				} else {
					temp.action = "喂养";
				}
			}
			// A time that fails to parse leaves the row's time empty instead of dropping the row.
			try {
				String timeStrting = DateUtils.timestampToDateTime(record.size);
				temp.time = DateUtils.formatRelativeTime(fragment.activity.application, timeStrting);
			} catch (ParseException e) {
				temp.time = "";
			}
			items.add(temp);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return 0;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		FeedItemHolder holder;
		if (convertView == null) {
			holder = new FeedItemHolder(this);
			convertView = inflater.inflate(R.layout.yuzai_weiyang_info_lv_item, parent, false);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.headView.setOnClickListener(itemClickListener);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (FeedItemHolder) convertView.getTag();
		}
		// Cleared first so a recycled row never shows the previous item's name or time while the
		// loader fills it.
		holder.nameView.setText("");
		holder.timeView.setText("");

		FeedItem item = items.get(pos);

		byte type = BitFields.getBits58(item.id);
		// 头像
		if (type == 11) {
			holder.headView.setImageResource(R.drawable.ic_head_group);
		} else {
			holder.headView.setImageResource(R.drawable.ic_head_default);
		}
		// Read back as a Long by FeedItemClickListener to decide whether a tap navigates.
		holder.headView.setTag(item.id);

		// 动作和重量
		holder.valueView.setText(item.action + "\b" + item.weight);

		// 时间
		ExpressionSpanHelper.setTextWithScale(holder.timeView, item.time, 0.7f, textSize * 0.78f);

		// 名称
		if (type == 11) {
			// Type 11 rows get only the secondary image from the loader and a fixed name; all
			// other rows get both name and head from it.
			headLoader.loadSecondaryImage(holder.headView, item.id);
			holder.nameView.setText("群");
		} else {
			headLoader.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.headView, item.id);
		}
		return convertView;
	}

	/**
	 * Set by the field initializer, which runs before the constructor body, so it exists for the
	 * first getView; one listener serves every row.
	 */
	private View.OnClickListener itemClickListener = new FeedItemClickListener(this);

	YuyouViewLoader headLoader;
	private float textSize;

}
