/*
 * List adapter for YugeMessageActivity's message list: setItems swaps in ProfileRecord rows, and
 * getView binds each one into a recycled row with alternating backgrounds. Name, content and date
 * come from title, content and remark as scaled text, and the remark is formatted by
 * DateUtils.formatSmartDate. endTime, narrowed by startTime for some kinds, picks the type label
 * and the avatar icon. release frees the YuyouViewLoader it creates.
 */
package com.cytanix.app.yuxin.tradefri;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.message3.ProfileRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class YugeMessageAdapter extends BaseAdapter {

	final YugeMessageActivity activity;
	private YugeMessageActivity activity2;
	private YuyouViewLoader helper;
	private ArrayList<ProfileRecord> items;
	/**
	 * This is the base chat text size in pixels. Each text is drawn at a fraction of it: 0.96 for
	 * the name, 0.83 for the content, and 0.78 for the type and date.
	 */
	private float textSize;

	/**
	 * Inflation, the loader and the base text size all come from activity2; activity is only
	 * stored.
	 */
	public YugeMessageAdapter(YugeMessageActivity activity, YugeMessageActivity activity2) {
		super();
		this.activity = activity;
		this.activity2 = activity2;
		this.items = new ArrayList<ProfileRecord>();
		this.helper = new YuyouViewLoader(this.activity2.application);
		this.textSize = this.activity2.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
	}

	public final void release() {
		if (this.helper != null) {
			this.helper.release();
		}
	}
	
	public final void setItems(ArrayList<ProfileRecord> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A null or empty list yields a fresh empty ProfileRecord; otherwise an out-of-range
		// position throws.
		return this.items != null && this.items.size() > 0 ? this.items.get(position) : new ProfileRecord();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		YugeMessageViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(this.activity2).inflate(R.layout.yuxin_maiyou_adapter_listitem, null);
			// The agree button is hidden once, at inflation, and nothing later shows it, so
			// recycled rows keep it hidden.
			View btnAgree = view.findViewById(R.id.btn_agree);
			btnAgree.setVisibility(View.GONE);
			viewHolder = new YugeMessageViewHolder(this);
			viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
			viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
			viewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tvType = (TextView) view.findViewById(R.id.tv_type);
			viewHolder.tvType.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * 0.78f);
			viewHolder.tvNotice = (TextView) view.findViewById(R.id.tv_notice);
			viewHolder.ivLeave = (ImageView) view.findViewById(R.id.iv_leave);
			view.setTag(viewHolder);
		} else {
			viewHolder = (YugeMessageViewHolder) view.getTag();
		}

		// Even rows get yuxin_item2 and odd rows yuxin_item1 (row 0 item2, row 1 item1). This is
		// set on every bind because recycled rows change position.
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			view.setBackgroundResource(R.drawable.yuxin_item1);
		}

		// Cleared because only some kinds set a label, and a recycled row would otherwise keep its
		// old one.
		viewHolder.tvType.setText("");

		// The list is read directly, so position must lie within the current items.
		ProfileRecord item = this.items.get(position);
		ExpressionSpanHelper.setExpressionText(viewHolder.tvName, item.title, 0.6f, this.textSize * 0.96f, true);
		ExpressionSpanHelper.setExpressionText(viewHolder.tvContent, item.content, 0.6f, this.textSize * 0.83f, true);
		ExpressionSpanHelper.setTextScaled(viewHolder.tvDate, DateUtils.formatSmartDate(item.remark), this.textSize * 0.78f);
		// Reset views a recycled row may still show from its previous record.
		viewHolder.tvNotice.setVisibility(View.GONE);
		viewHolder.ivHead.setBackgroundDrawable(null);
		viewHolder.ivLeave.setImageDrawable(null);
		viewHolder.ivLeave.setVisibility(View.GONE);
		viewHolder.ivHead.setImageResource(R.drawable.ic_head_default);
		
		// Most kinds set their icon only for one startTime, e.g. endTime 6 needs startTime 1 and
		// endTime 5 needs 6; otherwise the default head stays. Kind 13 sets its label for any
		// startTime.
		switch (item.endTime) {
			case 6:
				if (item.startTime == 1) {
					viewHolder.tvType.setText("(鱼符消息)");
					viewHolder.ivHead.setImageResource(R.drawable.ic_yuyou_symbolbuy);
				}
				break;
			case 5:
				if (item.startTime == 6) {
					viewHolder.tvType.setText("(鱼章消息)");
					viewHolder.ivHead.setImageResource(R.drawable.ic_yuyou_sealbuy);
				}
				break;
			// 拼鱼
			case 12:
				if (item.startTime == 1) {
					viewHolder.tvType.setText("(拼鱼)");
					viewHolder.ivHead.setImageResource(R.drawable.ic_yuxin_game_yulin);
				}
				break;
			case 17:
				if (item.startTime == 1) {
					viewHolder.ivHead.setImageResource(R.drawable.ic_yuge_car);
				}
				break;
			case 18:
				if (item.startTime == 1) {
					viewHolder.ivHead.setImageResource(R.drawable.ic_yuge_map);
				}
				break;
			case 13:
				viewHolder.tvType.setText("(鱼塘)");
				if (item.startTime == 1) {
					viewHolder.ivHead.setImageResource(R.drawable.yuxin_game_pod);
				}
				break;
			case 19:
				viewHolder.ivHead.setImageResource(R.drawable.ic_yuge_mallet);
				break;
			case 20:
				viewHolder.ivHead.setImageResource(R.drawable.ic_yuge_incense);
				break;
			case 22:
				viewHolder.ivHead.setImageResource(R.drawable.ic_yuge_tadiao);
				break;
			default:
				break;
		}
		return view;
	}

}
